/*
 * Handmark's ILoadingLayout also declares setLastUpdatedLabel, setLoadingDrawable and
 * setTextTypeface; only the three label setters exist here.
 */
package com.handmark.pulltorefresh.library;

/** Stand-in for the Handmark PullToRefresh library's ILoadingLayout: the texts the pull header shows. */
public interface ILoadingLayout {
	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);
}
