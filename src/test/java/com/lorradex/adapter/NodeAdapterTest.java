/*
 * Tests NodeAdapter, built from a Tree, a Node and a Context2, any of which may be null. Settings
 * and DeviceCheck hold static switches that gate the two handle factories, so resetSwitches
 * restores both after each test. The tests cover refresh passing the context's state to the node,
 * lists that drop null entries, factory gates and item names, and node flags passed through.
 */
package com.lorradex.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorradex.config.Settings;
import com.lorradex.data.Tree;
import com.lorradex.graph.Node;
import com.lorradex.model.Item;
import com.lorradex.model.SubNode;
import com.lorradex.output.Handle;
import com.lorradex.provider.EmptyResult;
import com.lorradex.provider.ItemResult;
import com.lorradex.provider.SubNodeResult;
import com.lorradex.session.Context2;
import com.lorradex.tools.DeviceCheck;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class NodeAdapterTest {

	@After
	public void resetSwitches() {
		Settings.getInstance().setEnabled(true);
		DeviceCheck.setRestricted(false);
	}

	private static String itemName(Handle handle) {
		// Casts without a check, so call it only on handles expected to wrap an item; any other
		// handle throws ClassCastException.
		return ((ItemResult) handle).getItem().getName();
	}

	@Test
	public void refreshUpdatesTheNodeWithTheContextsState() {
		Node node = new Node("door", true);
		// Without a context refresh is false; the node's state is still null, so the first refresh
		// with "open" counts as a change.
		assertFalse(new NodeAdapter(null, node, null).refresh());
		NodeAdapter adapter = new NodeAdapter(null, node, new Context2("open"));
		assertTrue(adapter.refresh());
		// The same state again is no change.
		assertFalse(adapter.refresh());
		// A null node makes refresh false even with a context.
		assertFalse(new NodeAdapter(null, null, new Context2("shut")).refresh());
	}

	@Test
	public void listsWrapTheTreesEntriesWithoutNulls() {
		SubNode hall = new SubNode();
		Item key = new Item("key");
		Item map = new Item("map");
		// Arrays.asList accepts nulls; the adapter must skip them, leaving one entry in each list.
		Tree tree = new Tree(Arrays.asList(hall, null), Arrays.asList(null, key), Collections.singletonList(map));
		NodeAdapter adapter = new NodeAdapter(tree, null, null);
		assertEquals(1, adapter.getSubNodeResults().size());
		assertSame(hall, ((SubNodeResult) adapter.getSubNodeResults().get(0)).getSubNode());
		assertEquals(1, adapter.getItemHandles().size());
		assertEquals("key", itemName(adapter.getItemHandles().get(0)));
		assertEquals("map", itemName(adapter.getExtraItemHandles().get(0)));

		NodeAdapter noTree = new NodeAdapter(null, null, null);
		// Both a missing tree and a tree whose lists are null must give empty lists.
		NodeAdapter emptyTree = new NodeAdapter(new Tree(null, null, null), null, null);
		for (NodeAdapter empty : Arrays.asList(noTree, emptyTree)) {
			assertTrue(empty.getSubNodeResults().isEmpty());
			assertTrue(empty.getItemHandles().isEmpty());
			assertTrue(empty.getExtraItemHandles().isEmpty());
		}
	}

	@Test
	public void factoriesBuildItemsWhileTheirGatesAreOpen() {
		NodeAdapter adapter = new NodeAdapter(null, new Node("door", true), new Context2("open"));
		assertEquals("door/open", itemName(adapter.createHandle()));
		assertEquals("door/open/alternate", itemName(adapter.createAlternateHandle()));

		// Settings gates only createHandle: turned off, the plain factory gives EmptyResult while
		// the alternate one still builds.
		Settings.getInstance().setEnabled(false);
		assertTrue(adapter.createHandle() instanceof EmptyResult);
		assertEquals("door/open/alternate", itemName(adapter.createAlternateHandle()));

		Settings.getInstance().setEnabled(true);
		// DeviceCheck gates only the alternate factory, the reverse case.
		DeviceCheck.setRestricted(true);
		assertTrue(adapter.createAlternateHandle() instanceof EmptyResult);
		assertEquals("door/open", itemName(adapter.createHandle()));

		DeviceCheck.setRestricted(false);
		// An unavailable node also closes the alternate factory, and a null node closes both.
		assertTrue(new NodeAdapter(null, new Node("gate", false), null).createAlternateHandle() instanceof EmptyResult);
		NodeAdapter noNode = new NodeAdapter(null, null, new Context2("open"));
		assertTrue(noNode.createHandle() instanceof EmptyResult);
		assertTrue(noNode.createAlternateHandle() instanceof EmptyResult);
	}

	@Test
	public void nodeStatePassesToTheNode() {
		Node node = new Node("door", true);
		NodeAdapter adapter = new NodeAdapter(null, node, null);
		adapter.setActive(true);
		adapter.activate();
		assertTrue(node.isActive() && adapter.isActive());
		assertTrue(node.isOpen() && adapter.isOpen());
		adapter.release();
		assertFalse(adapter.isOpen());

		NodeAdapter noNode = new NodeAdapter(null, null, null);
		noNode.setActive(true);
		noNode.activate();
		noNode.release();
		// With no node the flags are not stored, so both read false after the calls.
		assertFalse(noNode.isActive());
		assertFalse(noNode.isOpen());
	}
}
