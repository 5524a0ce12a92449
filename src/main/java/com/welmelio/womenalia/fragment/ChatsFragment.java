/*
 * Shows the signed-in user's chat list and opens a chat when a row is tapped. On resume it either
 * forwards to a chat opened from a notification (the stored "notificationUser" id) or reloads page
 * 1 through ConnectionListadoChats and re-requests the list on every "new_message" broadcast.
 * Results reach mConnListener, which clears the adapter for page 1, appends the chats and hides
 * the progress views. Row taps go through the static goChat and actionAdapter, which rely on the
 * static adapter, activity and fragment manager set in onCreate and onViewCreated. Login is
 * detected by a "storage_user" entry in Common storage; without it a login alert is shown. The
 * bottom banner ad is loaded in onViewCreated and paused, resumed and destroyed with the fragment
 * lifecycle.
 */
package com.welmelio.womenalia.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.activity.MainNewActivity;
import com.welmelio.womenalia.adapter.AdapterListadoChats;
import com.welmelio.womenalia.connection.AbstractConnection;
import com.welmelio.womenalia.connection.ConnectionInvitarContacto;
import com.welmelio.womenalia.connection.ConnectionListadoChats;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.fragment.dialog.WomenGeneralDialog;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.geo.GeoUtils;
import com.welmelio.womenalia.geo.model.Location;
import com.welmelio.womenalia.model.Chat;
import com.welmelio.womenalia.model.ResponseListadoChats;
import com.welmelio.womenalia.util.Common;
import com.welmelio.womenalia.view.LoadingView;
import com.welmelio.womenalia.view.MyListView;

import java.util.List;

/**
 * Fragemnt producido por la Activity para mostrar el listado de chats
 * 
 */
