package com.garlelio.song.mobile.beberhymes;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garlelio.song.mobile.R;

import org.apache.http.Header;

/**
 * Handles the feedback submission. Failure shows a short toast; success shows a toast and resets
 * the form.
 */
class FeedbackResponseHandler extends AsyncHttpResponseHandler {
	final FeedbackActivity activity;

	FeedbackResponseHandler(FeedbackActivity activity) {
		this.activity = activity;
	}

	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		Toast.makeText(this.activity, R.string.net_work_error, Toast.LENGTH_SHORT).show();
	}

	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		Toast.makeText(this.activity, R.string.feedback_commit_success, Toast.LENGTH_SHORT)
				.show();
		this.activity.resetForm();
	}
}
