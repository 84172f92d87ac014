/*
 * Holder collects fragments in the order add is called and gives its own list to the adapter, so
 * page positions follow that order. getItem and getCount both read that same list.
 */
package com.tordalia.vhr.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, built through Holder: add the pages in order, then
 * call set().
 */
public class ContentFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    private ContentFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is the first fragment added through Holder; a position outside the list
        // throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public static class Holder {
        private final FragmentManager manager;
        private final List<Fragment> fragments = new ArrayList<Fragment>();

        public Holder(FragmentManager manager) {
            this.manager = manager;
        }

        public Holder add(Fragment fragment) {
            fragments.add(fragment);
            return this;
        }

        /**
         * Each call builds a new adapter over the same list, so adapters built from one Holder
         * share their pages.
         */
        public PagerAdapter set() {
            return new ContentFragmentAdapter(manager, fragments);
        }
    }
}
