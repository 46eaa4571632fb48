package com.lorradex.tools;

import com.lorradex.graph.Node;
import com.lorradex.model.Item;
import com.lorradex.session.Context2;

public class Builder {

	/**
	 * Names the item after the node, then the context's state if there is a context, then
	 * "alternate" for the alternate factory's items, joined by slashes: "door/open/alternate".
	 */
	public static Item build(Context2 context, Node node, boolean alternate) {
		String name = node.getName();
		if (context != null)
			name += "/" + context.getState();
		if (alternate)
			name += "/alternate";
		return new Item(name);
	}
}
