package com.facebook;

import android.content.Context;

/* Stand-in for the Facebook SDK (a sign-in service that cannot be had here): only the members the
 * app calls. It signs in the user a caller has set with AccessToken.setCurrentAccessToken. */
public final class FacebookSdk {
	/**
	 * Does nothing in this stub; the SDK initializes itself.
	 */
	public static void sdkInitialize(Context applicationContext) {
	}
}
