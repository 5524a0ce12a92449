/*
 * Renders work-experience entries for a LinearGrowingView, inflating layout_experience_item anew
 * for each position. Cargo, empresa, area and tiempo are shown or hidden by emptiness. The
 * description sits behind a checkbox that toggles its visibility, and the checkbox itself appears
 * only when a description exists. getTitleView returns null, so no header is added.
 */
package com.welmelio.womenalia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.library.view.LinearGrowingView;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.model.Experiencia;

import java.util.List;

public class AdapterExperience implements LinearGrowingView.LinearGrowingViewAdapter<Experiencia> {

	private Context mContex;

	private List<Experiencia> mItems;
	
	/**
	 * Overwritten per getView call; after building, they refer to the last row only.
	 */
	private TextView mTitle;
	private TextView mEmpresa;
	private TextView mSector;
	private TextView mTime;
	private TextView mDetail;
	private CheckBox mCheckExpand;
	

	public AdapterExperience(Context context, List<Experiencia> items) {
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
		Experiencia item = mItems.get(position);
		View rootView = LayoutInflater.from(mContex).inflate(R.layout.layout_experience_item, null);
		mTitle = (TextView) rootView.findViewById(R.id.exp_title);
		mEmpresa = (TextView) rootView.findViewById(R.id.exp_empresa);
		mSector = (TextView) rootView.findViewById(R.id.exp_sector);
		mTime = (TextView) rootView.findViewById(R.id.exp_time);
		mDetail = (TextView) rootView.findViewById(R.id.exp_detail);
		mCheckExpand = (CheckBox) rootView.findViewById(R.id.exp_check);
		// The listener finds exp_detail through the checkbox's grandparent, which must be a
		// LinearLayout containing it, or the cast fails. This lookup keeps each toggle tied to its
		// own row even though the fields are reused.
		mCheckExpand.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				LinearLayout lin = (LinearLayout) buttonView.getParent().getParent();
				if(isChecked) lin.findViewById(R.id.exp_detail).setVisibility(View.VISIBLE);
				else lin.findViewById(R.id.exp_detail).setVisibility(View.GONE);
			}});
		// Empty cargo hides the title but keeps its space; the other empty fields collapse.
		if(!TextUtils.isEmpty(item.getCargo())) mTitle.setText(item.getCargo());
		else mTitle.setVisibility(View.INVISIBLE);
		if(!TextUtils.isEmpty(item.getEmpresa())) mEmpresa.setText(item.getEmpresa());
		else mEmpresa.setVisibility(View.GONE);
		if(!TextUtils.isEmpty(item.getArea())) mSector.setText(item.getArea());
		else mSector.setVisibility(View.GONE);
		if(!TextUtils.isEmpty(item.getTiempo())) mTime.setText(item.getTiempo());
		else mTime.setVisibility(View.GONE);
		// With a description, the detail's starting visibility comes from the layout, and the
		// now-visible checkbox toggles it. Without one, both the detail and the checkbox are
		// removed.
		if(!TextUtils.isEmpty(item.getDescripcion())){
			mDetail.setText(item.getDescripcion());
			mCheckExpand.setVisibility(View.VISIBLE);
		}else {
			mDetail.setVisibility(View.GONE);
			mCheckExpand.setVisibility(View.GONE);
		}
		return rootView;
	}
	
	@Override
	public Experiencia getItemAtPosition(int position) {
		// Null only when no list was given.
		return null != mItems ? mItems.get(position) : null;
	}
}
