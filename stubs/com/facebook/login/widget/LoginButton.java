package com.facebook.login.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.List;

/* Stand-in for the Facebook SDK (a sign-in service that cannot be had here): only the members the
 * app calls. It signs in the user a caller has set with AccessToken.setCurrentAccessToken. */

/** A click signs in the current user, or reports a cancel when nobody is set. */
public class LoginButton extends Button {
	private FacebookCallback<LoginResult> callback;

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Log in with Facebook");
		setTextColor(Color.WHITE);
		setBackgroundColor(0xFF3B5998);
		setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (callback == null) {
					return;
				}
				AccessToken token = AccessToken.getCurrentAccessToken();
				if (token == null) {
					callback.onCancel();
				} else {
					callback.onSuccess(new LoginResult(token));
				}
			}
		});
	}

	public void setReadPermissions(List<String> permissions) {
	}

	/**
	 * The manager is ignored; the result comes straight from the click.
	 */
	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}
}
