package com.brivitro.lib.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu of one row, filled by SwipeMenuCreator.create for the row's adapter view type.
 */
public class SwipeMenu {

	private final int viewType;
	private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

	SwipeMenu(int viewType) {
		this.viewType = viewType;
	}

	public void addMenuItem(SwipeMenuItem item) {
		menuItems.add(item);
	}

	List<SwipeMenuItem> getMenuItems() {
		return menuItems;
	}

	public int getViewType() {
		return viewType;
	}
}
