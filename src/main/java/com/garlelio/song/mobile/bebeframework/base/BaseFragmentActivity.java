/*
 * Base activity that keeps the app-wide ActivityStack in step with its lifecycle: it pushes itself
 * on create and on every resume, and removes itself on destroy. onCreate loads the launching
 * intent and the SharedPreferences file named by BaseApplication.packageName, then runs the
 * subclass hooks and makes the status bar translucent. A connectivity receiver can be registered
 * to show a network tip once per process.
 */
package com.garlelio.song.mobile.bebeframework.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.widget.CustomToast;
import com.garlelio.song.mobile.bebeframework.util.ClickGuard;
import com.sun.fragment.ui.SystemBarTinter;

public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

	public final int TYPE_ONE = 1;
	public final int TYPE_TWO = 2;
	private ClickGuard lockGuard = new ClickGuard();
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public SharedPreferences preferences;
	public Intent intent;

	public abstract void initViews();

	public abstract void initListeners();

	public abstract void initData();

	/**
	 * Shows the tip only while the shared isFirstLaunch flag is set, then clears it for all
	 * activities.
	 */
	public void showNetworkTip() {
		if (BaseApplication.isFirstLaunch) {
			showToast("请保持连接网络");
			BaseApplication.isFirstLaunch = false;
		}
	}

	/**
	 * True if any reported network is CONNECTED; a null or empty list gives false.
	 */
	protected boolean isNetworkConnected() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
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

	protected void showToast(String string) {
		CustomToast toast = new CustomToast(this);
		toast.setText(string);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	private boolean unregisterOnDestroy = true;
	private boolean reregisterOnResume = true;
	private NetworkChangeReceiver networkReceiver;

	/**
	 * Not called by this class's lifecycle methods; a subclass that registers should pair it with
	 * unregisterNetworkReceiver.
	 */
	protected void registerNetworkReceiver() {
		networkReceiver = new NetworkChangeReceiver(this);
		IntentFilter networkReceiverFilter = new IntentFilter();
		networkReceiverFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, networkReceiverFilter);
	} 

	/**
	 * The null check allows a call when nothing was registered.
	 */
	protected void unregisterNetworkReceiver() {
		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((BaseApplication) getApplication()).getActivityStack().pushActivity(this);
		intent = getIntent();
		preferences = getSharedPreferences(BaseApplication.packageName, MODE_PRIVATE);
		// A window feature must be requested before content is set, so this runs ahead of the init
		// hooks.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Fixed hook order: data, then views, then listeners.
		initData();
		initViews();
		initListeners();
		
		// FLAG_TRANSLUCENT_STATUS exists only from KITKAT (API 19), hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //状态栏透明
            setStatusBarTranslucent(true);
        } 
        
        SystemBarTinter tintManager = new SystemBarTinter(this);
        
        tintManager.setStatusBarVisible(true);
        //设置状态栏透明度
        tintManager.setStatusBarAlpha(0.0f);
		
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
    private void setStatusBarTranslucent(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears just that bit, leaving other window flags intact; setAttributes then
        // applies the change.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

	@Override
	public void onClick(View view) {

	}

	@Override
	public void finish() {
		super.finish();
		// Called right after finish so the slide animation replaces the default exit transition.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This also pushes on the first resume after onCreate; a push moves this activity back to
		// the top of the stack, which holds it once.
		if (reregisterOnResume) {
			((BaseApplication) getApplication()).getActivityStack().pushActivity(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops this activity from the shared stack so it holds no reference after destruction.
		if (unregisterOnDestroy) {
			((BaseApplication) getApplication()).getActivityStack().finishActivity(this);
		}
	}
}
