package com.lorradex.provider;

import com.lorradex.output.Handle;
import com.lorradex.output.Result;

import java.util.List;

/**
 * What a node offers: its tree's results and handles, the two handle factories and the node's own
 * state.
 */
public interface NodeProvider {
	boolean refresh();

	List<Result> getSubNodeResults();

	List<Handle> getItemHandles();

	Handle createHandle();

	List<Handle> getExtraItemHandles();

	Handle createAlternateHandle();

	boolean isActive();

	void setActive(boolean active);

	void setListener(Listener listener);

	boolean isOpen();

	void activate();

	void release();
}
