/*
 * Base class for paged list screens backed by an AbstractPathLikeListAdapter. A subclass calls
 * initParams with a title and an adapter; that wires the list, footer, click and scroll listeners,
 * then loads the first page via getList. Scrolling to the bottom increments pageNo and calls
 * getList. getNext blocks further pages until uiFinish re-enables it. The subclass passes each
 * parsed page to uiSuccess(netMessage, list), which replaces rows on page 0 and appends them
 * otherwise.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.adapter.AbstractPathLikeListAdapter;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.MyFootView;
import com.tordalia.network.OFNetMessage;

import java.util.List;

public abstract class AbstractPathLikeListActivity<T> extends BaseActivtiy {

	protected ListView                    mListview;
	/**
	 * pageNo is zero-based and pages is the total count; both are overwritten from each server
	 * reply.
	 */
	protected int                         pageNo;
	protected int                         pages;
	protected AbstractPathLikeListAdapter<T> mAdapter;
	protected MyFootView           mFootView;
	/**
	 * Starts false, so scrolling cannot request another page until the first reply reaches
	 * uiFinish.
	 */
	protected boolean                     getNext;
	protected int                         leftActionbarWidth = 0;
	private View view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_car_list);
	}

	/**
	 * Takes a dimension resource id, not pixels, and sizes the action bar's left button to it.
	 */
	protected void initLeftArea(int width) {
		leftActionbarWidth = getResources().getDimensionPixelSize(width);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mActionBar.getLeftBtn().getLayoutParams();
		layoutParams.width = leftActionbarWidth;
		mActionBar.getLeftBtn().setLayoutParams(layoutParams);
	}

	protected void initParams(int titleId, AbstractPathLikeListAdapter<T> adapter) {
		setTitles(titleId);
		mListview = (ListView) findViewById(com.tordalia.vhr.R.id.listview);
        view=findViewById(R.id.view);
		mAdapter = adapter;

		mFootView = new MyFootView(this);
		mFootView.getRefreshButton().setOnClickListener(initRrefreshBtnListener());
		// The footer is added as non-selectable, so taps on it never reach onListItemClick.
		mListview.addFooterView(mFootView, null, false);
		mListview.setAdapter(mAdapter);

		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onListItemClick(parent, view, position, id);
			}
		});

		mListview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Fires at the bottom only while more pages remain. For example, with pages = 3 it
				// requests page 1 and then page 2, and stops once pageNo is 2.
				if (totalItemCount == firstVisibleItem + visibleItemCount && pageNo < pages - 1 && getNext) {
					getNext = false;
					pageNo++;
					getList();
				}
			}
		});
		// The first request uses the current pageNo, which is 0 unless a subclass set it first.
		getList();
	}

	protected View.OnClickListener initRrefreshBtnListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry re-requests the current pageNo.
				getList();
			}
		};
	}

	protected abstract void getList();

	protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
	};


	public void uiSuccess(OFNetMessage netMessage, List<T> dataList) {
		pageNo = netMessage.responsebean.pageNo;
		pages = netMessage.responsebean.pages;
		// Page 0 means a fresh load, so old rows are dropped before the new ones are added.
		if (pageNo == 0) {
			mAdapter.getData().clear();
		}
		mAdapter.getData().addAll(dataList);
		if (pageNo + 1 == pages) {
			mFootView.showGetOverText(getString(com.tordalia.vhr.R.string.getalldata));
		}
		// Checked after the last-page test, so an empty page's "no data" text replaces "all data".
		if (dataList.isEmpty()) {
			mFootView.showGetOverText(getString(com.tordalia.vhr.R.string.no_data));
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void uiError(OFNetMessage netMessage) {
		mFootView.showGetOverText(netMessage.responsebean.resultNote);
	}

	@Override
	public void uiFailure(OFNetMessage netMessage) {
		// A failure on the first page offers a retry button; on later pages it only shows the
		// error text.
		if (pageNo == 0) {
			mFootView.showRefreshButton(netMessage.errors);
		} else {
			mFootView.showGetOverText(netMessage.errors);
		}
	}

	@Override
	public void uiFinish(OFNetMessage netMessage) {
		super.uiFinish(netMessage);
		// Runs after success, error or failure alike, so paging resumes whatever the outcome.
		getNext = true;
	}
}
