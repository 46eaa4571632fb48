/*
 * Holds one node's fixed name and availability, its last stored state string, and active and open
 * flags that callers set; update compares states with Objects.equals, so null counts as a value
 * and two nulls are no change.
 */
package com.lorradex.graph;

import java.util.Objects;

public class Node {
	private final String name;
	private final boolean available;
	private String state;
	private boolean active;
	private boolean open;

	public Node(String name, boolean available) {
		this.name = name;
		this.available = available;
	}

	public String getName() {
		return name;
	}

	/**
	 * Stores the state; true when it differs from the one stored before.
	 */
	public boolean update(String state) {
		boolean changed = !Objects.equals(this.state, state);
		this.state = state;
		return changed;
	}

	public boolean isAvailable() {
		return available;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isOpen() {
		return open;
	}

	public void activate() {
		open = true;
	}

	public void release() {
		open = false;
	}
}
