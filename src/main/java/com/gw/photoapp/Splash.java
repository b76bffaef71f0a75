/*
 * Shows the splash layout with no title bar; the enter button opens Loginscreen and finishes the
 * splash so Back does not return to it.
 */
package com.gw.photoapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class Splash extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Requested before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		
		findViewById(R.id.enterbtn).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent newAct = new Intent();
				newAct.setClass(Splash.this,Loginscreen.class);
				startActivity(newAct);
				finish();
			}
		});
	}
}
