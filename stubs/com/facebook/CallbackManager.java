package com.facebook;

import android.content.Intent;

/* Stand-in for the Facebook SDK (a sign-in service that cannot be had here): only the members the
 * app calls. It signs in the user a caller has set with AccessToken.setCurrentAccessToken. */
public interface CallbackManager {
	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	class Factory {
		public static CallbackManager create() {
			return new CallbackManager() {
				// Handles no result here, unlike the SDK.
				public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
					return false;
				}
			};
		}
	}
}
