package com.lorradex.provider;

import com.lorradex.output.Handle;

/**
 * The handle a factory gives when its gate is closed.
 */
public class EmptyResult implements Handle {
}
