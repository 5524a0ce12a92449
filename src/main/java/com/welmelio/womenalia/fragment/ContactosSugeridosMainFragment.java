/*
 * Shows one suggested contact's photo, name and cargo from the ContactoSugerido passed to the
 * factory get, and opens that contact's detail screen when the card is tapped. The contact and its
 * position travel in the fragment arguments, are read back in onCreate and are drawn in
 * onCreateView. Taps end in goToDetailUser, which forwards the same contact as the "extraContacto"
 * extra.
 */
package com.welmelio.womenalia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.model.ContactoSugerido;

public class ContactosSugeridosMainFragment extends Fragment implements View.OnClickListener {

	private static final String ARG_CONTACT = "ARG_CONTACT";
	private static final String ARG_POSITION = "ARG_POSITION";
	public static final String YOUTUBE_URI_PREFIX = "www.youtube.com/";
	public static final String SHORT_YOUTUBE_URI_PREFIX = "http://youtu.be";


	//The resources to show and the position of the element
	private ContactoSugerido mItem;
	private int mPosition;
	
	/**
	 * Stores the contact and position in the arguments, where onCreate reads them back and they
	 * are kept when the fragment is recreated.
	 */
	public static ContactosSugeridosMainFragment get(ContactoSugerido item, int position) {
		Bundle args = new Bundle();
		args.putSerializable(ARG_CONTACT, item);
		args.putInt(ARG_POSITION, position);
		ContactosSugeridosMainFragment rslt = new ContactosSugeridosMainFragment();
		rslt.setArguments(args);

		return rslt;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();

		// Without arguments the fields keep their defaults.
		if (args!=null) {
			mItem = (ContactoSugerido)args.getSerializable(ARG_CONTACT);
			mPosition = args.getInt(ARG_POSITION);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_contact_main, container, false);

		//ImageUser
		ImageView img = (ImageView) rootView.findViewById(R.id.img);
		img.setOnClickListener(this);
		
		LinearLayout linear = (LinearLayout) rootView.findViewById(R.id.linear);
		linear.setOnClickListener(this);
		
		TextView name = (TextView) rootView.findViewById(R.id.name);
		name.setOnClickListener(this);
		
		TextView cargo = (TextView) rootView.findViewById(R.id.cargo);
		cargo.setOnClickListener(this);

		//Tag
		img.setTag(mPosition);
		
		//Rellenamos los datos del contacto
		ImageLoader.getInstance().displayImage(mItem.getUrlFoto(), img);

		name.setText(mItem.getNombre());
		cargo.setText(mItem.getCargo());
		
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Only the linear container, the content id and the image open the profile; any other
		// clicked id does nothing.
		switch (v.getId()) {
		case R.id.linear:
			goToDetailUser();
			break;
		case R.id.content:
			goToDetailUser();
			break;
		case R.id.img:
			goToDetailUser();
			break;
		}
	}
	
	private void goToDetailUser() {
		//Nos vamos al perfil del usuario
		ContactoSugerido contacto = mItem;
		
		Bundle extras = new Bundle();
        // Passes the whole contact object, not just an id, to the detail activity.
        extras.putSerializable("extraContacto", contacto);
        FlowController.startActivity(getActivity(), FlowController.Activities.detalle_contacto, false, extras, false);
	}
}
