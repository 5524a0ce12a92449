/*
 * Binds chat rows into a list, reusing each row's child views through a Holder stored as the view
 * tag. Each bind fills the avatar, name, last text and time, and shows an unread marker unless the
 * chat's leido value is "1". It also wires clicks that pass the row position to static methods on
 * ChatsFragment. Binding the last row asks the optional AdapterListener whether more pages exist,
 * and new pages come back through addAll. The constructor's list is kept by reference, so addAll
 * and clear change the caller's list too.
 */
package com.welmelio.womenalia.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.fragment.ChatsFragment;
import com.welmelio.womenalia.model.Chat;

import java.util.ArrayList;
import java.util.List;

public class AdapterListadoChats extends BaseAdapter {

    /* COMMON OBJECTS */
    private FragmentActivity mActivity;

    /* PRIVATE OBJECTS */
    private List<Chat> mItems;

    /* INTERFACE */
    private AdapterListener mAdapterListener;

    /* VIEW HOLDER */
    class Holder {
        ImageView userImg;
        TextView userName;
        TextView user;
        TextView last;
        TextView time;
        ImageButton goToChat;
        /**
         * Unread marker; only its visibility changes per bind.
         */
        View leido;
        RelativeLayout relContact;
        RelativeLayout relContact2;
        LinearLayout linContact;
    }


    /**************************************************************************************************************************************************************************** CONSTRUCTOR ****/

    public AdapterListadoChats(FragmentActivity context, List<Chat> items) {
        this.mActivity = context;
        // Not copied and may be null, in which case getCount reports 0 and addAll creates a new
        // list.
        this.mItems = items;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift if items are inserted before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The position goes into a final local so the click listeners below can capture it; every
        // rebind installs fresh listeners, so a click reports the row's current position.
        final int pos = position;
        Holder holder;
        final Chat item = (Chat) getItem(position);

        // A null convertView means no recycled row is available, so one is inflated and its
        // children cached in a Holder; otherwise the cached Holder spares the findViewById
        // lookups.
        if (convertView == null) {
            // Nueva vista
            holder = new Holder();

            convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_adapter_chats, parent, false);

            holder.userImg = (ImageView) convertView.findViewById(R.id.img);
            holder.userName = (TextView) convertView.findViewById(R.id.name);
            holder.user = (TextView) convertView.findViewById(R.id.user);
            holder.last = (TextView) convertView.findViewById(R.id.last);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.goToChat = (ImageButton) convertView.findViewById(R.id.go_chat);
            holder.leido = convertView.findViewById(R.id.read);
            holder.relContact = (RelativeLayout) convertView.findViewById(R.id.rel_chat);
            holder.relContact2 = (RelativeLayout) convertView.findViewById(R.id.rel_contact);
            holder.linContact = (LinearLayout) convertView.findViewById(R.id.lin_contact);

            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }

        ImageLoader.getInstance().displayImage(item.getAvatar(), holder.userImg);
        holder.userName.setText(item.getNombre());
        holder.last.setText(item.getTexto());
        holder.time.setText(item.getFecha());

        // With 20 chats, binding position 19 asks the listener; this runs every time the last row
        // is bound, not just once.
        if (position == getCount() - 1 && mAdapterListener != null) {
            if (mAdapterListener.hasMore()) {
                mAdapterListener.loadNextPage();
            } else {
                mAdapterListener.noMore();
            }
        }


        // Visibility is set both ways because a recycled row may carry the previous chat's marker
        // state.
        if (item.getLeido().equals("1")) {
            holder.leido.setVisibility(View.INVISIBLE);
        } else {
            holder.leido.setVisibility(View.VISIBLE);
        }

        holder.goToChat.setTag(position);
        holder.relContact.setTag(position);
        holder.linContact.setTag(position);

        // The chat area and the arrow button open the chat, while relContact2 and linContact call
        // actionAdapter with the same position.
        holder.relContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view) {

                ChatsFragment.goChat(pos);
            }
        });

        holder.goToChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ChatsFragment.goChat(pos);
            }
        });

        holder.relContact2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view) {

                ChatsFragment.actionAdapter(pos);
            }
        });

        holder.linContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ChatsFragment.actionAdapter(pos);
            }
        });

        return convertView;
    }

    public void setAdapterListener(AdapterListener listener) {
        this.mAdapterListener = listener;
    }

    /**
     * Indican estado de la lista
     */
    public interface AdapterListener {

        public boolean hasMore();

        public void loadNextPage();

        public void noMore();
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int pos) {
        return mItems.get(pos);
    }

    /**
     * Añade Array de datos
     *
     * @param items Lista
     */
    public void addAll(List<Chat> items) {

        // Creating the list lazily lets an adapter built with null still receive pages.
        if (mItems == null) {
            mItems = new ArrayList<>();
        }

        mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Resetea Estado
     */
    public void clear() {

        if (mItems != null) {
            mItems.clear();
        }

        // Notifies even when there was no list, so attached views redraw as empty.
        notifyDataSetChanged();
    }
}
