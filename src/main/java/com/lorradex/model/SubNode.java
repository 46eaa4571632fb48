package com.lorradex.model;

public class SubNode {
	private final String name;

	public SubNode(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
