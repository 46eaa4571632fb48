/*
 * Wraps one Item as a Handle, so handle lists can carry items.
 */
package com.lorradex.provider;

import com.lorradex.model.Item;
import com.lorradex.output.Handle;

public class ItemResult implements Handle {
	private final Item item;

	public ItemResult(Item item) {
		this.item = item;
	}

	public Item getItem() {
		return item;
	}
}
