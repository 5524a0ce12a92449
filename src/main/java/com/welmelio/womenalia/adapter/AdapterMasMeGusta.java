/*
 * Lists the users who liked a post, one row each with name, optional cargo and photo, recycling
 * rows through a Holder tag. Photos load through ImageLoader with a listener that shows a round
 * contact placeholder while loading and after a failure. Tapping the photo or the row passes the
 * Usuario to FlowController to open the contact detail screen. That requires the context to be a
 * DetallePostActivity.
 */
package com.welmelio.womenalia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.activity.DetallePostActivity;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.model.Usuario;

import java.util.List;

public class AdapterMasMeGusta extends AbstractAdapter<Usuario> {

	/** Objects */
	private List<Usuario> mItems;

	private Context mContex;

	public AdapterMasMeGusta(Context context, List<Usuario> items) {
		super(context, items);

		this.mContex = context;
		// Kept by reference; a null list makes getCount return 0.
		this.mItems = items;
	}

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;
		final Usuario item =  mItems.get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(mContex).inflate(R.layout.layout_adapter_me_gusta, null);

			holder = new Holder();

			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.cargo = (TextView) convertView.findViewById(R.id.cargo);
			holder.mLinear = (LinearLayout) convertView.findViewById(R.id.lin_me_gusta);

			convertView.setTag(holder);

		}else{
			holder =  (Holder) convertView.getTag();
		}

		holder.name.setText(item.getNombre());

		// Cargo is hidden with GONE rather than left blank, and made visible again on any later
		// bind that has one, since rows are recycled.
		if(!TextUtils.isEmpty(item.getCargo())){
			holder.cargo.setText(item.getCargo());
			holder.cargo.setVisibility(View.VISIBLE);
		} else {
			holder.cargo.setVisibility(View.GONE);
		}

		// The photo view is looked up on every bind instead of being cached in the Holder.
		final ImageView img = (ImageView) convertView.findViewById(R.id.img);

		if(!TextUtils.isEmpty(item.getUrlFoto())){

			// The placeholder goes in when loading starts, so a recycled row does not briefly show
			// the previous user's photo, and again on failure; completion and cancellation add
			// nothing because displayImage sets the bitmap itself.
			ImageLoader.getInstance().displayImage(item.getUrlFoto(), img, new SimpleImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					img.setImageDrawable(mContex.getResources().getDrawable(R.drawable.ic_circle_contact));
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					img.setImageDrawable(mContex.getResources().getDrawable(R.drawable.ic_circle_contact));
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});

		}else{
			// With no photo URL, a pending load is cancelled and the placeholder is set directly.
			ImageLoader.getInstance().cancelDisplayTask(img);
			img.setImageResource(R.drawable.ic_circle_contact);
		}
		
		img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Bundle extras = new Bundle();
				// The liked user itself is the extra, whereas the comments list passes each
				// comment's author.
				extras.putSerializable("extraContacto", item);
				
				FlowController.startActivity((DetallePostActivity) mContex, FlowController.Activities.detalle_contacto,false, extras, false);
			}
		});

		holder.mLinear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Bundle extras = new Bundle();
				extras.putSerializable("extraContacto", item);

				FlowController.startActivity((DetallePostActivity) mContex, FlowController.Activities.detalle_contacto,false, extras, false);
			}

		});

		return convertView;
	}

	/** VIEW HOLDER */
	class Holder {

		TextView name;
		TextView cargo;

		LinearLayout mLinear;
	}
}
