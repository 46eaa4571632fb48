/*
 * Carries one state string for a context, fixed at construction.
 */
package com.lorradex.session;

public class Context2 {
	private final String state;

	public Context2(String state) {
		this.state = state;
	}

	public String getState() {
		return state;
	}
}
