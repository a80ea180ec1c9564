// Stand-in for the swipe list library: callbacks of SwipeListView, doing nothing unless overridden.
package com.fortysevendeg.swipelistview;

public class BaseSwipeListViewListener {

	/** A tap on the front view of the row at position. */
	public void onClickFrontView(int position) {
	}

	/**
	 * A swipe begins to open the row at position.
	 *
	 * @param action always 0 (the row reveals its back view)
	 * @param right true when swiped to the right
	 */
	public void onStartOpen(int position, int action, boolean right) {
	}

	/** The row at position was opened. */
	public void onOpened(int position, boolean toRight) {
	}

	/** The row at position was closed. */
	public void onClosed(int position, boolean fromRight) {
	}
}
