/*
 * Lists ObjetoFilter entries as checkable rows and narrows them with a case-insensitive substring
 * match on nombre(). mOrig keeps the unfiltered list, while mItems, which getView reads, is
 * swapped for each filter result and the view is notified. The constructor flag picks a dialog row
 * layout or a plain one, with the two-argument constructor defaulting to dialog.
 */
package com.welmelio.womenalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.welmelio.womenalia.R;
import com.welmelio.womenalia.model.ObjetoFilter;

import java.util.ArrayList;
import java.util.List;

public class AdapterFilter extends AbstractAdapter<ObjetoFilter> implements Filterable {

	private boolean mDialog;
	
	/**
	 * Public and reassigned by publishResults; getItemAt reads this field.
	 */
	public List<ObjetoFilter> mItems;
	/**
	 * Source list for every filter pass, so successive constraints always search all entries
	 * rather than the previous result.
	 */
	private List<ObjetoFilter> mOrig;
	
	public AdapterFilter(Context ctx, List<ObjetoFilter> items) {
		super(ctx, items);
		mItems = items;
		mOrig = items;
		mDialog = true;
	}
	
	public AdapterFilter(Context ctx, List<ObjetoFilter> items, boolean dialog) {
		super(ctx, items);
		mItems = items;
		mOrig = items;
		mDialog = dialog;
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView,final ViewGroup parent) {
		Holder holder;
		ObjetoFilter item = getItemAt(position);
		if (convertView == null) {
			holder = new Holder();
			if(mDialog) convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_filter_dialog_layout_check, null);
			else convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_filter_layout_check, null);
			holder.check = (CheckedTextView) convertView.findViewById(R.id.check_filter);
			convertView.setTag(holder);
		}else holder = (Holder) convertView.getTag();
		
		holder.check.setText(item.nombre());
		// With a subtitle, the row text becomes two lines: nombre, then the subtitle.
		if(item.subtitle() != null){
			holder.check.setText(item.nombre() + "\n" + item.subtitle());
		}else if(holder.subtitle != null) holder.subtitle.setVisibility(View.GONE);
		return convertView;
	}

	private ObjetoFilter getItemAt(int position) {
		return mItems == null ? null : mItems.get(position);
	}
	
	class Holder {
		CheckedTextView check;
		TextView subtitle;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {

			@Override
			protected void publishResults(CharSequence constraint,FilterResults results) {
				// When the constraint was null, values stays unset, so mItems becomes null.
				mItems = (List<ObjetoFilter>) results.values;
				notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults oReturn = new FilterResults();
				List<ObjetoFilter> results = new ArrayList<ObjetoFilter>();
				// Filled here only when the adapter was built with a null list, taking mItems as
				// it stands at the first filter.
				if (mOrig == null) {
					mOrig = mItems;
				}
				// Both sides are lowercased, so "mad" matches "Madrid"; an empty constraint
				// matches every item.
				if (constraint != null) {
					if (mOrig != null && mOrig.size() > 0) {
						for (final ObjetoFilter object : mOrig) {
							if (object.nombre().toLowerCase().contains(
									constraint.toString().toLowerCase()))
								results.add(object);
						}
					}
					oReturn.values = results;
				}
				return oReturn;
			}
		};
	}

}
