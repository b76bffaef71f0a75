/*
 * Shows a member's remaining credit points. On creation it reads the stored member id, sends it
 * through the web-service client under a fixed method name, and takes the points from the nested
 * data object. It then writes them into a text field. Both close buttons end the activity. A
 * second method posts the id as a form to a PHP endpoint and shows the raw reply.
 */
package com.gw.photoapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckCredit extends Activity {

	HttpClient httpclient;
	HttpPost httppost;
	List<NameValuePair> nameValuePairs;
	StringBuffer buffer;
	String memid;
	SharedPreferences prefs;
	private String LOG_TAG = "GenerateQRCode";
	String pJsonStr = "";
	String pMethod = "wms.warehouse.points.fb";
	String responseServer;
	private String getorderid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.checkcreditmain);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.newtitlebarback);
		prefs = getSharedPreferences("userlogin", Context.MODE_PRIVATE);
		// An empty id is used when none was stored, and it is still sent.
		memid = prefs.getString("memberid", "");

		DefaultAppWsClient ws_client = new DefaultAppWsClient();
		// JSONObject.quote adds the quotes and escapes, so id abc yields {"cust_id":"abc"}.
		pJsonStr = "{\"cust_id\":" + JSONObject.quote(memid) + "}";
		pMethod = "wms.warehouse.points.fb";

		String resturnresult = ws_client.execute(pJsonStr, pMethod);
		System.out.println("return re=" + resturnresult);
		JSONObject root;

		// get JSON data
		try {
			root = new JSONObject(resturnresult);
			// The data field's text is itself JSON and is parsed again; data holding
			// {"points":"7"} shows You have :7 points left.
			String data = root.getString("data");
			System.out.println("JSON data=" + data);
			JSONObject obj = new JSONObject(data);
			String points = obj.getString("points");

			EditText oid = (EditText) findViewById(R.id.creditpoint);
			oid.setText("You have :" + points + " points left");

		} catch (JSONException e) {

			// A missing key or malformed reply ends up here, and the field keeps its layout text.
			e.printStackTrace();
		}

		final View btnclose = findViewById(R.id.btnclose);

		btnclose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}

		});

		findViewById(R.id.header_left_btn).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
	}

	/**
	 * Posts memberid as form data to checkcredit.php on the calling thread and puts the raw
	 * response body in the credit field.
	 */
	public void checkavailable() {
		try {
			System.out.println("check starts");
			httpclient = new DefaultHttpClient();
			httppost = new HttpPost(
					DefaultAppWsClient.SERVER + "/app/checkcredit.php");

			// Add your data
			nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("memberid", memid));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			// BasicResponseHandler returns the body as text and throws for status 300 or above.
			final String response = httpclient.execute(httppost, responseHandler);

			System.out.println("Response : " + response);

			runOnUiThread(new Runnable() {
				public void run() {

				}
			});

			// View changes run on the UI thread, and the runnable captures the final response.
			runOnUiThread(new Runnable() {
				public void run() {
					System.out.println("Response come in");
								EditText oid = (EditText) findViewById(R.id.creditpoint);
							oid.setText("You have :" + response + "points left");

				}
			});

		} catch (Exception e) {
			// Failures are only printed, and the credit field stays unchanged.
			System.out.println("Exception : " + e.getMessage());

		}

	}
}
