/*
 * Supplies comment rows to a LinearGrowingView and inflates a fresh view for every position, with
 * no recycling. Each row shows the author's name, a job-and-company line, the text, the date and
 * the photo. A null list counts as empty.
 */
package com.welmelio.womenalia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.library.view.LinearGrowingView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.model.Comentario;

import java.util.List;

public class AdapterComentarios implements LinearGrowingView.LinearGrowingViewAdapter<Comentario> {

	private Context mContex;
	private List<Comentario> mItems;
	/**
	 * Overwritten on each getView, so it only ever refers to the image of the last row built.
	 */
	private ImageView image;


	public AdapterComentarios(Context context, List<Comentario> items)    {
		mContex = context;
		mItems = items;
	}

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public View getTitleView(ViewGroup listView) {
		// Returns null, so no title view is supplied.
		return null;
	}

	@Override
	public View getView(int position, ViewGroup listView) {
		Comentario item = mItems.get(position);

		// A new row is inflated on each call with no root; no earlier view is reused.
		View rootView = LayoutInflater.from(mContex).inflate(
				R.layout.layout_adapter_comentarios, null);
		
		TextView name = (TextView) rootView.findViewById(R.id.name);
		TextView cargo = (TextView) rootView.findViewById(R.id.cargo);
		TextView texto = (TextView) rootView.findViewById(R.id.comment);
		TextView date = (TextView) rootView.findViewById(R.id.date);
		image = (ImageView) rootView.findViewById(R.id.img);
		
		name.setText(item.getUsuario().getNombre());
		
		// Example: with cargo and empresa both set the line is cargo, the dpo_en string and
		// empresa joined by spaces; with cargo alone it is just cargo; an empty cargo leaves the
		// view as inflated even when empresa is set.
		if(!TextUtils.isEmpty(item.getUsuario().getCargo())){
			if(!TextUtils.isEmpty(item.getUsuario().getEmpresa())){
				cargo.setText(item.getUsuario().getCargo()+" "+mContex.getResources().getString(R.string.dpo_en)+" "+item.getUsuario().getEmpresa());
			}else{
				cargo.setText(item.getUsuario().getCargo());
			}
		}
		texto.setText(item.getTexto());
		
		date.setText(item.getFecha());
		
		// With no URL the image view keeps the layout's default.
		if(!TextUtils.isEmpty(item.getUsuario().getUrlFoto()))
			ImageLoader.getInstance().displayImage(item.getUsuario().getUrlFoto(), image);

		return rootView;
	}

	@Override
	public Comentario getItemAtPosition(int position) {
		// A null list gives null; otherwise an index outside the list throws from List.get.
		return mItems == null ? null : mItems.get(position);
	}

}
