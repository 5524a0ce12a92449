/*
 * Runs the app's main screen: a navigation drawer with a profile header, notification badges and a
 * section list, plus a content frame whose fragment is swapped per section. onCreate wires the
 * views, requests unread counts, builds the location client, loads the wall and then reroutes to
 * settings, chats or alerts based on stored flags and push extras. Drawer rows and header buttons
 * all go through replaceFragment, and PlaceholderFragment.newInstance picks the fragment, sets the
 * toolbar title and sets the static section number that the search view uses. A profile photo
 * change flows from a ListDialog of camera and gallery apps through onActivityResult, a crop
 * activity and an upload connection, whose listener writes the new photo URL into the stored user.
 * Toolbar, spinner, search view, fragment manager, drawer list and context are static, so each new
 * instance overwrites them and fragments reach the latest screen through them.
 */
package com.welmelio.womenalia.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.welmelio.connection.manager.ConnectionManager;
import com.welmelio.womenalia.App;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.adapter.AdapterListaAplicaciones;
import com.welmelio.womenalia.adapter.AdapterSlidingMenu;
import com.welmelio.womenalia.connection.AbstractConnection;
import com.welmelio.womenalia.connection.ConnectionLocation;
import com.welmelio.womenalia.connection.ConnectionLogout;
import com.welmelio.womenalia.connection.ConnectionModificarFoto;
import com.welmelio.womenalia.connection.ConnectionNotificacionesSinLeer;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.fragment.AjustesFragment;
import com.welmelio.womenalia.fragment.AlertasFragment;
import com.welmelio.womenalia.fragment.BlogFragment;
import com.welmelio.womenalia.fragment.ChatsFragment;
import com.welmelio.womenalia.fragment.ExpertsFragment;
import com.welmelio.womenalia.fragment.GuideFragment;
import com.welmelio.womenalia.fragment.HoyWomenaliaFragment;
import com.welmelio.womenalia.fragment.JobFragment;
import com.welmelio.womenalia.fragment.MyContactsFragment;
import com.welmelio.womenalia.fragment.NetworkingFragment;
import com.welmelio.womenalia.fragment.SearchContactsFragment;
import com.welmelio.womenalia.fragment.WallFragment;
import com.welmelio.womenalia.fragment.dialog.ListDialog;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.model.ResponseModificarFoto;
import com.welmelio.womenalia.model.ResponseNotificacionesSinLeerNew;
import com.welmelio.womenalia.model.ResponseStatus;
import com.welmelio.womenalia.model.Usuario;
import com.welmelio.womenalia.util.Common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Actividad principal del aplicativo.
 */
