/*
 * Lets the user turn location networking on and off, with the stored flag "networkingAct" as the
 * state. onCreate opens the map screen at once when the flag is already set. checkNetworking, run
 * from onViewCreated and onResume, sets the icon and the visibility of the disable button from
 * that flag. Enabling is purely local: it sets "networkingAct" and "loc" and opens the map.
 * Disabling goes through ConnectionLocation, and only a status "1" response clears both flags and
 * resets the views.
 */
package com.welmelio.womenalia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.welmelio.womenalia.R;
import com.welmelio.womenalia.activity.MainNewActivity;
import com.welmelio.womenalia.connection.AbstractConnection;
import com.welmelio.womenalia.connection.ConnectionLocation;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.model.ResponseStatus;
import com.welmelio.womenalia.util.Common;

public class NetworkingFragment extends MainNewActivity.PlaceholderFragment {


  private CharSequence mTitle;
  private MainNewActivity mActivity;
  WomenaliaAlertDialog mDialog;
  private Button mDisable;
  private ImageView mImg;
  private ConnectionLocation mConn;

  private void initViews(View v) {
    mImg = (ImageView) v.findViewById(R.id.img_loc);
    mDisable = (Button) v.findViewById(R.id.btn_disable);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mDialog = WomenaliaAlertDialog.get(getString(R.string.no_login), 0, 0);
    mDialog.setCancelable(false);
    mDialog.setTargetFragment(this, 0);
    // Skips this screen straight to the map for users who already enabled networking.
    if (Common.getStorage().getBoolean("networkingAct", false)) {
      FlowController.startActivity(getActivity(), FlowController.Activities.map, false, null,
          false);
    }
  }

  @Override public void onStart() {
    super.onStart();
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    mActivity = (MainNewActivity) activity;
  }

  @Override public void onDetach() {
    super.onDetach();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_networking, container, false);

    Button buscar = (Button) rootView.findViewById(R.id.btn_enable);
    buscar.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Both flags are set before the map opens, so checkNetworking shows the enabled state when
        // the user returns.
        Common.getStorage().putBoolean("networkingAct", true);
        Common.getStorage().putBoolean("loc", true);
        FlowController.startActivity(getActivity(), FlowController.Activities.map, false, null,
            false);
        mDisable.setVisibility(View.VISIBLE);
        mImg.setImageDrawable(getResources().getDrawable(R.drawable.loc_enabled));
      }
    });

    Button disable = (Button) rootView.findViewById(R.id.btn_disable);
    disable.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // mConn is created in onViewCreated, which runs after this view exists but before any
        // click can arrive.
        mConn.setActivar(0);
        mConn.request();
      }
    });
    return rootView;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    MainNewActivity.setUpToolbar(false, 0, 0, null, R.string.menu_networking);
    initViews(view);

    checkNetworking();

    mConn = new ConnectionLocation(getActivity(), null, mConnListener, false);
  }

  private void checkNetworking() {
    // Any exception here is caught and ignored, leaving the icon and button as they were.
    try {
      if (Common.getStorage().getBoolean("networkingAct", false)) {
        mImg.setImageDrawable(getResources().getDrawable(R.drawable.loc_enabled));
        mDisable.setVisibility(View.VISIBLE);
      } else {
        mImg.setImageDrawable(getResources().getDrawable(R.drawable.loc_disabled));
        mDisable.setVisibility(View.INVISIBLE);
      }
    } catch (Exception e) {

    }
  }

  @Override public void onResume() {
    super.onResume();
    setHasOptionsMenu(true);
    checkNetworking();
  }

  private AbstractConnection.WAConnectionListener mConnListener =
      new AbstractConnection.WAConnectionListener() {
        @Override public void onConnectionComplete(AbstractConnection connection) {
          ResponseStatus resp = (ResponseStatus) connection.getResponse();
          // True only when the status is exactly "1"; "0" or any other value changes nothing.
          if (!TextUtils.equals(resp.getStatus(), "0") && TextUtils.equals(resp.getStatus(), "1")) {
            mDisable.setVisibility(View.INVISIBLE);
            mImg.setImageDrawable(getResources().getDrawable(R.drawable.loc_disabled));
            Common.getStorage().putBoolean("networkingAct", false);
            Common.getStorage().putBoolean("loc", false);
          }
        }

        // A failed request leaves the flags and views unchanged, so the disable button stays
        // available to try again.
        @Override public void onConnectionFail(AbstractConnection connection) {
        }
      };
}
