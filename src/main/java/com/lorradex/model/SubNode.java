package com.lorradex.model;

/**
 * A sub-node of a Tree.
 */
public class SubNode {
}
