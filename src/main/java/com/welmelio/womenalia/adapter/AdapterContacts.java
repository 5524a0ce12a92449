/*
 * Feeds an AdapterView with contact rows: getView inflates or reuses a row, fills it through a
 * Holder stored as the row's tag, and loads the photo through the shared ImageLoader singleton.
 * Binding the last position is also the paging trigger. If an AdapterListener is set, it is asked
 * hasMore and then told to loadNextPage or noMore. addAll and clear change the backing list and
 * call notifyDataSetChanged so the list redraws. Taps on a row's inbox button and contact area are
 * forwarded to static MyContactsFragment methods with the row's position.
 */
package com.welmelio.womenalia.adapter;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.fragment.MyContactsFragment;
import com.welmelio.womenalia.model.Contacto;

import java.util.ArrayList;
import java.util.List;

public class AdapterContacts extends BaseAdapter {

	private FragmentActivity mActivity;

	/**
	 * The constructor stores the caller's list reference, so later addAll and clear act on that
	 * same list. It may be null: getCount then reports 0, and addAll creates a new list.
	 */
	private List<Contacto> mItems;

	private AdapterListener mAdapterListener;

	public AdapterContacts(FragmentActivity context, List<Contacto> items) {
		super();
		mActivity = context;
		mItems = items;
	}
	
	@Override
	public long getItemId(int position) {
		// The position itself is the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		// getItem does no bounds or null check, so position must be below getCount.
		Contacto item = (Contacto) getItem(position);
		// A row is inflated only when the AdapterView offers no recycled view; otherwise the
		// cached Holder avoids repeated findViewById lookups.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_adapter_mis_contactos, parent, false);
			holder.userImg = (ImageView) convertView.findViewById(R.id.img);
			holder.userName = (TextView) convertView.findViewById(R.id.name);
			holder.userCargo = (TextView) convertView.findViewById(R.id.cargo);
			holder.positionText = (TextView) convertView.findViewById(R.id.position);
			holder.sendInmail = (ImageButton) convertView.findViewById(R.id.inbox);
			holder.relContact = (RelativeLayout) convertView.findViewById(R.id.rel_contact);
			holder.linContact = (LinearLayout) convertView.findViewById(R.id.lin_contact);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		// With a photo URL the image loads asynchronously. The spinner shows while loading, and
		// the placeholder circle is set at start and on failure.
		if(!TextUtils.isEmpty(item.getUrlFoto())){
		   ProgressBar spinner = (ProgressBar) convertView.findViewById(R.id.spinner);
		   final ImageView img = (ImageView) convertView.findViewById(R.id.img);
           ImageLoader.getInstance().displayImage(item.getUrlFoto(), img, new SimpleImageLoadingListener() {
		      @Override
		       public void onLoadingStarted(String imageUri, View view) {
		           img.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_circle_contact));
		           spinner.setVisibility(View.VISIBLE);
		       }
		    @Override
		       public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		           img.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_circle_contact));
		           spinner.setVisibility(View.GONE);

		       }
		    @Override
		       public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		           spinner.setVisibility(View.GONE);
		       }
		    @Override
		       public void onLoadingCancelled(String imageUri, View view) {
		           spinner.setVisibility(View.GONE);
		       }
		     });
		}else {
			// Cancelling first keeps an earlier load bound to this recycled ImageView from
			// replacing the placeholder afterwards.
			ImageLoader.getInstance().cancelDisplayTask(holder.userImg);
			holder.userImg.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_circle_contact));
		}
        
        holder.userName.setText(item.getNombre());
        holder.userCargo.setText(item.getCargo());
        // Province and country are joined by a comma and two spaces when both exist; either is
        // used alone when only it exists; otherwise the text is empty. For example, "Madrid" and
        // "España" give "Madrid,  España".
        String place = "";
        if (!TextUtils.isEmpty(item.getProvincia())) {
            place = "" + item.getProvincia() + (TextUtils.isEmpty(item.getPais()) ? "" : (",  " + item.getPais()));
        } else if(!TextUtils.isEmpty(item.getPais())) {
            place = "" + item.getPais();
        }
        holder.positionText.setText(place);
        
        // With 20 items, binding position 19 fires this. It fires again each time that row is
        // rebound, not only once per page.
        if(position == getCount()-1 && mAdapterListener != null) {
        	if (mAdapterListener.hasMore()) {
        		mAdapterListener.loadNextPage();
        	} else {
        		mAdapterListener.noMore();
        	}
        }
        
        holder.sendInmail.setTag(position);
        holder.relContact.setTag(position);
        holder.linContact.setTag(position);
        // Listeners are replaced on every bind, so a recycled row reports the position it now
        // shows.
        holder.sendInmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	MyContactsFragment.sendInmail(position);
            }
        });
        
        holder.relContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	MyContactsFragment.actionRel(position);
            }
        });
        return convertView;
	}
	
	/**
	 * Child views of one inflated row, looked up once and kept in the row's tag.
	 */
	class Holder {

		ImageView userImg;
		TextView userName;
		TextView userCargo;
		TextView positionText;
		ImageButton sendInmail;
		RelativeLayout relContact;
		LinearLayout linContact;
	}

	public void setAdapterListener(AdapterListener l) {
		this.mAdapterListener = l;
	}
	
	/**
	 * Implemented by the owner to page data; consulted only from getView when the last position is
	 * bound.
	 */
	public static interface AdapterListener {

		public void loadNextPage();

		public void noMore();
		
		public boolean hasMore();
	}

	@Override
	public int getCount() {
		// Null-safe, unlike getItem.
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public Object getItem(int pos) {
		return mItems.get(pos);
	}

	/**
	 * Appends a page of items, creating the list on first use when none was given.
	 */
	public void addAll(List<Contacto> items) {
		if (mItems == null) {
			mItems = new ArrayList<Contacto>();
		}
		mItems.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Empties the list in place, so any other holder of the constructor's list sees it emptied
	 * too. The view is notified even when the list is null.
	 */
	public void clear() {
		if (mItems != null) {
			mItems.clear();
		}
		notifyDataSetChanged();
	}
}
