/*
 * Feeds a pager with one fragment per suggested contact, built on demand by
 * ContactosSugeridosMainFragment.get, and every page receives the same idx given at construction.
 */
package com.welmelio.womenalia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welmelio.womenalia.fragment.ContactosSugeridosMainFragment;
import com.welmelio.womenalia.model.ContactoSugerido;

import java.util.ArrayList;
import java.util.List;

public class AdapterMainContactos extends FragmentStatePagerAdapter {

    /** Objects */
	private List<ContactoSugerido> mItems;

    private int mPosition;

	@Override
	public float getPageWidth(int position) {
		// Each page takes 60% of the pager's width, so part of the next card stays visible.
		return 0.6f;
	}

	public AdapterMainContactos(FragmentManager fm, List<ContactoSugerido> contactos, int idx) {
		super(fm);

		mItems = new ArrayList<ContactoSugerido>(contactos);
        this.mPosition = idx;
	}

	@Override
	public Fragment getItem(int position) {
		return ContactosSugeridosMainFragment.get(mItems.get(position), mPosition);
	}

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}
}
