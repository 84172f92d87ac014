/*
 * A dialog built from a layout resource, with a title, an icon, a message area or a custom view,
 * and up to three buttons. The constructor looks up every view by a fixed id and wires all three
 * buttons to one internal listener. The setters change text, visibility and each button's
 * callback, and they return the dialog so calls can be chained. A click on any button runs that
 * button's callback, if set, and then dismisses the dialog.
 */
package com.tordalia.myyAggregation.net;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.myyAggregation.R;

public class OFAlertDialog extends Dialog {

	private Context mContext;

	private TextView mTitle;
	private ImageView mIcon;
	private View mDivider;
	private TextView mMessage;
	private View mContentPanel;
	private View mCustomPanel;

	private Button mPositiveBtn;
	private Button mNegativeBtn;
	private Button mNeutralBtn;

	private View.OnClickListener mPositionBtnListener;
	private View.OnClickListener mNegativeBtnListener;
	private View.OnClickListener mNeutralBtnListener;

	/**
	 * Uses the default of_alert_dialog layout.
	 */
	public OFAlertDialog(Context context) {
		this(context, R.layout.of_alert_dialog);
	}

	/**
	 * 
	 * @param context
	 * @param layoutResId 对话框布局资源
	 */
	public OFAlertDialog(Context context, int layoutResId) {
		super(context, R.style.OF_AlertDialog);
		mContext = context;
		setContentView(layoutResId);
		// Touching outside the dialog closes it without running any button callback.
		setCanceledOnTouchOutside(true);
		// Any layout passed in must contain all of these ids. The three buttons must exist,
		// because listeners are set on them immediately.
		mTitle = (TextView) findViewById(R.id.alertTitle);
		mIcon = (ImageView) findViewById(R.id.icon);
		mDivider = findViewById(R.id.titleDivider);
		mMessage = (TextView) findViewById(R.id.message);
		mContentPanel = findViewById(R.id.contentPanel);
		mCustomPanel = findViewById(R.id.customPanel);
		mPositiveBtn = (Button) findViewById(R.id.button1);
		mNegativeBtn = (Button) findViewById(R.id.button2);
		mNeutralBtn = (Button) findViewById(R.id.button3);

		mPositiveBtn.setOnClickListener(mButtonListener);
		mNegativeBtn.setOnClickListener(mButtonListener);
		mNeutralBtn.setOnClickListener(mButtonListener);
	}

	public OFAlertDialog setIcon(int resId) {
		// A resource id of 0 hides the icon instead of setting an image.
		if (resId != 0) {
			mIcon.setImageResource(resId);
		} else {
			mIcon.setVisibility(View.GONE);
		}
		return this;
	}

	public OFAlertDialog setDividerColor(String color) {
		// Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
		// text it cannot parse.
		mDivider.setBackgroundColor(Color.parseColor(color));
		return this;
	}

	public OFAlertDialog setTitles(CharSequence title) {
		mTitle.setText(title);
		return this;
	}

	public OFAlertDialog setTitles(int resId) {
		mTitle.setText(resId);
		return this;
	}

	public OFAlertDialog setMessage(CharSequence msg) {
		// Showing a message hides the custom panel, so a message and a custom view never show
		// together; whichever setter is called last wins.
		mContentPanel.setVisibility(View.VISIBLE);
		mCustomPanel.setVisibility(View.GONE);
		mMessage.setText(msg);
		return this;
	}

	public OFAlertDialog setMessage(int resId) {
		mContentPanel.setVisibility(View.VISIBLE);
		mCustomPanel.setVisibility(View.GONE);
		mMessage.setText(resId);
		return this;
	}

	public OFAlertDialog setCustomView(int layoutResId) {
		mContentPanel.setVisibility(View.GONE);
		mCustomPanel.setVisibility(View.VISIBLE);

		// The inflated view is added to customPanel, which must be a FrameLayout. Each call adds
		// another child instead of replacing the previous one.
		View container = View.inflate(mContext, layoutResId, null);

		((FrameLayout) mCustomPanel).addView(container);
		return this;
	}

	/**
	 * Returns the panel that holds the custom views, not the inflated view itself, so callers look
	 * up their own views inside it.
	 */
	public View getCustomView() {
		return mCustomPanel;
	}

	/**
	 * The resource-id form both shows the button and sets its callback, replacing any earlier
	 * callback.
	 */
	public OFAlertDialog setPositiveButton(int resId, View.OnClickListener listener) {
		mPositiveBtn.setVisibility(View.VISIBLE);
		mPositiveBtn.setText(resId);
		mPositionBtnListener = listener;
		return this;
	}

	public OFAlertDialog setPositiveButton(String string) {
		// A null or empty label hides the button. The callback is left unchanged here and is set
		// separately through setPositiveButtonListener.
		if (TextUtils.isEmpty(string)) {
			mPositiveBtn.setVisibility(View.GONE);
		} else {
			mPositiveBtn.setVisibility(View.VISIBLE);
			mPositiveBtn.setText(string);
		}
		return this;
	}

	public OFAlertDialog setPositiveButtonListener(View.OnClickListener listener) {
		mPositionBtnListener = listener;
		return this;
	}

	public Button getOkButton() {
		return mPositiveBtn;
	}

	public OFAlertDialog setNegativeButton(int resId, View.OnClickListener listener) {
		mNegativeBtn.setVisibility(View.VISIBLE);
		mNegativeBtn.setText(resId);
		mNegativeBtnListener = listener;
		return this;
	}

	public OFAlertDialog setNegativeButton(String string) {
		if (TextUtils.isEmpty(string)) {
			mNegativeBtn.setVisibility(View.GONE);
		} else {
			mNegativeBtn.setVisibility(View.VISIBLE);
			mNegativeBtn.setText(string);
		}

		return this;
	}

	public OFAlertDialog setNegativeButtonListener(View.OnClickListener listener) {
		mNegativeBtnListener = listener;
		return this;
	}

	public OFAlertDialog setNeutralButton(int resId, View.OnClickListener listener) {
		mNeutralBtn.setVisibility(View.VISIBLE);
		mNeutralBtn.setText(resId);
		mNeutralBtnListener = listener;
		return this;
	}

	public OFAlertDialog setNeutralButton(String string) {
		if (TextUtils.isEmpty(string)) {
			mNeutralBtn.setVisibility(View.GONE);
		} else {
			mNeutralBtn.setVisibility(View.VISIBLE);
			mNeutralBtn.setText(string);
		}
		return this;
	}

	public OFAlertDialog setNeutralButtonListener(View.OnClickListener listener) {
		mNeutralBtnListener = listener;
		return this;
	}

	/**
	 * All three buttons share this listener; it compares the clicked view with each button to
	 * decide which callback to run.
	 */
	private View.OnClickListener mButtonListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.equals(mPositiveBtn)) {
				if (mPositionBtnListener != null) {
					mPositionBtnListener.onClick(v);
				}
			} else if (v.equals(mNegativeBtn)) {
				if (mNegativeBtnListener != null) {
					mNegativeBtnListener.onClick(v);
				}
			} else if (v.equals(mNeutralBtn)) {
				if (mNeutralBtnListener != null) {
					mNeutralBtnListener.onClick(v);
				}
			}
			// The dialog closes after every button click, even when that button has no callback
			// set.
			dismiss();
		}
	};
}
