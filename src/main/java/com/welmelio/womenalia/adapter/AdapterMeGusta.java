/*
 * Supplies LinearGrowingView with one small photo view per user who liked a post, inflating a
 * fresh view on every getView call with no recycling.
 */
package com.welmelio.womenalia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.framework.library.view.LinearGrowingView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.model.Usuario;

import java.util.List;

public class AdapterMeGusta implements LinearGrowingView.LinearGrowingViewAdapter<Usuario> {

	/** Objects */
	private List<Usuario> mItems;
	/**
	 * Overwritten on every getView call, so it only refers to the most recently built photo view.
	 */
	private ImageView image;

	private Context mContex;

	public AdapterMeGusta(Context context, List<Usuario> items) {
		super();

		this.mContex = context;
		this.mItems = items;
	}

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public View getView(int position, ViewGroup parent) {

		final Usuario item =  mItems.get(position);

		View rootView = LayoutInflater.from(mContex).inflate(R.layout.layout_me_gusta_item, null);

		image = (ImageView) rootView.findViewById(R.id.img);

		// With no photo URL the layout's own default image stays.
		if(!TextUtils.isEmpty(item.getUrlFoto())){

			ImageLoader.getInstance().displayImage(item.getUrlFoto(), image);

		}
		return rootView;

	}

	@Override
	public View getTitleView(ViewGroup parent) {
		return null;
	}

	@Override
	public Usuario getItemAtPosition(int position) {
		// Returns null instead of failing when no list was given.
		return mItems != null ? mItems.get(position) : null;
	}
}
