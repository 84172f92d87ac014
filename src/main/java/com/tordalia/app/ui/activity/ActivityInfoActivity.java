/*
 * Abstract base for a paged CMS info list; a subclass supplies the menu group id. onCreate first
 * requests the department scope, whose reply decides whether the search bar is shown. Pages are
 * fetched through getMarketingActivity, and scrolling asks for the next page while more remain.
 * Replies are told apart by thread name, "getActivityInfoList" or "cmsDeptScope". Tapping a row
 * opens ActivityInfoDetailsActivity with the item's infoId and this menuId.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.ActivityInfoListItemAdapter;
import com.tordalia.app.bean.ActivityInfoBean;
import com.tordalia.app.bean.CmsDeptScopeBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.widget.MyFootView;
import com.tordalia.network.OFNetMessage;

import java.util.ArrayList;

public abstract class ActivityInfoActivity extends MenuPathActivity {

	private ListView activityInfoListView;
	private ActivityInfoListItemAdapter activityInfoListItemAdapter;
	private int currentPage = 0;
	private final int rows = 10;
	private MyFootView footview;
	/**
	 * Starts true, but with pages at 0 the scroll test cannot pass until a list reply sets pages.
	 */
	private boolean getNext = true;
	/**
	 * Stays 0 until a list reply arrives; currentPage < pages - 1 is then never true.
	 */
	private int pages = 0;
	private String menuId;

	private View searchbarview;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activityinfo);
		
		initArcMenu();

		menuId=getMenuGroupId();

		searchbarview = findViewById(R.id.searchbarview);
		activityInfoListView = (ListView) findViewById(com.tordalia.vhr.R.id.listview);
		activityInfoListItemAdapter = new ActivityInfoListItemAdapter(this);
		footview = new MyFootView(this);

		activityInfoListView.addFooterView(footview, null, false);
		activityInfoListView.setAdapter(activityInfoListItemAdapter);

		// The footer shows progress from the start; getMarketingActivity sets it again for each
		// page request.
		footview.showGetingProgress();
		getCmsDeptScope();
		activityInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ActivityInfoBean.BrandsNews newsInfo = (ActivityInfoBean.BrandsNews) parent.getAdapter().getItem(position);
				Intent intent = new Intent(ActivityInfoActivity.this, ActivityInfoDetailsActivity.class);
				intent.putExtra("newsId", newsInfo.infoId);
				intent.putExtra("menuId", menuId);
				startActivity(intent);
			}
		});
		activityInfoListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Loads the next page only at the bottom, with no request pending, while pages
				// remain. For example, pages = 3 and currentPage = 1 requests page 2, and then
				// paging stops.
				if (totalItemCount == firstVisibleItem + visibleItemCount && getNext
						&& currentPage < pages - 1) {
					getNext = false;
					currentPage++;
					String brandId = "";
					String engineCode = "";
					// Brand comes from the default car's authId, else stays empty; engineCode is
					// always empty on this path.
					if (MyApplication.getDefaultCar() != null) {
						brandId = MyApplication.getDefaultCar().authId;
					}
					getMarketingActivity(brandId, engineCode);
				}
			}
		});
	}
	
	public abstract String getMenuGroupId();

	/**
	 * Re-attaches the footer and adapter and resets paging to page 0. It leaves adapter rows
	 * alone; a following getMarketingActivity call clears them because currentPage is 0.
	 */
	public void clear() {
		activityInfoListView.removeFooterView(footview);
		activityInfoListView.addFooterView(footview, null, false);
		activityInfoListView.setAdapter(activityInfoListItemAdapter);
		currentPage = 0;
		getNext = true;
	}

	/*
	 * 获取营销活动列表
	 */
	public void getMarketingActivity(String brandId, String engineCode) {
		// A page-0 request starts a fresh list, so old rows are removed and redrawn before the
		// reply.
		if (currentPage == 0) {
			activityInfoListItemAdapter.getData().clear();
			activityInfoListItemAdapter.notifyDataSetChanged();
		}
		footview.showGetingProgress();
		// Uses the default car's vspId, falling back to the operator's corpId when there is no car
		// or the id is an empty string.
		String corpId = "";
		if (MyApplication.getDefaultCar() == null) {
			corpId=MyApplication.getPref().operatorCorpId;
		} else {
			corpId=MyApplication.getDefaultCar().vspId;
		}
		if ("".equals(corpId)) {
			corpId=MyApplication.getPref().operatorCorpId;
		}
		String data = PackagePostData.cmsInfoListV1(menuId, engineCode, corpId,brandId, currentPage);
		netPost("getActivityInfoList", data, ActivityInfoBean.class);
	}

	public void getCmsDeptScope() {
		// Same fallback as corpId: the default car's authId, else the operator's deptId, also used
		// when authId is empty.
		String deptId = "";
		if (MyApplication.getDefaultCar() != null) {
			deptId = MyApplication.getDefaultCar().authId;
		} else {
			deptId = MyApplication.getPref().operatorDeptId;
		}
		if ("".equals(deptId)) {
			deptId = MyApplication.getPref().operatorDeptId;
		}
		
		netPost("cmsDeptScope", PackagePostData.cmsDeptScope(deptId), CmsDeptScopeBean.class);
	}
	
	@Override
	public void uiSuccess(OFNetMessage netMessage) {

		if (netMessage.threadName.equals("getActivityInfoList")) {
			ActivityInfoBean activityInfoBean = (ActivityInfoBean) netMessage.responsebean;
			// The server's pageNo and pages replace the local counter, so later scroll checks
			// follow the reply.
			currentPage = activityInfoBean.pageNo;
			pages = activityInfoBean.pages;
			ArrayList<ActivityInfoBean.BrandsNews> list = activityInfoBean.detail.dataList;
			int mListSize = list.size();
			for (ActivityInfoBean.BrandsNews mBrandsInfo : list) {
				activityInfoListItemAdapter.getData().add(mBrandsInfo);
			}
			// An empty page shows "no message" and returns before notifyDataSetChanged. Any
			// non-empty page shows the "all data" text, whether or not more pages remain.
			if (mListSize <= 0) {
				footview.showGetOverText(getString(R.string.no_msg));
				return;
			} else {
				footview.showGetOverText(getString(com.tordalia.vhr.R.string.getalldata));
			}
			activityInfoListItemAdapter.notifyDataSetChanged();
		} else if (netMessage.threadName.equals("cmsDeptScope")) {
			CmsDeptScopeBean activityScope = (CmsDeptScopeBean) netMessage.responsebean;
			// Menu group "1" checks carsOnsaleScope; other groups check activityScope. A value of
			// "2" leaves the search bar as it is; any other value shows it.
			if (getMenuGroupId().equals("1")) {
				if (!activityScope.detail.carsOnsaleScope.equals("2")) {
					searchbarview.setVisibility(View.VISIBLE);
				}
			}else{
				if (!activityScope.detail.activityScope.equals("2")) {
					searchbarview.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void uiFinish(OFNetMessage netMessage) {
		// Only list replies re-enable paging; the scope request does not touch getNext.
		if (netMessage.threadName.equals("getActivityInfoList")) {
			getNext = true;
		}
		super.uiFinish(netMessage);
	}

	@Override
	public void uiError(OFNetMessage netMessage) {
		// Errors and failures of the scope request are ignored; only list errors reach the footer.
		if (netMessage.threadName.equals("getActivityInfoList")) {
			footview.showGetOverText(netMessage.responsebean.resultNote);
		}
	}

	@Override
	public void uiFailure(OFNetMessage netMessage) {
		if (netMessage.threadName.equals("getActivityInfoList")) {
			footview.showGetOverText(netMessage.errors);
		}
	}

}
