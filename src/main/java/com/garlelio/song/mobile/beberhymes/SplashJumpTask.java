/*
 * Opens the home screen and finishes the splash so Back skips it.
 */
package com.garlelio.song.mobile.beberhymes;

class SplashJumpTask implements Runnable{
	final SplashActivity activity;
	SplashJumpTask(SplashActivity activity) {
		this.activity=activity;
	}
	@Override
	public void run() {
		activity.openActivity(HomeActivity.class);
		activity.finish();
	}

}
