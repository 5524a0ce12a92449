/*
 * Supplies a pager with one fragment per suggested group, each created by
 * GruposSugeridosMainFragment.get from that group and the single idx passed to the constructor.
 */
package com.welmelio.womenalia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welmelio.womenalia.fragment.GruposSugeridosMainFragment;
import com.welmelio.womenalia.model.GrupoSugerido;

import java.util.ArrayList;
import java.util.List;

public class AdapterMainGrupos extends FragmentStatePagerAdapter {

    /** Objects */
	private List<GrupoSugerido> mItems;

    private int mPosition;

	@Override
	public float getPageWidth(int position) {
		// A page width of 0.6 leaves 40% of the pager showing the neighbouring group.
		return 0.6f;
	}

	public AdapterMainGrupos(FragmentManager fm, List<GrupoSugerido> grupos, int idx) {
		super(fm);

		mItems = new ArrayList<GrupoSugerido>(grupos);
        this.mPosition = idx;
	}

	@Override
	public Fragment getItem(int position) {
		return GruposSugeridosMainFragment.get(mItems.get(position), mPosition);
	}

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}
	
}
