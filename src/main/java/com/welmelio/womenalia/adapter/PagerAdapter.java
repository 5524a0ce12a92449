/*
 * Gives a ViewPager fragments from a list filled by addFragment; a page's position is its index in
 * the list, so pages appear in the order they were added.
 */
package com.welmelio.womenalia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over a fixed list of fragments, added in page order.
 */
public class PagerAdapter extends FragmentPagerAdapter {

	private final List<Fragment> mFragments = new ArrayList<Fragment>();

	public PagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void addFragment(Fragment fragment) {
		mFragments.add(fragment);
		// Lets a pager that is already attached pick up the new page count.
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
