/*
 * Shows the signed-in user's contacts in a paged list, filled by ConnectionListadoMisContactos
 * into AdapterContacts. onViewCreated builds the list, loading footer, connection, name filter and
 * bottom banner, and onResume then calls refreshData, which cancels any running request and asks
 * for page 1. The list listener clears the adapter on page 1, appends each page and records the
 * page count, which loadNextPage and hasMore use to fetch more pages. Static fields set in
 * onCreate and onViewCreated let the static actionRel, goToDetailUser and sendInmail run without
 * an instance, so they act on the most recently created fragment. Opening a contact needs a stored
 * "storage_user"; without it a login dialog appears instead.
 */
package com.welmelio.womenalia.fragment;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.library.gservices.LocationHelper;
import com.framework.library.util.Functions;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;
import com.handmark.pulltorefresh.library.IPullToRefresh;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.activity.MainNewActivity;
import com.welmelio.womenalia.adapter.AdapterContacts;
import com.welmelio.womenalia.connection.AbstractConnection;
import com.welmelio.womenalia.connection.ConnectionInvitarContacto;
import com.welmelio.womenalia.connection.ConnectionListadoMisContactos;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.fragment.dialog.WomenGeneralDialog;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.geo.GeoUtils;
import com.welmelio.womenalia.model.Contacto;
import com.welmelio.womenalia.model.ResponseListadoMisContactos;
import com.welmelio.womenalia.util.Common;
import com.welmelio.womenalia.view.LoadingView;
import com.welmelio.womenalia.view.MyListView;

import java.util.List;

/**
 * The two dialog factory methods hand each dialog a click listener chosen by its request code, and
 * onResult and onError receive reverse-geocoding results.
 */
