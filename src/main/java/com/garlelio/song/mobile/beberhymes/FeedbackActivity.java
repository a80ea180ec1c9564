/*
 * Feedback screen where the user types text and contact details and toggles up to six problem
 * tags, then sends them in one GET request with device and time fields. initViews binds the views
 * and their handlers, initListeners creates the HTTP client that sendFeedback uses and onDestroy
 * shuts down, and the selected state of each tag view holds the form's data. The back image reacts
 * to touch events rather than clicks.
 */
package com.garlelio.song.mobile.beberhymes;

import android.content.Context;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.base.BaseActivity;
import com.garlelio.song.mobile.beberhymes.util.ApkFileUtil;
import com.sun.pake.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener {

	private EditText mContent;
	private EditText mContact;
	private TextView feedBack;
	private TextView load;
	private TextView play;
	private TextView exit;
	private TextView download;
	private TextView match;
	private TextView slow;
	private ImageView backButton;

	/**
	 * Created in initListeners; sendFeedback and onDestroy both dereference it, so neither may run
	 * before that call.
	 */
	private AsyncHttpClient httpClient;
	
	private LinearLayout statusBar;


	@Override
	public void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnTouchListener(this);

		statusBar = (LinearLayout) findViewById(R.id.status_bar);

		mContent = (EditText) findViewById(R.id.act_feedback_edittext);
		mContact = (EditText) findViewById(R.id.contact);

		feedBack = (TextView) findViewById(R.id.act_feedback_btn);
		feedBack.setOnClickListener(this);

		load = (TextView) findViewById(R.id.tv_load);
		load.setOnClickListener(this);

		play = (TextView) findViewById(R.id.tv_play);
		play.setOnClickListener(this);

		exit = (TextView) findViewById(R.id.tv_exit);
		exit.setOnClickListener(this);

		download = (TextView) findViewById(R.id.tv_download);
		download.setOnClickListener(this);

		match = (TextView) findViewById(R.id.tv_match);
		match.setOnClickListener(this);

		slow = (TextView) findViewById(R.id.tv_slow);
		slow.setOnClickListener(this);
	}


	@Override
	public void initListeners() {
		httpClient = new AsyncHttpClient();

		ApkFileUtil.setupStatusBar(this, statusBar);
	}

	@Override
	public void setupContent() {
		setContentView(R.layout.feedback_list);
	}

	/**
	 * 发送反馈
	 * 
	 * @param content
	 */
	private void sendFeedback(String content) {
		// The pattern uses a 24-hour clock, and the time is formatted in the device's default time
		// zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String time = format.format(curDate);

		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Both ids are passed to params exactly as TelephonyManager returns them; getSubscriberId
		// returns null when no subscriber id is available.
		String imei = tm.getDeviceId();
		String imsi = tm.getSubscriberId();

		RequestParams params = new RequestParams();
		params.put("content", content);
		params.put("imei", imei);
		params.put("imsi", imsi);
		// Build.VERSION.SDK is the API level as a string.
		params.put("sdk", android.os.Build.VERSION.SDK);
		params.put("time", time);
		params.put("package", this.getPackageName());

		String url = Util.getFeedBackUrl(this);
		// Asynchronous call: the params go out as a query string, and the reply is handled by
		// FeedbackResponseHandler, which is given this activity.
		httpClient.get(url, params, new FeedbackResponseHandler(this));
	}

	/**
	 * Returns the form to its empty state: clears both fields and gives all six tags the
	 * unselected look, the reverse of the toggle branch in onClick.
	 */
	void resetForm() {
		mContent.getText().clear();
		mContact.getText().clear();
		load.setSelected(false);
		load.setBackgroundColor(Color.WHITE);
		load.setTextColor(Color.BLACK);
		play.setSelected(false);
		play.setBackgroundColor(Color.WHITE);
		play.setTextColor(Color.BLACK);
		exit.setSelected(false);
		exit.setBackgroundColor(Color.WHITE);
		exit.setTextColor(Color.BLACK);
		download.setSelected(false);
		download.setBackgroundColor(Color.WHITE);
		download.setTextColor(Color.BLACK);
		match.setSelected(false);
		match.setBackgroundColor(Color.WHITE);
		match.setTextColor(Color.BLACK);
		slow.setSelected(false);
		slow.setBackgroundColor(Color.WHITE);
		slow.setTextColor(Color.BLACK);
	}

	@Override
	public void onClick(View view) {
		if (R.id.act_feedback_btn == view.getId()) {
			// Sends only when there is typed content or at least one selected tag; a filled
			// contact field alone is not enough, and otherwise the press does nothing.
			if (mContent.length() > 0 || load.isSelected() || play.isSelected()
					|| exit.isSelected() || download.isSelected()
					|| match.isSelected() || slow.isSelected()) {
				// Each tag becomes a bracket pair holding its label when selected and nothing
				// otherwise, so every field keeps its fixed position in the message.
				String ld = "[";
				if (load.isSelected()) {
					ld += load.getText().toString();
				}
				ld += "]";

				String py = "[";
				if (play.isSelected()) {
					py += play.getText().toString();
				}
				py += "]";

				String et = "[";
				if (exit.isSelected()) {
					et += exit.getText().toString();
				}
				et += "]";

				String dl = "[";
				if (download.isSelected()) {
					dl += download.getText().toString();
				}
				dl += "]";

				String mh = "[";
				if (match.isSelected()) {
					mh += match.getText().toString();
				}
				mh += "]";

				String sw = "[";
				if (slow.isSelected()) {
					sw += slow.getText().toString();
				}
				sw += "]";

				String content = "[" + mContent.getText().toString() + "]";
				String contact = "[" + mContact.getText().toString() + "]";
				// Example: with only the play tag selected and labelled P, content x and an empty
				// contact, the result is [ ]-[P]-[ ]-[ ]-[ ]-[ ]-[x]-[ ] without the spaces.
				sendFeedback(ld + "-" + py + "-" + et + "-" + dl + "-" + mh
						+ "-" + sw + "-" + content + "-" + contact);
			}
		} else if (R.id.tv_load == view.getId() || R.id.tv_play == view.getId()
				|| R.id.tv_exit == view.getId()
				|| R.id.tv_download == view.getId()
				|| R.id.tv_match == view.getId() || R.id.tv_slow == view.getId()) {
			// Selection state and colours change together: a selected tag has white text on the
			// accent colour, an unselected one black on white, and the send branch reads only
			// isSelected.
			if (view.isSelected()) {
				view.setSelected(false);
				view.setBackgroundColor(Color.WHITE);
				((TextView) view).setTextColor(Color.BLACK);
			} else {
				view.setSelected(true);
				view.setBackgroundColor(0xff18b4ed);
				((TextView) view).setTextColor(Color.WHITE);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Shuts down the client's underlying connection manager when the screen is destroyed.
		httpClient.getHttpClient().getConnectionManager().shutdown();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (view.getId() == R.id.iv_back) {
			// The image dims on press and the activity finishes on release; returning true
			// consumes every event on this view.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.setAlpha(0.5f);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				finish();
			}

			return true;
		}

		return false;
	}
}
