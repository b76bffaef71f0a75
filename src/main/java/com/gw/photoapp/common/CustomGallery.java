/*
 * Holds one gallery image's file path, selection flag and order count.
 */
package com.gw.photoapp.common;

public class CustomGallery {
	public String sdcardPath;
	public boolean isSeleted = false;

	public int ordercount = 0;

}
