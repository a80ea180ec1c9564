package com.garlelio.song.mobile.bebeframework.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Record of open activities; the list is static, so every instance shares it.
 */
public class ActivityStack {
	private static ActivityStack instance;
	private static Stack<Activity> activities = new Stack<Activity>();

	public static ActivityStack getInstance() {
		if (instance == null)
			instance = new ActivityStack();
		return instance;
	}

	public void finishActivity(Activity activity) {
		if (activity != null) {
			activity.finish();
			activities.remove(activity);
		}
	}

	/**
	 * Finishes activities from the top down. It stops at the first one of the given class, which
	 * stays open, or when none remain.
	 */
	public void finishUntil(Class<?> clazz) {
		while (true) {
			Activity top = getTopActivity();
			Logger.log(ActivityStack.class, "当前Activity类名：" + getTopActivityName());
			if (top == null || top.getClass().equals(clazz))
				return;
			// finishActivity removes top from the list, which is what lets the loop reach the
			// next activity.
			finishActivity(top);
		}
	}

	public Activity getTopActivity() {
		return !activities.empty() ? activities.lastElement() : null;
	}

	public void pushActivity(Activity activity) {
		if (activities == null)
			activities = new Stack<Activity>();
		// held once: a second push moves it to the top
		activities.remove(activity);
		activities.add(activity);
	}

	public String getTopActivityName() {
		Activity lastElement = activities.empty() ? null : activities.lastElement();
		return lastElement != null ? lastElement.getClass().getSimpleName() : "";
	}
}
