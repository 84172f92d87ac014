/*
 * Runs the search screen, where one container swaps between a selection/history fragment, an
 * address result fragment and a vehicle result fragment. Map state from the starting intent (zoom,
 * screen size and the visible area's corners) is copied into public static fields for those
 * fragments to read. Typing on tab 1 shows live address results, and clearing the text brings back
 * the selection fragment. Pressing the keyboard's search action searches vehicles on tab 0 and
 * addresses on any other tab. The keyboard opens on creation and closes in onPause.
 */
package com.tordalia.myyAggregation.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.base.BaseActivity;
import com.tordalia.myyAggregation.fragment.SearchRoadLenAddressResultFragment;
import com.tordalia.myyAggregation.fragment.SearchRoadLenVehicleResultFragment;
import com.tordalia.myyAggregation.fragment.SearchSelectRoadLenFragment;
import com.tordalia.myyAggregation.util.AndroidUtils;
import com.tordalia.roadlens.util.KeyBoardUtil;

public class MyySearchActivity extends BaseActivity {
    public static final String POITEXT = "POITEXT";
    ImageButton searchBack;
    /**
     * Static so that fragments can read it without a reference to this activity; each onCreate
     * overwrites it and falls back to 10 when the extra is missing.
     */
    public static int zoom = 10;
    public static String screenWidth;
    public static String screenHeight;
    public static String areaTopRightLongitude,areaTopRightLatitude,
    areaBottomLeftLongitude,areaBottomLeftLatitude;
    Button searchCancle;
    SearchRoadLenAddressResultFragment searchAddressResultAddress;
    SearchSelectRoadLenFragment searchSelectFragment;
    public EditText txt_search;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myy_search);
        zoom = getIntent().getIntExtra("zoom", 10);

        // These extras may be absent, in which case the static fields become null and stay so
        // until the next launch sets them.
        screenWidth = getIntent().getStringExtra("screenWidth");
        screenHeight = getIntent().getStringExtra("screenHeight");
        areaTopRightLongitude = getIntent().getStringExtra("areaTopRightLongitude");
        areaTopRightLatitude = getIntent().getStringExtra("areaTopRightLatitude");
        areaBottomLeftLongitude = getIntent().getStringExtra("areaBottomLeftLongitude");
        areaBottomLeftLatitude = getIntent().getStringExtra("areaBottomLeftLatitude");
        initSearchView();
        showSearchHis();
        KeyBoardUtil.openKeybord(txt_search, this);
    }
    /**
     * Returns 0, the tab that the search action treats as vehicle search, until the selection
     * fragment exists.
     */
    public int getCurrentSearchTab(){
        if (searchSelectFragment!=null){
           return searchSelectFragment.getTabItem();
        }
        return 0;
    }


    private void showSearchHis() {
        // The selection fragment is created once and reused, so getCurrentSearchTab keeps reading
        // the same instance and its tab choice across swaps.
        if (searchSelectFragment==null)
            searchSelectFragment = new SearchSelectRoadLenFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, searchSelectFragment).commit();
    }
    public void showSearchAddress(String str) {
        // Each address search builds a new fragment for its keyword, and replace drops whichever
        // fragment was showing without adding a back-stack entry.
        SearchRoadLenAddressResultFragment searchPlayAddressFragmentInstance = SearchRoadLenAddressResultFragment.getInstance(str);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, searchPlayAddressFragmentInstance).commit();
    }
    public void showSearchText(String keyword) {
        // Setting the text fires the text watcher below, which then routes the keyword the same
        // way as typed input.
        txt_search.setText(keyword);
    }

    public void showSearchVehicle(String s) {
        SearchRoadLenVehicleResultFragment instace = SearchRoadLenVehicleResultFragment.getInstace(s);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, instace).commit();
    }

    private void initSearchView() {
        searchBack = (ImageButton) findViewById(R.id.tool_back);
        txt_search = (EditText) findViewById(R.id.tool_edit);
        searchCancle = (Button) findViewById(R.id.tool_cancle);
        searchBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before going back so that it doesn't stay open over the
                // previous screen.
                AndroidUtils.hideInputMethod(getApplicationContext(), txt_search);
                onBackPressed();
            }
        });
        txt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text restores the hint and shows the selection fragment; non-empty text on
                // tab 1 replaces the address results on every keystroke, while other tabs wait for
                // the search action.
                if (s.length() == 0) {
                    txt_search.setHint(getString(R.string.myy_search_key));
                    String toString = s.toString();
                    if (!TextUtils.isEmpty(toString)) {
                        if (getCurrentSearchTab() == 1)
                            showSearchAddress(toString);
                    } else {
                        showSearchHis();
                    }
                } else {
                    String toString = s.toString();
                    if (!TextUtils.isEmpty(toString)) {
                        if (getCurrentSearchTab() == 1)
                            showSearchAddress(toString);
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
                // Only the search action is handled: empty input does nothing, tab 0 searches
                // vehicles and any other tab searches addresses.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AndroidUtils.hideSoftKeyboard(v);
                    String input = txt_search.getText().toString();
                    if (!TextUtils.isEmpty(input)) {
                        if (getCurrentSearchTab() == 0)
                            showSearchVehicle(input);
                        else
                            showSearchAddress(input);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing the keyboard here pairs with opening it in onCreate, so the keyboard doesn't
        // outlive the visible screen.
        KeyBoardUtil.closeKeybord(txt_search, this);
    }
}
