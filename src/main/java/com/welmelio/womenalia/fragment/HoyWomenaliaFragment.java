/*
 * Shows a paged, pull-to-refresh list of publications with a notification header, search, two
 * banner ads and location lookups. Pages come from one shared ConnectionListadoPublicaciones whose
 * static listener stores each response in mData and calls complete(), which fills the adapter, the
 * header and the page count. refreshData() starts again at page 1 or reuses mData while the stored
 * 'lastUpdateAct' time is recent, and loadNextPage() fetches the following page. Many views and
 * fields are static so that the static listener, complete() and onQueryTextSubmit() can reach
 * them, which means onViewCreated() has to run before any of them. A GoogleApiClient delivers
 * locations that are reverse-geocoded into the stored 'myPosition' locality that getSuggestions()
 * reads.
 */
package com.welmelio.womenalia.fragment;

import android.app.Activity;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.activity.MainNewActivity;
import com.welmelio.womenalia.adapter.AdapterHoyWomen;
import com.welmelio.womenalia.connection.AbstractConnection;
import com.welmelio.womenalia.connection.ConnectionLeerNotificacion;
import com.welmelio.womenalia.connection.ConnectionListadoPublicaciones;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.geo.GeoUtils;
import com.welmelio.womenalia.model.Publicacion;
import com.welmelio.womenalia.model.ResponseListadoPublicaciones;
import com.welmelio.womenalia.model.ResponseStatus;
import com.welmelio.womenalia.util.Common;
import com.welmelio.womenalia.util.Constants;
import com.welmelio.womenalia.view.LoadingView;
import com.welmelio.womenalia.view.MyListView;

import java.util.List;

/**
 * Implements the list, location, reverse-geocoding, dialog and Play services callbacks itself;
 * onItemClick, onScrollUp, onScrollDown and onError have empty bodies, and list taps go through
 * mPublicItemClickListener instead.
 */
