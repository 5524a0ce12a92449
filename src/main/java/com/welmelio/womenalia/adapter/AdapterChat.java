package com.welmelio.womenalia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.model.MensajeChat;
import com.welmelio.womenalia.model.Usuario;
import com.welmelio.womenalia.util.Common;

import java.util.List;

/**
 * Messages of one chat. The stored user's own messages sit on the right with no avatar; the other
 * person's sit on the left with the avatar.
 */
public class AdapterChat extends AbstractAdapter<MensajeChat> {

	/** Light bubble colours, so the dark text stays readable. */
	private static final int OWN_COLOR = 0xFFF8BBD0;
	private static final int OTHER_COLOR = 0xFFEEEEEE;

	/** The stored user's id, read once; null when nobody is logged in. */
	private final String mOwnId;

	public AdapterChat(Context context, List<MensajeChat> items) {
		super(context, items);
		Usuario user = (Usuario) Common.getStorage().getSerializable("storage_user", null);
		mOwnId = user == null ? null : String.valueOf(user.getIdUsuario());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_adapter_chat, parent, false);
		}
		MensajeChat item = getItem(position);
		boolean own = mOwnId != null && mOwnId.equals(item.getIdUsuario());

		ImageView avatar = (ImageView) convertView.findViewById(R.id.img);
		LinearLayout bubble = (LinearLayout) convertView.findViewById(R.id.bubble);
		((LinearLayout) convertView).setGravity(own ? Gravity.RIGHT : Gravity.LEFT);
		bubble.setBackgroundColor(own ? OWN_COLOR : OTHER_COLOR);
		avatar.setVisibility(own ? View.GONE : View.VISIBLE);
		ImageLoader.getInstance().cancelDisplayTask(avatar);
		avatar.setImageDrawable(null);
		if (!own && !TextUtils.isEmpty(item.getAvatar()))
			ImageLoader.getInstance().displayImage(item.getAvatar(), avatar);

		((TextView) convertView.findViewById(R.id.name)).setText(item.getNombre());
		((TextView) convertView.findViewById(R.id.text)).setText(item.getTexto());
		((TextView) convertView.findViewById(R.id.date)).setText(item.getFecha());
		return convertView;
	}
}
