package com.lorradex.tools;

/**
 * Whether this device is restricted; not unless a caller says so.
 */
public class DeviceCheck {
	private static boolean restricted;

	public static boolean isRestricted() {
		return restricted;
	}

	public static void setRestricted(boolean restricted) {
		DeviceCheck.restricted = restricted;
	}
}
