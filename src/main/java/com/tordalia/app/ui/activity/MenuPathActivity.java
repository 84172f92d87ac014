package com.tordalia.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.ui.base.BaseActivtiy;

/**
 * Base of the list screens with a search bar: a title showing the current filter and a button
 * that opens the subclass's search.
 */
public class MenuPathActivity extends BaseActivtiy {

	public TextView search_title;
	public TextView search_rigth_btn;

	/**
	 * Binds the search bar of the content view. Call it after setContentView.
	 */
	public void initArcMenu() {
		search_title = findView(R.id.search_title);
		search_rigth_btn = findView(R.id.search_rigth_btn);
		search_rigth_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSearch();
			}
		});
	}

	/**
	 * Called when the search button is tapped; subclasses open their own search.
	 */
	public void showSearch() {
	}
}
