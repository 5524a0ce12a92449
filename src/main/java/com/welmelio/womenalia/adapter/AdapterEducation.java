/*
 * Builds one education row per Educacion for a LinearGrowingView. It inflates
 * layout_education_item fresh on every getView call and shows getTitulo, getUniversidad and
 * getFecha, hiding any that are empty. There is no title view and no recycling.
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
import com.welmelio.womenalia.model.Educacion;

import java.util.List;

public class AdapterEducation implements LinearGrowingView.LinearGrowingViewAdapter<Educacion> {

	private Context mContex;

	private List<Educacion> mItems;
	
	/**
	 * Reassigned on each getView call, so these point at the last row built.
	 */
	private TextView mTitle;
	private TextView mType;
	private TextView mTime;
	

	public AdapterEducation(Context context, List<Educacion> items) {
		super();
		mContex = context;
		mItems = items;
	}

	@Override
	public int getCount() {
		return null == mItems ? 0 : mItems.size();
	}
	
	@Override
	public View getTitleView(ViewGroup parent) {
		return null;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, ViewGroup parent) {
		Educacion item = mItems.get(position);
		// A null parent means layout params are assigned by the LinearGrowingView when it adds the
		// row.
		View rootView = LayoutInflater.from(mContex).inflate(R.layout.layout_education_item, null);
		mTitle = (TextView) rootView.findViewById(R.id.educ_title);
		mType = (TextView) rootView.findViewById(R.id.educ_type);
		mTime = (TextView) rootView.findViewById(R.id.educ_time);
		
		// A missing titulo keeps its space via INVISIBLE; a missing universidad or fecha collapses
		// with GONE.
		if(!TextUtils.isEmpty(item.getTitulo())) mTitle.setText(item.getTitulo());
		else mTitle.setVisibility(View.INVISIBLE);
		if(!TextUtils.isEmpty(item.getUniversidad())) mType.setText(item.getUniversidad());
		else mType.setVisibility(View.GONE);
		if(!TextUtils.isEmpty(item.getFecha())) mTime.setText(item.getFecha());
		else mTime.setVisibility(View.GONE);
		return rootView;
	}
	
	@Override
	public Educacion getItemAtPosition(int position) {
		// Null-safe only for a missing list, not for a bad position.
		return null != mItems ? mItems.get(position) : null;
	}
}
