/*
 * Shows the news of one CMS type as a paged pull-to-refresh list with a header view on top. The
 * type id comes from the "infoTypeId" argument. Page 0 is requested when the view is created, and
 * other pages are requested whenever PullListVeiwContainer asks through its listener. Replies
 * reach uiSuccess, where page 0 replaces mDetailBeans and any other page is appended to it.
 * uiFinish then ends the container's refresh state.
 */
package com.tordalia.app.ui.activity.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.adapter.NewsListAdapter;
import com.tordalia.app.bean.NewsListBean;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.app.ui.widget.LoopCirclePageIndicator;
import com.tordalia.app.ui.widget.PullListVeiwContainer;
import com.tordalia.network.OFNetMessage;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends BaseFragment {
    private ListView mListView;
    private NewsListAdapter mNewsListAdapter;

    /**
     * NewsListAdapter holds this same list, so it is only ever changed in place.
     */
    private List<NewsListBean.DetailBean> mDetailBeans;

    private ViewPager mViewPager;
    private LoopCirclePageIndicator mLoopCirclePageIndicator;

    private TextView mTextView;
    private View headView;

    private PullListVeiwContainer mPullListVeiwContainer;

    public NewsListFragment() {
        super();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_list, container, false);

        mPullListVeiwContainer = (PullListVeiwContainer) view.findViewById(R.id.plvc);
        // The list belongs to the container, so the header and adapter are attached to the
        // container's own ListView.
        mListView = mPullListVeiwContainer.getListView();
        mPullListVeiwContainer.setRefreshDataListener(new PullListVeiwContainer.RefreshDataListener() {
            @Override
            public void getCurrentPageData(int page) {
                // The container decides the page number; this only forwards it to the request.
                getData(page);
            }
        });

        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //以下代码实现listview多布局
        headView = this.getActivity().getLayoutInflater().inflate(R.layout.view_fragment_news_list_head, null);
        mTextView = (TextView) headView.findViewById(com.fentenix_res.R.id.tv_title);
        mLoopCirclePageIndicator = (LoopCirclePageIndicator) headView.findViewById(R.id.lcpi);
        mViewPager = (ViewPager) headView.findViewById(R.id.vp_news);
        // The header is added before setAdapter, which is the order older Android versions require
        // for header views.
        mListView.addHeaderView(headView);
        //以下代码实现适配器数据绑定
        mDetailBeans = new ArrayList<NewsListBean.DetailBean>();
        mNewsListAdapter = new NewsListAdapter(getActivity(), mDetailBeans);
        mListView.setAdapter(mNewsListAdapter);
        // The first page is loaded as soon as the list is ready.
        getData(0);
    }

    /** The news of this page's CMS type (argument infoTypeId), one page of it. */
    private void getData(int page) {
        // With no arguments the request is sent with a null type id.
        String infoTypeId = getArguments() == null ? null : getArguments().getString("infoTypeId");
        netPost(NetNameID.cmsInfo4zt, PackagePostData.cmsInfo4zt(infoTypeId, page), NewsListBean.class);
    }

    @Override
    public void uiSuccess(OFNetMessage netMessage) {
        super.uiSuccess(netMessage);
        if (NetNameID.cmsInfo4zt.equals(netMessage.threadName)) {
            NewsListBean bean = (NewsListBean) netMessage.responsebean;
            // The total page count from the reply is handed back to the container that asks for
            // pages.
            mPullListVeiwContainer.setPages(bean.pages);
            // page 0 (a pull) starts the list again; a later page is added below
            if (bean.pageNo == 0) {
                mDetailBeans.clear();
            }
            // A null detail adds nothing. On page 0 the list has already been cleared, so for
            // example a page-0 reply with no detail leaves the list empty.
            if (bean.detail != null) {
                mDetailBeans.addAll(bean.detail);
            }
            mNewsListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void uiFinish(OFNetMessage netMessage) {
        // Ends the container's refresh state when a request finishes, before the base class
        // handles the finish.
        mPullListVeiwContainer.onRefreshComplete();
        super.uiFinish(netMessage);
    }

}
