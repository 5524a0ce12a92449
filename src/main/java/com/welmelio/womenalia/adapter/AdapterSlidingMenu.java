/*
 * Builds drawer menu rows from two parallel typed-array resources, one of title string ids and one
 * of drawable ids, both read at the same position. A map keyed by title string id holds
 * notification counts set through setNotificaciones. getView shows the count badge only when that
 * entry is positive. Rows are recycled through a Holder kept in each view's tag.
 */
package com.welmelio.womenalia.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmelio.womenalia.R;

import java.util.HashMap;
import java.util.Map;

public class AdapterSlidingMenu extends BaseAdapter {
	
	
	/**
	 * Keys are title string resource ids, not positions, so a count stays with its menu entry even
	 * if the order changes.
	 */
	private Map<Integer, Integer> mMap;
	private Context mContext;
	/**
	 * The row count comes from this array, so the drawables array must have at least as many
	 * entries.
	 */
	private TypedArray mTitles;
	private TypedArray mDrawables;
	
	public AdapterSlidingMenu(Context context, int titlesArray, int drawablesArray) {
		this.mContext = context;
		this.mTitles = context.getResources().obtainTypedArray(titlesArray);
		this.mDrawables = context.getResources().obtainTypedArray(drawablesArray);
		
		this.mMap = new HashMap<Integer, Integer>();
	}
	
	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		final Holder holder;
		if (view == null) {
			holder = new Holder();
			LayoutInflater inflater = LayoutInflater.from(mContext);
			view = inflater.inflate(R.layout.layout_menu_item, parent, false);
			holder.text = (TextView) view.findViewById(R.id.text);
			holder.notificaciones = (TextView) view.findViewById(R.id.notificaciones);
			holder.img = (ImageView) view.findViewById(R.id.img);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		int titleId = mTitles.getResourceId(pos, 0);
		holder.text.setText(titleId);
		holder.img.setImageResource(mDrawables.getResourceId(pos, 0));
		
		// A count of 3 shows "3". Zero, a negative count or no entry hides the badge.
		Integer numNotificaciones = mMap.get(titleId);
		if (numNotificaciones != null && numNotificaciones > 0){
			holder.notificaciones.setText(String.valueOf(numNotificaciones));
			holder.notificaciones.setVisibility(View.VISIBLE);
			
		} else {
			holder.notificaciones.setVisibility(View.GONE);
		}
	
		return view;
	}
	
	/**
	 * This does not call notifyDataSetChanged, so a new count appears only when the rows next
	 * rebind.
	 */
	public void setNotificaciones(int stringId, int numNotificaciones){
		
		mMap.put(stringId, numNotificaciones);
	}
	
	@Override
	public int getCount() {
		return mTitles == null ? 0 : mTitles.length();
	}
	
	@Override
	public Integer getItem(int pos) {
		return mTitles != null ? mTitles.getResourceId(pos, 0) : 0;
	}
	
	@Override
	public long getItemId(int pos) {
		// Every row reports id 0.
		return 0;
	}
	
	class Holder {
		TextView text;
		TextView notificaciones;
		ImageView img;
	}

}
