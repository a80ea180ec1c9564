/*
 * Click handler for one keyword cell: it copies that keyword into the activity's search state and
 * input box, then may start a search.
 */
package com.garlelio.song.mobile.beberhymes;

import android.view.View;
import android.widget.Toast;

class KeywordClickListener implements android.view.View.OnClickListener {
	final KeywordGridAdapter adapter;
	private final int position;

	KeywordClickListener(KeywordGridAdapter adapter,int position) {
		this.adapter=adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.keyword = adapter.getItemAt(position);
		adapter.activity.keywordInput.setText(adapter.activity.keyword);
		// A keyword with '%' only raises a toast and is never fetched; otherwise shouldFetch
		// decides whether fetchResults runs.
		if (adapter.activity.keyword.contains("%")) { // query contains '%'
			Toast.makeText(adapter.activity, "包含非法字符%", Toast.LENGTH_LONG).show();
		} else if (adapter.activity.shouldFetch()) {
			adapter.activity.fetchResults();
		}
	}

}
