package com.facebook.login;

import com.facebook.AccessToken;

/* Stand-in for the Facebook SDK (a sign-in service that cannot be had here): only the members the
 * app calls. It signs in the user a caller has set with AccessToken.setCurrentAccessToken. */
public class LoginManager {
	private static final LoginManager INSTANCE = new LoginManager();

	public static LoginManager getInstance() {
		return INSTANCE;
	}

	/** Signs the current user out. */
	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}
}
