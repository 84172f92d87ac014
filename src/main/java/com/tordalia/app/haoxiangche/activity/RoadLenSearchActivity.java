/*
 * Search screen that swaps one of three fragments into search_container: history, address results
 * or vehicle results. onCreate wires up the text field, shows history and opens the keyboard.
 * While the user types, non-empty text on tab 1 shows address results, and empty text brings
 * history back. The keyboard's search action shows vehicle results on tab 0 and address results on
 * any other tab. The tab number is read from the history fragment, so it is 0 until that fragment
 * exists.
 */
package com.tordalia.app.haoxiangche.activity;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.haoxiangche.fragment.SearchRoadLenAddressResultFragment;
import com.tordalia.app.haoxiangche.fragment.SearchRoadLenVehicleResultFragment;
import com.tordalia.app.haoxiangche.fragment.SearchSelectRoadLenFragment;
import com.tordalia.app.ui.activity.ThreeShareActivity;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.Utils;
import com.tordalia.roadlens.util.KeyBoardUtil;

public class RoadLenSearchActivity extends ThreeShareActivity {
	public static final String POITEXT = "POITEXT";
	
	SearchRoadLenAddressResultFragment searchAddressResultAddress;
	/**
	 * Kept across calls, so returning to history reuses the same fragment and its selected tab.
	 */
	SearchSelectRoadLenFragment searchSelectFragment;

	public EditText txt_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_container);
		initSearchView();
		showSearchHis();
		EditText edittext = (EditText) findViewById(R.id.edittext_search);
		// Looked up by the same id as txt_search, so the keyboard opens for that same field.
		KeyBoardUtil.openKeybord(edittext, this);
	}

	/**
	 * 返回当前是搜索车辆还是搜索地址.
	 */
	public int getCurrentSearchTab() {
		if (null != searchSelectFragment) {
			return searchSelectFragment.getTabItem();
		}
		// Before the history fragment is created, this falls back to 0, the vehicle search.
		return 0;
	}

	/**
	 * 显示默认的搜索界面(搜索的历史/清空历史).
	 */
	private void showSearchHis() {
		if (null == searchSelectFragment) {
			searchSelectFragment = new SearchSelectRoadLenFragment();
		}
		// replace removes any results fragment. commit only schedules the swap, which then happens
		// on a later main-thread pass.
		getSupportFragmentManager().beginTransaction().replace(R.id.search_container, searchSelectFragment).commit();
	}

	/**
	 * 显示地址的搜索结果.
	 */
	public void showSearchAddress(String content) {
		SearchRoadLenAddressResultFragment searchRoadLenAddressResultFragment = SearchRoadLenAddressResultFragment.getInstance(content);
		// Each call creates a new results fragment, and the previous one is replaced rather than
		// kept.
		getSupportFragmentManager().beginTransaction().replace(R.id.search_container, searchRoadLenAddressResultFragment).commit();
	}

	/**
	 * 显示车辆的搜索结果.
	 */
	public void showSearchVehicle(String content) {
		SearchRoadLenVehicleResultFragment instace = SearchRoadLenVehicleResultFragment.getInstace(content);
		getSupportFragmentManager().beginTransaction().replace(R.id.search_container, instace).commit();
	}

	/**
	 * 显示输入内容.
	 */
	public void showSearchText(String text) {
		// setText fires onTextChanged, so on tab 1 this also shows address results, and empty text
		// returns to history.
		txt_search.setText(text);
	}

	private void initSearchView() {
		txt_search = (EditText) findViewById(R.id.edittext_search);
		txt_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// At length 0 the content is always empty, so this branch sets the hint and then
				// ends in showSearchHis.
				if (s.length() == 0) {
					txt_search.setHint("搜索车辆");
					String content = s.toString();
					if (!TextUtils.isEmpty(content)) {
						if (getCurrentSearchTab() == 1) {
							showSearchAddress(content);
						}
					} else {
						showSearchHis();
					}
				} else {
					String content = s.toString();
					if (!TextUtils.isEmpty(content)) {
						// On tab 0 typing changes nothing, and vehicle results wait for the search
						// action.
						if (getCurrentSearchTab() == 1) {
							showSearchAddress(content);
						}
					} else {
						showSearchHis();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		txt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search key triggers a search, and other IME actions are ignored.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					AndroidUtils.hideSoftKeyboard(v);
					String content = txt_search.getText().toString();
					if (!TextUtils.isEmpty(content)) {
						if (getCurrentSearchTab() == 0) {
							showSearchVehicle(content);
						} else {
							showSearchAddress(content);
						}

					}
				}
				// Returning false leaves the event unconsumed, so the editor's default handling
				// still runs.
				return false;
			}
		});
	}

	
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds one item that is always shown, has its icon cleared and is labelled cancel, under
		// the action_home_reset id checked below.
		MenuItemCompat.setShowAsAction(menu.add(0, R.id.action_home_reset, 0, com.tordalia.vhr.R.string.cancel).setIcon(null), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_home_reset) {
			// Hides the keyboard before leaving, so it does not stay open over the previous
			// screen.
			Utils.hideInputMethod(this, txt_search);
			onBackPressed();
		}
		// The superclass still receives every item, including this cancel item.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Dismisses the keyboard whenever the screen leaves the foreground, pairing with onCreate
		// opening it.
		hideInputKeyboard();
	}
}
