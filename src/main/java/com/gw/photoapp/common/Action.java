/*
 * Intent action strings for single and multiple image picking.
 */
package com.gw.photoapp.common;

public class Action {
	public static final String ACTION_MULTIPLE_PICK = "luminous.ACTION_MULTIPLE_PICK";
    public static final String ACTION_PICK = "luminous.ACTION_PICK";
}
