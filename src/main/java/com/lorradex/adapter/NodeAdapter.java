/*
 * Adapts one Node and its Tree to the NodeProvider interface. State and lifecycle calls such as
 * active, open, activate, release and refresh go to node. The list getters wrap the tree's
 * sub-nodes, items and extra items in result objects, and the two handle factories build an item
 * from context and node through Builder. A null node or tree yields false, an empty list or an
 * EmptyResult instead of an exception; the fields are public, so a null assigned later is handled
 * the same way.
 */
package com.lorradex.adapter;

import com.lorradex.tools.Builder;
import com.lorradex.tools.DeviceCheck;
import com.lorradex.session.Context2;
import com.lorradex.provider.EmptyResult;
import com.lorradex.provider.ItemResult;
import com.lorradex.provider.Listener;
import com.lorradex.provider.NodeProvider;
import com.lorradex.provider.SubNodeResult;
import com.lorradex.data.Tree;
import com.lorradex.graph.Node;
import com.lorradex.config.Settings;
import com.lorradex.traversal.Walker;
import com.lorradex.model.Item;
import com.lorradex.model.SubNode;
import com.lorradex.output.Handle;
import com.lorradex.output.Result;

import java.util.ArrayList;
import java.util.List;

public class NodeAdapter implements NodeProvider {
	public Node node;
	public Context2 context;
	public Tree tree;

	public NodeAdapter(Tree tree, Node node, Context2 context) {
		this.node = node;
		this.context = context;
		this.tree = tree;
	}

	@Override
	public boolean refresh() {
		// Returns false without walking when node is null; with a null context the walk still
		// runs, but the update is skipped and false is returned.
		if (node == null) return false;
		// Walk the single node with the current context before updating it
		List<Node> nodes = new ArrayList<>();
		// Walker.walk takes a list, so the single node is wrapped in a fresh one-element list.
		nodes.add(node);
		Walker.walk(nodes, null, null, context, 0);
		return context != null ? node.update(context.getState()) : false;
	}

	@Override
	public List<Result> getSubNodeResults() {
		// A new list is built on every call and is never null, and null entries from the tree are
		// skipped; the item and extra-item getters follow the same pattern.
		List<Result> list = new ArrayList<>();
		if (tree != null) {
			List<SubNode> subNodes = tree.getSubNodes();
			if (subNodes != null) {
				for (SubNode subNode : subNodes) {
					if (subNode != null)
						list.add(new SubNodeResult(subNode));
				}
			}
		}
		return list;
	}

	@Override
	public List<Handle> getItemHandles() {
		List<Handle> list = new ArrayList<>();
		if (tree != null) {
			List<Item> items = tree.getItems();
			if (items != null) {
				for (Item item : items) {
					if (item != null)
						list.add(new ItemResult(item));
				}
			}
		}
		return list;
	}

	@Override
	public Handle createHandle() {
		// Both factories return an EmptyResult rather than null when their gate fails. This one
		// needs the enabled setting; the alternate one needs node.isAvailable() and no device
		// restriction, and passes true instead of false to Builder.build.
		if (node != null && Settings.getInstance().isEnabled())
			return new ItemResult(Builder.build(context, node, false));
		return new EmptyResult();
	}

	@Override
	public List<Handle> getExtraItemHandles() {
		List<Handle> list = new ArrayList<>();
		if (tree != null) {
			List<Item> items = tree.getExtraItems();
			if (items != null) {
				for (Item item : items) {
					if (item != null)
						list.add(new ItemResult(item));
				}
			}
		}
		return list;
	}

	@Override
	public Handle createAlternateHandle() {
		if (node != null && node.isAvailable() && !DeviceCheck.isRestricted()) {
			return new ItemResult(Builder.build(context, node, true));
		}
		return new EmptyResult();
	}

	@Override
	public boolean isActive() {
		return node != null ? node.isActive() : false;
	}

	@Override
	public void setActive(boolean active) {
		if (node != null) {
			node.setActive(active);
		}
	}

	@Override
	public void setListener(Listener listener) {

	}

	@Override
	public boolean isOpen() {
		return node != null ? node.isOpen() : false;
	}

	@Override
	public void activate() {
		if (node != null) {
			node.activate();
		}
	}

	@Override
	public void release() {
		if (node != null) {
			node.release();
		}
	}
}
