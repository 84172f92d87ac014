/*
 * Builds a full-screen popup that shows an image and a formatted completion message, with confirm
 * and close buttons. The constructor inflates the views and configures the PopupWindow but does
 * not display it. Callers get it through getWindow() to show it and call setValue() to fill in the
 * image and text. Confirm forwards to the registered listener and then dismisses; close only
 * dismisses.
 */
package com.tordalia.app.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;

public class CompleteTaskWindow {
	private Activity activity;
	private final PopupWindow popupWindow;
	private ImageView complete_img;
	private TextView complete_text;
	private Button complete_sure;
	private Button complete_close;
	/**
	 * Optional; while it is null the confirm button does nothing, and it does not dismiss the
	 * popup either.
	 */
	private CompleteTaskWindowOnclickListenter listenter;
	
	public interface CompleteTaskWindowOnclickListenter{
		public void onPopWindowClick();
	}
	
	public void setCompleteTaskWindowOnclickListenter(CompleteTaskWindowOnclickListenter listenter) {
		this.listenter = listenter;
	}
	
	public CompleteTaskWindow(Activity context) {
		this.activity = context;
		View contentView = initView(context);
		popupWindow = new PopupWindow(contentView);
		//设置PopupWindow可获得焦点
		popupWindow.setFocusable(true);  
		//设置弹出别的窗口时，该窗口消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable());				
		// Match-parent in both directions makes the popup cover the whole window.
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);		
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
	}
	
	public View initView(Activity context) {
		View view = context.getLayoutInflater().inflate(R.layout.complete_task_window, null);
		complete_img = (ImageView) view.findViewById(R.id.complete_img);
		complete_text = (TextView) view.findViewById(R.id.complete_text);
		complete_sure = (Button) view.findViewById(R.id.complete_sure);
		complete_close = (Button) view.findViewById(R.id.complete_close);
		complete_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listenter!=null) {
					listenter.onPopWindowClick();
					popupWindow.dismiss();
				}
			}
		});
		complete_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		return view;
	}
	
	public PopupWindow getWindow() {
		return popupWindow;
	}
	
	
	public void setValue(int img,String name,String text) {
		complete_img.setImageResource(img);
		// name and text fill the two format arguments of the complete_txt string resource, in that
		// order.
		complete_text.setText(activity.getString(R.string.complete_txt, name,text));
		
	}
}
