package com.lorradex.config;

/**
 * Global settings; enabled unless a caller turns it off.
 */
public class Settings {
	private static final Settings INSTANCE = new Settings();

	private boolean enabled = true;

	public static Settings getInstance() {
		return INSTANCE;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
