/*
 * Web page tab whose URL, loaded by MBaseFrag, comes from Util.getHktwUrl for the current
 * activity.
 */
package com.garlelio.song.mobile.beberhymes.frag.searchchildfrag;

import com.sun.pake.Util;

public class HKTWFrag extends MBaseFrag {

	
	@Override
	protected String getUrl() {
		return Util.getHktwUrl(getActivity());
	}

}
