/*
 * Shows a searchable, paged list of contacts fetched from the server, with two banner ads and a
 * login check before opening a contact or sending an invitation. onViewCreated wires the list with
 * its header and loading footer, the name field and search button, and the listing and invite
 * connections. A search sets the text, resets the page to 1 and requests; the listing listener
 * then replaces the adapter contents on page 1 and appends on later pages, storing the page count
 * that hasMore compares against. Static fields (adapter, invite connection, context, activity,
 * invited user id) let the static addContact and sendInmail act on the most recently created
 * instance, so onCreate and onViewCreated must have run first.
 */
package com.welmelio.womenalia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.activity.MainNewActivity;
import com.welmelio.womenalia.adapter.AdapterSearchContacts;
import com.welmelio.womenalia.connection.AbstractConnection;
import com.welmelio.womenalia.connection.ConnectionInvitarContacto;
import com.welmelio.womenalia.connection.ConnectionListadoMisContactos;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.fragment.dialog.WomenGeneralDialog;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.geo.GeoUtils;
import com.welmelio.womenalia.model.Contacto;
import com.welmelio.womenalia.model.ResponseListadoMisContactos;
import com.welmelio.womenalia.model.ResponseStatus;
import com.welmelio.womenalia.util.Common;
import com.welmelio.womenalia.view.LoadingView;
import com.welmelio.womenalia.view.MyListView;

import java.util.List;

public class SearchContactsFragment extends MainNewActivity.PlaceholderFragment implements AdapterView.OnItemClickListener, AdapterSearchContacts.AdapterListener, WomenaliaAlertDialog.OnClickListenerDialogFactory, WomenGeneralDialog.OnClickListenerDialogFactory, GeoUtils.OnLocationReverseListener {

    /**
     * Request code given to mDialog; getClickListener matches it to send the positive button to
     * the login screen.
     */
    private static final int RQ_ALERT_LOGIN = 2;
    private static final int RQ_USER = 1;
    private MainNewActivity mActivity;
    private MyListView mListContact;
    private WomenaliaAlertDialog mDialog;
    private LoadingView mFooter = null;
    /**
     * Page count from the last successful listing response; it stays 0 until one arrives, so
     * hasMore is false before then.
     */
    private int mMaxPageIdx;
    /**
     * One-based page index. Every new search or refresh resets it to 1, which tells the listing
     * listener to clear the adapter instead of appending.
     */
    private int mCurrentPageIdx = 1;
    private String mCurrentOrden = "-1";
    private EditText mNameFilter;
    private RelativeLayout mRelContacts;
    private ProgressBar mProgress;
    private TextView mProgressText;
    private ViewStub mEmpty;
    private static Context context;
    private static Activity activity;

    private Handler mHandler;

    /**
     * Static so the static sendInmail can read contacts; each onViewCreated replaces it with a new
     * adapter.
     */
    private static AdapterSearchContacts mAdapter;

    private TextView title;
    private TextView text;
    private ImageView image;
    private boolean expand = false;
    private boolean first = false;
    private ConnectionListadoMisContactos mListConnection;
    private int caso = -1;
    private int mMiWall;

    Address myLocationAddr;

    private ImageView mNoDataImg;
    private TextView mTextNodata;
    /**
     * Static so the static addContact can send invitations; it is null until onViewCreated runs.
     */
    private static ConnectionInvitarContacto mConnInv;
    private Button mButtonNoData;
    private GeoUtils mGeoUtils;
    LocationHelper mLocationHelper;

