/*
 * Caches child-view lookups per list row, so repeated binds of a row skip findViewById.
 */
package com.garlelio.song.mobile.beberhymes.util;

import android.util.SparseArray;
import android.view.View;

/**
 * View-holder lookup: the children found in a list row are kept in a SparseArray stored as the
 * row's tag, so findViewById runs once per row and id.
 */
public class ViewHelper {

	@SuppressWarnings("unchecked")
	public static View get(View row, int id) {
		// The cast relies on the row's tag being used only by this helper; a tag of another type
		// throws ClassCastException here.
		SparseArray<View> holder = (SparseArray<View>) row.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			row.setTag(holder);
		}
		View child = holder.get(id);
		// A null from findViewById is stored as well, but it reads back as missing, so an absent
		// id is searched again on every call.
		if (child == null) {
			child = row.findViewById(id);
			holder.put(id, child);
		}
		return child;
	}

	public static View findView(View row, int id) {
		return get(row, id);
	}
}
