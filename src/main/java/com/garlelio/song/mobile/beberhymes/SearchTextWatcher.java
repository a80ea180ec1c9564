/*
 * Before each edit to the search box, switches back to the history view: the history is shown, the
 * results and failure container are hidden, and the background is reset. The other two callbacks
 * have no effect.
 */
package com.garlelio.song.mobile.beberhymes;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.garlelio.song.mobile.R;

class SearchTextWatcher implements TextWatcher{
	final RhymeRetrievalActivity activity;
	SearchTextWatcher(RhymeRetrievalActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		activity.historyScroll.setVisibility(View.VISIBLE);
		activity.resultList.setVisibility(View.GONE);
		activity.parentLayout
				.setBackgroundResource(R.color.home_frag_bg_color);
		activity.networkFailContainer.setVisibility(View.GONE);
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		"".equals(s.toString());
	}

}
