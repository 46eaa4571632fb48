package com.lorradex.output;

/**
 * What a NodeProvider's item lists and handle factories give.
 */
public interface Handle {
}
