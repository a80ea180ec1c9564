/*
 * Toast centered on screen that shows its text in an inflated custom layout. The constructor
 * inflates the view and keeps its TextView, and both setText overloads write to that TextView.
 */
package com.garlelio.song.mobile.bebeframework.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garlelio.song.mobile.R;

public class CustomToast extends Toast {

	private Context context;
	private TextView textView;

	public CustomToast(Context context) {
		super(context);
		this.context = context;
		initView();
		setGravity(Gravity.CENTER, 0, 0);
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.bebe_toast_ext_layout, null);
		textView = (TextView) view.findViewById(R.id.bebe_toast);
		
		super.setView(view);
	}

	@Override
	public void setText(int resId) {
		textView.setText(resId);
	}

	@Override
	public void setText(CharSequence s) {
		textView.setText(s);
	}
}
