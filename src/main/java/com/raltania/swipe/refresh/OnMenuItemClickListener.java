package com.raltania.swipe.refresh;

import com.raltania.swipe.SwipeMenu;

/**
 * position is the adapter position (the header row not counted); returning false closes the menu.
 */
public interface OnMenuItemClickListener {

	boolean onMenuItemClick(int position, SwipeMenu menu, int index);
}
