/*
 * Holds only an item's name, fixed at construction.
 */
package com.lorradex.model;

public class Item {
	private final String name;

	public Item(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
