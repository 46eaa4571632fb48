package com.lorradex.traversal;

import com.lorradex.graph.Node;
import com.lorradex.provider.Listener;
import com.lorradex.session.Context2;

import java.util.List;

public class Walker {

	/**
	 * Walks the nodes below parent (null at the top) at the given depth, null entries skipped, and
	 * gives how many were walked. Nodes have no children, so the walk stays at that depth; the
	 * listener and the context, either of which may be null, are handed nothing yet.
	 */
	public static int walk(List<Node> nodes, Node parent, Listener listener, Context2 context, int depth) {
		int walked = 0;
		for (Node node : nodes) {
			if (node != null)
				walked++;
		}
		return walked;
	}
}
