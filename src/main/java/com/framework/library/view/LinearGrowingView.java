package com.framework.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical list that lays out every item of its adapter at once (no scrolling, no recycling), for
 * short lists inside a scrolling screen. A tap on a row calls onItemTap; a long press toggles the
 * row's selected state and calls onItemSelected.
 */
public class LinearGrowingView extends LinearLayout {

	/** Supplies the rows. getTitleView may return null for no title. */
	public interface LinearGrowingViewAdapter<T> {
		public int getCount();

		public View getTitleView(ViewGroup parent);

		public View getView(int position, ViewGroup parent);

		public T getItemAtPosition(int position);
	}

	public interface OnItemStateChangeListener {
		public void onItemTap(LinearGrowingView parentView, View view, int position);

		public void onItemSelected(LinearGrowingView parentView, View view, int position, boolean selected);
	}

	private LinearGrowingViewAdapter<?> mAdapter;
	private OnItemStateChangeListener mListener;

	public LinearGrowingView(Context context) {
		this(context, null);
	}

	public LinearGrowingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public LinearGrowingViewAdapter<?> getAdapter() {
		return mAdapter;
	}

	/** Removes the old rows and adds the title and one row per item of adapter. */
	public void setAdapter(LinearGrowingViewAdapter<?> adapter) {
		mAdapter = adapter;
		removeAllViews();
		if (adapter == null) return;
		View title = adapter.getTitleView(this);
		if (title != null) addView(title);
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			final View row = adapter.getView(i, this);
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) mListener.onItemTap(LinearGrowingView.this, row, position);
				}
			});
			row.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					row.setSelected(!row.isSelected());
					if (mListener != null) mListener.onItemSelected(LinearGrowingView.this, row, position, row.isSelected());
					return true;
				}
			});
			addView(row);
		}
	}

	public Object getItemAtPosition(int position) {
		return mAdapter == null ? null : mAdapter.getItemAtPosition(position);
	}

	public void setOnItemStateChangedListener(OnItemStateChangeListener listener) {
		mListener = listener;
	}
}
