package com.lorradex.data;

import com.lorradex.model.Item;
import com.lorradex.model.SubNode;

import java.util.List;

/**
 * A node's tree: its sub-nodes, its items and its extra items; each list may be null.
 */
public class Tree {
	private final List<SubNode> subNodes;
	private final List<Item> items;
	private final List<Item> extraItems;

	public Tree(List<SubNode> subNodes, List<Item> items, List<Item> extraItems) {
		this.subNodes = subNodes;
		this.items = items;
		this.extraItems = extraItems;
	}

	public List<SubNode> getSubNodes() {
		return subNodes;
	}

	public List<Item> getItems() {
		return items;
	}

	public List<Item> getExtraItems() {
		return extraItems;
	}
}
