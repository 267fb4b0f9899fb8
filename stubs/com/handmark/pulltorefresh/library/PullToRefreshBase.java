package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the Handmark PullToRefresh library's PullToRefreshBase: a layout holding the refreshable
 * view and a header row; dragging down at the start of the view past a threshold and letting go refreshes.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Only PULL_FROM_START exists; Handmark's Mode also has DISABLED, PULL_FROM_END, BOTH and
	 * MANUAL_REFRESH_ONLY.
	 */
	public enum Mode {
		PULL_FROM_START
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	protected final T refreshableView;
	private final Header header;
	private final int touchSlop;
	private final int threshold;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> listener;
	private boolean refreshing;
	private float downY;

	/**
	 * Handmark's createRefreshableView takes only context and attrs, and its base adds its own
	 * header layouts; here the subclass is handed the header and must place it, and only this
	 * constructor exists.
	 */
	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		header = new Header(context);
		refreshableView = createRefreshableView(context, attrs, header);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Builds the wrapped view and places the header row in it (called from the constructor). */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs, View header);

	/** True when the wrapped view shows its start, so that a downward drag pulls the header. */
	protected abstract boolean isReadyForPull();

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return header;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	/** Starts a refresh as a completed pull does: shows the refreshing label and calls the listener. */
	public final void setRefreshing() {
		if (refreshing)
			return;
		refreshing = true;
		header.show(header.refreshingLabel, 0);
		if (listener != null)
			listener.onRefresh(this);
	}

	public final void onRefreshComplete() {
		refreshing = false;
		header.label.setVisibility(GONE);
	}

	/**
	 * No counterpart in Handmark's class: it sets the header text directly until the next pull or
	 * refresh replaces it.
	 */
	public final void setHeaderLable(String label) {
		header.label.setText(label);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
			downY = ev.getY();
		return ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing && mode == Mode.PULL_FROM_START
				&& isReadyForPull() && ev.getY() - downY > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing || mode != Mode.PULL_FROM_START)
			return false;
		float dy = ev.getY() - downY;
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_MOVE && dy > 0)
			header.show(dy >= threshold ? header.releaseLabel : header.pullLabel, (int) (dy / 3));
		else if (action == MotionEvent.ACTION_UP && dy >= threshold)
			setRefreshing();
		else if (action != MotionEvent.ACTION_DOWN)
			header.label.setVisibility(GONE);
		return true;
	}

	private static class Header extends FrameLayout implements ILoadingLayout {
		final TextView label;
		final int pad;
		CharSequence pullLabel, refreshingLabel, releaseLabel;

		Header(Context context) {
			super(context);
			pad = (int) (12 * getResources().getDisplayMetrics().density);
			label = new TextView(context);
			label.setGravity(Gravity.CENTER);
			label.setVisibility(GONE);
			addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}

		void show(CharSequence text, int extra) {
			label.setText(text);
			label.setPadding(0, pad + extra, 0, pad);
			label.setVisibility(VISIBLE);
		}

		@Override
		public void setPullLabel(CharSequence pullLabel) {
			this.pullLabel = pullLabel;
		}

		@Override
		public void setRefreshingLabel(CharSequence refreshingLabel) {
			this.refreshingLabel = refreshingLabel;
		}

		@Override
		public void setReleaseLabel(CharSequence releaseLabel) {
			this.releaseLabel = releaseLabel;
		}
	}
}
