package com.facebook;

/* Stand-in for the Facebook SDK (a sign-in service that cannot be had here): only the members the
 * app calls. It signs in the user a caller has set with AccessToken.setCurrentAccessToken. */
public class GraphResponse {
}
