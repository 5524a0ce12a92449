/*
 * Turns one suggested event into a tappable card. The factory get stores the event and its
 * position in the fragment's arguments, and onCreate reads them back into fields. onCreateView
 * fills the layout from those fields and makes the content view call onClick. A tap turns the
 * event's URL into extras for the web screen and starts it through FlowController.
 */
package com.welmelio.womenalia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.model.EventoSugerido;

/**
 * Card for one suggested event: photo, title, date and place. Tapping it opens the event's URL in
 * the web screen.
 */
public class EventosSugeridosMainFragment extends Fragment implements View.OnClickListener {

	private static final String ARG_EVENT = "ARG_EVENT";
	private static final String ARG_POSITION = "ARG_POSITION";

	/**
	 * Set only in onCreate from the arguments, so a fragment must come from get for this to be
	 * non-null when the view is built.
	 */
	private EventoSugerido mItem;
	private int mPosition;

	/**
	 * Item and position go into the arguments, which survive fragment recreation.
	 */
	public static EventosSugeridosMainFragment get(EventoSugerido item, int position) {
		Bundle args = new Bundle();
		// The event travels serialized, so the fragment rebuilt after recreation holds a copy
		// rather than the caller's object.
		args.putSerializable(ARG_EVENT, item);
		args.putInt(ARG_POSITION, position);
		EventosSugeridosMainFragment rslt = new EventosSugeridosMainFragment();
		rslt.setArguments(args);
		return rslt;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			mItem = (EventoSugerido) args.getSerializable(ARG_EVENT);
			mPosition = args.getInt(ARG_POSITION);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_event_main, container, false);
		rootView.findViewById(R.id.content).setOnClickListener(this);
		ImageView img = (ImageView) rootView.findViewById(R.id.event_img);
		img.setTag(mPosition);
		ImageLoader.getInstance().displayImage(mItem.getUrlFoto(), img);
		((TextView) rootView.findViewById(R.id.event_title)).setText(mItem.getTitulo());
		((TextView) rootView.findViewById(R.id.event_date)).setText(mItem.getFecha());
		((TextView) rootView.findViewById(R.id.event_place)).setText(mItem.getLugar());
		return rootView;
	}

	@Override
	public void onClick(View v) {
		String url = mItem.getUrl();
		if (url == null) return;
		// Default to http when the URL has no scheme
		if (!url.startsWith("http://") && !url.startsWith("https://"))
			url = "http://" + url;
		// These keys are the extras WebviewActivity reads for the page to load and its header.
		Bundle params = new Bundle();
		params.putString("url", url);
		params.putString("titleWeb", mItem.getTitulo());
		FlowController.startActivity(getActivity(), FlowController.Activities.web, false, params, false);
	}
}