    private CharSequence mTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMiWall = Common.getStorage().getInt("my_wall", 0);
        mCurrentOrden = Common.getStorage().getString("current_orden", String.valueOf(-1));
        first = true;
        // Built once, non-cancelable, with this fragment as target, so this fragment's
        // getClickListener supplies its button handlers through RQ_ALERT_LOGIN.
        mDialog = WomenaliaAlertDialog.get(getString(R.string.no_login), RQ_ALERT_LOGIN, 0);
        mDialog.setCancelable(false);
        mDialog.setTargetFragment(this, 0);
        mHandler = new Handler();
        // Both statics hold the activity of the latest instance and are what sendInmail uses to
        // start intents.
        context = getActivity();
        activity = getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to any other activity type throws a ClassCastException here.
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
                // A non-null serialized "storage_user" in Common storage counts as logged in; the
                // add button and the row click use the same test.
                if (Common.getStorage().getSerializable("storage_user", null) != null) {
                    FlowController.startActivity(getActivity(), FlowController.Activities.publish, false, null, false);
                } else {
                    // Request code 0 matches no case in getClickListener, so this dialog gets no
                    // button handler from this fragment.
                    WomenaliaAlertDialog dialog = WomenaliaAlertDialog.get(getString(R.string.no_login), 0, 0);
                    dialog.setCancelable(false);
                    dialog.setTargetFragment(this, 0);
                    dialog.show(getChildFragmentManager(), "");
                }
                break;
            default:
                break;
        }

        // The super result is returned even when the item was handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_contacts, container, false);
        return rootView;
    }

    private View.OnClickListener mUserAddClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add:
                    if (Common.getStorage().getSerializable("storage_user", null) != null) {
                        // Uses the id last stored by addContact; if none was stored, the static
                        // int default 0 is sent.
                        mConnInv.setIdUsuarioContacto(mIdUserInvitarContacto);
                        mConnInv.request();
                    } else {
                        mDialog.show(getChildFragmentManager(), "");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener mContactItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,  long id) {
            if (Common.getStorage().getSerializable("storage_user", null) != null) {
                // Rows whose id is -1 are ignored; any other id is passed to goToDetailUser, which
                // uses it as the contact's position in the adapter.
                if ((int)id != -1) {
                       goToDetailUser((int)id);
                }
            } else {
                mDialog.show(getChildFragmentManager(), "");
            }
        }
    };

    private SearchView mSearchView;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainNewActivity.setUpToolbar(false, 0, 0, null, R.string.menu_search_contacts);
        mListContact = (MyListView) view.findViewById(R.id.list);
        // The header goes in before setAdapter, which older Android versions require for list
        // headers.
        View header = getActivity().getLayoutInflater().inflate(R.layout.header_list_wall, null);
        mListContact.getRefreshableView().addHeaderView(header);
        mEmpty = (ViewStub) view.findViewById(R.id.empty_list);
        mFooter = new LoadingView(getActivity());
        mFooter.setOnErrorClickListener(mErrorClickListener);
        mFooter.setErrorTextButton(getString(R.string.conn_try));
        mFooter.setErrorText(getString(R.string.conn_ko_tittle));
        // One connection object serves every search and page; its text and page are set before
        // each request.
        mListConnection = new ConnectionListadoMisContactos(getActivity(), null, mConnectionListadoContactListener, false);
        mListConnection.setBuscador(1);
        mListConnection.setUseError(false);
        // The footer is added before setAdapter and removed right after, so it only shows when
        // loadNextPage adds it back.
        mListContact.getRefreshableView().addFooterView(mFooter, null, false);
        // Starts with no data; the listing listener fills it.
        mAdapter = new AdapterSearchContacts(getActivity(), null);
        mAdapter.setAdapterListener(this);
        mListContact.setEmptyView(mEmpty);
        mListContact.setAdapter(mAdapter);
        mListContact.getRefreshableView().removeFooterView(mFooter);
        mListContact.setOnItemClickListener(mContactItemClickListener);
        mLinProgress = (LinearLayout) view.findViewById(R.id.linear);
        mNoDataImg = (ImageView) view.findViewById(R.id.image_no_data);
        mTextNodata = (TextView) view.findViewById(R.id.no_data);
        // Invitation results arrive in mConnInvListener.
        mConnInv = new ConnectionInvitarContacto(getActivity(), null, mConnInvListener);
        mProgress = (ProgressBar) view.findViewById(R.id.progress);
        mProgressText = (TextView) view.findViewById(R.id.progress_text);
        mRelContacts = (RelativeLayout) view.findViewById(R.id.lin_filter_contacts);
        mNameFilter = (EditText) view.findViewById(R.id.edit_name);
        mNameFilter.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mNameFilter.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search on the keyboard's search action or on Enter
                if(actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getAction()==KeyEvent.ACTION_DOWN && event.getKeyCode()==KeyEvent.KEYCODE_ENTER)) {
                    // The keyboard path sends the text even when empty, unlike the search button
                    // below.
                    mListConnection.setTexto(mNameFilter.getText().toString());
                    // Resetting to page 1 here makes the listener replace the old results instead
                    // of appending to them.
                    mListConnection.setPagina(mCurrentPageIdx = 1);
                    mListConnection.request();
                    Functions.hideKeyBoard(getActivity(), mNameFilter);
                }
                // Returning false leaves the editor's default action handling in place.
                return false;
            }
        });
        title = (TextView) header.findViewById(R.id.women_title);
        text = (TextView) header.findViewById(R.id.women_text);
        image = (ImageView) header.findViewById(R.id.women_image);

        mTopAdView = new PublisherAdView(getActivity());

        mTopAdView.setAdUnitId(mTopWallAdUnitId);
        mTopAdView.setAdSizes(AdSize.BANNER);
        mTopAdlayout = (LinearLayout)header.findViewById(R.id.mainLayoutTopWall);

        // The ad container actually used is the one found in the fragment view, replacing the
        // header lookup just above.
        mTopAdlayout = (LinearLayout)view.findViewById(R.id.mainLayoutTopWall);
        mTopAdlayout.addView(mTopAdView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        mTopAdView.loadAd(builder.build());
        mTopAdView.setAdListener(new TopAdListener());

        mBottomAdView = new PublisherAdView(getActivity());
        AdSize mediumBanner = new AdSize(250, 250);
        mBottomAdView.setAdUnitId(mBottomWallAdUnitId);
        mBottomAdView.setAdSizes(AdSize.BANNER);
        // The bottom container's visibility is driven by BottomAdListener as the ad loads, fails
        // or closes.
        mBottomAdlayout = (LinearLayout)view.findViewById(R.id.mainLayoutBottomWall);

        mBottomAdlayout.addView(mBottomAdView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        mBottomAdView.loadAd(new PublisherAdRequest.Builder().build());
        mBottomAdView.setAdListener(new BottomAdListener());
        ImageButton searchButton = (ImageButton) view.findViewById(R.id.search);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field does nothing here, so the previous results stay on screen.
                if(!TextUtils.isEmpty(mNameFilter.getText().toString())){
                    mListConnection.setTexto(mNameFilter.getText().toString());
                    mListConnection.setPagina(mCurrentPageIdx = 1);
                    mListConnection.request();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * Requires onViewCreated to have set mConnInv, otherwise this throws a NullPointerException.
     * Unlike the add button, it does no login check. It keeps the id in a static so mUserAddClick
     * can resend the same invitation.
     */
    public static void addContact(Contacto c) {
        mIdUserInvitarContacto = c.getIdUsuario();
        mConnInv.setIdUsuarioContacto(mIdUserInvitarContacto);
        mConnInv.request();
    }

    @Override
    public void loadNextPage() {
        // Skips the call while a request is still in flight, so scrolling cannot stack page
        // requests.
        if (!mListConnection.isRequested()) {
            // The loading footer is added back only when the list holds exactly one footer view.
            if (mListContact.getRefreshableView().getFooterViewsCount() == 1) {
                mListContact.getRefreshableView().addFooterView(mFooter, null, false);
            }
            // Pre-increment: after page 1 this requests page 2 and sets the index to 2 before the
            // reply, so the listener appends.
            mListConnection.setPagina(++mCurrentPageIdx).request();
            mFooter.setStatus(LoadingView.STATUS_LOADING);
        }
    }

    @Override
    public boolean hasMore() {
        // For example, with 3 pages and index 2 this returns true; at index 3 it returns false.
        if (mMaxPageIdx > mCurrentPageIdx) {
            return true;
        }
        return false;
    }

    @Override
    public void noMore() {
        // Takes away the loading footer once the last page has arrived.
        mListContact.getRefreshableView().removeFooterView(mFooter);
        View footer = getActivity().getLayoutInflater().inflate(R.layout.footer_list_wall, null);
        mListContact.getRefreshableView().removeFooterView(footer);
    }

    private AbstractConnection.WAConnectionListener mConnectionListadoContactListener = new AbstractConnection.WAConnectionListener() {
        @Override
        public void onConnectionComplete(AbstractConnection connection) {
            ResponseListadoMisContactos resp = (ResponseListadoMisContactos) connection.getResponse();
            // Only status "1" is handled; any other status changes nothing, and the progress area
            // stays visible.
            if (resp.getStatus().equals("1")) {
                if (mCurrentPageIdx == 1) {
                    mAdapter.clear();
                    // mItems tracks every contact loaded so far: on page 1 it becomes the response
                    // list, on later pages the new contacts are added to it.
                    mItems = resp.getContactos();
                } else {
                    mItems.addAll(resp.getContactos());
                }

                // The empty check uses the running total, so an empty later page does not show the
                // empty view.
                if (mItems.size() == 0) {
                    mEmpty.setVisibility(View.VISIBLE);
                } else {
                    mRelContacts.setVisibility(View.VISIBLE);
                }
                if (mAdapter != null) {
                    // Only the new page's contacts are added; with 20 per page, page 1 then page 2
                    // leave 40 rows.
                    mAdapter.addAll(resp.getContactos());
                } else {
                    mAdapter = new AdapterSearchContacts(getActivity(), resp.getContactos());
                }

                // Refreshed on every success, so a changed total from the server is picked up.
                mMaxPageIdx = resp.getPaginas();

                mLinProgress.setVisibility(View.GONE);
            }
        }

        @Override
        public void onConnectionFail(AbstractConnection connection) {
            // With nothing loaded, the error shows in the progress area; otherwise the footer
            // turns to its error state, whose button retries.
            if (mAdapter != null && mAdapter.getCount() == 0) {
                if (isAdded()) {
                    // getString needs the fragment to be attached, so the text is only set while
                    // it is added.
                    mProgressText.setText(getString(R.string.conn_ko_tittle));
                }
                mProgress.setVisibility(View.GONE);
            } else {
                mFooter.setStatus(LoadingView.STATUS_ERROR);
            }
        }
    };

    private View.OnClickListener mErrorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Resends with the connection's current text and page; after a failed loadNextPage the
            // index is already advanced, so the failed page is requested again.
            mListConnection.request();
        }
    };

    private LatLng myLocation;
    private LinearLayout mLinProgress;

    /**
     * Cancels any request in flight and reloads page 1 with whatever text the connection last
     * held.
     */
    private void refreshData() {
        mListConnection.cancel();
        mCurrentPageIdx = 1;

        // Shows the no-data image and text.
        mNoDataImg.setVisibility(View.VISIBLE);
        if(isAdded()) {
            mTextNodata.setText(getString(R.string.no_data));
        }
        mListConnection.setPagina(mCurrentPageIdx);
        mListConnection.request();
    }

    /**
     * Static because addContact is static; it holds the last contact to be invited.
     */
    static int mIdUserInvitarContacto;

    private List<Contacto> mItems;

    private View.OnClickListener mLoginDialogClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Only the positive button acts: it opens the login screen.
                case R.id.possitive:
                    FlowController.startActivity(getActivity(), FlowController.Activities.login, true, null, true);
                    break;
                default:
                    break;
            }
        }

    };

    private void goToDetailUser(int idx) {
        // idx must be a position in the adapter.
        Contacto contacto = (Contacto) mAdapter.getItem(idx);
        Bundle extras = new Bundle();
        extras.putSerializable("extraContacto", contacto);
        FlowController.startActivity(getActivity(), FlowController.Activities.detalle_contacto, false, extras, false);
    }

    /**
     * Static, so it uses the context captured in onCreate. It runs three actions in order: a share
     * chooser for the store link, a browser view of the contact's url if any, and the chat screen.
     */
    public static void sendInmail(int idx) {
        Functions.intentShare(context, null, "text/plain", context.getResources().getString(R.string.share_post_title)
                , context.getResources().getString(R.string.share_post_text) + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        Contacto contacto = (Contacto) mAdapter.getItem(idx);
        String url = contacto.getUrl();

        if (!TextUtils.isEmpty(url)) {
        if(!url.startsWith("http://") && !url.startsWith("https://")){
            url = "http://" + url;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        context.startActivity(i);
        }

        Bundle extras = new Bundle();
        // The user id is passed as a string, with the name, to the chat screen.
        extras.putString("extra_id_user", String.valueOf(contacto.getIdUsuario()));
        extras.putString("extraUserName", contacto.getNombre());

        FlowController.startActivity(activity, FlowController.Activities.chat, false, extras, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        setHasOptionsMenu(true);
        // Every resume reloads page 1. Each of the "publish", "comment" and "like" flags is
        // removed once read, and each one set triggers another refresh that cancels the previous
        // request.
        refreshData();

        if(Common.getStorage().getBoolean("publish", false)) {
            Common.getStorage().remove("publish");
            refreshData();
        }

        if(Common.getStorage().getBoolean("comment", false)) {
            Common.getStorage().remove("comment");
            refreshData();
        }

        if(Common.getStorage().getBoolean("like", false)) {
            Common.getStorage().remove("like");
            refreshData();
        }

        // The ad views are null before onViewCreated, hence the checks.
        if (mTopAdView != null) {
            mTopAdView.resume();
        }

        if (mBottomAdView != null) {
            mBottomAdView.resume();
        }
    }

    @Override
    public View.OnClickListener getClickListener(WomenaliaAlertDialog dialog) {
        View.OnClickListener retVal = null;
        // Only RQ_ALERT_LOGIN gets a listener; any other request code returns null.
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
        // No request codes are mapped, so this always returns null.
        switch (dialog.getRequestCode()) {
            default:
                break;
        }
        return retVal;
    }

    private AbstractConnection.WAConnectionListener mConnInvListener = new AbstractConnection.WAConnectionListener() {

        // A failed invitation is ignored and shows nothing.
        @Override
        public void onConnectionFail(AbstractConnection connection) {
        }

        @Override
        public void onConnectionComplete(AbstractConnection connection) {
            ResponseStatus resp = (ResponseStatus) connection.getResponse();
            WomenaliaAlertDialog alert = null;
            // Status "0" shows the connection-error dialog and "1" the invited dialog; a null
            // response or any other status shows none. The dialog's target is this fragment's own
            // target fragment, and it is shown on the activity's fragment manager.
            if (resp != null) {
                if (resp.getStatus().equals("0")) {
                    alert = WomenaliaAlertDialog.get(getString(R.string.conn_ko_tittle), 0, 0);
                    alert.setTargetFragment(getTargetFragment(), 0);
                    alert.show(getActivity().getSupportFragmentManager(), null);
                } else if (resp.getStatus().equals("1")) {
                    alert = WomenaliaAlertDialog.get(getString(R.string.contact_invitado), 0, 0);
                    alert.setTargetFragment(getTargetFragment(), 0);
                    alert.show(getActivity().getSupportFragmentManager(), null);
                }
            }
        }
    };

    @Override
    public void onResult(List<Address> result, Object payload) {
        String position = "";
        if (result != null && result.size() > 0) {
            myLocationAddr = result.get(0);
            if (myLocationAddr != null) {
                position = myLocationAddr.getLocality();
            }
        } else {
            position="";
        }

        Common.getStorage().putString("myPosition", position);
    }


    @Override
    public void onError(Exception ex, Object payload) {}


    private PublisherAdView mTopAdView;
    private PublisherAdView mBottomAdView;
    private Location mLocation;
    private boolean mLocationRequested;

    private LinearLayout mTopAdlayout;
    private LinearLayout mBottomAdlayout;
    private String mTopWallAdUnitId = "/6253334/dfp_example_ad/banner";
    private String mBottomWallAdUnitId = "/0000000/YOUR_BOTTOM_AD_UNIT_ID";
    private String mPosition;
    private LocationRequest mLocationRequest;

    /**
     * True while the top banner is loaded, false after it fails to load or closes.
     */
    private boolean mTopPubli = false;

    private class TopAdListener extends AdListener {
        @Override
        public void onAdLoaded() {
            mTopPubli = true;
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            String errorReason = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));
            mTopPubli = false;
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdClosed() {
            mTopPubli = false;
        }

        @Override
        public void onAdLeftApplication() {
        }

        /**
         * Maps the ad library's error codes to short labels; any code not listed gives "Unknown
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
                    errorReason= "Unknown error";
                    break;
            }
            return errorReason;
        }
    }

    private boolean mFooterAdded = false;
    private class BottomAdListener extends AdListener {
        @Override
        public void onAdLoaded() {
            // The bottom container appears only after an ad loads; INVISIBLE on failure or close
            // still keeps its space in the layout.
            mBottomAdlayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            String errorReason = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));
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

        /**
         * Same code-to-label mapping as in TopAdListener.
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
                    errorReason= "Unknown error";
                    break;
            }
            return errorReason;
        }
    }

    @Override
    public void onPause() {
        // Ads are paused before the super call, which matches the resume calls in onResume.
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
        // Both ad views are destroyed with the fragment, before super.onDestroy.
        if (mTopAdView != null) {
            mTopAdView.destroy();
        }
        if (mBottomAdView != null) {
            mBottomAdView.destroy();
        }
        super.onDestroy();
    }

}
