/*
 * Provides two ways to GET a URL and parse the whole response body as one JSONObject: one uses
 * HttpURLConnection and the other Apache HttpClient. Both decode the body as UTF-8. Both pass IO
 * and JSON errors to the caller and release the connection in a finally block, even when parsing
 * throws.
 */
package com.dorderen.imageslideshow.json;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a URL and parses its body as a JSON object.
 */
public class JSONParser {

	public JSONObject getJSONHttpURLConnection(String url) throws IOException, JSONException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			InputStream in = connection.getInputStream();
			// The "\\A" delimiter matches only the start of input, so next() returns the entire
			// body as one token; an empty body makes next() throw NoSuchElementException.
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		} finally {
			connection.disconnect();
		}
	}

	public JSONObject getJSONHttpClient(String url) throws IOException, JSONException {
		HttpClient client = new DefaultHttpClient();
		try {
			return new JSONObject(EntityUtils.toString(client.execute(new HttpGet(url)).getEntity(), "UTF-8"));
		} finally {
			// Each call creates its own client, so its connections are shut down here after every
			// request.
			client.getConnectionManager().shutdown();
		}
	}
}
