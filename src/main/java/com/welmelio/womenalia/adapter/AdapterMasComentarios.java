/*
 * Renders one row per comment, showing the author's name, a position line built from cargo and
 * empresa, the text, the date and the author's photo. Rows are recycled through a Holder kept in
 * the view tag, so every field is reset on each bind. Tapping the photo or the row opens the
 * contact detail screen for the comment's author through FlowController.
 */
package com.welmelio.womenalia.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.activity.DetallePostActivity;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.model.Comentario;

import java.util.List;

public class AdapterMasComentarios extends AbstractAdapter<Comentario>{

	/** Objects */
	private List<Comentario> mItems;

	private Context mContex;

	public AdapterMasComentarios(Context context, List<Comentario> items) {
		super(context, items);

		this.mContex = context;
		// This is the same list given to the superclass; getCount and getView read this reference.
		this.mItems = items;
	}

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;
		final Comentario item =  mItems.get(position);

		if (convertView == null) {

			holder = new Holder();

			convertView = LayoutInflater.from(mContex).inflate(R.layout.layout_adapter_mas_comentarios, null);

			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.cargo = (TextView) convertView.findViewById(R.id.cargo);
			holder.texto = (TextView) convertView.findViewById(R.id.comment);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.image = (ImageView) convertView.findViewById(R.id.img);
			holder.mLinear = (LinearLayout) convertView.findViewById(R.id.lin_com);

			convertView.setTag(holder);

		}else{
			holder =  (Holder) convertView.getTag();
		}

		holder.name.setText(item.getUsuario().getNombre());

		// Cargo "CEO" with empresa "X" gives "CEO", the dpo_en string and "X" joined by spaces;
		// with no empresa only "CEO" shows; with no cargo the line is cleared even if empresa is
		// set.
		if(!TextUtils.isEmpty(item.getUsuario().getCargo())){

			if (!TextUtils.isEmpty(item.getUsuario().getEmpresa())){
				holder.cargo.setText(
						item.getUsuario().getCargo() + " " + mContex.getResources().getString(R.string.dpo_en) +
								" " + item.getUsuario().getEmpresa()
				);

			} else {
				holder.cargo.setText(item.getUsuario().getCargo());
			}
		} else {
			holder.cargo.setText("");
		}

		holder.texto.setText(item.getTexto());
		holder.date.setText(item.getFecha());

		// Without a photo URL, any pending load on this recycled ImageView is cancelled first so
		// an earlier row's image cannot land on it, then the placeholder is shown.
		if(!TextUtils.isEmpty(item.getUsuario().getUrlFoto())){
			ImageLoader.getInstance().displayImage(item.getUsuario().getUrlFoto(), holder.image);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.image);
			holder.image.setImageResource(R.drawable.ic_circle_contact);
		}

		holder.image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Bundle extras = new Bundle();
				extras.putSerializable("extraContacto", item.getUsuario());
				// The context must be a DetallePostActivity or this cast throws on click; the
				// author goes into the extras under extraContacto.
				FlowController.startActivity((DetallePostActivity) mContex, FlowController.Activities.detalle_contacto,false, extras, false);

			}
		});

		holder.mLinear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Bundle extras = new Bundle();
				extras.putSerializable("extraContacto", item.getUsuario());
				FlowController.startActivity((DetallePostActivity) mContex, FlowController.Activities.detalle_contacto,false, extras, false);
			}


		});

		return convertView;
	}

	/** VIEW HOLDER */
	class Holder {

		TextView name;
		TextView cargo;
		TextView texto;
		TextView date;
		ImageView image;
		LinearLayout mLinear;

	}
}
