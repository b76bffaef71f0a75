package com.gw.photoapp;

/**
 * One list row: a title (the order id) and a description (a photo path or an order date), with a
 * quantity.
 */
public class Item {
	private final String title;
	private final String description;
	private final String quantity;

	public Item(String title, String description, String quantity) {
		this.title = title;
		this.description = description;
		this.quantity = quantity;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
