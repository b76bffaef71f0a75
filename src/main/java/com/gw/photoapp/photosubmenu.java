/*
 * Shows the photo menu under a custom title bar whose back button finishes it; the Edit and Print
 * button starts the pick package's MainActivity with no extras.
 */
package com.gw.photoapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * The photo printing menu: Edit and Print opens the photo picker.
 */
public class photosubmenu extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.photosubmenu);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.newtitlebarback);

		findViewById(R.id.header_left_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btneditprint).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Fully qualified because this package has its own MainActivity; the pick one
				// receives no "all_path" extra from here.
				startActivity(new Intent(photosubmenu.this, com.luminous.pick.MainActivity.class));
			}
		});
	}
}
