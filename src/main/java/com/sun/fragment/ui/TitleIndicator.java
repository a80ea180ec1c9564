/*
 * Draws a horizontal strip of equal-width tab titles with an underline under the current page.
 * init rebuilds the titles and resets the scroll state. onSwitched recolours the titles and
 * onScrolled records the pager's pixel offset, and both request a redraw. dispatchDraw turns that
 * offset into a fractional page index to place the underline. Title taps change the pager's page,
 * and the pager's callbacks feed back into this view, so init must run before the first draw with
 * tabs.
 */
package com.sun.fragment.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Row of tab titles over a ViewPager. The selected title is coloured, an underline follows the
 * pager while it scrolls, and a tap on a title switches the pager to that page.
 */
public class TitleIndicator extends LinearLayout {

	private static final int SELECTED_COLOR = 0xff18b4ed;
	private static final int NORMAL_COLOR = 0xff7f7f7f;

	private final Paint linePaint = new Paint();
	private final int lineHeight;
	/**
	 * indexOfChild serves as the page index because init adds exactly one title per tab, in tab
	 * order.
	 */
	private final View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			pager.setCurrentItem(indexOfChild(v));
		}
	};
	private ViewPager pager;
	private int tabCount;
	private int selected;
	/** Pager scroll offset in px, or -1 until the pager has reported one. */
	private int scrollX = -1;

	public TitleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		linePaint.setColor(SELECTED_COLOR);
		// 3 dp converted to pixels and truncated; at density 2.0 this is 6 px.
		lineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
				getResources().getDisplayMetrics());
	}

	/** Builds one title per tab, with tab selected. */
	public void init(int selected, List<IndicatorFragment.TabInfo> tabs, ViewPager pager) {
		this.pager = pager;
		removeAllViews();
		tabCount = tabs.size();
		for (int i = 0; i < tabCount; i++) {
			TextView title = new TextView(getContext());
			title.setText(tabs.get(i).getTitle());
			title.setGravity(Gravity.CENTER);
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			title.setOnClickListener(tabClickListener);
			// Width 0 with weight 1 gives each title an equal share of the row's width.
			addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// Resetting to -1 keeps the underline under the selected title until the new pager reports
		// a scroll.
		scrollX = -1;
		onSwitched(selected);
	}

	/** Moves the underline to the pager's absolute scroll offset scrollX (px). */
	public void onScrolled(int scrollX) {
		this.scrollX = scrollX;
		invalidate();
	}

	/** Marks the title at position as selected. */
	public void onSwitched(int position) {
		selected = position;
		for (int i = 0; i < getChildCount(); i++) {
			TextView title = (TextView) getChildAt(i);
			title.setSelected(i == position);
			title.setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// With no tabs there is no width to divide, and returning here also means the pager, unset
		// before init, is never read.
		if (tabCount == 0) {
			return;
		}
		// One page of scrolling is the pager width plus the page margin.
		int pageWidth = pager.getWidth() + pager.getPageMargin();
		// Falls back to the selected index while no offset has been reported or the pager is not
		// laid out. Example: a pager 1080 px wide with margin 0 and scrollX 1620 gives page 1.5;
		// with 3 tabs over 900 px (300 each) the line runs from 450 to 750, halfway between the
		// second and third titles.
		float page = scrollX >= 0 && pageWidth > 0 ? (float) scrollX / pageWidth : selected;
		float tabWidth = (float) getWidth() / tabCount;
		float left = page * tabWidth;
		canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth, getHeight(), linePaint);
	}
}
