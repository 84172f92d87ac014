/*
 * Assembles alert-style dialogs through a builder. Setters record a title, a message or custom
 * content, button labels with their listeners, the button orientation and close-image options;
 * create() applies them to a freshly inflated layout. Parts left unset are hidden, message text
 * takes precedence over a custom content view, and button listeners receive the dialog with the
 * standard button constant. The built dialog is sized to 80% of the screen width and returned
 * unshown.
 */
package com.tordalia.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;

public class CustomAlertDialog extends Dialog {
	public static final int VERTICAL = 0;// 垂直布局
	public static final int HORIZONTAL = 1;// 水平布局

	public CustomAlertDialog(Context context) {
		super(context);
	}

	public CustomAlertDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Each setter returns the builder for chaining. Nothing is inflated until create(), so setter
	 * order does not matter, and a later call to the same setter replaces the earlier value.
	 */
	public static class Builder {
		private Context context;
		private String message;
		private String title;

		private String negativeButtonText;
		private String positiveButtonText;
		private View contentView;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		private int negativeButtonBackground;
		private int positiveButtonBackground;

		/**
		 * Read only when the close image is shown.
		 */
		private View.OnClickListener closeClickListener;
		private int orientation = HORIZONTAL;// 水平
		/**
		 * True hides the title-bar close image in create(); false shows it and routes its clicks
		 * to closeClickListener.
		 */
		private boolean imgClosevisibility = true;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the Dialog message from String
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		// 正
		public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) context.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, int backgroud, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			this.positiveButtonBackground = backgroud;
			return this;
		}

		// 负

		public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * 设置按钮方向
		 * 
		 * @param orientation
		 * @return
		 */
		public Builder setOrientation(int orientation) {
			this.orientation = orientation;
			return this;
		}

		/**
		 * 设置title右上角图片是否显示
		 * 
		 * @param visibility
		 * @return
		 */
		public Builder setImgCloseVisibility(boolean visibility) {
			imgClosevisibility = visibility;
			return this;
		}

		/**
		 * 设置关闭按钮事件
		 * 
		 * @param listener
		 * @return
		 */
		public Builder setImgCloseClickListener(View.OnClickListener listener) {
			this.closeClickListener = listener;
			return this;
		}

		/**
		 * The builder's context has to be an Activity, since the final width step casts it to one
		 * to read the display size.
		 */
		public CustomAlertDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final CustomAlertDialog dialog = new CustomAlertDialog(context, R.style.Dialog);
			View layout;
			// Only VERTICAL selects the vertical layout; every other value, including the default
			// HORIZONTAL, gets the horizontal one.
			if (orientation == VERTICAL) {
				layout = inflater.inflate(R.layout.dialog_normal_layout, null);
			} else {
				layout = inflater.inflate(R.layout.dialog_normal_layout_horizontal, null);
			}
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// The close image is hidden when imgClosevisibility is true; only the visible case
			// gets a click handler, which passes the clicked view to closeClickListener.
			if (imgClosevisibility) {
				((ImageView) layout.findViewById(R.id.img_close)).setVisibility(View.GONE);
			} else {
				((ImageView) layout.findViewById(R.id.img_close)).setVisibility(View.VISIBLE);
				((ImageView) layout.findViewById(R.id.img_close)).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						closeClickListener.onClick(v);
					}
				});
			}
			// set the title
			if (title == null) {
				((TextView) layout.findViewById(com.tordalia.vhr.R.id.title)).setVisibility(View.GONE);
			} else {
				((TextView) layout.findViewById(com.tordalia.vhr.R.id.title)).setText(title);
			}
			// set the confirm button
			if (positiveButtonText != null) {
				((Button) layout.findViewById(R.id.positiveButton)).setText(positiveButtonText);
				// A label without a listener still shows the button, but clicking it does nothing.
				// With a listener, the click does not dismiss the dialog on its own, so the
				// listener has to do that.
				if (positiveButtonClickListener != null) {
					((Button) layout.findViewById(R.id.positiveButton)).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Passing the dialog itself lets a shared listener dismiss it or tell
							// it apart from other dialogs.
							positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			}
			// set the cancel button
			if (negativeButtonText != null) {
				((Button) layout.findViewById(R.id.negativeButton)).setText(negativeButtonText);
				// Same rules as the positive button, reported with BUTTON_NEGATIVE.
				if (negativeButtonClickListener != null) {
					((Button) layout.findViewById(R.id.negativeButton)).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			} else {
				// if no cancel button just set the visibility to GONE
				layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
			}
			// set the content message
			if (message != null) {
				((TextView) layout.findViewById(com.tordalia.vhr.R.id.message)).setText(message);
			} else if (contentView != null) {
				// if no message set
				// add the contentView to the dialog body
				((LinearLayout) layout.findViewById(com.tordalia.vhr.R.id.content)).removeAllViews();
				((LinearLayout) layout.findViewById(com.tordalia.vhr.R.id.content)).addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
			}
			// When a message is set, contentView is ignored; only without a message does
			// contentView replace every child of the content container and fill it. With neither
			// set, the layout's own content stays.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(layout);

			// Example: on a 1080-pixel-wide display the window width becomes (int)(1080 * 0.8) =
			// 864, while the height keeps whatever the window already had.
			Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
			WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
			p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
			dialog.getWindow().setAttributes(p); // 设置生效
			return dialog;
		}

	}
}
