/*
 * Shows a paged list of guides fetched from a server connection, two guides per list row, with
 * pull-to-refresh, a loading/error footer for later pages and a bottom banner ad. onViewCreated
 * wires the views, creates the connection and requests page 1. The connection listener then
 * rebuilds every adapter row from all guides gathered so far. The paging callbacks hasMore,
 * loadNextPage and noMore share mCurrentPageIdx and mMaxPageIdx with that listener. When a
 * response carries a tope URL, noMore adds a footer button that opens it in a web activity, and
 * reverse-geocoding results store the current locality in shared storage.
 */
package com.welmelio.womenalia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.library.gservices.LocationHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.location.LocationRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.activity.MainNewActivity;
import com.welmelio.womenalia.adapter.AdapterGuide;
import com.welmelio.womenalia.connection.AbstractConnection;
import com.welmelio.womenalia.connection.ConnectionListadoGuia;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.geo.GeoUtils;
import com.welmelio.womenalia.model.Guia;
import com.welmelio.womenalia.model.ResponseListadoGuia;
import com.welmelio.womenalia.util.Common;
import com.welmelio.womenalia.view.LoadingView;
import com.welmelio.womenalia.view.MyListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class GuideFragment extends MainNewActivity.PlaceholderFragment
		implements AdapterGuide.AdapterListener, WomenaliaAlertDialog.OnClickListenerDialogFactory, GeoUtils.OnLocationReverseListener{
	/**
	 * Request codes matched against dialog.getRequestCode() in getClickListener; the login alert
	 * built in onCreate uses RQ_ALERT_LOGIN.
	 */
	private final static int RQ_USER = 1;
	private final static int RQ_ALERT_LOGIN = 2;
	
	private LocationHelper mLocationHelper;
	private LocationRequest mLocationRequest;
	private boolean mLocationRequested;
	private CharSequence mTitle;

	/**
	 * Progress container shown while the first page loads; the first successful response hides it.
	 */
	private LinearLayout mLinProgress;
	private ProgressBar mProgress;
	private TextView mProgressText;
	private ImageView mNoDataImg;
	private TextView mTextNodata;

	/**
	 * Total page count from the latest response; it stays 0 until one arrives, so hasMore is false
	 * before then.
	 */
	private int mMaxPageIdx;
	private MainNewActivity mActivity;

	/**
	 * Footer shown while a later page loads; on failure its retry button goes to
	 * mErrorClickListener.
	 */
	private LoadingView mFooter = null;

	private ConnectionListadoGuia mListGuiaConnection;

	/**
	 * One-based index of the last page requested; when a response arrives with this at 1, the
	 * guide list starts over.
	 */
	private int mCurrentPageIdx = 1;

	private MyListView mListGuia;

	private AdapterGuide mAdapter;

	/**
	 * Every guide received so far, across pages and in arrival order; it is cleared only when page
	 * 1 arrives.
	 */
	private ArrayList<Guia> mItems;

	private Handler mHandler;
	private Location mLocation;
	private GeoUtils mGeoUtils;
	private ViewStub mEmpty;
	private Button mMore;
	/**
	 * Set only when a response's tope flag equals 1, and then kept across later responses that
	 * lack the flag; noMore adds the see-more footer only if this is non-empty.
	 */
	private String mUrlTope;

    private PublisherAdView mTopAdView;
    private PublisherAdView mBottomAdView;

	private LinearLayout mTopAdlayout;
	private LinearLayout mBottomAdlayout;
    private String mTopWallAdUnitId = "/6253334/dfp_example_ad/banner";
    private String mBottomWallAdUnitId = "/0000000/BOTTOM_WALL_AD_UNIT_ID";
    private WomenaliaAlertDialog dialog;
    private boolean mTopPubli = false;
    /**
     * Makes noMore add the see-more footer at most once per fragment instance; nothing in this
     * class sets it back to false.
     */
    private boolean mFooterAdded=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The login alert is created once, cannot be cancelled and targets this fragment; its
		// request code makes getClickListener return mLoginDialogClick.
		dialog = WomenaliaAlertDialog.get(getString(R.string.no_login), RQ_ALERT_LOGIN, 0);
		dialog.setCancelable(false);
		dialog.setTargetFragment(this, 0);
		mHandler = new Handler();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a MainNewActivity; any other activity makes this cast throw
		// ClassCastException.
		mActivity = (MainNewActivity) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_guide, container, false);
		setOnClickListener(rootView);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		MainNewActivity.setUpToolbar(false, 0, 0, null, R.string.menu_guide);
		mListGuia = (MyListView) view.findViewById(R.id.list);
		mEmpty = (ViewStub)view.findViewById(R.id.empty_list);
		mFooter = new LoadingView(getActivity());
		mFooter.setOnErrorClickListener(mErrorClickListener);
		mFooter.setErrorTextButton(getString(R.string.conn_try));
  mFooter.setErrorText(getString(R.string.conn_ko_tittle));
		mListGuiaConnection = new ConnectionListadoGuia(getActivity(), null,
				mConnectionListadoGuiaListener);
		mListGuiaConnection.setUseError(false);
		// The footer is added before setAdapter and removed right after, because older ListView
		// versions accept footers only if one was added before the adapter was set; this lets
		// loadNextPage add it again later.
		mListGuia.getRefreshableView().addFooterView(mFooter, null, false);
		
		mAdapter = new AdapterGuide(getActivity(), null);
		mAdapter.setAdapterListener(this);
		mItems = new ArrayList<Guia>();
		mListGuia.setEmptyView(mEmpty);
		mListGuia.setAdapter(mAdapter);
		mListGuia.getRefreshableView().removeFooterView(mFooter);
		mListGuia.setOnRefreshListener(mListRefreshingListener);
		mListGuia.getRefreshableView().addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_padding, null), null, false);
		mLinProgress = (LinearLayout) view.findViewById(R.id.linear);
		mNoDataImg = (ImageView) view.findViewById(R.id.image_no_data);
		mTextNodata = (TextView) view.findViewById(R.id.no_data);
		mProgress = (ProgressBar) view.findViewById(R.id.progress);
		mProgressText = (TextView) view.findViewById(R.id.progress_text);

		// The first page is requested as soon as the views exist; the result reaches
		// mConnectionListadoGuiaListener.
		mListGuiaConnection.setPagina(mCurrentPageIdx);
		mListGuiaConnection.request();

        mBottomAdView = new PublisherAdView(getActivity());
        mBottomAdView.setAdUnitId(mBottomWallAdUnitId);
        mBottomAdView.setAdSizes(AdSize.BANNER);

        mBottomAdlayout = (LinearLayout) view.findViewById(R.id.mainLayoutBottomWall);
        // The banner fills its container's width at its natural height; BottomAdListener shows or
        // hides the container depending on how loading ends.
        mBottomAdlayout.addView(mBottomAdView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Initiate a generic request to load it with an ad.
        mBottomAdView.loadAd(new PublisherAdRequest.Builder().build());
        mBottomAdView.setAdListener(new BottomAdListener());

	}

	public void setOnClickListener(View rootView) {
		
	}
	private PullToRefreshBase.OnRefreshListener<ListView> mListRefreshingListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// refreshData resets to page 1 and re-requests, then setListRefreshing(true) pushes
			// the list below the action bar and shows the pull indicator until the response or
			// failure clears it.
			refreshData();
			setListRefreshing(true);
		}
	};
	// Listener de la descarga del listado de guias
	private AbstractConnection.WAConnectionListener mConnectionListadoGuiaListener = new AbstractConnection.WAConnectionListener() {
		
		@Override
		public void onConnectionComplete(AbstractConnection connection) {
			ResponseListadoGuia response = (ResponseListadoGuia) connection.getResponse();
			// Page 1 starts the guides over; the rows are rebuilt from all the guides received.
			if (mCurrentPageIdx == 1)
				mItems.clear();
			// The adapter is always emptied and refilled from mItems, so each page rebuilds all
			// rows instead of appending.
			mAdapter.clear();
			
			mItems.addAll(response.getGuias());
			if(mItems == null || mItems.size() == 0){
				mEmpty.setVisibility(View.VISIBLE);
			}
			// Agrupamos los elementos de dos en dos
			ArrayList<List<Guia>> mItemsGuide = new ArrayList<List<Guia>>();
			// Steps two at a time to pair guides: 5 guides give rows [0,1], [2,3], [4], so an odd
			// count leaves a final row with one guide.
			for (int i=0; i<mItems.size(); i=i+2)
			{
				ArrayList<Guia> aux = new ArrayList<Guia>();
				aux.add(mItems.get(i));
				if(i+1 < mItems.size())
				{
					aux.add(mItems.get(i+1));
				}
				// Siempre añadimos
				mItemsGuide.add(aux);
			}
			mAdapter.addAll(mItemsGuide);
			
			// Taken from every response, so hasMore always compares against the latest count.
			mMaxPageIdx = response.getPaginas();
			
			mLinProgress.setVisibility(View.GONE);

			if (mListGuia.isRefreshing()) {
				// Re-hide the pager
				setListRefreshing(false);
			}
			if (response.getTope() == 1){
				mUrlTope =response.getUrlTope();
			
			}
		}

		@Override
		public void onConnectionFail(AbstractConnection connection) {

      // With no rows yet, the failure text replaces the central progress; otherwise the footer
      // switches to its error state so its retry button can re-request the page.
      if (mAdapter != null && mAdapter.getCount() == 0) {
				// getString needs the fragment to be attached, so the text is only set while
				// isAdded() holds.
				if (isAdded()) {
          mProgressText.setText(getString(R.string.conn_ko_tittle));
				}
          mProgress.setVisibility(View.GONE);
			} else {
				mFooter.setStatus(LoadingView.STATUS_ERROR);
			}
			if (mListGuia.isRefreshing()) {
				setListRefreshing(false);
			}
		}
	};
	private View.OnClickListener mErrorClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Re-sends the request with the page last set, so a failed page N is retried rather
			// than skipped.
			mListGuiaConnection.request();
		}
	};
	@Override
	public void loadNextPage() {
		// Does nothing while isRequested() is true, so the page index advances only when that flag
		// is clear.
		if (!mListGuiaConnection.isRequested()) {
			if (mListGuia.getRefreshableView().getFooterViewsCount() == 1) {
				mListGuia.getRefreshableView().addFooterView(mFooter, null, false);
			}

			// Pre-increment: starting at page 1, this requests page 2 and leaves mCurrentPageIdx
			// at 2 even if that request later fails.
			mListGuiaConnection.setPagina(++mCurrentPageIdx).request();
			mFooter.setStatus(LoadingView.STATUS_LOADING);
		}
	}

	@Override
	public boolean hasMore() {
		// With 3 pages total, an index of 2 gives true and 3 gives false.
		return mMaxPageIdx > mCurrentPageIdx;
	}

	@Override
	public void noMore() {
		// The loading footer goes away once there are no more pages; the see-more footer replaces
		// it only when a tope URL exists.
		mListGuia.getRefreshableView().removeFooterView(mFooter);
		final View footer = getActivity().getLayoutInflater().inflate(R.layout.footer_list_wall, null);
        Button b = (Button) footer.findViewById(R.id.w_btn_more);
        b.setText(getString(R.string.see_more));
		mListGuia.getRefreshableView().removeFooterView(footer);
		if(!TextUtils.isEmpty(mUrlTope) && !mFooterAdded){
			mFooterAdded=true;
			mListGuia.getRefreshableView().addFooterView(footer);
		}
        // Opens the web activity with the tope URL and the app name as the page title.
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
				Bundle extras = new Bundle();
				extras.putString("url",mUrlTope);
				extras.putString("titleWeb", getString(R.string.app_name));
				FlowController.startActivity(getActivity(),FlowController.Activities.web,false,extras,false);
            }
        });
	}

	private void refreshData() {
		// The connection is cancelled before the index is reset, so page 1 is requested on the
		// same connection only after the earlier request has been stopped.
		mListGuiaConnection.cancel();
		mCurrentPageIdx = 1;

		mNoDataImg.setVisibility(View.VISIBLE);
		if (isAdded()) mTextNodata.setText(getString(R.string.no_data));

		mListGuiaConnection.setPagina(mCurrentPageIdx);
		mListGuiaConnection.request();
	}

	/**
	 * Helper to show/hide the pager when this list is loading
	 */
	private void setListRefreshing(boolean value) {
		if (value) {

			// Assumes the list's parent is a RelativeLayout; any other layout params make this
			// cast throw.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mListGuia.getLayoutParams();
			TypedValue tv = new TypedValue();
			// The top margin becomes the theme's action bar height only when that attribute
			// resolves; otherwise the previous margin stays.
			if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
				int h = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
				params.topMargin = h;
			}

			mListGuia.setLayoutParams(params);
			mListGuia.setRefreshing();

		} else {

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mListGuia.getLayoutParams();
			// Clearing the margin and calling onRefreshComplete undoes both changes made when
			// refreshing starts.
			params.topMargin = 0;
			mListGuia.setLayoutParams(params);
			mListGuia.onRefreshComplete();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		setHasOptionsMenu(true);

		// Ad views follow the fragment lifecycle; the null checks skip any ad view that was not
		// created.
		if (mTopAdView != null) mTopAdView.resume();
		if (mBottomAdView != null) mBottomAdView.resume();
	}

    @Override
    public View.OnClickListener getClickListener(WomenaliaAlertDialog dialog){
        View.OnClickListener retVal = null;
        // Only RQ_ALERT_LOGIN yields a listener; RQ_USER and any other code return null.
        switch (dialog.getRequestCode()){
            case RQ_USER:
                break;
            case RQ_ALERT_LOGIN:
                retVal = mLoginDialogClick;
                break;
        }
			return retVal;
    }
	@Override
	public void onResult(List<Address> result, Object payload) {
		String position = "";
		// Only the first address's locality is kept; a null or empty result stores an empty string
		// under "myPosition".
		if (result != null && result.size() > 0) {
			myLocationAddr = result.get(0);
			if (myLocationAddr != null){
				position = myLocationAddr.getLocality();
			}
		} else {
			position = "";
		}
		Common.getStorage().putString("myPosition", position);
	}

	@Override
	public void onError(Exception e, Object payload) {

	}

	private Address myLocationAddr;

	@Override
	public void onPause() {
        // Ads are paused before super.onPause, and destroyed before super.onDestroy below.
        if (mTopAdView != null) {
            mTopAdView.pause();
        }
        if (mBottomAdView != null) {
            mBottomAdView.pause();
        }
		super.onPause();
	}

	@Override
	public void onDestroy() {
        if (mTopAdView != null) {
            mTopAdView.destroy();
        }
        if (mBottomAdView != null) {
            mBottomAdView.destroy();
        }
		super.onDestroy();
	}
	
	private View.OnClickListener mLoginDialogClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.possitive:
					// Only the positive button starts the login activity; clicks on other ids do
					// nothing.
					FlowController.startActivity(getActivity(), FlowController.Activities.login, true, null,true);
					break;
			}
		}
	};

    private class TopAdListener extends AdListener {
        @Override
        public void onAdLoaded() {
            // mTopPubli records whether a top ad is currently shown: true on load, false on
            // failure or close.
            mTopPubli = true;
            mTopAdlayout.setVisibility(View.VISIBLE);

        }
        @Override
        public void onAdFailedToLoad(int errorCode) {
            String message = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));
            mTopPubli = false;
            mTopAdlayout.setVisibility(View.GONE);

        }
        @Override
        public void onAdOpened() {
        }
        @Override
        public void onAdClosed() {
            mTopPubli = false;
            mTopAdlayout.setVisibility(View.GONE);

        }
        @Override
        public void onAdLeftApplication() {

        }

        /**
         * Maps AdRequest error codes to readable text; any code not listed gives "Unknown error".
         */
        private String getErrorReason(int errorCode) {
            String errorReason = "";
            switch(errorCode) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    errorReason = "Internal error";
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    errorReason = "Invalid request";
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    errorReason = "Network Error";
                    break;
                case AdRequest.ERROR_CODE_NO_FILL:
                    errorReason = "No fill";
                    break;
                default:
                    errorReason = "Unknown error";
                    break;
            }
            return errorReason;
        }
    }

    private class BottomAdListener extends AdListener {
        @Override
        public void onAdLoaded() {
            // The container becomes visible when an ad loads, and INVISIBLE on failure or close,
            // so the space it takes up stays reserved.
            mBottomAdlayout.setVisibility(View.VISIBLE);

        }
        @Override
        public void onAdFailedToLoad(int errorCode) {
            String message = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));
            // The readable failure reason is logged at debug level before the container is hidden.
            Log.d("Error loading bottom ad", message);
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
        public void onAdLeftApplication() {

        }

        private String getErrorReason(int errorCode) {
            String errorReason = "";
            switch(errorCode) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    errorReason = "Internal error";
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    errorReason = "Invalid request";
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    errorReason = "Network Error";
                    break;
                case AdRequest.ERROR_CODE_NO_FILL:
                    errorReason = "No fill";
                    break;
                default:
                    errorReason = "Unknown error";
                    break;
            }
            return errorReason;
        }
    }

}
