package com.welmelio.womenalia.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base of the list adapters: holds the context and the items. The list given to the constructor is
 * kept (a new one when it is null); every change notifies the list view.
 */
public abstract class AbstractAdapter<T> extends BaseAdapter {

	private final Context mContext;
	private final List<T> mList;

	public AbstractAdapter(Context context, List<T> items) {
		mContext = context;
		mList = items != null ? items : new ArrayList<T>();
	}

	public Context getContext() {
		return mContext;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void addItem(T item) {
		mList.add(item);
		notifyDataSetChanged();
	}

	/** Adds copies of the references in items; a null collection adds nothing. */
	public void addAll(Collection<? extends T> items) {
		if (items != null) mList.addAll(items);
		notifyDataSetChanged();
	}

	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}
}
