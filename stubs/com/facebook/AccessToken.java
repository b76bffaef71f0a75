package com.facebook;

/* Stand-in for the Facebook SDK (a sign-in service that cannot be had here): only the members the
 * app calls. It signs in the user a caller has set with AccessToken.setCurrentAccessToken. */

/** A signed-in user: the "me" request answers with these fields. */
public class AccessToken {
	private static AccessToken current;
	final String userId;
	final String firstName;
	final String email;

	public AccessToken(String userId, String firstName, String email) {
		this.userId = userId;
		this.firstName = firstName;
		this.email = email;
	}

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	public static void setCurrentAccessToken(AccessToken token) {
		current = token;
	}

	/**
	 * Never expires in this stub; the SDK checks the token's expiry date.
	 */
	public boolean isExpired() {
		return false;
	}

	@Override
	public String toString() {
		return "{AccessToken userId:" + userId + "}";
	}
}
