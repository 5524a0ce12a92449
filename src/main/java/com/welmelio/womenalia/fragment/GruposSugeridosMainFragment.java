/*
 * Shows one suggested group as a card with its photo and name. Tapping the card opens the group's
 * URL, and tapping add sends a join request. get() puts the group and its position in the
 * arguments, and onCreate reads them back before onCreateView uses mItem. When the join request
 * completes, the connection listener shows a popup chosen by the response status and its
 * web-button flag. The popup that has a go-to-web button gets mWebClickListener through
 * getClickListener, which opens the same URL.
 */
package com.welmelio.womenalia.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.connection.AbstractConnection;
import com.welmelio.womenalia.connection.ConnectionUnirseGrupo;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.model.GrupoSugerido;
import com.welmelio.womenalia.model.ResponseUnirseGrupo;

public class GruposSugeridosMainFragment extends Fragment implements
		View.OnClickListener, WomenaliaAlertDialog.OnClickListenerDialogFactory {

	/**
	 * This request code marks the popup with a go-to-web button, and getClickListener maps it to
	 * mWebClickListener.
	 */
	private static final int RQ_WEB = 1;
	private static final String ARG_GROUP = "ARG_GROUP";
	private static final String ARG_POSITION = "ARG_POSITION";
	public static final String YOUTUBE_URI_PREFIX = "www.youtube.com/";
	public static final String SHORT_YOUTUBE_URI_PREFIX = "http://youtu.be";

	private GrupoSugerido mItem;
	private int mPosition;
	private ConnectionUnirseGrupo mConn;
	private WomenaliaAlertDialog mDialog;
	/**
	 * Set to this fragment in onCreateView so the anonymous connection listener can target the web
	 * popup back at it.
	 */
	private Fragment mFragment;

	private AbstractConnection.WAConnectionListener mConnListener = new AbstractConnection.WAConnectionListener() {

		@Override
		public void onConnectionFail(AbstractConnection connection) {
		}

		@Override
		public void onConnectionComplete(AbstractConnection connection) {
			ResponseUnirseGrupo mResp = (ResponseUnirseGrupo) connection
					.getResponse();
			// A null response shows nothing. Status "1" shows the server's popup text, with the
			// web button when getBotonWeb() is 1. Any other status shows the generic connection
			// error popup.
			if (mResp != null) {
				if (mResp.getStatus().equals("1")) {
					if (mResp.getBotonWeb() == 1) {
						mDialog = WomenaliaAlertDialog.get(mResp.getPopup(), RQ_WEB,
								1);
						mDialog.setNegativeText(getString(R.string.go_to_web));
						mDialog.setCancelable(false);
						// Targeting this fragment lets the popup with RQ_WEB fetch
						// mWebClickListener. The other popups are targeted at this fragment's own
						// target fragment, with request code 0.
						mDialog.setTargetFragment(mFragment, 0);
						mDialog.show(getChildFragmentManager(), "");
					} else {
						WomenaliaAlertDialog dialog = WomenaliaAlertDialog
								.get(mResp.getPopup(), 0, 0);
						dialog.setCancelable(false);
						dialog.setTargetFragment(getTargetFragment(), 0);
						dialog.show(getChildFragmentManager(), "");
					}
				} else {
					WomenaliaAlertDialog dialog = WomenaliaAlertDialog.get(
							getString(R.string.conn_ko_tittle), 0, 0);
					dialog.setCancelable(false);
					dialog.setTargetFragment(getTargetFragment(), 0);
					dialog.show(getChildFragmentManager(), "");
				}
			}
		}
	};

	/**
	 * The group and position go into the arguments rather than fields, so the framework can
	 * restore them when it recreates the fragment.
	 */
	public static GruposSugeridosMainFragment get(GrupoSugerido item, int position) {
		Bundle args = new Bundle();
		args.putSerializable(ARG_GROUP, item);
		args.putInt(ARG_POSITION, position);
		GruposSugeridosMainFragment rslt = new GruposSugeridosMainFragment();
		rslt.setArguments(args);
		return rslt;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			mItem = (GrupoSugerido) args.getSerializable(ARG_GROUP);
			mPosition = args.getInt(ARG_POSITION);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_group_main,
				container, false);
		LinearLayout linear = (LinearLayout) rootView.findViewById(R.id.content);
		linear.setOnClickListener(this);
		ImageView img = (ImageView) rootView.findViewById(R.id.group_img);
		TextView group = (TextView) rootView.findViewById(R.id.group);
		// The image's tag holds the card's position in the list.
		img.setTag(mPosition);
		ImageLoader.getInstance().displayImage(mItem.getUrlFoto(), img);
		group.setText(mItem.getNombre());
		ImageButton add = (ImageButton) rootView.findViewById(R.id.add);
		add.setOnClickListener(this);
		img.setOnClickListener(this);
		group.setOnClickListener(this);
		mFragment = this;
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add:
			// A new connection is built for each tap, and mConnListener handles its result.
			mConn = new ConnectionUnirseGrupo(getActivity(), null,
					mConnListener);
			mConn.setIdGrupo(mItem.getIdGrupo());
			mConn.request();
			break;
		// The card body, the image and the name all open the group's page.
		case R.id.content: {
			goToGroup();
		}
			break;
		case R.id.group_img: {
			goToGroup();
		}
			break;
		case R.id.group: {
			goToGroup();
		}
			break;
		default:
			break;
		}
	}

	private void goToGroup() {
		String url = mItem.getUrl();
		// Default to http when the URL has no scheme
		if (!url.startsWith("http://") && !url.startsWith("https://"))
			url = "http://" + url;
		// ACTION_VIEW with an http or https URI lets the system choose an app, such as a browser,
		// to show the page.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}
	
	@Override
	public android.view.View.OnClickListener getClickListener(
			WomenaliaAlertDialog dialog) {
		View.OnClickListener retVal = null;
		switch (dialog.getRequestCode()) {
		case RQ_WEB : 
			retVal = mWebClickListener;
		break;
		default : break;
		}
		return retVal;
	}

	/**
	 * Only the negative button, labelled go_to_web, does anything: it opens the group page just as
	 * tapping the card does.
	 */
	private View.OnClickListener mWebClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.negative:
				goToGroup();
				break;

			default:
				break;
			}
		}
	};

}
