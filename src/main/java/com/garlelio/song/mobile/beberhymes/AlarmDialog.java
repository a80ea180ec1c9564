/*
 * Dialog-style activity for a rest reminder. onCreate takes the rest length from the
 * rest_time_interval array at a stored index and puts it into the alarm title. It then starts a
 * Timer that runs AlarmTimerTask every second and wires the close button to
 * AlarmCloseClickListener. Downs that land outside the window are swallowed so they cannot close
 * it.
 */
package com.garlelio.song.mobile.beberhymes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.base.BaseApplication;
import com.sun.pake.AdManager;

import java.util.Timer;

public class AlarmDialog extends Activity
{
	TextView timeText;
	int countdown = 60;
	Handler handler = new CountdownHandler(this);
	private TextView alarmText;
	private int restInterval;


	/**
	 * A point counts as outside only when it lies more than the window touch slop beyond the decor
	 * view's bounds; with a 600 px wide decor and a slop of 16, x = 620 is outside but x = 610 is
	 * not.
	 */
	private boolean isOutsideTouch(Activity context, MotionEvent event)
	{
		int x = (int) event.getX();
		int y = (int) event.getY();
		int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
		View decorView = context.getWindow().getDecorView();

		if (x < -slop || y < -slop || x > (decorView.getWidth() + slop) || y > (decorView.getHeight() + slop))
		{
			return true;

		}
		else
		{
			return false;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Must come before setContentView, or the platform throws when the feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_alarm_layout);
		timeText = (TextView) findViewById(R.id.time);

		alarmText = (TextView) findViewById(R.id.alarm_text);

		Button commit = (Button) findViewById(R.id.overrest);

		int[] intervalValues = getResources().getIntArray(R.array.rest_time_interval);
		SharedPreferences prefs = getSharedPreferences(BaseApplication.packageName, Context.MODE_PRIVATE);
		// The stored index must be a valid position in rest_time_interval; with nothing stored it
		// is 3, so the array needs at least four entries.
		int index = prefs.getInt("rest_interval_index", 3);
		restInterval = intervalValues[index];

		String alarmContent = getResources().getString(R.string.dialog_alarm_title, String.valueOf(restInterval));
		alarmText.setText(alarmContent);
		AlarmTimerTask timerTask = new AlarmTimerTask(this);
		Timer timer = new Timer();
		// First run one second after scheduling, then once a second on the Timer's own thread.
		timer.schedule(timerTask, 1000, 1000);
		commit.setOnClickListener(new AlarmCloseClickListener(this));
		AdManager.getInstance(this).scheduleInter(this);

	}


	@Override
	protected void onDestroy()
	{

		super.onDestroy();
		AdManager.getInstance(this).destroy();

	}


	@Override
	public void onPause()
	{
		super.onPause();
	}


	@Override
	public void onResume()
	{
		super.onResume();

	}


	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Returning true before super skips the default Activity handling, which can finish a
		// dialog-themed activity on an outside touch.
		if (event.getAction() == MotionEvent.ACTION_DOWN && isOutsideTouch(this, event))
		{
			return true;
		}
		return super.onTouchEvent(event);
	}


}
