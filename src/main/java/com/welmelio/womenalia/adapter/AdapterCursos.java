/*
 * Supplies course rows to a LinearGrowingView. Each getView call inflates a fresh
 * layout_certification_item and fills three text fields from the Curso's getNombre, getImpartido
 * and getFecha values. No views are recycled, and getTitleView supplies no header.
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
import com.welmelio.womenalia.model.Curso;

import java.util.List;

public class AdapterCursos implements LinearGrowingView.LinearGrowingViewAdapter<Curso> {

	private Context mContex;

	private List<Curso> mItems;
	
	/**
	 * Hold only the views of the most recently built row; each getView call overwrites them.
	 */
	private TextView mTitle;
	private TextView mType;
	private TextView mTime;
	

	public AdapterCursos(Context context, List<Curso> items) {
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
		Curso item = mItems.get(position);
		// Inflated without a parent, which the InflateParams suppression acknowledges; the
		// container that adds the view supplies its layout params.
		View rootView = LayoutInflater.from(mContex).inflate(R.layout.layout_certification_item, null);
		mTitle = (TextView) rootView.findViewById(R.id.cert_title);
		mType = (TextView) rootView.findViewById(R.id.cert_place);
		mTime = (TextView) rootView.findViewById(R.id.cert_time);
		
		// An empty name leaves its space reserved (INVISIBLE), while an empty impartido or fecha
		// removes the view from layout (GONE).
		if(!TextUtils.isEmpty(item.getNombre())) mTitle.setText(item.getNombre());
		else mTitle.setVisibility(View.INVISIBLE);
		if(!TextUtils.isEmpty(item.getImpartido())) mType.setText(item.getImpartido());
		else mType.setVisibility(View.GONE);
		if(!TextUtils.isEmpty(item.getFecha())) mTime.setText(item.getFecha());
		else mTime.setVisibility(View.GONE);
		return rootView;
	}
	
	@Override
	public Curso getItemAtPosition(int position) {
		// Returns null when there is no list; an out-of-range position still throws.
		return null != mItems ? mItems.get(position) : null;
	}
}
