package com.garlelio.song.mobile.bebeframework.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.garlelio.song.mobile.bebeframework.widget.CustomToast;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Fragment base of the home tabs: shared image loader, network check and toast.
 * The load hooks do nothing unless a subclass overrides them.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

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
		ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] infos = manager.getAllNetworkInfo();
		if (infos == null) {
			return false;
		}
		for (int i = 0; i < infos.length; i++) {
			if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
				return true;
			}
		}
		return false;
	}

	public boolean isNetworkAvailable() {
		return isOnline();
	}

	public boolean isConnected() {
		return isOnline();
	}

	public void showMessage(int resId) {
		CustomToast toast = new CustomToast(getActivity());
		toast.setText(resId);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
