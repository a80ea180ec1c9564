/*
 * Runs a search when Enter or Search is pressed in the keyword box. Blank input sets an error and
 * input with '%' shows a toast. Otherwise the keyword is appended to the stored history, the
 * history view is refreshed and results are fetched.
 */
package com.garlelio.song.mobile.beberhymes;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.garlelio.song.mobile.R;

class SearchKeyListener implements View.OnKeyListener {
	final RhymeRetrievalActivity activity;

	SearchKeyListener(RhymeRetrievalActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only key-down is acted on, so each press triggers one search, not two.
		if (event.getAction() != KeyEvent.ACTION_DOWN)
			return handled;
		switch (keyCode) {
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_SEARCH:
			String keyword = activity.keywordInput
					.getText().toString().trim();
			if ("".equals(keyword)) {
				activity.keywordInput
				.setError(activity
						.getResources()
						.getString(R.string.search_on_keyword));
				handled = true;
			} else {
				activity.keyword = keyword;
				if (activity.keyword.contains("%")) {
					Toast.makeText(activity, "包含非法字符%",
							Toast.LENGTH_LONG).show();
				} else {
					String historyCache = activity.historyStore.getLocalKeys();
					if (historyCache != null) {
						// History is stored as a list's toString, e.g. "[a, b]"; stripping the
						// brackets and splitting on commas rebuilds it, so a keyword containing a
						// comma comes back as two entries.
						historyCache = historyCache
								.replace("[", "").replace("]", "");
						String[] histories = historyCache.split(",");
						activity.historyList.clear();
						for (String history : histories)
							activity.historyList.add(history.trim());
					}
					// Duplicates are not checked, so repeating a search adds it again.
					activity.historyList.add(activity.keyword);
					activity.historyStore.setLocalKeys(activity.historyList
							.toString());
					activity.refreshHistory();
					// /////////fetch results//////////////
					activity.fetchResults();
					handled = true;
				}
			}
		}
		return handled;
	}

}
