/*
 * A LinearLayout that inflates a MySwipeRefreshLayout around a RecyclerView with a
 * LinearLayoutManager, and turns each swipe into a request for the next page. The swipe handler
 * compares the currentPage and totalPage fields, which callers keep up to date through the
 * setters. It passes page currentPage + 1 to the RefreshDataListener only while that page is below
 * totalPage. The spinner then stays on until refreshEnd is called.
 */
package com.tordalia.app.ui.widget.MyRefreshLayout;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixmerio.xiaojuchelian.R;

public class MyPulltoRefresh extends LinearLayout {
	private final String TAG = this.getClass().getSimpleName();
	MySwipeRefreshLayout		swipeRefreshLayout;
	public RecyclerView				recyclerView;
	/**
	 * With these defaults a swipe requests nothing until setTotalPage raises totalPage: 1 > 0 + 1
	 * is false.
	 */
	int	currentPage = 0;
	int totalPage = 1;
	RefreshDataListener listener;
	
	public MyPulltoRefresh(Context context) {
		this(context, null);
	}
	public MyPulltoRefresh(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public MyPulltoRefresh(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		View view = LayoutInflater.from(context).inflate(R.layout.myy_mypulltorefresh, this, false);
		addView(view);
		
		swipeRefreshLayout = (MySwipeRefreshLayout)view.findViewById(R.id.mypulltorefresh_mySwipeRefresh);
		recyclerView = (RecyclerView)view.findViewById(R.id.mypulltorefresh_recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		
		swipeRefreshLayout.setOnRefreshListener(new MySwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				if (listener != null) {
					// Example: with currentPage 0 and totalPage 3, page 1 is requested; with
					// currentPage 2, 3 > 3 fails and the spinner is cleared after one second.
					if (totalPage > currentPage + 1 ) {
						// currentPage is not advanced here, so the caller must call setCurrentPage
						// after loading or the same page is requested again.
						listener.refreshData(currentPage + 1);
					}else {
						//防止无刷新时也显示
						new Handler().postDelayed(new Runnable(){
							public void run() {
								swipeRefreshLayout.setRefreshing(false);
							}
						}, 1000);
					}
				}else {
					// With no listener the spinner is cleared at once.
					swipeRefreshLayout.setRefreshing(false);
				}
			}
		});
	}
	
	public void setAdapter(RecyclerView.Adapter adapter) {
		recyclerView.setAdapter(adapter);
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public void refreshEnd(){
		swipeRefreshLayout.setRefreshing(false); 
	}
	
	public void setRefreshDataListener(RefreshDataListener listener) {
		this.listener = listener;
	}
	
	public interface RefreshDataListener {
		public void refreshData(int currentPage);
	}

}
