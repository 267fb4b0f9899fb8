package com.raltania.swipe.refresh;

/**
 * Called when the header is released past its height (refresh) or the footer asks for more.
 */
public interface IXListViewListener {

	void onRefresh();

	void onLoadMore();
}
