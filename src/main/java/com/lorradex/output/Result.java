package com.lorradex.output;

/**
 * One entry of a NodeProvider's sub-node results.
 */
public interface Result {
}
