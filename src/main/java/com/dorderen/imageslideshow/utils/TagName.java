/*
 * Shared string constants naming keys such as status, products, image_url, id, name, description
 * and data, kept in one place.
 */
package com.dorderen.imageslideshow.utils;

public class TagName {
	public static final String TAG_STATUS = "status";
	public static final String TAG_PRODUCTS = "products";
	public static final String KEY_IMAGE_URL = "image_url";
	public static final String KEY_ID = "id";
	public static final String KEY_NAME = "name";
	public static final String KEY_DESCRIPTION = "description";

	public static final String TAG_DATA = "data";
}