public class HoyWomenaliaFragment extends
    MainNewActivity.PlaceholderFragment implements
    AdapterView.OnItemClickListener,
    MyListView.ScrollChangeListener, AdapterHoyWomen.AdapterListener,
        LocationListener,
        GeoUtils.OnLocationReverseListener,
        WomenaliaAlertDialog.OnClickListenerDialogFactory,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Static handles to this fragment's child manager, set in onCreate(), so the static complete()
     * can show the login dialog; they point to the most recently created instance.
     */
    public static FragmentManager childFragmentManager;
    private static AdapterHoyWomen mAdapter;
    private static LinearLayout mLinProgress;
    private static TextView mProgressText;
    private static ProgressBar mProgress;
    /**
     * 1-based index of the last page requested: refreshData() and onQueryTextSubmit() reset it to
     * 1, and loadNextPage() increments it. mMaxPageIdx stays 0 until the first response, so
     * hasMore() is false before then.
     */
    private static int mCurrentPageIdx = 1;
    private static int mMaxPageIdx;
    /**
     * Latest response, replaced for every page. refreshData() reuses it instead of requesting
     * while the stored time is recent, and nothing here clears it, so it outlives this fragment's
     * views.
     */
    private static ResponseListadoPublicaciones mData;
    private static MainNewActivity mActivity = null;
    private static String mPosition;
    private static ViewStub mEmpty;
    /**
     * Spinner position as a string. refreshData() parses it with Integer.parseInt, so it must
     * always hold a number.
     */
    private String mCurrentOrden = "0";
    private static ConnectionListadoPublicaciones mListPublicConn;
    private static MyListView mListPublic;
    /**
     * Set by onResume() when an order has been saved under 'current_orden_hoy'. It triggers a
     * single refresh for a non-zero order and is cleared right after.
     */
    private boolean remember = false;
    private static LoadingView mFooter = null;
    private static View mLinNotif;
    private static TextView text, title;
    private static ImageView image;
    /**
     * Id of the notification shown in the header. 0 means none. The header clicks send it to be
     * marked as read.
     */
    private static int mIdNotificacion = 0;
    private WomenaliaAlertDialog mDialogLogin;
    private static ImageView mNoDataImg;
    private static TextView mTextNodata;
    /**
     * URL for the end-of-list button. complete() only updates it when the response has tope == 1,
     * so an earlier value carries over.
     */
    private static String mUrlTope;

    //banner
    public static Fragment fragment;
    String mTopHoyAdUnitId = "";

    PublisherAdView mBottomAdView;
    String mBottomHoyAdUnitId = "/0000000/AD_UNIT_ID_PLACEHOLDER";

    PublisherAdView mTopAdView;
    private LinearLayout mBottomAdlayout;
    private LinearLayout mTopAdlayout;
    private boolean mTopPubli = false;
    /**
     * Keeps noMore() from adding the end footer more than once in this instance.
     */
    private boolean mFooterAdded = false;
    /**
     * Header action waiting on mConnLeerListener. 1 opens the notification URL once the read is
     * confirmed. 2 only marks it read and hides the header.
     */
    private static int caso = 0;
    private static String mNotificacionUrl = "";



    public AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The spinner position is kept as a string and sent as position + 1. Position 0 is
            // sent as order 1. Another order is fetched, not taken from the cache of the one shown.
            if (!String.valueOf(position).equals(mCurrentOrden))
                Common.getStorage().remove("lastUpdateAct");
            // Stored before refreshData(), which reads it when it builds the request.
            mCurrentOrden = String.valueOf(position);
            refreshData();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    };

    private PullToRefreshBase.OnRefreshListener<ListView> mListRefreshingListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Removing the stored time first makes refreshData() read the default 0 as the last
            // update time.
            Common.getStorage().remove("lastUpdateAct");
            refreshData();

            // Read after refreshData(). Unless the listener has already stored a new time, this is
            // again the default 0 and is compared with the same window to decide whether to show
            // the refreshing margin while the request runs.
            long lastSessionDate = Common.getStorage().getLong("lastUpdateAct", 0);
            long today = System.currentTimeMillis();

            // more than two hours since the last update
            if ((today - lastSessionDate) > Constants.TIME_UPDATE_POST) {
                setListRefreshing(true);
            }
        };
    };

    private static AbstractConnection.WAConnectionListener mConnectionListadoPublicacionesListener = new AbstractConnection.WAConnectionListener() {

        @Override
        public void onConnectionComplete(
                AbstractConnection transaccion) {
            // The response replaces mData for every page. complete() appends its publications and
            // clears the adapter only when the page index is 1.
            mData = (ResponseListadoPublicaciones) transaccion
                    .getResponse();
            // Only a first page is reused; after a later page the next refresh asks again.
            if (mCurrentPageIdx == 1)
                Common.getStorage().putLong("lastUpdateAct", System.currentTimeMillis());
            else
                Common.getStorage().remove("lastUpdateAct");

            complete();
        }

        @Override
        public void onConnectionFail(AbstractConnection transaccion) {

            // An empty adapter means the first page failed, so the error goes in the full-screen
            // progress area. Otherwise the footer shows the error with its retry button,
            // mErrorClickListener. A null adapter also takes the footer branch.
            if (mAdapter != null && mAdapter.getCount() == 0) {

                mProgressText.setText(mActivity
                        .getString(R.string.conn_ko_tittle));
                mProgress.setVisibility(View.GONE);
            } else {
                mFooter.setStatus(LoadingView.STATUS_ERROR);
            }
            // Stops the pull indicator and restores the margin so a failed pull does not stay in
            // the refreshing state.
            if (mListPublic.isRefreshing()) {
                setListRefreshing(false);
            }
            Common.log(transaccion.getErrorCode() + " ERROR");
        }
    };

    private AdapterView.OnItemClickListener mPublicItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // A stored 'storage_user' counts as logged in. Without it the tap shows the login
            // dialog instead of opening the detail.
            if(Common.getStorage().getSerializable("storage_user",null)!=null) {
                // ListView gives header and footer rows the id -1, so taps on the notification
                // header, the padding header or the loading footer are ignored.
                if ((int) id != -1) {
                    goToDetail((Publicacion) parent.getItemAtPosition(position));
                }
            }else{
                // The visibility check stops a second tap from showing the same dialog again while
                // it is open.
                if (mDialogLogin!=null && !mDialogLogin.isVisible()) {
                    mDialogLogin.show(getChildFragmentManager(), "");
                }
            }
        }
    };

    private View.OnClickListener mErrorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retries the current connection, which still holds the page number that failed.
            mListPublicConn.request();
        }
    };

    private View.OnClickListener mLoginDialogClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Only the positive button acts here. Other buttons do nothing in this listener.
            switch (v.getId()) {
                case R.id.possitive:
                    FlowController.startActivity(getActivity(),
                            FlowController.Activities.login, true, null, true);
                    break;
            }
        }
    };

    private CharSequence mTitle;
    private SearchView mSearchView;
    public Location mCurrentLocation;
    private static ConnectionLeerNotificacion mConnLeer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the saved spinner order, falling back to order "0".
        mCurrentOrden = Common.getStorage().getString(
                "current_orden_hoy", String.valueOf(0));

        mGeoUtils = new GeoUtils(getActivity());

        // Builds the client and its LocationRequest. The client is not connected until onStart(),
        // so no updates start here.
        buildGoogleApiClient();
        mHandler = new Handler();

        // The static mActivity, fragment and childFragmentManager are how static code such as
        // complete() and onQueryTextSubmit() reaches this instance.
        activity = getActivity();
        mActivity = (MainNewActivity) activity;
        fragment = this;
        childFragmentManager = getChildFragmentManager();
    }


    @Override
    public void onStart() {
        super.onStart();
        // A successful connect leads to onConnected(), which may start location updates.
        mGoogleApiClient.connect();
    }



    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // Also set here because onAttach() runs before onCreate().
        mActivity = (MainNewActivity) activity;
    }

    @Override
    public void onDetach(){
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_hoy, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Passes listener so that a selection in the toolbar spinner can set the order and
        // refresh.
        MainNewActivity.setUpToolbar(true, R.array.drop_down_items_hoy,R.layout.layout_dropdown,listener,0);

        mListPublic = (MyListView) view.findViewById(R.id.list);

        View header = getActivity().getLayoutInflater().inflate(
                R.layout.header_list_wall, null);
        // Headers are added before setAdapter(), because older ListView versions do not accept
        // addHeaderView() after an adapter is set.
        mListPublic.getRefreshableView().addHeaderView(header);

        View paddingHeader = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_padding, null);
        mListPublic.getRefreshableView().addHeaderView(
                paddingHeader, null, false);

        mEmpty = (ViewStub) view.findViewById(R.id.empty_list);

        mFooter = new LoadingView(getActivity());
        mFooter.setOnErrorClickListener(mErrorClickListener);
        mFooter.setErrorTextButton(getString(R.string.conn_try));
        mFooter.setErrorText(getString(R.string.conn_ko_tittle));

        // Initial connection. onResume(), loadNextPage() and onQueryTextSubmit() replace it, so
        // code must always go through the field rather than keep a reference.
        mListPublicConn = new ConnectionListadoPublicaciones(
                getActivity(), null, mConnectionListadoPublicacionesListener);


        mConnLeer = new ConnectionLeerNotificacion(getActivity(), null, mConnLeerListener);

        mListPublicConn.setUseError(false);
        // Adding the footer before setAdapter() and removing it right after makes the ListView
        // wrap the adapter with footer support. That lets loadNextPage() add the loading footer
        // later, even on older Android versions.
        mListPublic.getRefreshableView().addFooterView(mFooter, null, false);
        mAdapter = new AdapterHoyWomen(getActivity(), null);
        mAdapter.setAdapterListener(this);
        // mEmpty is a ViewStub. complete() makes it visible when a page has no publications.
        mListPublic.setEmptyView(mEmpty);
        mListPublic.setAdapter(mAdapter);
        mListPublic.getRefreshableView().removeFooterView(mFooter);
        mListPublic.setOnItemClickListener(mPublicItemClickListener);
        mListPublic.setOnScrollListener(this);
        mListPublic.setOnRefreshListener(mListRefreshingListener);

        mNoDataImg = (ImageView)view.findViewById(R.id.image_no_data);
        mTextNodata = (TextView)view.findViewById(R.id.no_data);
        mLinProgress = (LinearLayout) view
                .findViewById(R.id.linear);

        mProgress = (ProgressBar) view.findViewById(R.id.progress);
        mProgressText = (TextView) view
                .findViewById(R.id.progress_text);

        mLinNotif = header.findViewById(R.id.women);
        title = (TextView) header.findViewById(R.id.women_title);
        text = (TextView) header.findViewById(R.id.women_text);
        image = (ImageView) header.findViewById(R.id.women_image);


        // Shared by the list tap listener. RQ_ALERT_LOGIN makes getClickListener() return the
        // login click.
        mDialogLogin = WomenaliaAlertDialog.get(getString(R.string.no_login),
                RQ_ALERT_LOGIN, 0);

        mDialogLogin.setCancelable(false);
        mDialogLogin.setTargetFragment(this, 50);


        mTopAdView = new PublisherAdView(getActivity());

        // Set the adUnitId (required)
        mTopAdView.setAdUnitId(mTopHoyAdUnitId);
        mTopAdView.setAdSizes(AdSize.BANNER);
        // Each banner goes into its own layout. The ad listeners change that layout's visibility
        // when the ad loads, fails or closes.
        mTopAdlayout = (LinearLayout) view.findViewById(R.id.mainLayoutTopWall);
        mTopAdlayout.addView(mTopAdView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        // Start loading the ad.
        mTopAdView.loadAd(adRequest);
        // Set an AdListener on the PublisherAdView to wait for the ad to be loaded before
        // showing the PublisherAdView.
        mTopAdView.setAdListener(new TopAdListener());

        // Create an PublisherAdView.
        mBottomAdView = new PublisherAdView(getActivity());

        // Set the adUnitId (required)
        mBottomAdView.setAdUnitId(mBottomHoyAdUnitId);
        mBottomAdView.setAdSizes(AdSize.BANNER);
        mBottomAdlayout = (LinearLayout) view.findViewById(R.id.mainLayoutBottomWall);
        mBottomAdlayout.addView(mBottomAdView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        PublisherAdRequest adRequestBottom = new PublisherAdRequest.Builder()
                .build();
        // Start loading the ad.
        mBottomAdView.loadAd(adRequestBottom);
        // Set an AdListener on the AdView to wait for the ad to be loaded
        // before showing the PublisherAdView.
        mBottomAdView.setAdListener(new BottomAdListener());

        // The delete button marks the header notification read with caso 2, so mConnLeerListener
        // hides the header without opening its URL.
        ImageButton btnDelete = (ImageButton)header.findViewById(R.id.women_delete);

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Common.getStorage().getSerializable("storage_user",null)!=null) {
                    caso=2;
                    mConnLeer.setIdNotificacion(mIdNotificacion);
                    mConnLeer.request();
                }else{

                    WomenaliaAlertDialog dialog = WomenaliaAlertDialog.get(getString(R.string.no_login),
                            RQ_ALERT_LOGIN, 0);

                    dialog.setCancelable(false);
                    dialog.setTargetFragment(HoyWomenaliaFragment.this, 0);
                    dialog.show(getChildFragmentManager(), "");
                }
            }
        });

        // Tapping the header body uses caso 1: once the read is confirmed, the notification URL
        // opens in the web screen.
        LinearLayout lWoman = (LinearLayout)header.findViewById(R.id.lin_women);

        lWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Common.getStorage().getSerializable("storage_user",null)!=null) {
                    caso=1;
                    mConnLeer.setIdNotificacion(mIdNotificacion);
                    mConnLeer.request();
                }else{

                    WomenaliaAlertDialog dialog = WomenaliaAlertDialog.get(getString(R.string.no_login),
                            RQ_ALERT_LOGIN, 0);

                    dialog.setCancelable(false);
                    dialog.setTargetFragment(HoyWomenaliaFragment.this, 0);
                    dialog.show(getChildFragmentManager(), "");
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    @Override
    public void onScrollUp() {
    }

    @Override
    public void onScrollDown() {
    }

    @Override
    public void loadNextPage() {

        // One page at a time: nothing happens while the current connection's request is still
        // outstanding.
        if (!mListPublicConn.isRequested()) {
            // The footer is added only while the list has exactly one footer view, so the loading
            // view does not stack up on later pages.
            if (mListPublic.getRefreshableView().getFooterViewsCount() == 1) {

                mListPublic.getRefreshableView().addFooterView(mFooter, null,
                        false);

            }
            // The new page keeps the order and search text of the list shown.
            java.util.Map<String, String> shown = mListPublicConn.getRequestParams();
            // A new connection is used for each page. The pre-increment below means the listener
            // sees an index above 1, so it appends the page and removes the stored time instead of
            // clearing the list.
            mListPublicConn = new ConnectionListadoPublicaciones(
                    getActivity(), null, mConnectionListadoPublicacionesListener);
            mListPublicConn.getRequestParams().putAll(shown);

            // Example: with page 1 shown, page 2 is sent and the index is left at 2 for the
            // listener and hasMore().
            mListPublicConn.setPagina(++mCurrentPageIdx).request();

            mFooter.setStatus(LoadingView.STATUS_LOADING);
        }

    }


    @Override
    public boolean hasMore() {
        // Example: with 3 pages and page 2 shown, this gives true; at page 3 it gives false.
        // mMaxPageIdx comes from the latest response's getPaginas().
        return mMaxPageIdx > mCurrentPageIdx;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Location updates stop while paused. onStop() also disconnects the client.
        if (mGoogleApiClient.isConnected()) {
            stopLocationUpdates();

        }
    }//onPause

    @Override
    public void noMore() {

        // Runs once no pages remain: the loading footer comes off the list.
        mListPublic.getRefreshableView().removeFooterView(mFooter);
        View v = getActivity().getLayoutInflater().inflate(
                R.layout.footer_list_wall, null);
        mListPublic.getRefreshableView().removeFooterView(v);

        // The end footer with its button is added only when a response has supplied a tope URL,
        // and only once per instance.
        if (!TextUtils.isEmpty(mUrlTope) && !mFooterAdded) {
        	mFooterAdded = true;
            mListPublic.getRefreshableView().addFooterView(v);
        }

        final Button btnMore = (Button) v.findViewById(R.id.w_btn_more);
        btnMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                // mUrlTope is read at click time, so a later response with tope == 1 changes the
                // page this button opens.
                extras.putString("url", mUrlTope);
                extras.putString("titleWeb", getString(R.string.app_name));

                FlowController.startActivity(getActivity(),
                        FlowController.Activities.web, false, extras, false);
            }
        });
    }

    private void refreshData() {
        // Cancels any page still loading so its response does not arrive after the index is reset
        // to 1.
        mListPublicConn.cancel();
        mCurrentPageIdx = 1;

        mNoDataImg.setVisibility(View.VISIBLE);

        if(this.isAdded())
            mTextNodata.setText(getString(R.string.no_data));


        // The order sent is the spinner position plus one: position "2" becomes order 3.
        mListPublicConn.setOrden(Integer.parseInt(mCurrentOrden) + 1)
                .setPagina(mCurrentPageIdx);
        long lastSessionDate = Common.getStorage().getLong("lastUpdateAct", 0);
        long today = System.currentTimeMillis();

        // more than two hours since the last update
        if ((today - lastSessionDate) > Constants.TIME_UPDATE_POST) {
            // 7,200,000 ms = 2 hours. The timestamp is written when a first page arrives, so another
            // refresh inside that window uses the cache.
            if (!mListPublicConn.isRequested()) {
                mListPublicConn.request();
            }
        } else {
            // initial data loading. There is no data yet.
            if (mData == null) {
                // make sure it won't be requested again
                if (!mListPublicConn.isRequested()) {
                    mListPublicConn.request();
                }
            }else{
                // Reuses the cached mData. complete() clears the adapter because the index is 1,
                // then rebuilds the list without a request.
                complete();
            }
        }
    }

    /**
     * Pure layout helper: true moves the list below the action bar and starts the pull indicator;
     * false sets a fixed negative top margin and ends the refresh.
     */
    private static void setListRefreshing(boolean allow) {

        if (!allow) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mListPublic.getLayoutParams();
            params.topMargin = -70;
            mListPublic.setLayoutParams(params);
            // The refresh ends after the margin change has been applied.
            mListPublic.onRefreshComplete();
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mListPublic.getLayoutParams();
            TypedValue tv = new TypedValue();
            int actionBarHeight=0;
            // If the theme does not resolve actionBarSize, the margin stays as it was. Example: an
            // attribute of 56dp on a density of 2.0 gives 112 pixels.
            if (mActivity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,mActivity.getResources().getDisplayMetrics());
                params.topMargin = actionBarHeight;
            }
            mListPublic.setLayoutParams(params);
            mListPublic.setRefreshing();

        }
    }

    private void goToDetail(Publicacion publi) {
        Bundle extras = new Bundle();
        // The whole publication is passed as a Serializable under 'publicacion' to the detail
        // screen.
        extras.putSerializable("publicacion", publi);

        FlowController.startActivity(getActivity(),
                FlowController.Activities.detalle_publi, false, extras, false);
    }

    /**
     * Build a GoogleApiClient. Uses the {@code #addApi} method to request the
     * LocationServices API.
     */
    protected synchronized void buildGoogleApiClient() {

        // The fragment acts as both the connection callback and the failure callback.
        // createLocationRequest() comes after build() because it checks the client.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API)
                .build();

        createLocationRequest();
    }

    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        // Example: updates every 10,000 ms, and no faster than 5,000 ms, which is half of that.
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest
                .setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Called only right after build(), before any connect, so updates wait for onConnected().
        if (mGoogleApiClient.isConnected()) {
            startLocationUpdates();
        }
    }

    protected void startLocationUpdates() {
        // Uses whichever LocationRequest is in mLocationRequest at that moment, which onResume()
        // may have replaced with its one-shot request.
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);
    }

    protected void stopLocationUpdates() {

        LocationServices.FusedLocationApi.removeLocationUpdates(
                mGoogleApiClient, this);
    }

    /**
     * Renders mData into the shared static views. It dereferences mData and its notification, so
     * both must be non-null and onViewCreated() must have run.
     */
    private static void complete() {
        if (mCurrentPageIdx == 1) {
            mAdapter.clear();
        }

        // A notification id of 0 means there is none, so the header is hidden.
        if(mData.getNotificacion().getIdNotificacion()!=0){
            mLinNotif.setVisibility(View.VISIBLE);
            title.setText(mData.getNotificacion().getTitulo());
            text.setText(mData.getNotificacion().getTexto());

            // A null image hides the image view so the header shows text only.
            if(mData.getNotificacion().getImagen()!=null) {
                ImageLoader.getInstance().displayImage(mData.getNotificacion().getImagen(), image);
                image.setVisibility(View.VISIBLE);
            }else{
                image.setVisibility(View.GONE);
            }

            // Kept for the header clicks and for mConnLeerListener, which opens this URL.
            mIdNotificacion=mData.getNotificacion().getIdNotificacion();
            mNotificacionUrl = mData.getNotificacion().getUrl();

            // Set again for each rendered notification. The static fragment and
            // childFragmentManager are used because this method is static.
            mLinNotif.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Common.getStorage().getSerializable("storage_user",null)!=null) {
                        caso=1;
                        mConnLeer.setIdNotificacion(mIdNotificacion);
                        mConnLeer.request();
                    }else{

                        WomenaliaAlertDialog dialog = WomenaliaAlertDialog.get(mActivity.getString(R.string.no_login),
                                RQ_ALERT_LOGIN, 0);

                        dialog.setCancelable(false);
                        dialog.setTargetFragment(fragment, 0);
                        dialog.show(childFragmentManager, "");
                    }
                }
            });
        }else{
            mLinNotif.setVisibility(View.GONE);
        }
        // The empty stub is only made visible here. Nothing in this method hides it again.
        if (mData.getPublicaciones().size() == 0) {
            // show the empty view
            mEmpty.setVisibility(View.VISIBLE);

        }

        mAdapter.addAll(mData.getPublicaciones());

        // The page count drives hasMore() for the list's next-page loading.
        mMaxPageIdx = mData.getPaginas();
        mLinProgress.setVisibility(View.GONE);
        if (mListPublic.isRefreshing()) {
            setListRefreshing(false);
        }

        // Only tope == 1 updates the URL. Otherwise the previous mUrlTope stays.
        if (mData.getTope() == 1) {
            mUrlTope = mData.getUrlTope();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume so that onCreateOptionsMenu() adds the search item.
        setHasOptionsMenu(true);
        MainNewActivity.section = 2;

        if (Common.getStorage().getString("current_orden_hoy", null) != null) {
            remember = true;
        }

        // Order "0" always gets a new connection, built with the extra true argument, followed by
        // a refresh. Other orders refresh only when remember has been set.
        if (TextUtils.equals(mCurrentOrden, "0")) {

            if (mCurrentOrden.equals("-1")) {

                mListPublicConn = new ConnectionListadoPublicaciones(
                        getActivity(), null,
                        mConnectionListadoPublicacionesListener);

            } else {
                mListPublicConn = new ConnectionListadoPublicaciones(
                        getActivity(), null,
                        mConnectionListadoPublicacionesListener, true);
            }
            refreshData();
        } else {
            if (remember) {
                remember = false;
                refreshData();
            }
        }

        // 'comment' is a one-shot flag: it is removed before refreshing so the next resume does
        // not refresh again.
        if (Common.getStorage().getBoolean("comment", false)) {
            Common.getStorage().remove("comment");
            refreshData();
        }

        // When 'loc' is set, a single-update, high-accuracy request with 1,000 ms intervals
        // replaces the periodic one before connecting. onConnected() uses it only if no location
        // is held yet.
        if(Common.getStorage().getBoolean("loc", false)){
            mLocationRequest = LocationRequest.create();
            mLocationRequest.setInterval(1000);
            mLocationRequest.setNumUpdates(1);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest .setFastestInterval(1000);

            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onStop() {

        // The client is disconnected only when it is connected. Updates are removed first, because
        // removal needs a connected client.
        if (mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
            mGoogleApiClient.disconnect();
        }

        // Forget the last update time so the next refresh requests fresh data
        Common.getStorage().remove("lastUpdateAct");

        super.onStop();
    }


    @Override
    public void onConnected(Bundle connectionHint) {
        // Updates start only while mCurrentLocation is null. The first connection sets it from the
        // last known location, which can itself be null.
        if (mCurrentLocation == null) {

            mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            startLocationUpdates();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i("womenalia", "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.i("womenalia", "Connection suspended");
        // Reconnects straight away; onConnected() runs again once the connection comes back.
        mGoogleApiClient.connect();
    }

    @Override
    public void onResult(List<Address> addresses, Object payload) {
        String str = "";
        // Only the first address is used, and its locality is stored as 'myPosition'. No addresses
        // store an empty string.
        if ((addresses != null) && (addresses.size() > 0)) {
            myLocationAddr = addresses.get(0);
            if (myLocationAddr != null) {

                str = myLocationAddr.getLocality();
            }

        } else {
            str = "";
        }
        Common.getStorage().putString("myPosition", str);
    }


    private boolean mLocationRequested;
    private Handler mHandler;

    // The update interval
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;

    // A fast interval ceiling
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;

    // Location Request object
    private LocationRequest mLocationRequest;

    // Location helper
    private GeoUtils mGeoUtils;

    // Client used to interact with Google Play Services
    protected GoogleApiClient mGoogleApiClient;

    private FragmentActivity activity;
    private Location mLocation;
    Address myLocationAddr;

    @Override
    public void onError(java.lang.Exception e, Object payload) {

    }


    @Override
    public void onLocationChanged(Location location) {

        mLocation = location;
        // Each fix is reverse-geocoded with this fragment as the listener, so onResult() or
        // onError() receives the outcome.
        mGeoUtils.reverseLocation(mLocation, null, this, false);

    }

    private static final int RQ_ALERT_LOGIN = 1;

    /**
     * The dialog is dismissed whatever its request code; the login alerts get the login click.
     */
    @Override
    public View.OnClickListener getClickListener(WomenaliaAlertDialog dialog) {
        dialog.dismiss();
        switch (dialog.getRequestCode()) {

            case RQ_ALERT_LOGIN: {
                return mLoginDialogClick;
            }
        }

        return null;
    }


    /**
     * Shows the bottom banner's layout when an ad loads. On failure or close it turns INVISIBLE,
     * which keeps its space, whereas the top banner uses GONE and gives the space back.
     */
    private class BottomAdListener extends AdListener {
        @Override
        public void onAdLoaded() {
            mBottomAdlayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            String message = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));
            Log.d("Error loading bottom ad", message);
            mBottomAdlayout.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdLeftApplication() {
        }

        @Override
        public void onAdClosed() {
            mBottomAdlayout.setVisibility(View.INVISIBLE);
        }

        /**
         * Maps an Ads error code to a short text used only in the log. Unknown codes give "Unknown
         * error".
         */
        private String getErrorReason(int errorCode) {
            String errorReason = "";
            switch (errorCode) {
                case PublisherAdRequest.ERROR_CODE_INTERNAL_ERROR:
                    errorReason = "Internal error";
                    break;
                case PublisherAdRequest.ERROR_CODE_INVALID_REQUEST:
                    errorReason = "Invalid request";
                    break;
                case PublisherAdRequest.ERROR_CODE_NETWORK_ERROR:
                    errorReason = "Network Error";
                    break;
                case PublisherAdRequest.ERROR_CODE_NO_FILL:
                    errorReason = "No fill";
                    break;
                default:
                    errorReason = "Unknown error";
                    break;
            }
            return errorReason;
        }
    }

    private class TopAdListener extends AdListener {
        @Override
        public void onAdLoaded() {
            // Records whether a top banner is currently shown.
            mTopPubli = true;
            mTopAdlayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            String message = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));
            Log.d("Error loading top ad", message);
            mTopPubli = false;
            mTopAdlayout.setVisibility(View.GONE);
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdLeftApplication() {
        }

        @Override
        public void onAdClosed() {
            mTopPubli = false;
            mTopAdlayout.setVisibility(View.GONE);
        }

        private String getErrorReason(int errorCode) {
            String errorReason = "";
            switch (errorCode) {
                case PublisherAdRequest.ERROR_CODE_INTERNAL_ERROR:
                    errorReason = "Internal error";
                    break;
                case PublisherAdRequest.ERROR_CODE_INVALID_REQUEST:
                    errorReason = "Invalid request";
                    break;
                case PublisherAdRequest.ERROR_CODE_NETWORK_ERROR:
                    errorReason = "Network Error";
                    break;
                case PublisherAdRequest.ERROR_CODE_NO_FILL:
                    errorReason = "No fill";
                    break;
                default:
                    errorReason = "Unknown error";
                    break;
            }
            return errorReason;
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.hoywomen, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);

        // Hands the inflated search item to the activity's static search view.
        MainNewActivity.searchView.setMenuItem(searchItem);

        super.onCreateOptionsMenu(menu, inflater);
    }

    public static void onQueryTextSubmit(String query){

        // Static entry point for search. It replaces the shared connection with one that carries
        // the query text and starts again from page 1; the old one is cancelled first.
        mListPublicConn.cancel();
        mListPublicConn = new ConnectionListadoPublicaciones(
                mActivity, null,
                mConnectionListadoPublicacionesListener,false);

        mListPublicConn.setTexto(query);
        mListPublicConn.cancel();
        mCurrentPageIdx = 1;

        mNoDataImg.setVisibility(View.VISIBLE);
        mTextNodata.setText(mActivity.getString(R.string.no_data));

        mListPublicConn.setPagina(mCurrentPageIdx);
        mListPublicConn.request();
    }

    /**
     * Returns a one-slot array of location suggestions.
     */
    public static String[] getSuggestions(){

        String[] list = new String[1];
        if(Common.getStorage().getBoolean("loc",false)){
            mPosition=Common.getStorage().getString("myPosition",null);
            if(mPosition!=null){
                // A separator index above 1 keeps only the text before the first ", ", so "Town,
                // Region" gives "Town". A missing separator, or one at index 0 or 1, keeps the
                // whole string. The slot stays null when 'loc' is off or no position is stored.
                if(mPosition.indexOf(", ")>1){
                    list[0] = mPosition.substring(0,mPosition.indexOf(", "));
                }else{
                    list[0] = mPosition;
                }
            }
        }
        return list;
    }

    private AbstractConnection.WAConnectionListener mConnLeerListener = new AbstractConnection.WAConnectionListener() {

        @Override
        public void onConnectionComplete(AbstractConnection transaccion) {

            // notification marked as read
            ResponseStatus resp = (ResponseStatus) transaccion.getResponse();

            // Status "1" means success. On failure or any other status the header stays visible
            // and nothing opens.
            if (resp != null && resp.getStatus().equals("1")) {
                // caso 1 comes from a header body tap and opens the notification URL. caso 2 from
                // the delete button only hides the header.
                if(caso == 1) {
                    Bundle extras = new Bundle();
                    extras.putString("url", mNotificacionUrl);
                    extras.putString("titleWeb", "Womenalia");

                    FlowController.startActivity(getActivity(),
                            FlowController.Activities.web, false, extras, false);
                }
                mLinNotif.setVisibility(View.GONE);
            }
        }

        @Override
        public void onConnectionFail(AbstractConnection transaccion) {

        }
    };
}
