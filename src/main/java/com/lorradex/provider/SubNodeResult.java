/*
 * Wraps one SubNode as a Result, the entry type of NodeProvider's sub-node result lists.
 */
package com.lorradex.provider;

import com.lorradex.model.SubNode;
import com.lorradex.output.Result;

public class SubNodeResult implements Result {
	private final SubNode subNode;

	public SubNodeResult(SubNode subNode) {
		this.subNode = subNode;
	}

	public SubNode getSubNode() {
		return subNode;
	}
}
