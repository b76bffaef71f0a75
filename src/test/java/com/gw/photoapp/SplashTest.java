/*
 * Checks that the splash screen's enter button starts Loginscreen, reading the started intent from
 * the activity's shadow. It runs under Robolectric directly, without the app harness.
 */
package com.gw.photoapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void enterOpensTheLoginScreen() {
		Splash splash = Robolectric.setupActivity(Splash.class);
		splash.findViewById(R.id.enterbtn).performClick();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Loginscreen.class.getName(), next.getComponent().getClassName());
	}
}
