package com.gw.photoapp;

/**
 * One list row: a title (the order id) and a description (a photo path or an order date).
 */
public class Item {
	private final String title;
	private final String description;

	/**
	 * The quantity argument is not kept.
	 */
	public Item(String title, String description, String quantity) {
		this.title = title;
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
