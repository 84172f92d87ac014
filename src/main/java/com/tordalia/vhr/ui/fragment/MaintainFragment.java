/*
 * Hosts two tabs, maintenance info and service info, in a ViewPager labelled by a
 * TabPageIndicator. Each view creation builds new child fragments and a new adapter on the child
 * fragment manager. The adapter copies the child fragment fields into its own array when
 * constructed.
 */
package com.tordalia.vhr.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordalia.oxygen.xthird.viewpage.TabPageIndicator;
import com.tordalia.vhr.R;
import com.tordalia.vhr.base.BaseFragment;

/**
 * 维保
 */
public class MaintainFragment extends BaseFragment {

    TabPageIndicator mIndicator;
    ViewPager        mViewpager;
    MaintainChildFragment maintainChildFragment;
    ServiceChildFragment serviceChildFragment;

    /**
     * Stores title and position in the arguments Bundle; this class never reads them back.
     */
    public static MaintainFragment newInstance(String title, int position){
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("position", position);
        MaintainFragment fragment = new MaintainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_maintain, container, false);
        mIndicator = (TabPageIndicator) v.findViewById(R.id.tabindicator);
        mViewpager = (ViewPager) v.findViewById(R.id.pager);
        // Both children must exist before FragmentAdapter is built, because its fragments array
        // reads these fields at construction.
        serviceChildFragment = new ServiceChildFragment();
        maintainChildFragment = new MaintainChildFragment();
        // The child fragment manager nests the tab pages inside this fragment's lifecycle.
        FragmentManager manager = getChildFragmentManager();
        FragmentAdapter adapter = new FragmentAdapter(manager);
        
        mViewpager.setAdapter(adapter);
        // Bound after setAdapter so the indicator can read the page count and titles.
        mIndicator.setViewPager(mViewpager);
        return v;
    }

    public class FragmentAdapter extends FragmentPagerAdapter{
        /**
         * getCount uses CONTENT.length, which is 2, so this array must match fragments in length
         * and order: index 0 pairs new_maintain_info with maintainChildFragment.
         */
        private final int[] CONTENT = new int[] { R.string.new_maintain_info, R.string.new_service_info };
        private Fragment[]  fragments = {maintainChildFragment,serviceChildFragment};
        public FragmentAdapter(FragmentManager fm){
            super(fm);
        }
        @Override
        public Fragment getItem(int position){
            // FragmentPagerAdapter only calls getItem when the manager holds no fragment for that
            // position yet.
            return fragments[position];
        }

        @Override
        public int getCount(){
            return CONTENT.length;
        }

        @Override
        public CharSequence getPageTitle(int position){
            return getResources().getString(CONTENT[position]);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
