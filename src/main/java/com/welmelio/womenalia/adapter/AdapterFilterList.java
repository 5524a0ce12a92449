/*
 * Shows ObjetoFilter entries as single-text rows and narrows them by name through a Filter. mOrig
 * keeps the unfiltered source, while mItems is what the list view reads. Filtering always reads
 * mOrig and publishes its result into mItems, and set() replaces mItems directly.
 */
package com.welmelio.womenalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.welmelio.womenalia.R;
import com.welmelio.womenalia.model.ObjetoFilter;

import java.util.ArrayList;
import java.util.List;

public class AdapterFilterList extends BaseAdapter implements Filterable {

	private Context mContext;
	/**
	 * Rows currently displayed. set() and each published filter result replace it, and it becomes
	 * null after a filter run with a null constraint.
	 */
	public List<ObjetoFilter> mItems;
	/**
	 * Unfiltered source for matching. It starts as the same reference as mItems, and set() does
	 * not change it.
	 */
	private List<ObjetoFilter> mOrig;

	class Holder {
		TextView check;
	}

	public AdapterFilterList(Context context, List<ObjetoFilter> items) {
		mContext = context;
		mItems = items;
		mOrig = items;
	}

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public ObjetoFilter getItem(int position) {
		return mItems == null ? null : mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		final ObjetoFilter item = mItems.get(pos);
		final Holder holder;

		// A recycled row already carries its Holder as tag, so only fresh rows are inflated and
		// looked up.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.row_filter_dialog_layout, null);
			holder.check = (TextView) convertView
					.findViewById(R.id.check_filter);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.check.setText(item.nombre());

		return convertView;
	}

	public void set(List<ObjetoFilter> t) {
		mItems = t;
		notifyDataSetChanged();
	}

	@Override
	public Filter getFilter() {
		return new Filter() {

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// Runs on the UI thread after performFiltering. A null constraint leaves values
				// null, so mItems becomes null and getCount then returns 0.
				mItems = (List<ObjetoFilter>) results.values;
				notifyDataSetChanged();

			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				FilterResults oReturn = new FilterResults();
				final List<ObjetoFilter> results = new ArrayList<ObjetoFilter>();
				// A null source falls back to whatever mItems holds at that moment.
				if (mOrig == null) {
					mOrig = mItems;
				}

				if (constraint != null) {
					if (mOrig != null && mOrig.size() > 0) {
						for (final ObjetoFilter g : mOrig) {
							// Case-insensitive substring match: constraint "mad" keeps a nombre
							// "Madrid", and an empty constraint keeps every entry.
							if (g.nombre().toLowerCase()
									.contains(constraint.toString().toLowerCase()))
								results.add(g);
						}
					}

					oReturn.values = results;
				}

				return oReturn;
			}
		};
	}
}
