/*
 * Binds a list of Contacto records to search-result rows, showing photo, name, cargo and a
 * location line built from provincia and pais, and choosing which action button appears from
 * getMiContacto. Rows are recycled through a Holder stored as each view's tag. Binding the last
 * row also drives paging: it asks the AdapterListener whether more results exist and calls
 * loadNextPage or noMore, while addAll appends a page and clear empties the list, each notifying
 * the list view. Tapping a row opens the contact detail screen through FlowController, and the two
 * buttons call static methods on SearchContactsFragment.
 */
package com.welmelio.womenalia.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.fragment.SearchContactsFragment;
import com.welmelio.womenalia.model.Contacto;

import java.util.ArrayList;
import java.util.List;

public class AdapterSearchContacts extends BaseAdapter {
	
	/**
	 * May be null. getCount treats null as empty and addAll creates the list on first use. The
	 * list passed to the constructor is held by reference, so addAll and clear change the caller's
	 * list too.
	 */
	private List<Contacto> mItems;
	private FragmentActivity mActivity;
	private AdapterListener mAdapterListener;
	protected Context context;
    
    public AdapterSearchContacts(FragmentActivity context, List<Contacto> items) {
      super();
      this.mActivity = context;
      this.mItems = items;
      this.context = context.getApplicationContext();
    }
    
	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public Object getItem(int pos) {
		return mItems.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The id is the position, so ids are not stable once clear or addAll reshuffles rows.
		return pos;
	}
	
	@Override
	public View getView(final int pos, View view, ViewGroup parent) {
		
		Contacto contacto = (Contacto) getItem(pos);
		
		final Holder holder;
		if (view == null) {
			holder = new Holder();
			LayoutInflater inflater = LayoutInflater.from(mActivity);
			view = inflater.inflate(R.layout.layout_adapter_search_contactos, parent, false);
			
			holder.userImg = (ImageView) view.findViewById(R.id.img);
			holder.userName = (TextView) view.findViewById(R.id.name);
			holder.userCargo = (TextView) view.findViewById(R.id.cargo);
			holder.positionText = (TextView) view.findViewById(R.id.position);
			
			holder.addContacto = (ImageButton) view.findViewById(R.id.add_contact);
            holder.sendInmail = (ImageButton) view.findViewById(R.id.send_message);

            holder.linContent = (LinearLayout) view.findViewById(R.id.content);
			
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		
		// These tags are rewritten on every bind so that a recycled row carries this row's
		// position and not the one it showed before.
		holder.addContacto.setTag(pos);
	    holder.sendInmail.setTag(pos);
	    holder.linContent.setTag(pos);
		
		if (!TextUtils.isEmpty(contacto.getUrlFoto())){
			ImageLoader.getInstance().displayImage(contacto.getUrlFoto(), holder.userImg);
		} else {
			// Cancelling first stops a load started for a previous contact on this recycled
			// ImageView from finishing later and replacing the placeholder.
			ImageLoader.getInstance().cancelDisplayTask(holder.userImg);
			holder.userImg.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_circle_contact));
		}
		
		if (!TextUtils.isEmpty(contacto.getNombre())) {
			holder.userName.setVisibility(View.VISIBLE);
			holder.userName.setText(contacto.getNombre());
		} else {
			holder.userName.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(contacto.getCargo())) {
			holder.userCargo.setVisibility(View.VISIBLE);
			holder.userCargo.setText(contacto.getCargo());
		} else {
			holder.userCargo.setVisibility(View.GONE);
		}
		
		// For example, provincia "Madrid" with pais "Spain" gives "Madrid,  Spain" (two spaces).
		// Pais alone gives just the pais. If both are empty the string stays empty and the view is
		// hidden.
		String position = "";
		if (!TextUtils.isEmpty(contacto.getProvincia())) {
			position = contacto.getProvincia();
			if (!TextUtils.isEmpty(contacto.getPais())) {
				position += ",  " + contacto.getPais();
			} 
		} else if (!TextUtils.isEmpty(contacto.getPais())) {
			position = contacto.getPais();
		}
		if (!TextUtils.isEmpty(position)) {
			holder.positionText.setVisibility(View.VISIBLE);
			holder.positionText.setText(position);
		} else {
			holder.positionText.setVisibility(View.GONE);
		}
		// A value of 0 shows the add button and 1 shows the send button. Any other value hides
		// both. INVISIBLE keeps each button's space, so the row layout does not shift.
		if (contacto.getMiContacto() == 0) {
			holder.addContacto.setVisibility(View.VISIBLE);
			holder.sendInmail.setVisibility(View.INVISIBLE);
		} else if (contacto.getMiContacto() == 1) {
			holder.addContacto.setVisibility(View.INVISIBLE);
			holder.sendInmail.setVisibility(View.VISIBLE);
		} else {
			holder.addContacto.setVisibility(View.INVISIBLE);
			holder.sendInmail.setVisibility(View.INVISIBLE);
		}
		
		// Binding the last row acts as the trigger for the next page. With 20 items, binding
		// position 19 calls hasMore. A row can be bound more than once, so the listener may
		// receive repeated calls.
		if (pos == getCount() - 1 && mAdapterListener != null) {
			if (mAdapterListener.hasMore()){
				mAdapterListener.loadNextPage();
			} else {
				mAdapterListener.noMore();
			}
		}
		
		// Para el evento cuando clickas en la vista
	    // Listeners are replaced on every bind so they act on this row's position. The contact is
	    // read at click time.
	    holder.linContent.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Contacto contacto = (Contacto) getItem(pos);
				Bundle bundle = new Bundle();
				bundle.putSerializable("extraContacto", contacto);
				FlowController.startActivity(mActivity, FlowController.Activities.detalle_contacto, false, bundle, false);
			}
		});
	    
	    // Para el evento cuando clickas en el boton del +
	    holder.addContacto.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Contacto contacto = (Contacto) getItem(pos);
				SearchContactsFragment.addContact(contacto);
			}
		});
	    
	    // Para el evento cuando clickas en el boton del send inmail
	    holder.sendInmail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only the position is passed here, so SearchContactsFragment resolves the row
				// itself.
				SearchContactsFragment.sendInmail(pos);
			}
		});

		return view;
	}
	
	public void setAdapterListener(AdapterListener adapterListener){
		mAdapterListener = adapterListener;
	}
	
	/**
	 * items must be non-null, because List.addAll throws on null.
	 */
	public void addAll(List<Contacto> items){
		if (mItems == null){
			mItems = new ArrayList<Contacto>();
		}
		mItems.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * The same list instance is kept and only emptied.
	 */
	public void clear(){
		if (mItems != null){
			mItems.clear();
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Implemented by the owner to supply paging. It is called only from getView, when the last row
	 * binds.
	 */
	public interface AdapterListener {
		
		void loadNextPage();
		boolean hasMore();
		void noMore();
	}
	
	class Holder {
		ImageView userImg;
		TextView userName;
		TextView userCargo;
		TextView positionText;
		ImageButton addContacto;
		ImageButton sendInmail;
		LinearLayout linContent;
	}

}