public class MainNewActivity extends AbstractActivity
        implements View.OnClickListener, ListDialog.ListDialogFactory,
        WomenaliaAlertDialog.OnClickListenerDialogFactory, LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public static final int NAVIGATION_NONE = 0;
    public static final int NAVIGATION_LIST = 1;
    /**
     * Update interval for fused location requests: 10000 ms is 10 s, and the fastest interval
     * below is half of it, 5000 ms.
     */
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;
    /**
     * Sent to the analytics tracker as the "&cd" screen name when the activity is created.
     */
    private static final String SCREEN_LABEL = "Home Screen";
    /**
     * RQ_ALERT tags the logout result dialogs and RQ_ALERT_LOGOUT the logout confirmation;
     * getClickListener maps these codes to click handlers.
     */
    private static final int RQ_ALERT = 0;
    private static final int RQ_ALERT_LOGOUT = 1;
    /**
     * PIC_CROP and RQ_PHOTO identify the crop and picker results in onActivityResult; RQ_IMAGE is
     * given to the photo ListDialog.
     */
    private static final int PIC_CROP = 11;
    private static final int RQ_PHOTO = 10;
    private static final int RQ_IMAGE = 12;
    /**
     * Holds the most recently created instance; setUpToolbar and PlaceholderFragment use it for
     * resources and for showing dialogs.
     */
    public static Context context;
    /**
     * Set by newInstance to 1 for the wall, 2 for today and 3 for jobs; other sections leave the
     * previous value in place, and the search listeners route queries by it.
     */
    public static int section;
    public static MaterialSearchView searchView;
    /**
     * Passed to the crop activity as both outputX and outputY, so the crop result is requested as
     * a 512 by 512 square.
     */
    static int size = 512;

    public static ActionBar actionBar;
    public static Toolbar mToolbar;
    public static Spinner spinner_nav;
    public static FragmentManager fragmentManager;
    /**
     * Set and cleared by the search view's show and close callbacks, so that Back closes an open
     * search before it pops a fragment.
     */
    private static boolean isSearching;
    private static ListView mListDrawer;
    private static Context activity;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToogle;
    private AdapterSlidingMenu mAdapter;
    /**
     * Drawer position currently shown. It is 0 for the initial wall, 9 for settings after a
     * language change and -2 for alerts or chats, which are not list rows, so that any later row
     * tap differs from it and loads.
     */
    private int mFragmentLoaded;
    /**
     * Last position given to setSelection, re-applied whenever setUpDrawer installs a new adapter.
     */
    private int mPosition;
    private Bitmap mImage;
    private RelativeLayout mRelAlerts;
    private RelativeLayout mRelSolic;
    private RelativeLayout mRelMess;
    private LinearLayout mLinUser;
    private TextView mNotifAlerts;
    private TextView mNotifSolic;
    private TextView mNotifMess;
    private TextView mMyPos;
    private GoogleMap mMapa;
    private TextView mCargo;
    private TextView mName;
    private RelativeLayout mAlertButton;
    private TextView notif_alerts;
    private Button mCloseSession;
    private ConnectionLogout mConnL;
    private ConnectionModificarFoto mConnModifFoto;
    private ResponseStatus mDataL;
    private ConnectionNotificacionesSinLeer mConnSinLeer;
    /**
     * File Uri from the latest getTempFile call; the crop result reads it when the crop app
     * returns no bitmap.
     */
    private Uri muri;
    /**
     * Base64 JPEG text for the upload connection; it is set to an empty string when the user
     * removes the photo.
     */
    private String mFoto64;
    /**
     * Camera output file: it is deleted when the capture is cancelled and is used as crop input
     * when the result carries no data Uri.
     */
    private Uri mLastUri;
    private ListDialog mImageDialog;
    private ImageButton mPhotoButton;
    private ImageView mUserImage;
    private Button mLogin;
    /**
     * Location/networking connection with activar set to 1; onResume sends it and onStop cancels
     * it.
     */
    private ConnectionLocation mConn;

    private int initFragmentHome;

    private GoogleApiClient mGoogleApiClient;
    /**
     * First fix taken from the last known location; once it is non-null, later onConnected calls
     * skip the whole block.
     */
    private Location mCurrentLocation;
    /**
     * Unread-count request, sent once in onCreate and again every time the drawer opens.
     */
    private ConnectionNotificacionesSinLeer mConnectionNotificaciones;
    private ResponseNotificacionesSinLeerNew mData;


    /**
     * The toolbar and the static references are assigned before initViews because the drawer
     * toggle needs mToolbar and newInstance calls mToolbar.setTitle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        actionBar = getSupportActionBar();

        spinner_nav = (Spinner) findViewById(R.id.spinner_nav);

        context = this;

        fragmentManager = getSupportFragmentManager();

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);


        mListDrawer = (ListView) findViewById(R.id.list);


        // Must run after mListDrawer and mDrawerLayout are found, since it builds the drawer
        // toggle, the adapter and all header listeners on them.
        initViews();

        // The listener fills the badges and the header and refreshes the stored user from the
        // response.
        mConnectionNotificaciones = new ConnectionNotificacionesSinLeer(this, null, mConnNotificacionesListener);
        mConnectionNotificaciones.request();

        // Only built here; onResume sends it when a logged-in user has networking turned on.
        mConn = new ConnectionLocation(this, null, mConnLocListener, true);
        mConn.setActivar(1);

        App.getGaTracker().set("&cd", SCREEN_LABEL);

        // Creates the Play services client and the location request; no connect call is made in
        // this method.
        buildGoogleApiClient();

        FragmentManager fragmentManger = getSupportFragmentManager();

        // The wall is added without addToBackStack, so it is the bottom of the stack, and every
        // later replaceFragment adds an entry above it.
        fragmentManger.beginTransaction()
                .replace(R.id.content_frame, PlaceholderFragment.newInstance(R.string.menu_wall, null), getString(R.string.menu_wall))
                .commit();

        // Because 0 matches the wall's row, the simulated click below fails the inequality check
        // and only closes the drawer instead of loading the wall again.
        mFragmentLoaded = 0;

        // The row view is built from the adapter with no convert view or parent; the id argument
        // is read from position 3, but the click listener ignores ids.
        mListDrawer.performItemClick(mListDrawer.getAdapter().getView(0, null, null), 0,
                mListDrawer.getItemIdAtPosition(3));

        // After a language change the recreated screen returns to settings. A tapped push opens
        // chats or alerts over the wall, chats first. The activity title is what the toolbar
        // shows once the activity is created.
        Bundle notif = getIntent().getExtras();
        if (Common.getStorage().getBoolean("change_lang", false)) {
            Common.getStorage().remove("change_lang");
            // 9 is the settings row, so tapping Settings in the drawer afterwards does not reload
            // the same screen.
            mFragmentLoaded = 9;
            replaceFragment(R.string.menu_settings, null);
            setTitle(R.string.menu_settings);
        } else if (notif != null && Common.getStorage().getSerializable("storage_user", null) != null) {
            // Push extras are honoured only for a logged-in user; the chat flag is checked before
            // the alert flag.
            if ("1".equals(notif.getString("extraNotifChat"))) {
                mFragmentLoaded = -2;
                replaceFragment(R.string.menu_chats, null);
                setTitle(R.string.menu_chats);
            } else if ("1".equals(notif.getString("extraNotif"))) {
                mFragmentLoaded = -2;
                Bundle b = new Bundle();
                // Defaults to 1 when the push carries no option, which matches the alerts header
                // button; the requests button passes 2.
                b.putInt("opcionNotif", notif.getInt("opcionNotif", 1));
                replaceFragment(R.string.menu_alertas, b);
                setTitle(R.string.menu_alertas);
            }
        }

        searchView = (MaterialSearchView) findViewById(R.id.search_view);

        // Installs static listeners on the search view that was just found, so it has to follow
        // the findViewById above.
        setUpSearchView();

    }


    /**
     * Registers this activity for connection callbacks, failures and the location API, then
     * prepares the LocationRequest that startLocationUpdates needs.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        createLocationRequest();
    }

    /**
     * Requests high accuracy every 10 s and accepts updates as often as every 5 s. If the client
     * is already connected, updates start at once; otherwise onConnected starts them.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        if (mGoogleApiClient.isConnected()) {
            startLocationUpdates();
        }

    }


    /**
     * Syncing after restore makes the toolbar's drawer icon match whether the drawer is open.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mDrawerToogle != null)
            mDrawerToogle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDrawerToogle != null)
            mDrawerToogle.onConfigurationChanged(newConfig);
    }

    /**
     * Builds a toggle on the drawer found again by id, then builds mDrawerToogle and sets it as
     * the drawer listener, which replaces the first toggle, so only mDrawerToogle gets drawer
     * callbacks. The adapter set here is replaced by mAdapter in setUpDrawer.
     */
    private void initDrawer() {
        DrawerLayout drawer = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        mListDrawer.setAdapter(
                new AdapterSlidingMenu(
                        this,
                        R.array.main_menu_items_completo,
                        R.array.main_menu_drawables_completo)
        );




        mDrawerToogle = new ActionBarDrawerToggle(
                this, // context
                mDrawerLayout, // drawer
                mToolbar, // toolbar
                R.string.app_name, // open
                R.string.app_name // closed
        ) {
            // Each opening of the drawer re-requests unread counts, so the badges refresh whenever
            // the user looks at them.
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                mConnectionNotificaciones.request();
            }
        };


        mDrawerLayout.setDrawerListener(mDrawerToogle);
        mDrawerToogle.syncState();


        mListDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Tapping the row already shown skips the transaction; for example, Wall while
                // mFragmentLoaded is 0 does nothing but close the drawer below.
                if (mFragmentLoaded != position) {


                    mFragmentLoaded = position;
                    switch (position) {

                        // The wall clears the stored "myChats" value and stores my_wall = 1 before
                        // it loads.
                        case 0:
                            Common.getStorage().remove("myChats");
                            Common.getStorage().putInt("my_wall", 1);
                            replaceFragment(R.string.menu_wall, null);
                            break;
                        case 1:
                            Common.getStorage().remove("myChats");
                            replaceFragment(R.string.menu_today_w, null);
                            break;
                        case 2:
                            replaceFragment(R.string.menu_networking, null);
                            break;
                        case 3:
                            replaceFragment(R.string.menu_contacts, null);
                            break;
                        case 4:
                            replaceFragment(R.string.menu_search_contacts, null);
                            break;
                        case 5:
                            replaceFragment(R.string.menu_blog, null);
                            break;
                        case 6:
                            replaceFragment(R.string.menu_job, null);
                            break;
                        case 7:
                            replaceFragment(R.string.menu_experts, null);
                            break;
                        case 8:
                            replaceFragment(R.string.menu_guide, null);
                            break;
                        case 9:
                            replaceFragment(R.string.menu_settings, null);

                            break;
                        // A position past 9 is still recorded in mFragmentLoaded but loads
                        // nothing.
                        default:

                            break;
                    }
                }
                mDrawerLayout.closeDrawer(Gravity.START);
            }


        });


    }


    /**
     * Each call adds a back stack entry named by the section string, which is also the fragment
     * tag, so Back returns to the previous section. newInstance runs before the commit, so the
     * toolbar title and the static section change at once.
     */
    public void replaceFragment(int section, Bundle bundle) {
        FragmentManager fragmentManger = getSupportFragmentManager();

        fragmentManger.beginTransaction()
                .replace(R.id.content_frame, PlaceholderFragment.newInstance(section, bundle), getString(section))
                .addToBackStack(getString(section))

                .commit();
    }

    /**
     * Only the first connection reads the last known location and centres mMapa on it at zoom 15;
     * any exception from that step is logged, and location updates still start.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

        if (mCurrentLocation == null) {
            mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            try {
                mMapa.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()), 15));

            } catch (Exception e) {
                Common.logError("error", "error");
            }

            startLocationUpdates();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspended client is reconnected straight away.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }


    @Override
    public void onClick(View v) {
    }

    private PlaceholderFragment getCurrentContent() {
        return (PlaceholderFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }


    /**
     * Static, so it acts on the drawer list of the latest instance; ListView.setSelection scrolls
     * to the row rather than checking it.
     */
    public static void selectNavDrawerItem(int pos) {
        mListDrawer.setSelection(pos);
    }

    /**
     * Back closes the drawer first, then an open search, and only then falls through to popping
     * the back stack or finishing.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (isSearching) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Looks up the header views, sets mContext, formats the close-session label and then builds
     * the drawer through setUpDrawer.
     */
    public void initViews() {
        mCloseSession = (Button) findViewById(R.id.close_session);
        mPhotoButton = (ImageButton) findViewById(R.id.photo_button);
        mLogin = (Button) findViewById(R.id.btn_login);
        mName = (TextView) findViewById(R.id.menu_text_name);
        mCargo = (TextView) findViewById(R.id.menu_text_cargo);
        mUserImage = (ImageView) findViewById(R.id.menu_contact_image);
        mContext = this;
        mLinUser = (LinearLayout) findViewById(R.id.lin_user);
        mRelAlerts = (RelativeLayout) findViewById(R.id.alerts);
        mRelSolic = (RelativeLayout) findViewById(R.id.solic);
        mRelMess = (RelativeLayout) findViewById(R.id.messages);
        mNotifAlerts = (TextView) findViewById(R.id.notif_alerts);
        mNotifSolic = (TextView) findViewById(R.id.notif_solic);
        mNotifMess = (TextView) findViewById(R.id.notif_messages);
        mMyPos = (TextView) findViewById(R.id.position);
        notif_alerts = (TextView) findViewById(R.id.notif_alerts);

        mAlertButton = (RelativeLayout) findViewById(R.id.alerts);


        String s = getResources().getString(R.string.close_session);
        // Upper-cases the first letter and lower-cases the rest, so "LOG OUT" becomes "Log out";
        // substring(0, 1) throws on an empty string, so the resource needs at least one character.
        s = s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
        mCloseSession.setText(s);

        setUpDrawer();


    }


    /**
     * Having a "storage_user" in storage is the login test here. A logged-in user gets their name,
     * job and photo with the drawer list and logout shown; a guest gets demo text and image, a
     * disabled photo button and the login button. Then the adapter, the selection and the click
     * listeners are installed.
     */
    public void setUpDrawer() {

        initDrawer();

        mAdapter = new AdapterSlidingMenu(this, R.array.main_menu_items_completo, R.array.main_menu_drawables_completo);

        if (Common.getStorage().getSerializable("storage_user", null) != null) {
            mListDrawer.setVisibility(View.VISIBLE);
            mCloseSession.setVisibility(View.VISIBLE);
            mPhotoButton.setVisibility(View.VISIBLE);
            mLogin.setVisibility(View.GONE);


            Usuario user = (Usuario) Common.getStorage().getSerializable("storage_user", null);


            if (user != null) {
                mName.setText(user.getNombre());

                if (!TextUtils.isEmpty(user.getCargo())) {
                    if (!TextUtils.isEmpty(user.getEmpresa())) {
                        // For example, job "X" and company "Y" are shown as "X", the dpo_en
                        // string, then "Y", each separated by a space; a job without a company is
                        // shown alone, and an empty job leaves the field unchanged.
                        mCargo.setText(user.getCargo() + " " + getResources().getString(R.string.dpo_en) + " " + user.getEmpresa());
                    } else {
                        mCargo.setText(user.getCargo());
                    }
                }

                if (!TextUtils.isEmpty(user.getUrlFoto())) {

                    // Evicting the URL from the memory and disc caches makes displayImage download
                    // it again instead of showing a cached copy.
                    MemoryCacheUtil.removeFromCache(user.getUrlFoto(), ImageLoader.getInstance().getMemoryCache());
                    DiscCacheUtil.removeFromCache(user.getUrlFoto(), ImageLoader.getInstance().getDiscCache());
                    ImageLoader.getInstance().displayImage(user.getUrlFoto(), mUserImage);

                }
            }
        } else {
            mName.setText(getResources().getString(R.string.menu_demo_user));
            mCargo.setText(getResources().getString(R.string.menu_demo_cargo));
            mUserImage.setImageDrawable(getResources().getDrawable(R.drawable.user_demo));
            mCloseSession.setVisibility(View.GONE);
            mPhotoButton.setVisibility(View.VISIBLE);
            mPhotoButton.setEnabled(false);
            mLogin.setVisibility(View.VISIBLE);
        }

        mListDrawer.setAdapter(mAdapter);

        // Re-applies the last stored position to the freshly set adapter; a pending "change_lang"
        // flag forces position 9 instead.
        setSelection(mPosition);


        // The dialog's list and buttons come back from this activity through the ListDialogFactory
        // methods getAdapter, getItemClickListener and getClickListener.
        mImageDialog = ListDialog.get(getString(R.string.a_foto_dialog_title), getString(R.string.a_foto_dialog_eliminar), RQ_IMAGE, 1);
        mPhotoButton.setOnClickListener(new View.OnClickListener() {

            private Uri mLastUri;

            @Override
            public void onClick(View v) {
                mImageDialog.show(getSupportFragmentManager(), null);
            }
        });


        // Only a logged-in user can open their own profile from the header image; a guest's tap
        // does nothing.
        mUserImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Usuario user = (Usuario) Common.getStorage().getSerializable("storage_user", null);
                if (user != null) {
                    goToDetailUser();
                }

            }
        });

        // The confirmation uses RQ_ALERT_LOGOUT, which getClickListener maps to
        // mLogoutDialogClick, so the logout request is sent only from the positive button.
        mCloseSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                WomenaliaAlertDialog alert = WomenaliaAlertDialog.get(getString(R.string.sure_logout), RQ_ALERT_LOGOUT, 1).setNegativeText(getString(R.string.conn_cancel)).setPossitiveText(getString(R.string.close_session));

                alert.show(getSupportFragmentManager(), null);

            }
        });

        mLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlowController.startActivity(MainNewActivity.this, FlowController.Activities.welcome, true, null, false);

            }
        });

        // Alerts, requests and messages share one pattern: clear the checked drawer row, mark
        // mFragmentLoaded as -2 and load the screen. Alerts pass opcionNotif 1, requests pass 2
        // and messages open chats. A guest gets the no_login dialog with code -1, which has no
        // click handler.
        mRelAlerts.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Common.getStorage().remove("myChats");

                if (Common.getStorage().getSerializable("storage_user", null) != null) {
                    mListDrawer.clearChoices();
                    mFragmentLoaded = -2;
                    Bundle b = new Bundle();
                    b.putInt("opcionNotif", 1);
                    replaceFragment(R.string.menu_alertas, b);
                } else {
                    WomenaliaAlertDialog.get(context.getString(R.string.no_login), -1, 0).show(fragmentManager, null);
                }
                mDrawerLayout.closeDrawer(Gravity.START);


            }
        });


        mRelSolic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Common.getStorage().remove("myChats");

                if (Common.getStorage().getSerializable("storage_user", null) != null) {
                    mListDrawer.clearChoices();
                    mFragmentLoaded = -2;
                    Bundle b = new Bundle();
                    b.putInt("opcionNotif", 2);
                    replaceFragment(R.string.menu_alertas, b);
                } else {
                    WomenaliaAlertDialog.get(context.getString(R.string.no_login), -1, 0).show(fragmentManager, null);
                }
                mDrawerLayout.closeDrawer(Gravity.START);


            }
        });


        mRelMess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Common.getStorage().remove("myChats");

                if (Common.getStorage().getSerializable("storage_user", null) != null) {
                    mListDrawer.clearChoices();
                    mFragmentLoaded = -2;
                    replaceFragment(R.string.menu_chats, null);
                } else {
                    WomenaliaAlertDialog.get(context.getString(R.string.no_login), -1, 0).show(fragmentManager, null);
                }
                mDrawerLayout.closeDrawer(Gravity.START);


            }
        });

        mConnSinLeer = new ConnectionNotificacionesSinLeer(this, null, mConnNotificacionesListener);
    }

    /**
     * Cancels every pending request tied to mContext and stops location updates if the client is
     * connected.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ConnectionManager.instance.cancelAll(mContext);
        if (mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
        }
    }

    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }


    /**
     * Stores the position in mPosition and marks that row checked in the drawer list; clearChoices
     * runs only when the position equals the value of R.string.menu_settings.
     */
    public void setSelection(int position) {

        // While "change_lang" is stored, the selection is forced to settings (position 9);
        // onCreate clears the flag.
        if (Common.getStorage().getBoolean("change_lang", false)) {
            position = 9;
        }
        mPosition = position;
        switch (position) {
            case R.string.menu_settings:
                mListDrawer.clearChoices();
                break;
            default:
                int actualPosition = mAdapter.getItem(position);

                mListDrawer.setItemChecked(position, true);
                break;
        }
    }


    /**
     * Needs a stored user, which the image click checks first. The user is marked as contact 1 and
     * passed with myUser true to the contact detail screen.
     */
    private void goToDetailUser() {
        Bundle extras = new Bundle();
        Usuario user = (Usuario) Common.getStorage().getSerializable("storage_user", null);
        user.setContacto(1);
        extras.putSerializable("extraContacto", user);
        extras.putBoolean("myUser", true);

        FlowController.startActivity(this, FlowController.Activities.detalle_contacto, false, extras, false);
    }

    /**
     * Cancelling here lets isRequested report false, so the next onResume can send the location
     * request again.
     */
    @Override
    public void onStop() {
        super.onStop();
        mConn.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The location request (networking on) is sent only for a logged-in user who turned
        // networking on, and only if one is not already outstanding; onStop cancels it.
        if (Common.getStorage().getSerializable("storage_user", null) != null && Common.getStorage().getBoolean("networkingAct", false)) {
            if (!mConn.isRequested()) {
                mConn.request();
            }
        }

        // The "loc" flag controls whether the stored position text shows; with no stored text, the
        // view keeps whatever it showed before.
        if (Common.getStorage().getBoolean("loc", false)) {
            mMyPos.setVisibility(View.VISIBLE);

            String pos = Common.getStorage().getString("myPosition", null);
            if (pos != null) {
                mMyPos.setText(pos);
            }
        } else {
            mMyPos.setVisibility(View.GONE);
        }
    }


    /**
     * The logout confirmation gets the logout handler and code -1, used for the no-login notices,
     * gets none. Every other code, including RQ_ALERT and the photo error's 0, gets mClickDialog.
     */
    @Override
    public View.OnClickListener getClickListener(WomenaliaAlertDialog dialog) {
        final View.OnClickListener retVal;
        switch (dialog.getRequestCode()) {
            case RQ_ALERT_LOGOUT:
                retVal = mLogoutDialogClick;
                break;
            case -1:
                retVal = null;
                break;
            default:
                retVal = mClickDialog;
                break;
        }
        return retVal;
    }

    /**
     * The dialog's extra button removes the photo: it shows the default image at once and uploads
     * an empty photo string, and mConnModifFotoListener then handles the reply.
     */
    @Override
    public View.OnClickListener getClickListener(ListDialog dialog) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserImage.setImageResource(R.drawable.ic_circle_contact_menu);
                mFoto64 = "";
                mConnModifFoto = new ConnectionModificarFoto(MainNewActivity.this, null, mConnModifFotoListener);
                mConnModifFoto.setFoto(mFoto64);
                mConnModifFoto.request();
            }
        };
    }

    @Override
    public BaseAdapter getAdapter(ListDialog dialog) {
        Intent galleryintent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        galleryintent.setType("image/*");
        galleryintent.setAction(Intent.ACTION_GET_CONTENT);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final AdapterListaAplicaciones retVal = new AdapterListaAplicaciones(this, null);

        List<Intent> yourIntentsList = new ArrayList<Intent>();
        List<ResolveInfo> listCam = getPackageManager()
                .queryIntentActivities(cameraIntent, 0);
        for (ResolveInfo res : listCam) {
            // Each app gets its own copy of the intent so that setComponent pins just that copy to
            // one activity.
            final Intent finalIntent = new Intent(cameraIntent);
            finalIntent
                    .setComponent(new ComponentName(
                            res.activityInfo.packageName, res.activityInfo.name));
            yourIntentsList.add(finalIntent);
            retVal.addItem(finalIntent);
            Common.log("meter " + res.activityInfo.name);
        }

        List<ResolveInfo> listGall = getPackageManager()
                .queryIntentActivities(galleryintent, 0);
        for (ResolveInfo res : listGall) {
            final Intent finalIntent = new Intent(galleryintent);
            finalIntent
                    .setComponent(new ComponentName(
                            res.activityInfo.packageName, res.activityInfo.name));
            yourIntentsList.add(finalIntent);
            retVal.addItem(finalIntent);
            Common.log("meter " + res.activityInfo.name);
        }
        return retVal;
    }

    @Override
    public AdapterView.OnItemClickListener getItemClickListener(ListDialog dialog) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mImageDialog.dismiss();
                Intent item = (Intent) parent.getItemAtPosition(position);
                // A camera app writes its picture to a new file, which the crop then reads.
                if (MediaStore.ACTION_IMAGE_CAPTURE.equals(item.getAction())) {
                    // getTempFile also stores the Uri in muri; on unmounted storage it returns
                    // null and the camera gets no output path.
                    mLastUri = getTempFile();
                    item.putExtra(MediaStore.EXTRA_OUTPUT, mLastUri);
                }
                // Both camera and gallery results come back under RQ_PHOTO, and onActivityResult
                // tells them apart by whether a data Uri is present.
                startActivityForResult(item, RQ_PHOTO);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RQ_PHOTO:
                // A cancelled or failed pick deletes the camera's file that mLastUri points to
                // before anything else happens.
                if (resultCode != RESULT_OK && mLastUri != null) {
                    File f = new File(mLastUri.getPath());
                    f.delete();
                } else if (data != null && data.getData() != null) {
                    // A gallery result carries a content Uri; with no data Uri, as when a camera
                    // wrote to EXTRA_OUTPUT, the file at mLastUri is cropped instead.
                    performCrop(data.getData());
                } else {
                    performCrop(mLastUri);
                }
                break;
            case PIC_CROP:
                // A crop app that honoured return-data sends a bitmap in the "data" extra;
                // otherwise the cropped image is read from muri, which performCrop's getTempFile
                // call set just before launching the crop.
                mDrawerLayout.closeDrawer(Gravity.START);
                if (data != null && resultCode == RESULT_OK) {
                    // get the returned data
                    Bundle extras = data.getExtras();
                    // get the cropped bitmap
                    Bitmap thePic = null;
                    if (extras != null) {
                        thePic = extras.getParcelable("data");
                    }
                    if (thePic != null) {
                        cropWithPic(thePic);
                    } else {
                        String filePath = muri.getPath();
                        cropWithUri(filePath);
                    }

                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);

                break;

        }

    }

    /**
     * When a bitmap loads, its disc cache file is deleted and the bitmap is turned into bytes by
     * Common.decodeFile, then Base64-encoded and uploaded; a failed or cancelled load uploads
     * nothing.
     */
    public ImageLoadingListener mImageLoaderListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                mImage = loadedImage;
                File f = ImageLoader.getInstance().getDiscCache().get(imageUri);
                if (f.exists()) {
                    f.delete();
                }
                mFoto64 = Base64.encodeToString(Common.decodeFile(mImage), Base64.DEFAULT);
                mConnModifFoto = new ConnectionModificarFoto(MainNewActivity.this, null, mConnModifFotoListener);
                mConnModifFoto.setFoto(mFoto64);
                mConnModifFoto.request();
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };

    /**
     * Loads the crop output at muri through ImageLoader rather than the given path; the upload
     * happens in mImageLoaderListener once loading completes.
     */
    private void cropWithUri(String filePath) {
        ImageLoader.getInstance().loadImage(muri.toString(), mImageLoaderListener);
    }


    /**
     * Decodes the file at half size, then re-encodes it as JPEG at quality 100, so a 2000 by 1500
     * photo gives 1000 by 750 JPEG bytes.
     */
    public static byte[] decodeFile(String path) {
        byte[] retVal;
        Bitmap bitmap = decodeSampledBitmapFromFile(path);
        retVal = getBytes2(bitmap);

        return retVal;
    }

    /**
     * The options first come back from a bounds-only pass; inSampleSize 2 halves each side, and
     * clearing inJustDecodeBounds makes this second pass decode pixels.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path) {
        BitmapFactory.Options options = getBitmapOptions(path);
        options.inSampleSize = 2;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
    /**
     * Compresses to an in-memory JPEG at quality 100; the stream needs no closing because it holds
     * only a byte array.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public static byte[] getBytes2(Bitmap bitmap) {
        // Otro metodo para convertir bitmap en array de bytes.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    public static BitmapFactory.Options getBitmapOptions(String path) {
        BitmapFactory.Options retVal = new BitmapFactory.Options();
        // Indicate not to scale the bitmap
        retVal.inScaled = false;
        // Disable all the Android dithering options
        retVal.inDither = false;
        // Indicate to use the best quality to display the bitmap
        retVal.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // get image size for later calculate and set appropriate inSampleSize
        retVal.inJustDecodeBounds = true;
        // With inJustDecodeBounds true, this call returns no bitmap but fills outWidth and
        // outHeight in the options.
        BitmapFactory.decodeFile(path, retVal);
        return retVal;
    }



    /**
     * Shows the cropped bitmap right away, then uploads it as Base64 of Common.decodeFile's bytes;
     * the header image is replaced again when the upload succeeds.
     */
    private void cropWithPic(Bitmap thePic) {
        mUserImage.setImageBitmap(thePic);
        mFoto64 = Base64.encodeToString(Common.decodeFile(thePic), Base64.DEFAULT);
        mConnModifFoto = new ConnectionModificarFoto(MainNewActivity.this, null, mConnModifFotoListener);
        mConnModifFoto.setFoto(mFoto64);
        mConnModifFoto.request();
    }

    /**
     * Returns 1 when both sides fit. Otherwise it returns the larger rounded-up ratio: 3000 by
     * 2000 against 512 by 512 gives ceil(5.86) = 6 and ceil(3.91) = 4, so 6, which yields 500 by
     * 333. Requested sizes must be positive.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = (int) Math.ceil((float) height / (float) reqHeight);
            final int widthRatio = (int) Math.ceil((float) width / (float) reqWidth);

            // Choose the largest ratio as inSampleSize value, so that both
            // dimensions of the final image fit within the requested size.
            inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    private void performCrop(Uri picUri) {
        try {
            //call the standard crop action intent (the user device may not support it)
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            //indicate image type and Uri
            cropIntent.setDataAndType(picUri, "image/*");
            //set crop properties
            cropIntent.putExtra("crop", "true");
            //indicate aspect of desired crop
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            //indicate output X and Y
            cropIntent.putExtra("outputX", size);
            cropIntent.putExtra("outputY", size);

            // indicate output to file.
            if (isSDCARDMounted()) {
                // getTempFile sets muri as well, which is where the PIC_CROP branch looks when no
                // bitmap comes back.
                cropIntent.putExtra("output", getTempFile());
                cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            } else {
                cropIntent.putExtra("return-data", true);
            }
            //start the activity - we handle returning in onActivityResult
            startActivityForResult(cropIntent, PIC_CROP);
        }
        //respond to users whose devices do not support the crop action
        catch (ActivityNotFoundException anfe) {
            //display an error message
            String errorMessage = "Your device doesn't support the crop action!";
            Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Only MEDIA_MOUNTED counts, so read-only or removed storage makes the crop return a bitmap
     * instead of writing a file.
     */
    private boolean isSDCARDMounted() {
        String status = Environment.getExternalStorageState();

        if (status.equals(Environment.MEDIA_MOUNTED))
            return true;
        return false;
    }

    /**
     * Builds w_img_ plus the current milliseconds plus ".jpg" in the public Pictures directory,
     * stores it in the muri field and returns it. With storage unmounted, it returns null and the
     * field keeps its old value.
     */
    private Uri getTempFile() {
        Uri muri = null;
        if (isSDCARDMounted()) {
            String f = "";
            this.muri = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "w_img_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));

            try {
                this.muri.getPath();
            } catch (Exception e) {
                Common.log("Fail getting image " + f);
            }
            muri = this.muri;
        }
        return muri;
    }

    private AbstractConnection.WAConnectionListener getmConnLocListener = new AbstractConnection.WAConnectionListener() {

        @Override
        public void onConnectionComplete(AbstractConnection connection) {
        }

        @Override
        public void onConnectionFail(AbstractConnection connection) {
        }
    };


    /**
     * Static, so it acts on the latest instance's spinner and toolbar. With the spinner on, it
     * fills the spinner from the given array resource and layout and ignores titleRes; with it
     * off, it sets the title and hides the spinner.
     */
    public static void setUpToolbar(boolean spinnerShows, int items, int layout, AdapterView.OnItemSelectedListener listener,int titleRes) {

        if (spinnerShows) {
            spinner_nav.setVisibility(View.VISIBLE);
            spinner_nav.setAdapter(ArrayAdapter.createFromResource(context, items, layout));
            spinner_nav.setOnItemSelectedListener(listener);
        } else {
            mToolbar.setTitle(titleRes);
            spinner_nav.setVisibility(View.GONE);
        }

    }

    /**
     * Routes submitted queries to the wall, today or jobs by the static section, and ignores the
     * others. Both callbacks return false, so the search view keeps its own default handling.
     */
    public static void setUpSearchView() {
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                switch (section) {
                    case 1:
                        WallFragment.onQueryTextSubmit(query);
                        break;
                    case 2:
                        HoyWomenaliaFragment.onQueryTextSubmit(query);
                        break;
                    case 3:
                        JobFragment.onQueryTextSubmit(query);
                        break;
                }

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Section 3 ends with job suggestions. Section 2 is set to job suggestions here
                // and then overwritten by today's suggestions just below.
                if (section == 3 || section == 2) {
                    searchView.setSuggestions(JobFragment.getSuggestions());
                }

                if(section == 2){
                    searchView.setSuggestions(HoyWomenaliaFragment.getSuggestions());
                }


                return false;
            }

        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                isSearching = true;
            }

            @Override
            public void onSearchViewClosed() {
                isSearching = false;
            }
        });
    }


    /**
     * Only the positive button sends the logout, carrying the stored push token, or an empty
     * string when none is stored.
     */
    private View.OnClickListener mLogoutDialogClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.possitive:
                    mConnL = new ConnectionLogout(mContext, null, mConnLogoutListener);
                    mConnL.setToken(Common.getStorage().getString("PushToken", ""));
                    mConnL.request();
                    break;
            }
        }
    };

    /**
     * Status "1" shows a non-cancellable success dialog and removes the session keys, including
     * "storage_user", so pressing it lets mClickDialog open the welcome screen. A null response or
     * any other status shows an error dialog, whose click does nothing while a user is still
     * stored.
     */
    private AbstractConnection.WAConnectionListener mConnLogoutListener = new AbstractConnection.WAConnectionListener() {

        @Override
        public void onConnectionFail(AbstractConnection connection) {

        }

        @Override
        public void onConnectionComplete(AbstractConnection connection) {
            mDataL = (ResponseStatus) connection.getResponse();
            if (mDataL != null && mDataL.getStatus().equals("1")) {
                WomenaliaAlertDialog dialog = WomenaliaAlertDialog.get(getString(R.string.logout_ok), RQ_ALERT, 0);
                dialog.setCancelable(false);

                dialog.show(getSupportFragmentManager(), null);
                Common.getStorage().remove("current_orden");
                Common.getStorage().remove("myPosition");
                Common.getStorage().remove("storage_user");
                Common.getStorage().remove("networkingAct");
                Common.getStorage().remove("loc");
                Common.getStorage().remove("userTokenWeb");
            } else {
                WomenaliaAlertDialog.get(getString(R.string.conn_ko_tittle), RQ_ALERT, 0).show(getSupportFragmentManager(), null);
            }
        }
    };

    /**
     * Factory for the section fragments, and a fallback blank fragment for unknown section ids.
     */
    public static class PlaceholderFragment extends Fragment {

        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragment() {
        }

        /**
         * Sets the toolbar title from the string id and picks the fragment class by that id; only
         * the wall, today and jobs change the static section.
         */
        public static PlaceholderFragment newInstance(int sectionNumber, Bundle args) {
            PlaceholderFragment fragment = null;

            mToolbar.setTitle(sectionNumber);
            switch (sectionNumber) {
                case R.string.menu_wall:

                    fragment = new WallFragment();
                    section = 1;

                    break;
                case R.string.menu_today_w:
                    section = 2;
                    fragment = new HoyWomenaliaFragment();
                    break;
                case R.string.menu_networking:
                    fragment = new NetworkingFragment();
                    break;
                case R.string.menu_contacts:
                    fragment = new MyContactsFragment();
                    break;
                case R.string.menu_search_contacts:
                    fragment = new SearchContactsFragment();
                    break;
                case R.string.menu_blog:

                    fragment = new BlogFragment();
                    break;
                case R.string.menu_job:
                    section = 3;
                    fragment = new JobFragment();
                    break;
                case R.string.menu_experts:
                    fragment = new ExpertsFragment();
                    break;
                case R.string.menu_settings:
                    fragment = new AjustesFragment();
                    break;

                case R.string.menu_chats:
                    Common.getStorage().remove("myChats");

                    if (Common.getStorage().getSerializable("storage_user", null) != null) {
                        fragment = new ChatsFragment();
                        Bundle extras = new Bundle();
                        extras.putInt("opcionNotif", 2);
                        fragment.setArguments(extras);
                    } else {
                        WomenaliaAlertDialog.get(context.getString(R.string.no_login), -1, 0).show(fragmentManager, null);
                    }
                    break;
                case R.string.menu_alertas:
                    fragment = new AlertasFragment();
                    break;
                case R.string.menu_guide:
                    fragment = new GuideFragment();
                    break;

                default:
                    fragment = new PlaceholderFragment();
                    break;
            }
            // Every created fragment gets the string id under "section_number", in a new Bundle
            // when the caller passed none.
            if (args == null) {
                args = new Bundle();
            }
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Only the fallback PlaceholderFragment uses this; it inflates the wall layout with no
         * content.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            View rootView = null;

            rootView = inflater.inflate(
                    R.layout.fragment_wall, container, false);
            return rootView;
        }

    }


    /**
     * Needs a connected client and the mLocationRequest built in createLocationRequest; fixes are
     * delivered to this activity as the LocationListener.
     */
    protected void startLocationUpdates() {
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient,
                mLocationRequest,
                this
        );
    }


    private AbstractConnection.WAConnectionListener mConnLocListener = new AbstractConnection.WAConnectionListener() {

        @Override
        public void onConnectionFail(AbstractConnection connection) {

        }

        @Override
        public void onConnectionComplete(AbstractConnection connection) {
            ResponseStatus resp = (ResponseStatus) connection.getResponse();
            if (TextUtils.equals(resp.getStatus(), "0")) {

            } else if (TextUtils.equals(resp.getStatus(), "1")) {

            }
        }
    };


    /**
     * Fills the drawer adapter's alerts badge with the total count and the three header badges,
     * refreshes the stored user from the response, sets the "alertas" flag and reloads the profile
     * photo.
     */
    private AbstractConnection.WAConnectionListener mConnNotificacionesListener = new AbstractConnection.WAConnectionListener() {

        @Override
        public void onConnectionFail(AbstractConnection connection) {

        }


        @Override
        public void onConnectionComplete(AbstractConnection connection) {
            mData = (ResponseNotificacionesSinLeerNew) connection.getResponse();

            mAdapter.setNotificaciones(R.string.menu_alertas, mData.getAll());

            // Each header badge is hidden at zero and otherwise shows its count, so 3 pending
            // alerts show "3".
            if (mData.getAlertas() == 0) {
                mNotifAlerts.setVisibility(View.GONE);
            } else {
                mNotifAlerts.setVisibility(View.VISIBLE);
                mNotifAlerts.setText(String.valueOf(mData.getAlertas()));
            }

            if (mData.getSolicitudes() == 0) {
                mNotifSolic.setVisibility(View.GONE);
            } else {
                mNotifSolic.setVisibility(View.VISIBLE);
                mNotifSolic.setText(String.valueOf(mData.getSolicitudes()));
            }

            if (mData.getMensajes() == 0) {
                mNotifMess.setVisibility(View.GONE);
            } else {
                mNotifMess.setVisibility(View.VISIBLE);
                mNotifMess.setText(String.valueOf(mData.getMensajes()));
            }

            Usuario user = null;

            // A user in the response replaces the stored user and its id; without one, the user
            // already in storage is used for the photo reload below.
            if(mData.getUser() != null) {
                user = mData.getUser();

                Common.getStorage().putSerializable("storage_user", user);
                Common.getStorage().putString("storage_user_id", String.valueOf(user.getIdUsuario()));
                mName.setText(mData.getUser().getNombre());

                if (!TextUtils.isEmpty(mData.getUser().getCargo())) {
                    if (TextUtils.isEmpty(mData.getUser().getEmpresa())) {
                        mCargo.setText(mData.getUser().getCargo());
                    } else {
                        String cargoEmpresa = mData.getUser().getCargo() + " " + getResources().getString(R.string.dpo_en) + " " + mData.getUser().getEmpresa();
                        mCargo.setText(cargoEmpresa);
                    }
                }

                MemoryCacheUtil.removeFromCache(mData.getUser().getUrlFoto(), ImageLoader.getInstance().getMemoryCache());
                DiscCacheUtil.removeFromCache(mData.getUser().getUrlFoto(), ImageLoader.getInstance().getDiscCache());

                if (!TextUtils.isEmpty(user.getUrlFoto())) {
                    MemoryCacheUtil.removeFromCache(user.getUrlFoto(), ImageLoader.getInstance().getMemoryCache());
                    DiscCacheUtil.removeFromCache(user.getUrlFoto(), ImageLoader.getInstance().getDiscCache());
                    ImageLoader.getInstance().displayImage(user.getUrlFoto(), mUserImage);
                }
            }else{
                user = (Usuario) Common.getStorage().getSerializable("storage_user", null);
            }
            // Only alerts and messages raise the "alertas" flag: 0 alerts and 2 messages give
            // true, while 5 requests alone give false.
            if (mData.getAlertas() > 0 || mData.getMensajes() > 0) {
                Common.getStorage().putBoolean("alertas", true);
            } else {
                Common.getStorage().putBoolean("alertas", false);
            }

            mAdapter.notifyDataSetChanged();


            // Evicts and reloads the photo URL so the header shows the server's current image.
            if (user != null && !TextUtils.isEmpty(user.getUrlFoto())) {

                MemoryCacheUtil.removeFromCache(user.getUrlFoto(), ImageLoader.getInstance().getMemoryCache());
                DiscCacheUtil.removeFromCache(user.getUrlFoto(), ImageLoader.getInstance().getDiscCache());
                ImageLoader.getInstance().displayImage(user.getUrlFoto(), mUserImage);

            }


        }
    };


    /**
     * Status "0" shows the image error dialog, and its code 0 maps to mClickDialog. Status "1"
     * writes the new URL into the stored user, evicts it from both caches, and shows either the
     * image or, for an empty URL after a removal, the default drawable. The drawers close in every
     * case.
     */
    private AbstractConnection.WAConnectionListener mConnModifFotoListener = new AbstractConnection.WAConnectionListener() {

        @Override
        public void onConnectionFail(AbstractConnection connection) {
        }

        @Override
        public void onConnectionComplete(AbstractConnection connection) {
            ResponseModificarFoto resp = (ResponseModificarFoto) connection.getResponse();
            if (resp.getStatus().equals("0")) {
                WomenaliaAlertDialog alert = WomenaliaAlertDialog.get(getString(R.string.image_ko), 0, 0);
                alert.show(getSupportFragmentManager(), null);
            } else if (resp.getStatus().equals("1")) {

                Usuario user = (Usuario) Common.getStorage().getSerializable("storage_user", null);

                user.setUrlFoto(resp.getUrlFoto());

                Common.getStorage().putSerializable("storage_user", user);
                Common.getStorage().putString("storage_user_id", String.valueOf(user.getIdUsuario()));

                MemoryCacheUtil.removeFromCache(resp.getUrlFoto(), ImageLoader.getInstance().getMemoryCache());
                DiscCacheUtil.removeFromCache(resp.getUrlFoto(), ImageLoader.getInstance().getDiscCache());


                if (TextUtils.isEmpty(resp.getUrlFoto())) {
                    mUserImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_contact_menu));
                } else {
                    ImageLoader.getInstance().displayImage(resp.getUrlFoto(), mUserImage);
                }
            }
            mDrawerLayout.closeDrawers();
        }
    };

    /**
     * Default dialog handler: it opens the welcome screen only when no user is stored, as after a
     * successful logout, and otherwise the click does nothing here.
     */
    private View.OnClickListener mClickDialog = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (Common.getStorage().getSerializable("storage_user", null) == null) {
                FlowController.startActivity(mContext, FlowController.Activities.welcome, true, null, false);

            }
        }
    };

}
