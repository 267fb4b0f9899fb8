package com.raltania.swipe;

/**
 * Fills the swipe menu of each list row.
 */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
