/*
 * Gives each home tab the shared ImageLoader, empty load and click hooks to override, network
 * checks and a short custom toast. isNetworkAvailable and isConnected both just return isOnline,
 * which passes the hosting activity to NetworkUtil.
 */
package com.garlelio.song.mobile.bebeframework.base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.garlelio.song.mobile.bebeframework.widget.CustomToast;
import com.garlelio.song.mobile.beberhymes.util.NetworkUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Fragment base of the home tabs: shared image loader, network check and toast.
 * The load hooks do nothing unless a subclass overrides them.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	/**
	 * Every tab gets the same global ImageLoader instance rather than its own.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public BaseFragment() {
	}

	@Override
	public void onClick(View v) {
	}

	public void loadData() {
	}

	public void loadContent() {
	}

	public void refresh() {
	}

	/** Connected if any network reports CONNECTED, as in BaseFragmentActivity. */
	protected boolean isOnline() {
		return NetworkUtil.isConnected(getActivity());
	}

	public boolean isNetworkAvailable() {
		return isOnline();
	}

	public boolean isConnected() {
		return isOnline();
	}

	public void showMessage(int resId) {
		// A new CustomToast is built from the hosting activity on each call.
		CustomToast toast = new CustomToast(getActivity());
		toast.setText(resId);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
