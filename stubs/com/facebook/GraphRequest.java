package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/* Stand-in for the Facebook SDK (a sign-in service that cannot be had here): only the members the
 * app calls. It signs in the user a caller has set with AccessToken.setCurrentAccessToken. */

/** The "me" request: the token's user (id, first_name, email) as a JSON object. */
public class GraphRequest {
	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	private final AccessToken token;
	private final GraphJSONObjectCallback callback;

	private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
		this.token = token;
		this.callback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
		return new GraphRequest(token, callback);
	}

	/**
	 * Ignored in this stub, so the fields are always id, first_name and email.
	 */
	public void setParameters(Bundle parameters) {
	}

	public GraphResponse executeAndWait() {
		JSONObject me = new JSONObject();
		try {
			me.put("id", token.userId).put("first_name", token.firstName).put("email", token.email);
		} catch (JSONException e) {
			throw new FacebookException(e.getMessage());
		}
		GraphResponse response = new GraphResponse();
		callback.onCompleted(me, response);
		return response;
	}

	/** Answers on the main thread, as the SDK does. */
	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				executeAndWait();
			}
		});
	}
}
