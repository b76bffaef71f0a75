/*
 * Reads the saved language option from the "langmode" preferences file, or an empty string when
 * none is stored.
 */
package com.gw.photoapp.common;

import android.content.Context;
import android.content.SharedPreferences;

public class CheckLang {
	String langoption;
	SharedPreferences shared;
	SharedPreferences.Editor editor;

	public String checklangoption(Context context) {
		shared = context.getSharedPreferences("langmode", 0);
		langoption = shared.getString("lang", "");
		return langoption;

	}

}
