/*
 * Adds a tappable footer and listens to its own scrolling; reaching the last row or tapping the
 * footer goes through startLoadMore, which calls the listener only while loading is enabled and no
 * load is running. The loading flag is set there and cleared only by stopLoadMore, so callers must
 * call stopLoadMore when their page arrives, or no further page is asked for.
 */
package com.garlelio.song.mobile.beberhymes.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a "load more" footer. When its last row comes into view, or the footer is tapped,
 * it calls {@link ListLoadListener#onLoadMore()} once; it asks again only after stopLoadMore().
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	private TextView footerView;
	private ListLoadListener listener;
	private boolean loadEnabled;
	private boolean loading;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				getResources().getDisplayMetrics());
		footerView.setPadding(0, padding, 0, padding);
		// Default footer text; setFooterViewText replaces it.
		footerView.setText("加载更多");
		footerView.setVisibility(View.GONE);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The text sits in a frame so that hiding it leaves a footer row of no height. The footer is
		// added before any setAdapter, so the adapter is always wrapped and headers can be added
		// later.
		FrameLayout footer = new FrameLayout(context);
		footer.addView(footerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		// Added as not selectable, so the footer row takes no selection or focus.
		addFooterView(footer, null, false);
		// The list listens to itself; a later setOnScrollListener from outside would replace this
		// listener and stop automatic loading.
		setOnScrollListener(this);
	}

	/** Shows or hides the footer; while hidden, no more pages are asked for. */
	public void setPullLoadEnable(boolean enable) {
		loadEnabled = enable;
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/** This list has no pull-to-refresh header; the setting is kept only. */
	public void setPullRefreshEnable(boolean enable) {
	}

	public void setXListViewListener(ListLoadListener listener) {
		this.listener = listener;
	}

	/** Ends the current load, so the next time the end is reached onLoadMore is called again. */
	public void stopLoadMore() {
		loading = false;
	}

	public void setFooterViewText(String text) {
		footerView.setText(text);
	}

	private void startLoadMore() {
		// loadEnabled, not the footer's visibility, gates the call, so setPullLoadEnable(false)
		// also stops loading driven by scrolling.
		if (loadEnabled && !loading && listener != null) {
			loading = true;
			listener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only rows of the adapter count; an empty list does not ask for more.
		if (totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			// With one header, the footer and ten rows the total is 12, so this fires once the
			// visible range reaches item 12.
			startLoadMore();
		}
	}
}
