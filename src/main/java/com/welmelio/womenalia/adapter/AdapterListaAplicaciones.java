/*
 * Lists Intents as checkable rows, each labelled with the name and icon of the activity it
 * resolves to.
 */
package com.welmelio.womenalia.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.welmelio.womenalia.R;

import java.util.List;

public class AdapterListaAplicaciones extends AbstractAdapter<Intent> {

	public AdapterListaAplicaciones(final Context context,
			final List<Intent> items) {
		super(context, items);
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		final Intent intent = getItem(position);
		CheckedTextView tv;
		// The row layout's root is the CheckedTextView itself, so a recycled view is cast and
		// reused directly.
		if (convertView == null) {
			tv = (CheckedTextView) LayoutInflater.from(getContext()).inflate(
					R.layout.layout_adapter_aplicaciones, parent, false);
		} else {
			tv = (CheckedTextView) convertView;
		}

		// resolveActivity returns null when no activity matches, so each intent must resolve to
		// one. The label and the left-hand icon come from that match.
		final ResolveInfo ri = getContext().getPackageManager()
				.resolveActivity(intent, 0);
		tv.setText(ri.loadLabel(getContext().getPackageManager()));
		tv.setCompoundDrawablesWithIntrinsicBounds(
				ri.loadIcon(getContext().getPackageManager()), null, null, null);

		return tv;
	}

}
