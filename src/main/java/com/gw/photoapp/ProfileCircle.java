/*
 * Sets a custom title bar whose back button finishes the activity, then wires three buttons, each
 * starting its own account screen. requestWindowFeature must come before setContentView and
 * setFeatureInt after it.
 */
package com.gw.photoapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * My Account: opens the profile, the past orders and the points screen.
 */
public class ProfileCircle extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android throws if a window feature is requested after content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.profilecircle);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.newtitlebarback);

		findViewById(R.id.header_left_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		open(R.id.btnmyprofile, Myaccount_myprofile.class);
		open(R.id.btnorderhistory, PastOrderHistory.class);
		open(R.id.btncheckcredit, CheckCredit.class);
	}

	/**
	 * screen is final so the anonymous listener can capture it; each tap starts a new activity
	 * instance.
	 */
	private void open(int button, final Class<?> screen) {
		findViewById(button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(ProfileCircle.this, screen));
			}
		});
	}
}
