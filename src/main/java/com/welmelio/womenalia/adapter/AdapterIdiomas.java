/*
 * Supplies LinearGrowingView with one freshly inflated row per IdiomaContacto, showing its name
 * and level. Views are not recycled.
 */
package com.welmelio.womenalia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.framework.library.view.LinearGrowingView;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.model.IdiomaContacto;

import java.util.List;

public class AdapterIdiomas implements LinearGrowingView.LinearGrowingViewAdapter<IdiomaContacto> {
	
	private Context mContex;
	
	private List<IdiomaContacto> mItems;
	
	/**
	 * Overwritten on every getView call, so these only ever point at the most recently built row.
	 */
	private TextView mTitle;
	private TextView mType;

	public AdapterIdiomas(Context context, List<IdiomaContacto> idiomas) {
		mContex = context;
		mItems = idiomas;
	}

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int pos, ViewGroup parent) {
		final IdiomaContacto item = mItems.get(pos);

		LayoutInflater inflater = LayoutInflater.from(mContex);
		View rootView = inflater.inflate(R.layout.layout_language_item, null);
		
		mTitle = (TextView) rootView.findViewById(R.id.lang_title);
		mType = (TextView) rootView.findViewById(R.id.lang_type);
		
		// A missing name leaves an INVISIBLE gap, while a missing level removes its field with
		// GONE.
		if (!TextUtils.isEmpty(item.getNombre()))
      mTitle.setText(item.getNombre());
		else
			mTitle.setVisibility(View.INVISIBLE);
		
		if (!TextUtils.isEmpty(item.getNivel()))
			mType.setText(item.getNivel());
		else
			mType.setVisibility(View.GONE);
		
		return rootView;
	}

	@Override
	public View getTitleView(ViewGroup parent) {
		// No title view is provided; this returns null.
		return null;
	}

	@Override
	public IdiomaContacto getItemAtPosition(int pos) {
		return mItems == null ? null : mItems.get(pos);
	}

}
