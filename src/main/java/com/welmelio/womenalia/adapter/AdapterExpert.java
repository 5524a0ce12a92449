/*
 * Binds expert rows for a list, passing context and items to AbstractAdapter and relying on its
 * getItem, getCount and getContext. getView recycles rows through a Holder, loads the avatar with
 * ImageLoader, and fills up to four tariff time/price pairs through prepareTarifas. The slogan,
 * free-minutes offer and rating count are each set visible or gone on every bind, so a recycled
 * row never keeps another expert's state. Binding the last position asks the AdapterListener to
 * load the next page or to report that none remain.
 */
package com.welmelio.womenalia.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.model.Expert;
import com.welmelio.womenalia.model.Tarifa;

import java.util.List;

public class AdapterExpert extends AbstractAdapter<Expert> {

	private FragmentActivity mActivity;
	private AdapterListener mAdapterListener;

	public AdapterExpert(FragmentActivity context, List<Expert> items) {
		super(context, items);
		mActivity = context;
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		final Expert item = getItem(position);
		if (convertView == null) {
			// Inflated with a null parent, so the root layout params in the XML are not applied.
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_adapter_expert, null);
			holder = new Holder();
			holder.usuario = (ImageView) convertView.findViewById(R.id.expert_image);
			holder.name = (TextView) convertView.findViewById(R.id.expert_name);
			holder.slogan = (TextView) convertView.findViewById(R.id.expert_slogan);
			holder.desc = (TextView) convertView.findViewById(R.id.expert_desc);

			holder.time1 = (TextView) convertView.findViewById(R.id.time1);
			holder.time2 = (TextView) convertView.findViewById(R.id.time2);
			holder.time3 = (TextView) convertView.findViewById(R.id.time3);
			holder.time4 = (TextView) convertView.findViewById(R.id.time4);

			holder.price1 = (TextView) convertView.findViewById(R.id.price1);
			holder.price2 = (TextView) convertView.findViewById(R.id.price2);
			holder.price3 = (TextView) convertView.findViewById(R.id.price3);
			holder.price4 = (TextView) convertView.findViewById(R.id.price4);

			holder.offer = (TextView) convertView.findViewById(R.id.offer);
			holder.val = (TextView) convertView.findViewById(R.id.expert_val);
			holder.send = (ImageButton) convertView.findViewById(R.id.expert_send);

			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		
		//FOTO
		if(!TextUtils.isEmpty(item.getAvatar())) ImageLoader.getInstance().displayImage(item.getAvatar(), holder.usuario);
		else {
			// Cancelling keeps a load started for the recycled ImageView from overwriting the
			// placeholder.
			ImageLoader.getInstance().cancelDisplayTask(holder.usuario);
			holder.usuario.setImageResource(R.drawable.ic_circle_contact);
		}
		
		holder.name.setText(item.getNombre());
		
		// Visibility is set on both branches because the recycled row may carry the previous
		// expert's state; the slogan is shown wrapped in double quotes.
		if(!TextUtils.isEmpty(item.getSlogan())){
			holder.slogan.setVisibility(View.VISIBLE);
			holder.slogan.setText("\"" + item.getSlogan() + "\"");
		}else holder.slogan.setVisibility(View.GONE);
		
		holder.desc.setText(item.getExperiencia());
		
		//TARIFAS
		prepareTarifas(item.getTarifas(), holder);

		
		// Any nonzero free-minutes value shows the same fixed ex_min_free text; the number itself
		// is not displayed.
		if(item.getMinGratis() != 0){
			holder.offer.setVisibility(View.VISIBLE);
			holder.offer.setText(getContext().getString(R.string.ex_min_free));
		}else holder.offer.setVisibility(View.GONE);
		if(item.getValoraciones() != 0){
			holder.val.setVisibility(View.VISIBLE);
			// The rating count is formatted into the ex_val string resource.
			holder.val.setText(getContext().getString(R.string.ex_val, String.valueOf(item.getValoraciones())));
		}else holder.val.setVisibility(View.GONE);
		
		holder.send.setTag(position);
        
        // For example, with 10 experts, binding position 9 triggers paging. A rebind of that row
        // triggers it again.
        if (position == getCount() - 1 && mAdapterListener != null) {
			if (mAdapterListener.hasMore()) {
				mAdapterListener.loadNextPage();
			} else {
				mAdapterListener.noMore();
			}
		}
		return convertView;
	}
	
	/**
	 * All eight tariff views are hidden first, then tariffs 0 to 3 fill slots 1 to 4 in order, and
	 * any fifth or later tariff is ignored. For example, two tariffs show slots 1 and 2 and leave
	 * 3 and 4 hidden.
	 */
	private void prepareTarifas(List<Tarifa> tarifas, Holder holder){
		for (View v : new View[] {holder.time1, holder.price1, holder.time2, holder.price2, holder.time3, holder.price3, holder.time4, holder.price4}) v.setVisibility(View.GONE);
		for(int i = 0; i<tarifas.size(); i++){
			Tarifa t = tarifas.get(i);
			// Time and cost are shown as raw String.valueOf text, with no unit or currency
			// formatting.
			if(!TextUtils.isEmpty(String.valueOf(t.getCoste()))){
				if(i == 0){
					holder.time1.setVisibility(View.VISIBLE);
					holder.price1.setVisibility(View.VISIBLE);
					holder.time1.setText(String.valueOf(t.getTiempo()));
					holder.price1.setText(String.valueOf(t.getCoste()));
				}else if (i == 1) {
					holder.time2.setVisibility(View.VISIBLE);
					holder.price2.setVisibility(View.VISIBLE);
					holder.time2.setText(String.valueOf(t.getTiempo()));
					holder.price2.setText(String.valueOf(t.getCoste()));
				}else if (i == 2) {
					holder.time3.setVisibility(View.VISIBLE);
					holder.price3.setVisibility(View.VISIBLE);
					holder.time3.setText(String.valueOf(t.getTiempo()));
					holder.price3.setText(String.valueOf(t.getCoste()));
				}else if (i == 3) {
					holder.time4.setVisibility(View.VISIBLE);
					holder.price4.setVisibility(View.VISIBLE);
					holder.time4.setText(String.valueOf(t.getTiempo()));
					holder.price4.setText(String.valueOf(t.getCoste()));
				}
			}else{
				if(i == 0){
					holder.time1.setVisibility(View.GONE);
					holder.price1.setVisibility(View.GONE);
				}else if (i == 1) {
					holder.time2.setVisibility(View.GONE);
					holder.price2.setVisibility(View.GONE);
				}else if (i == 2) {
					holder.time3.setVisibility(View.GONE);
					holder.price3.setVisibility(View.GONE);
				}else if (i == 3) {
					holder.time4.setVisibility(View.GONE);
					holder.price4.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Without a listener, reaching the last row does nothing.
	 */
	public void setAdapterListener(AdapterListener l) {
		this.mAdapterListener = l;
	}

	/**
	 * Views of one expert row, found once at inflation and reused while the row is recycled.
	 */
	class Holder {

		ImageView usuario;
		TextView name;
		TextView slogan;
		TextView desc;

		TextView time1;
		TextView time2;
		TextView time3;
		TextView time4;

		TextView price1;
		TextView price2;
		TextView price3;
		TextView price4;

		TextView offer;
		TextView val;

		ImageButton send;
	}

	/**
	 * Paging callbacks, consulted only when the last position is bound.
	 */
	public static interface AdapterListener {
		public void loadNextPage();
		public void noMore();
		public boolean hasMore();
	}

}