public class ChatsFragment extends MainNewActivity.PlaceholderFragment implements AdapterView.OnItemClickListener, MyListView.ScrollChangeListener,
		AdapterListadoChats.AdapterListener, SearchView.OnQueryTextListener, MenuItemCompat.OnActionExpandListener,
		WomenaliaAlertDialog.OnClickListenerDialogFactory, WomenGeneralDialog.OnClickListenerDialogFactory, LocationListener,
		GeoUtils.OnLocationReverseListener {

    private static final int RQ_USER = 1;
    /**
     * Request code of the shared login alert; getClickListener maps it to mLoginDialogClick.
     */
    private static final int RQ_ALERT_LOGIN = 2;

    // Flags para cargar el layout adecuado
    private boolean expand = false;
    private boolean first = false;
    private int caso = -1;

	// Tittle
	private TextView title;
	private TextView text;
	private ImageView image;

	private MainNewActivity mActivity;

	// Empty view
	private ViewStub mEmpty;

	// Footer listview
	private LoadingView mFooter;
	/**
	 * Number of pages reported for the list; hasMore compares it with mCurrentPageIdx.
	 */
	private int mMaxPageIdx;
	/**
	 * Page indexes start at 1. refreshData resets this to 1, and a response for page 1 replaces
	 * the adapter contents instead of appending.
	 */
	private int mCurrentPageIdx = 1;
	/**
	 * Replaced in onCreate by the stored "current_orden" value, which falls back to "-1".
	 */
	private String mCurrentOrden = String.valueOf(-1);

	/**
	 * Read from storage key "my_wall" in onCreate, defaulting to 0.
	 */
	private int mMiWall = 0;

	// listview
	MyListView mList;
	List<Chat> mItems;

	/**
	 * Static so that the static goChat and actionAdapter can reach them. They hold whatever the
	 * most recently created instance stored.
	 */
	private static AdapterListadoChats mAdapter;
	private static WomenaliaAlertDialog mDialog;
    private static Activity activity;
    private static FragmentManager childFragmentManager;

    // Handles
    private Handler mHandler;

    /**
     * Contact id sent by mUserAddClick through mConnInv.
     */
    private int mIdUserInvitarContacto;

	//Search
	private SearchView mSearchView;
	private EditText mNameFilter;
	private CharSequence mTitle;
	private String mPosition;
	
	//Buttons
	private ImageView mNoDataImg;
	private TextView mTextNodata;
	private Button mButtonNoData;
	private Button mMore;

	//Contacto
	private ConnectionInvitarContacto mConnInv;
	private AbstractConnection.WAConnectionListener mConnInvListener;
	
	private View mLinNotif;
	private RelativeLayout mRelContacts;
	
	// Loading
	private ProgressBar mProgress;
	private TextView mProgressText;
	
	// AdMob
	private PublisherAdView mTopAdView;
	private PublisherAdView mBottomAdView;
	private LinearLayout mTopAdlayout;
	private LinearLayout mBottomAdlayout;
	
	/**
	 * Ad unit paths passed to setAdUnitId for the top and bottom PublisherAdViews.
	 */
	private String mTopWallAdUnitId = "/9943303/WM_ES_320x50_Movil_Top_Wall";
	private String mBottomWallAdUnitId = "/9943303/WM_ES_320x50_Movil_Botton_Wall";
	
	/**
	 * True while a top ad is loaded; set false again on failure or close.
	 */
	private boolean mTopPubli = false;
	/**
	 * Shown in place of the top ad layout whenever no top ad is displayed.
	 */
	private View mAuxView;
	private boolean mFooterAdded = false;

	/**
	 * Swaps the top ad layout with mAuxView, so only one of the two is visible at a time.
	 */
	private class TopAdListener extends AdListener {
		@Override
		public void onAdLoaded() {
			mTopPubli = true;
			mTopAdlayout.setVisibility(View.VISIBLE);
			mAuxView.setVisibility(View.GONE);
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			// The reason text is only used for this debug log line.
			String message = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));
			Log.d("Error load interstitial", message);
			mTopPubli = false;
			mTopAdlayout.setVisibility(View.GONE);
			mAuxView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAdOpened() {}

		@Override
		public void onAdClosed() {
			mTopPubli = false;
			mTopAdlayout.setVisibility(View.GONE);
			mAuxView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAdLeftApplication() {}

		/**
		 * Maps the four known AdRequest codes to text and anything else to "Unknown error"; e.g.
		 * ERROR_CODE_NO_FILL logs "onAdFailedToLoad (No fill)".
		 */
		private String getErrorReason(int errorCode) {
			String reason = "";
	        switch(errorCode) {
	          case AdRequest.ERROR_CODE_INTERNAL_ERROR:
	            reason = "Internal error";
	            break;
	          case AdRequest.ERROR_CODE_INVALID_REQUEST:
	            reason = "Invalid request";
	            break;
	          case AdRequest.ERROR_CODE_NETWORK_ERROR:
	            reason = "Network Error";
	            break;
	          case AdRequest.ERROR_CODE_NO_FILL:
	            reason = "No fill";
	            break;
	          default:
	        	reason = "Unknown error";
	        }
	        
	        return reason;
		}
	}

	/**
	 * Hides the bottom layout with INVISIBLE, which keeps its space in the layout, unlike the GONE
	 * used by the top listener.
	 */
	private class BottomAdListener extends AdListener {
		@Override
		public void onAdLoaded() {
			mBottomAdlayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			String message = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));
			Log.d("Error load interstitial", message);
			mBottomAdlayout.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onAdOpened() {
		}

		@Override
		public void onAdClosed() {
			mBottomAdlayout.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onAdLeftApplication() {}

		private String getErrorReason(int errorCode) {
			String reason = "";
	        switch(errorCode) {
	          case AdRequest.ERROR_CODE_INTERNAL_ERROR:
	            reason = "Internal error";
	            break;
	          case AdRequest.ERROR_CODE_INVALID_REQUEST:
	            reason = "Invalid request";
	            break;
	          case AdRequest.ERROR_CODE_NETWORK_ERROR:
	            reason = "Network Error";
	            break;
	          case AdRequest.ERROR_CODE_NO_FILL:
	            reason = "No fill";
	            break;
	          default:
	        	reason = "Unknown error";
	        }
	        
	        return reason;
		}
	}

	/********************* Listeners ****************************/

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        // Works from the row id, not the position. The list's header and footer rows report id -1
        // through the wrapping header adapter, so they are skipped. Any other id is passed to
        // goChat, which uses it as an index into mAdapter.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (Common.getStorage().getSerializable("storage_user", null) != null) {
                if ((int) id != -1) {
                    goChat((int) id);
                }
            } else {
                // Not logged in: the shared login alert is shown instead of opening the chat.
                mDialog.show(ChatsFragment.this.getChildFragmentManager(), "");
            }
        }
    };

	/**
	 * Static entry point that applies the same login check as a list tap. The isVisible guard
	 * avoids showing the login alert again while it is already open.
	 */
	public static void actionAdapter(int pos) {
		if ( Common.getStorage().getSerializable("storage_user", null) != null) {
			if (pos != -1) {
				goChat(pos);
			}
		} else if (mDialog != null && !mDialog.isVisible()) {
			mDialog.show(childFragmentManager, "");
		}
	}

	private AbstractConnection.WAConnectionListener mConnListener = new AbstractConnection.WAConnectionListener() {

		public void onConnectionComplete(final AbstractConnection conn) {

			//Parse del objeto respuesta
			ResponseListadoChats response = (ResponseListadoChats)conn.getResponse();

			// Only status "1" is handled; any other status leaves the list and the progress views
			// unchanged.
			if (response.getStatus().equals("1")) {

					//Clear adapter
					if (mCurrentPageIdx == 1)
						mAdapter.clear();

					//Items del adapter
					mItems = response.getChats();						
					// The progress bar and its text are hidden only after a successful load.
					mProgress.setVisibility(View.GONE);
					mProgressText.setVisibility(View.GONE);

					//List adapter loads
					if (mItems.size() == 0) {
					    // The stub registered with setEmptyView is made visible when the returned
					    // page holds no chats.
					    mEmpty.setVisibility(View.VISIBLE);
                    }
					// mAdapter is normally the instance attached in onViewCreated, so new chats
					// are appended to it.
					if (mAdapter != null) {
						mAdapter.addAll(response.getChats());
					} else {
						mAdapter = new AdapterListadoChats(getActivity(), response.getChats());
					}
			}
		}

		public void onConnectionFail(AbstractConnection conn) {
			
			// An empty adapter means nothing has been shown yet. The error text then goes into the
			// central progress area; otherwise the footer shows the error.
			if(mAdapter!=null && mAdapter.getCount()==0){//es la primera carga con error
				if (isAdded()) { 
					// getString can fail once the fragment is detached, so errors while setting
					// the text are ignored.
					try {
						mProgressText.setText(getString(R.string.conn_ko_tittle));
					} catch (Exception e) {
					}
				}
				mProgress.setVisibility(View.GONE);
			}else{//es otra carga con error
				// The footer's error button uses mErrorClickListener, which re-sends the request.
				mFooter.setStatus(LoadingView.STATUS_ERROR);
			}
		}
	};

	private ConnectionListadoChats mListConnection;

    private View.OnClickListener mErrorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retries with the connection's current settings, so the same page is requested again.
            mListConnection.request();
        }
    };

	private PullToRefreshBase.OnRefreshListener<ListView> mListRefreshingListener;

    private View.OnClickListener mLoginDialogClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the positive button opens the login activity; other buttons just let the dialog
            // close.
            switch (v.getId()) {
                case R.id.possitive:
                    FlowController.startActivity(getActivity(),
                            FlowController.Activities.login, true,
                            null, true);
                    break;
                default:
                    break;
            }
        }
    };

    //Click to invite the user as contact
    private View.OnClickListener mUserAddClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the add button sends the invitation for mIdUserInvitarContacto. Without a
            // stored user the login alert appears instead.
            switch (v.getId()) {
                case R.id.add:
                    if (Common.getStorage().getSerializable("storage_user", null) != null) {
                        mConnInv.setIdUsuarioContacto(mIdUserInvitarContacto);
                        mConnInv.request();
                    } else {
                        mDialog.show(getChildFragmentManager(), "");
                    }
                    break;
                default:break;
            }
        }
    };

    private LocationRequest mLocationRequest;

    //Alert Dialog for location error
    private View.OnClickListener mLocationErrorClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            requestLocation();
        }
    };

    private boolean mLocationRequested;
    private LatLng myLocation;
    Address myLocationAddr;
    private GeoUtils mGeoUtils;
    private Location mLocation;

    private Runnable locationTimeExpired = new Runnable() {

        @Override
        public void run() {
            // Clears the in-progress location flag when this runnable is run.
            mLocationRequested = false;
        }
    };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mMiWall = Common.getStorage().getInt("my_wall", 0);
		mCurrentOrden = Common.getStorage().getString("current_orden", String.valueOf(-1));

		// Marks the instance as newly created.
		first = true;

		// Created with RQ_ALERT_LOGIN so getClickListener returns mLoginDialogClick for it.
		// setTargetFragment links the dialog to this fragment, which implements the dialog's
		// listener factory.
		mDialog = WomenaliaAlertDialog.get(getString(R.string.no_login), RQ_ALERT_LOGIN, 0);
		mDialog.setCancelable(false);
		mDialog.setTargetFragment(this, 0);

        mHandler = new Handler();
        // Filled here for the static goChat and actionAdapter.
        activity = getActivity();
        childFragmentManager = getChildFragmentManager();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host is not a MainNewActivity.
		mActivity = (MainNewActivity) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_escribir:
				// The write action opens the publish screen when logged in. Otherwise it shows a
				// new login alert with request code 0, for which getClickListener returns no
				// listener.
				if ( Common.getStorage().getSerializable("storage_user", null) != null) {
					FlowController.startActivity(getActivity(), FlowController.Activities.publish, false, null, false);
				} else {
					WomenaliaAlertDialog dialog = WomenaliaAlertDialog.get(getString(R.string.no_login), 0, 0);
					dialog.setCancelable(false);
					dialog.setTargetFragment(this, 0);
					dialog.show(getChildFragmentManager(), "");					
				}
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Inflamos el fragment y declaramos los elementos del layout
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_chats, container, false);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		MainNewActivity.setUpToolbar(false, 0, 0, null, R.string.menu_chats);

		mList = (MyListView) view.findViewById(R.id.list);
		
		//Header
		mList.getRefreshableView().addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_padding, null), null, false);

		// Empty view
		mEmpty = (ViewStub) view.findViewById(R.id.empty_list);

		// Footer es siempre el mismo con un estado diferente 
		mFooter = new LoadingView(getActivity());
		// The same footer is reused for the loading and error states; its retry button re-sends
		// the list request.
		mFooter.setOnErrorClickListener(mErrorClickListener);
		mFooter.setErrorTextButton(getString(R.string.conn_try));
		mFooter.setErrorText(getString(R.string.conn_ko_tittle));

		// Connection
		mListConnection = new ConnectionListadoChats(getActivity(), null, mConnListener);
		// Results arrive in mConnListener, which handles both success and failure.
		mListConnection.setUseError(false);

		// Footer
		mList.getRefreshableView().addFooterView(mFooter, null, false);
		mAdapter = new AdapterListadoChats(getActivity(), null);
		mAdapter.setAdapterListener(this);
        mList.setEmptyView(mEmpty);
		mList.setAdapter(mAdapter);
		mList.getRefreshableView().removeFooterView(mFooter);

		// Listeners
		mList.setOnItemClickListener(mItemClickListener);
		// Pull-to-refresh is disabled; reloads come from onResume, broadcasts and retries.
		mList.setMode(PullToRefreshBase.Mode.DISABLED);
		mList.setOnScrollListener(this);
		mList.setOnRefreshListener(mListRefreshingListener);

		mNoDataImg = (ImageView) view.findViewById(R.id.image_no_data);
		mTextNodata = (TextView) view.findViewById(R.id.no_data);

		mMore = (Button) view.findViewById(R.id.w_btn_more);

		// Conexiones

		//Invitar a ser contacto
		mConnInv = new ConnectionInvitarContacto(getActivity(), null, mConnInvListener);

		// Progress bar
        mProgress = (ProgressBar) view.findViewById(R.id.progress);
        mProgressText = (TextView) view.findViewById(R.id.progress_text);

        // AdMob
        //Top
        mTopAdView = new PublisherAdView(getActivity());
        mTopAdView.setAdUnitId(mTopWallAdUnitId);
        mTopAdView.setAdSizes(AdSize.BANNER);
        
        //Bottom
        mBottomAdView = new PublisherAdView(getActivity());
        AdSize adSiz = new AdSize(250, 250);
        mBottomAdView.setAdUnitId(mBottomWallAdUnitId);
        mBottomAdView.setAdSizes(AdSize.BANNER);

        mBottomAdlayout = (LinearLayout) view.findViewById(R.id.mainLayoutBottomWall);
        // The bottom ad spans the layout width and wraps its height.
        mBottomAdlayout.addView(mBottomAdView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		PublisherAdRequest adRequestBottom = new PublisherAdRequest.Builder().build();
        // The listener is set after loadAd, so it handles callbacks that arrive once it is set.
        mBottomAdView.loadAd(adRequestBottom);
        mBottomAdView.setAdListener(new BottomAdListener());
	}

	/********************* Listeners ****************************/

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {}

	@Override
	public void loadNextPage() {
		// Does nothing while a request is in flight. The footer is re-added only when the list
		// reports exactly one footer view, then shown in the loading state.
		if (!mListConnection.isRequested()) {
			if (mList.getRefreshableView().getFooterViewsCount() == 1) {
				mList.getRefreshableView().addFooterView(mFooter, null, false);
			}
			mFooter.setStatus(LoadingView.STATUS_LOADING);
		}
	}

	@Override
	public boolean hasMore() {
		// E.g. mMaxPageIdx 3 and mCurrentPageIdx 1 gives true; equal values give false.
		return mMaxPageIdx > mCurrentPageIdx;
	}

	@Override
	public void noMore() {
		// Drops the loading footer once there are no more pages.
		mList.getRefreshableView().removeFooterView(mFooter);
		View footer = getActivity().getLayoutInflater().inflate(R.layout.footer_list_wall, null);
		mList.getRefreshableView().removeFooterView(footer);
	}

	private void refreshData() {
		// Cancels any request in flight before resetting to page 1, so a late response for another
		// page does not mix into the reload.
		mListConnection.cancel();
		mCurrentPageIdx = 1;

		mNoDataImg.setVisibility(View.VISIBLE);
		if (isAdded()) {
			mTextNodata.setText(getString(R.string.no_data));
		}

		mListConnection.request();
	}

	//Opens the chat of the selected item
	public static void goChat(final int position) {

	    // position indexes the static adapter, and the chat opens from the static activity, so
	    // this works only after onCreate and onViewCreated have run.
	    Chat chat = (Chat) mAdapter.getItem(position);

		Bundle extras = new Bundle();
		extras.putSerializable("extraChat", chat);
        FlowController.startActivity(activity, FlowController.Activities.chat, false, extras, false);
	}

	@Override
	public void onResume() {
		super.onResume();

		setHasOptionsMenu(true);

		// A chat opened from a notification takes priority. Its key is removed so it is handled
		// once, and in this branch the list is neither refreshed nor the receiver registered.
		if(Common.getStorage().getString("notificationUser", null) != null){
			String idUser = Common.getStorage().getString("notificationUser", null);
			
			Bundle extras = new Bundle();
			extras.putString("extra_id_user", idUser);
			extras.putBoolean("getNotif", true);
			
			Common.getStorage().remove("notificationUser");
			 FlowController.startActivity(getActivity(), FlowController.Activities.chat, false, extras, false);
		}else{
			// The "myChats" flag stays set while the fragment is started and is removed in onStop.
			Common.getStorage().putBoolean("myChats", true);
			refreshData();
			
			//************************ Broadcast *********************************//
			getActivity().registerReceiver(mMessageReceiver, new IntentFilter("new_message"));
		}
		
		// The "publish", "comment" and "like" flags are one-shot: each is removed and triggers
		// another refresh, and refreshData cancels any request already in flight.
		if ( Common.getStorage().getBoolean("publish", false)) {
			Common.getStorage().remove("publish");
			refreshData();
		}
		
		if ( Common.getStorage().getBoolean("comment", false)) {
			Common.getStorage().remove("comment");
			refreshData();
		}
		
		if ( Common.getStorage().getBoolean("like", false)) {
			Common.getStorage().remove("like");
			refreshData();
		}
		
		// Ad views follow the fragment lifecycle: resumed here, paused in onPause, destroyed in
		// onDestroy.
		if ( mTopAdView != null) {
			mTopAdView.resume();
		}
		
		if ( mBottomAdView != null) {
			mBottomAdView.resume();
		}
	}

	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String message = intent.getStringExtra("message");
			// Any "new_message" broadcast re-sends the list request with the current page index,
			// whatever its message extra holds.
			mListConnection.request();
		}
	};

	@Override
	public View.OnClickListener getClickListener(WomenaliaAlertDialog dialog) {
		View.OnClickListener retVal = null;

		// Only RQ_ALERT_LOGIN gets a listener; other request codes, including 0, get null.
		switch(dialog.getRequestCode()) {
		case RQ_ALERT_LOGIN:retVal = mLoginDialogClick;break;
		}

		return retVal;
	}

	@Override
	public View.OnClickListener getClickListener(WomenGeneralDialog dialog) {
		View.OnClickListener retVal = null;

		// No request codes are handled, so the result is always null.
		switch (dialog.getRequestCode()) {
		}

		return retVal;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves query handling to the SearchView's default behavior.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		return false;
	}

	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		return false;
	}

	@Override
	public void onStop() {
		// Clears the flag set in onResume before the fragment stops.
		Common.getStorage().remove("myChats");
		super.onStop();
	}

    public void onLocationChanged(Location arg0) {

    }

    private void requestLocation() {
    }

    private void cancelLocation() {
    }

    @Override
    public void onResult(List<Address> result, Object payload) {
        String position = "";
        // Uses the locality of the first address; e.g. a result naming a city stores that city.
        // With no result it stores the coordinates from mLocation as "(lat, lng)". A null first
        // address leaves the value empty.
        if (result != null && result.size() > 0) {
            myLocationAddr = result.get(0);
            if (myLocationAddr != null)
                position = myLocationAddr.getLocality();
        } else {
            position = "(" + mLocation.getLatitud() + ", " + mLocation.getLongitud() + ")";
        }

        Common.getStorage().putString("myPosition", position);
    }

    @Override
    public void onError(Exception e, Object payload) {
    }

    @Override
	public void onPause() {
		// Ads are paused before the superclass pause, reversing the order used in onResume.
		if ( mTopAdView != null) {
			mTopAdView.pause();
		}
		if ( mBottomAdView != null) {
			mBottomAdView.pause();
		}

		super.onPause();
		// Unregistering a receiver that was never registered throws, which happens after the
		// notification branch of onResume, so the exception is ignored.
		try {
			getActivity().unregisterReceiver(mMessageReceiver);
		} catch (Exception e) {	}

	}

	@Override
	public void onDestroy() {
		// Releases the ad views before the fragment is destroyed.
		if ( mTopAdView != null) {
			mTopAdView.destroy();
		}
		if ( mBottomAdView != null) {
			mBottomAdView.destroy();
		}
		
		super.onDestroy();
	}

	@Override
	public void onLocationChanged(android.location.Location location) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onScrollUp() {
		
	}

	@Override
	public void onScrollDown() {
		
	}
}
