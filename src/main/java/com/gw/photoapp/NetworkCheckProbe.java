/*
 * Background probe for NetworkCheck: sends one GET request and, if it returns without an
 * exception, sets the volatile responded flag that NetworkCheck polls every 100 ms until its
 * timeout.
 */
package com.gw.photoapp;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class NetworkCheckProbe extends Thread {
	final NetworkCheck check;

	NetworkCheckProbe(NetworkCheck o) {
		check = o;
	}

	@Override
	public void run() {

		HttpGet requestForTest = new HttpGet("http://www.connectivity-check.example");

		DefaultHttpClient client = new DefaultHttpClient();
		try {
			client.execute(requestForTest); // can last...
			check.responded = true;
		} catch (Exception e) {
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

}
