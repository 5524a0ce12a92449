/*
 * Builds one pager page from an image resource and a text. newInstance stores both in the
 * fragment's arguments, and onCreateView reads them back into the inflated layout, so the page is
 * rebuilt the same way whenever the system recreates the fragment.
 */
package com.welmelio.womenalia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmelio.womenalia.R;

/**
 * One page of a pager: an image above a text.
 */
public class PagerFragment extends Fragment {

	private static final String ARG_IMAGE = "ARG_IMAGE";
	private static final String ARG_TEXT = "ARG_TEXT";

	/**
	 * The values go into the arguments so they survive the fragment being recreated.
	 */
	public static PagerFragment newInstance(int drawableRes, String text) {
		Bundle args = new Bundle();
		args.putInt(ARG_IMAGE, drawableRes);
		args.putString(ARG_TEXT, text);
		PagerFragment rslt = new PagerFragment();
		rslt.setArguments(args);
		return rslt;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_pager, container, false);
		Bundle args = getArguments();
		// Without arguments, as with the plain constructor, the layout comes back with the image
		// and text its XML gives them.
		if (args != null) {
			((ImageView) rootView.findViewById(R.id.image)).setImageResource(args.getInt(ARG_IMAGE));
			((TextView) rootView.findViewById(R.id.text)).setText(args.getString(ARG_TEXT));
		}
		return rootView;
	}
}
