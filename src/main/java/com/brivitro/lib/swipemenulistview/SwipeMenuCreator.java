/*
 * Callback contract for filling a swipe menu with its items.
 */
package com.brivitro.lib.swipemenulistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