public class MyContactsFragment extends MainNewActivity.PlaceholderFragment implements AdapterContacts.AdapterListener,
        WomenaliaAlertDialog.OnClickListenerDialogFactory, WomenGeneralDialog.OnClickListenerDialogFactory, GeoUtils.OnLocationReverseListener {

    /**
     * Request code of mDialog; getClickListener maps it to mLoginDialogClick, so that dialog's
     * positive button opens login.
     */
    private static final int RQ_ALERT_LOGIN = 2;
    private ImageView image;
    private static final int RQ_USER = 1;
    /**
     * Static so that the static actionRel can show it; each onCreate replaces it with a dialog
     * targeting the new fragment.
     */
    private static WomenaliaAlertDialog mDialog;
    /**
     * Static so that goToDetailUser and sendInmail can look up a contact by index; each
     * onViewCreated replaces it.
     */
    private static AdapterContacts mAdapter;
    private Button mMore;
    private CharSequence mTitle;
    private ProgressBar mProgress;
    private TextView mProgressText;
    private SearchView mSearchView;
    private TextView title;
    private TextView text;
    /**
     * Total page count from the last successful response; hasMore compares it with
     * mCurrentPageIdx.
     */
    private int mMaxPageIdx;
    private String mCurrentOrden = "-1";
    private Button mButtonNoData;

    private boolean first = false;
    private int caso = -1;

    private ConnectionListadoMisContactos mListConnection;
    private ConnectionInvitarContacto mConnInv;
    private int mIdUserInvitarContacto;
    /**
     * 1-based page being requested. Search and refreshData reset it to 1, and loadNextPage
     * increments it. The list listener clears the adapter when it is 1, so a fresh search replaces
     * the rows instead of appending to them.
     */
    private int mCurrentPageIdx = 1;
    private EditText mNameFilter;

    LocationHelper mLocationHelper;
    private LocationRequest mLocationRequest;
    private boolean mLocationRequested;
    private Location mLocation;
    private GeoUtils mGeoUtils;
    private RelativeLayout mRelContacts;
    private int mMiWall;
    private View mAuxView;
    private LinearLayout mLinProgress;
    List<Contacto> mItems;
    private ImageView mNoDataImg;
    private TextView mTextNodata;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMiWall = Common.getStorage().getInt("my_wall", 0);
        mCurrentOrden = Common.getStorage().getString("current_orden", String.valueOf(-1));
        first = true;
        // Built with RQ_ALERT_LOGIN and this fragment as target, so getClickListener below
        // supplies its login action.
        mDialog = WomenaliaAlertDialog.get(getString(R.string.no_login), RQ_ALERT_LOGIN, 0);
        mDialog.setCancelable(false);
        mDialog.setTargetFragment(this, 0);
        // These statics are what goToDetailUser and sendInmail use to start activities and read
        // strings outside an instance.
        mHandler = new Handler();
        activity = getActivity();
        context = getContext();
        childFragmentManager = getChildFragmentManager();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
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
                // Only a stored user may publish. The fallback dialog uses request code 0, for
                // which getClickListener returns null.
                if (Common.getStorage().getSerializable("storage_user", null) != null) {
                    FlowController.startActivity(getActivity(), FlowController.Activities.publish, false, null, false);
                } else {
                    final WomenaliaAlertDialog dialog;
                    dialog = WomenaliaAlertDialog.get(getString(R.string.no_login), 0, 0);
                    dialog.setCancelable(false);
                    dialog.setTargetFragment(this, 0);
                    dialog.show(getChildFragmentManager(), "");
                }
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private static FragmentManager childFragmentManager;

    public static Context context;

    public static Activity activity;


    private LatLng myLocation;

    Address myLocationAddr;


    private String mPosition;

    private IPullToRefresh mListPost;
    private PublisherAdView mTopAdView;
    private PublisherAdView mBottomAdView;
    private LinearLayout mTopAdlayout;
    private LinearLayout mBottomAdlayout;
    private String mTopWallAdUnitId = "";
    private String mBottomWallAdUnitId = "AD_UNIT_ID_PLACEHOLDER";
    private boolean mTopPubli = false;
    private boolean mFooterAdded = false;

    private MyListView mListContact;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_contacts, container, false);

        ImageButton buscar = (ImageButton) rootView.findViewById(R.id.search);
        buscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Empty filter text is ignored; otherwise the search restarts at page 1.
                // mListConnection is created in onViewCreated, which runs before any click can
                // arrive.
                if (!TextUtils.isEmpty(mNameFilter.getText().toString())) {
                    mListConnection.setTexto(mNameFilter.getText().toString());
                    mListConnection.setPagina(mCurrentPageIdx = 1);
                    mListConnection.request();
                }
            }
        });


        return rootView;
    }


    /**
     * pos -1 is skipped; reads only static state, so it relies on onCreate and onViewCreated
     * having run.
     */
    public static void actionRel(int pos) {
        if (Common.getStorage().getSerializable("storage_user", null) != null) {
            if (pos != -1) {
                goToDetailUser(pos);
            }

        } else {
            // The isVisible check keeps a second tap from showing the same dialog fragment twice.
            if (mDialog != null && !mDialog.isVisible()) {
                mDialog.show(childFragmentManager, "");
            }
        }
    }

    private ViewStub mEmpty;

    private LoadingView mFooter = null;



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cabecera


        MainNewActivity.setUpToolbar(false, 0, 0, null, R.string.menu_contacts);

        mListContact = (MyListView) view.findViewById(R.id.list);
        mEmpty = (ViewStub) view.findViewById(R.id.empty_list);
        mFooter = new LoadingView(getActivity());
        mFooter.setOnErrorClickListener(mErrorClickListener);
        mFooter.setErrorTextButton(getString(R.string.conn_try));
        mFooter.setErrorText(getString(R.string.conn_ko_tittle));


        // Created here rather than in onCreate, so every click handler and refreshData in onResume
        // find it already set.
        mListConnection = new ConnectionListadoMisContactos(getActivity(), null, mConnectionListadoContactListener, false);
        mListConnection.setBuscador(0);
        mListConnection.setUseError(false);

        // The footer is added before setAdapter and then removed. This makes ListView wrap the
        // adapter in one that supports footers, so loadNextPage can add the footer back later.
        mListContact.getRefreshableView().addFooterView(mFooter, null, false);
        mAdapter = new AdapterContacts(getActivity(), null);
        mAdapter.setAdapterListener(this);

        mListContact.setEmptyView(mEmpty);
        mListContact.setAdapter(mAdapter);
        mListContact.getRefreshableView().removeFooterView(mFooter);

        mListContact.setOnItemClickListener(mContactItemClickListener);
        // Pull-to-refresh is off; data is reloaded on each onResume instead.
        mListContact.setMode(PullToRefreshBase.Mode.DISABLED);

        mLinProgress = (LinearLayout) view.findViewById(R.id.linear);
        mNoDataImg = (ImageView) view.findViewById(R.id.image_no_data);
        mTextNodata = (TextView) view.findViewById(R.id.no_data);
        mProgress = (ProgressBar) view.findViewById(R.id.progress);
        mProgressText = (TextView) view.findViewById(R.id.progress_text);

        mRelContacts = (RelativeLayout) view.findViewById(R.id.lin_filter_contacts);
        // Hidden until a page with at least one contact arrives in the list listener.
        mRelContacts.setVisibility(View.INVISIBLE);
        mNameFilter = (EditText) view.findViewById(R.id.edit_name);


        mNameFilter.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mNameFilter.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's search action or a hardware Enter key-down, restarting
                // at page 1 like the search button. Returning false leaves the event to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    mListConnection.setTexto(mNameFilter.getText().toString());
                    mListConnection.setPagina(mCurrentPageIdx = 1);
                    mListConnection.request();

                }
                return false;
            }
        });


        mTopAdView = new PublisherAdView(getActivity());
        mTopAdView.setAdUnitId(mTopWallAdUnitId);
        mTopAdView.setAdSizes(AdSize.BANNER);
        mTopAdlayout = (LinearLayout) view.findViewById(R.id.mainLayoutTopWall);

        mBottomAdView = new PublisherAdView(getActivity());
        mBottomAdView.setAdUnitId(mBottomWallAdUnitId);
        mBottomAdView.setAdSizes(AdSize.BANNER);
        mBottomAdlayout = (LinearLayout) view.findViewById(R.id.mainLayoutBottomWall);
        // The bottom banner fills the width of its layout and loads with an empty request right
        // away.
        mBottomAdlayout.addView(mBottomAdView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mBottomAdView.loadAd(new PublisherAdRequest.Builder().build());
    }

    @Override
    public void loadNextPage() {
        // Skipped while a request is running, so fast scrolling cannot jump pages. mFooter is
        // added only when exactly one footer is present. Example: on page 1 this requests page 2
        // and shows the loading state.
        if (!mListConnection.isRequested()) {
            if (mListContact.getRefreshableView().getFooterViewsCount() == 1) {
                mListContact.getRefreshableView().addFooterView(mFooter, null, false);
            }
            mListConnection.setPagina(++mCurrentPageIdx).request();
            mFooter.setStatus(LoadingView.STATUS_LOADING);
        }
    }

    @Override
    public boolean hasMore() {
        // Example: with 3 pages, current page 2 gives true and current page 3 gives false.
        return mMaxPageIdx > mCurrentPageIdx;
    }

    @Override
    public void noMore() {
        // Removes the loading footer once the last page is shown.
        mListContact.getRefreshableView().removeFooterView(mFooter);
        View footer = getActivity().getLayoutInflater().inflate(R.layout.footer_list_wall,
                null);
        mListContact.getRefreshableView().removeFooterView(footer);
        mMore = (Button) footer.findViewById(R.id.w_btn_more);

    }

    private void refreshData() {
        // Cancelling first stops a late page from an earlier request being appended after the
        // reset to page 1.
        mListConnection.cancel();
        mCurrentPageIdx = 1;
        mNoDataImg.setVisibility(View.VISIBLE);

        // isAdded guards getString, which needs an attached fragment.
        if (isAdded()) {
            mTextNodata.setText(getString(R.string.no_data));
        }

        mListConnection.setPagina(mCurrentPageIdx);
        mListConnection.request();

    }

    private static void goToDetailUser(int idx) {
        // idx is an adapter index; the item click listener passes the row id cast to int.
        Contacto contacto = (Contacto) mAdapter.getItem(idx);
        Bundle extras = new Bundle();

        extras.putSerializable("extraContacto", contacto);
        FlowController.startActivity(activity, FlowController.Activities.detalle_contacto, false, extras, false);
    }

    public static void sendInmail(int idx) {
        // Opens a share chooser with a store link built from this app's package name, then, in the
        // same call, opens the chat with the contact at idx.
        Functions.intentShare(activity, null, "text/plain",
                context.getString(R.string.share_post_title), context.getString(R.string.share_post_text)+ " " + "https://play.google.com/store/apps/details?id="+activity.getPackageName());

        Contacto contacto = (Contacto) mAdapter.getItem(idx);

        Bundle extras = new Bundle();
        extras.putString("extra_id_user", String.valueOf(contacto.getIdUsuario()));
        extras.putString("extraUserName", contacto.getNombre());

        FlowController.startActivity(activity, FlowController.Activities.chat, false, extras, false);


    }

    private Handler mHandler;


    private AbstractConnection.WAConnectionListener mConnectionListadoContactListener = new AbstractConnection.WAConnectionListener() {
        @Override
        public void onConnectionComplete(AbstractConnection connection) {
            ResponseListadoMisContactos response = (ResponseListadoMisContactos) connection.getResponse();

            // Only status "1" is handled; any other status leaves the list and progress views
            // untouched.
            if (response.getStatus().equals("1")) {

                if (mCurrentPageIdx == 1) {
                    mAdapter.clear();
                }


                mItems = response.getContactos();
                // Any page with zero contacts shows the empty stub, including later pages; a
                // non-empty page reveals the filter bar.
                if(mItems.size() == 0){

                    mEmpty.setVisibility(View.VISIBLE);
                }else{

                    mRelContacts.setVisibility(View.VISIBLE);
                }

                if (mAdapter != null) {
                    mAdapter.addAll(response.getContactos());
                } else {
                    mAdapter = new AdapterContacts(getActivity(), response.getContactos());
                }
                // Updated on every page, so hasMore follows the server's latest count.
                mMaxPageIdx = response.getPaginas();

                mLinProgress.setVisibility(View.GONE);

            }
        }


        @Override
        public void onConnectionFail(AbstractConnection connection) {
            // With nothing listed, the error goes into the progress area. Otherwise the footer
            // switches to its error state, whose button calls mErrorClickListener.
            if (mAdapter != null && mAdapter.getCount() == 0) {
                if(isAdded()) {
                    mProgressText.setText(getString(R.string.conn_ko_tittle));
                }
                mProgress.setVisibility(View.GONE);
            } else {
                mFooter.setStatus(LoadingView.STATUS_ERROR);
            }
        }
    };



    private AdapterView.OnItemClickListener mContactItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (Common.getStorage().getSerializable("storage_user", null) != null) {
                // Uses the row id, not the position, as the adapter index; -1 opens nothing.
                if ((int) id != -1) {
                    goToDetailUser((int) id);
                }

            } else {
                mDialog.show(getChildFragmentManager(), "");

            }

        }
    };

    private View.OnClickListener mErrorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Repeats the request with the page number already set on the connection, so the
            // failed page is retried.
            mListConnection.request();
        }
    };


    private View.OnClickListener mLoginDialogClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Only the positive button acts; any other button does nothing here.
                case R.id.possitive:
                    FlowController.startActivity(getActivity(), FlowController.Activities.login, true, null, true);
                    break;
                default:
                    break;
            }
        }
    };


    private MainNewActivity mActivity;



    @Override
    public void onResume() {
        super.onResume();
        setHasOptionsMenu(true);
        // Each resume reloads from page 1, so returning from a detail or chat screen shows fresh
        // contacts.
        refreshData();
    }


    @Override
    public View.OnClickListener getClickListener(WomenaliaAlertDialog dialog) {
        View.OnClickListener retVal = null;

        // Only RQ_ALERT_LOGIN gets a listener; any other code returns null.
        switch (dialog.getRequestCode()) {
            case RQ_ALERT_LOGIN:
                retVal = mLoginDialogClick;
                break;
            default:
                break;
        }
        return retVal;
    }

    @Override
    public View.OnClickListener getClickListener(WomenGeneralDialog dialog) {
        View.OnClickListener retVal = null;
        // No request codes are handled, so this always returns null.
        switch (dialog.getRequestCode()) {
            default:
                break;
        }
        return retVal;
    }

    @Override
    public void onResult(List<Address> result, Object payload) {
        String position = "";
        // Stores the locality of the first address under "myPosition", or an empty string when
        // there are no results. Address.getLocality may itself return null.
        if (result != null && result.size() > 0) {
            myLocationAddr = result.get(0);
            if (myLocationAddr != null) {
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

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
