package com.dorderen.imageslideshow.json;

import android.os.Build;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class GetJSONObject {
	
	/**
	 * Returns whatever the chosen parser method returns; I/O and JSON errors are not caught here
	 * and reach the caller.
	 */
	public static JSONObject getJSONObject(String url) throws IOException, JSONException {
		
		JSONParser jParser = new JSONParser();
		
		JSONObject jsonObject = null;
		
		if(Build.VERSION.SDK_INT>8) {			
			
			/*
			 * API level 9 and higher versions use HttpURLConnection.
			 */
			
			jsonObject = jParser.getJSONHttpURLConnection(url);
			
		} else {
			
			/*
			 * API level less than 9 uses HttpClient.
			 */
			jsonObject = jParser.getJSONHttpClient(url);							
		}
		
		return jsonObject;
		
	}
}
