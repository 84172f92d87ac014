/*
 * Builds the news screen: a tab strip over a ViewPager with one NewsListFragment page for each CMS
 * information type. onCreateView inflates the layout and sizes a spacer bar to the status bar
 * height. onViewCreated binds an adapter to the still-empty shared list mList, links the indicator
 * to the pager, and requests the type list. When the reply reaches uiSuccess, the list is refilled
 * in place and the adapter is notified, so the tabs and pages follow the new types.
 */
package com.tordalia.app.ui.activity.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.AppCmsInfoTypeListBean;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.app.utils.StatusBarUtil;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.xthird.viewpage.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment {
    private PageIndicator mTabPageIndicator;
    private ViewPager mViewPager;
    /**
     * The adapter holds this same list object, so uiSuccess changes it in place with clear and
     * addAll. Assigning a new list here would leave the adapter showing the old one.
     */
    private List<AppCmsInfoTypeListBean.ListEntity> mList;
    private NewsPagerAdapter mNewsPagerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //头部状态栏处理

        View view = inflater.inflate(R.layout.fragment_news, container, false);
        mTabPageIndicator = (PageIndicator) view.findViewById(R.id.tpi);
        mViewPager = (ViewPager) view.findViewById(R.id.vp);
        //重新设置头部状态栏的高度
        View view_bar=view.findViewById(R.id.view_bar);
        // The spacer height is taken from this device's status bar rather than from the layout, so
        // the content below starts under the bar.
        ViewGroup.LayoutParams layoutParams=view_bar.getLayoutParams();
        layoutParams.height= StatusBarUtil.getStatusBarHeight(getActivity());
        view_bar.setLayoutParams(layoutParams);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mList = new ArrayList<>();
        // Pages are fragments nested in this fragment, so they are managed by the child fragment
        // manager.
        mNewsPagerAdapter = new NewsPagerAdapter(getChildFragmentManager(), mList);
        mViewPager.setAdapter(mNewsPagerAdapter);
        mNewsPagerAdapter.notifyDataSetChanged();
        // The indicator is linked only after the pager has its adapter.
        mTabPageIndicator.setViewPager(mViewPager);
        getNewsColumn();
    }

    private void getNewsColumn() {
        String postdata = PackagePostData.getAppCmsInfoTypeList();
        netPost(NetNameID.AppCmsInfoTypeListBean, postdata, AppCmsInfoTypeListBean.class);
    }


    @Override
    public void uiSuccess(OFNetMessage netMessage) {
        super.uiSuccess(netMessage);
        String threadNameTemp = netMessage.threadName;
        if (NetNameID.AppCmsInfoTypeListBean.equals(threadNameTemp)) {
            AppCmsInfoTypeListBean bean = (AppCmsInfoTypeListBean) netMessage.responsebean;
            List<AppCmsInfoTypeListBean.ListEntity> listEntities = bean.list;
            // A null or empty reply keeps the current tabs; only a non-empty list replaces them.
            if (listEntities != null && listEntities.size() > 0) {
                mList.clear();
                mList.addAll(listEntities);
                mNewsPagerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Each entry of the shared list becomes one page. Its infoTypeName is the tab title, and its
     * infoTypeId is handed to that page's NewsListFragment.
     */
    public class NewsPagerAdapter extends FragmentPagerAdapter {
        private List<AppCmsInfoTypeListBean.ListEntity> mTitles;

        public NewsPagerAdapter(FragmentManager fm, List<AppCmsInfoTypeListBean.ListEntity> titles) {
            super(fm);
            mTitles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) { // tab标签的名字
            return mTitles.get(position).infoTypeName;
        }

        @Override
        public int getCount() {// 页的数量
            return mTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            NewsListFragment fragment = new NewsListFragment();
            Bundle args = new Bundle();
            // This key must match the one NewsListFragment.getData reads back from its arguments.
            args.putString("infoTypeId", mTitles.get(position).infoTypeId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells ViewPager, on every notifyDataSetChanged, that no existing page
            // keeps its place. The pager then removes and re-instantiates its pages instead of
            // keeping the ones built for the earlier type list.
            return POSITION_NONE;
        }
    }
}
