package com.welmelio.womenalia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welmelio.womenalia.fragment.EventosSugeridosMainFragment;
import com.welmelio.womenalia.model.EventoSugerido;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of suggested events. Every page gets the same idx.
 */
public class AdapterMainEventos extends FragmentStatePagerAdapter {

    /** Objects */
	private List<EventoSugerido> mItems;

    private int mPosition;

	@Override
	public float getPageWidth(int position) {
		// Each page takes 60% of the pager width, so the next page shows at the side.
		return 0.6f;
	}

	public AdapterMainEventos(FragmentManager fm, List<EventoSugerido> eventos, int idx) {
		super(fm);

		// A copy of the list, so later changes to eventos do not reach the pager. eventos must not
		// be null.
		mItems = new ArrayList<EventoSugerido>(eventos);
        this.mPosition = idx;
	}

	@Override
	public Fragment getItem(int position) {
		return EventosSugeridosMainFragment.get(mItems.get(position), mPosition);
	}

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}
	
}
