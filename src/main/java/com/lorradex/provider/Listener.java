package com.lorradex.provider;

/**
 * What a NodeProvider's setListener takes.
 */
public interface Listener {
}
