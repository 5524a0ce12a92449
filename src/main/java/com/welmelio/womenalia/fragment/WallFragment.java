/*
 * Shows a paged, pull-to-refresh list of posts, with a notification banner in its header, two
 * banner ads, and a background location lookup. Most state is static, so the static entry points
 * can reach the list, adapter and connection from outside an instance. Those entry points are
 * onQueryTextSubmit, goToDetail, share and goToPubli. refreshData sets the order, page and wall on
 * the ConnectionListadoPost, then either requests or reuses the cached mData. Each response goes
 * through complete(), which fills the adapter, header, page count and end-of-list URL. The stored
 * "lastUpdatePost" time decides whether cached data is reused; it is cleared on order change,
 * pull-to-refresh and onStop. The GoogleApiClient connects in onStart and disconnects in onStop,
 * and reverse-geocoded locations are stored under "myPosition".
 */
package com.welmelio.womenalia.fragment;

import android.app.Activity;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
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

import com.framework.library.gservices.LocationHelper;
import com.framework.library.util.Functions;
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
import com.welmelio.womenalia.adapter.AdapterWall;
import com.welmelio.womenalia.connection.AbstractConnection;
import com.welmelio.womenalia.connection.ConnectionInvitarContacto;
import com.welmelio.womenalia.connection.ConnectionLeerNotificacion;
import com.welmelio.womenalia.connection.ConnectionListadoPost;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.fragment.dialog.WomenGeneralDialog;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.geo.GeoUtils;
import com.welmelio.womenalia.model.Post;
import com.welmelio.womenalia.model.ResponseListadoPost;
import com.welmelio.womenalia.model.ResponseStatus;
import com.welmelio.womenalia.util.Common;
import com.welmelio.womenalia.util.Constants;
import com.welmelio.womenalia.view.LoadingView;
import com.welmelio.womenalia.view.MyListView;

import java.util.List;

/**
 * Scroll callbacks drive paging. The dialog factory methods hand out click listeners by request
 * code. The location and geocoding callbacks feed the stored position.
 */
public class WallFragment extends MainNewActivity.PlaceholderFragment implements
		MyListView.ScrollChangeListener, AdapterWall.AdapterListener,
		WomenaliaAlertDialog.OnClickListenerDialogFactory, WomenGeneralDialog.OnClickListenerDialogFactory,
		LocationListener, GeoUtils.OnLocationReverseListener,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	private boolean first = false;
	/**
	 * Request codes read back by the two getClickListener methods to choose mUserAddClick or
	 * mLoginDialogClick.
	 */
	private static final int RQ_USER = 1;
	public static final int RQ_ALERT_LOGIN = 2;
	/**
	 * Used by createLocationRequest: updates every 10000 ms, and at most every 5000 ms (half the
	 * interval).
	 */
	public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
	public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;
	/**
	 * Set in onCreate so that the static goToDetailUser can target and show its dialog without an
	 * instance.
	 */
	public static FragmentManager childFragmentManager;
	public static Fragment fragment;
	private static Activity activity;
	private boolean remember;
	private static ImageView image;
	private GeoUtils mGeoUtils;
	private Location mLocation;
	public Location mCurrentLocation;
	private LocationRequest mLocationRequest;
	LocationHelper mLocationHelper;
	protected GoogleApiClient mGoogleApiClient;
	private boolean mLocationRequested;
	Address myLocationAddr;
	private Handler mHandler;
	private SearchView mSearchView;

	private static TextView title, text;

	private CharSequence mTitle;
	private static ViewStub mEmpty;

	/**
	 * Listener for the toolbar dropdown. The position is kept as a string and refreshData sends
	 * position + 1 as the order, so position 0 requests order 1.
	 */
	public AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			// Another order is fetched, not taken from the cache of the one shown.
			if (!String.valueOf(position).equals(mCurrentOrden))
				Common.getStorage().remove("lastUpdatePost");
			mCurrentOrden = String.valueOf(position);
			refreshData();

		}

		public void onNothingSelected(AdapterView<?> parent) {

		}
	};
	/**
	 * Shared with the static refreshData, complete() and connection listener, which run without an
	 * instance.
	 */
	private static ImageView mNoDataImg;
	private static LinearLayout mLinProgress;
	/**
	 * Posts of the last successful response, replaced in complete().
	 */
	static List<Post> mItems;
	private PublisherAdView mTopAdView, mBottomAdView;
	String mTopWallAdUnitId = "";
	String mBottomWallAdUnitId = "/0000000/BOTTOM_WALL_AD_UNIT";
	/**
	 * True only while the top ad has loaded and has not failed or been closed.
	 */
	private boolean mTopPubli = false;
	private LinearLayout mTopAdlayout;
	private LinearLayout mBottomAdlayout;
	/**
	 * Keeps the end-of-list footer from being added more than once per fragment instance.
	 */
	private boolean mFooterAdded = false;

	/**
	 * Reads the stored wall and order, and builds the login alert later reused by item clicks and
	 * the add-contact button. Also builds the GoogleApiClient that onStart connects, and publishes
	 * static references for the static helpers.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When nothing is stored, the wall is 0 and the order is "0", which is the first dropdown
		// entry.
		mMiWall = Common.getStorage().getInt("my_wall", 0);
		mCurrentOrden = Common.getStorage().getString("current_orden", String.valueOf(0));
		first = true;

		// Non-cancelable and targeted at this fragment, so its buttons get mLoginDialogClick
		// through getClickListener(WomenaliaAlertDialog).
		dialog = WomenaliaAlertDialog.get(getString(R.string.no_login), RQ_ALERT_LOGIN, 0);
		dialog.setCancelable(false);
		dialog.setTargetFragment(this, 0);

		// Get the GeoUtils
		mGeoUtils = new GeoUtils(getActivity());
		// Must run before onStart, which calls connect() on the client built here; it also creates
		// mLocationRequest.
		buildGoogleApiClient();
		activity = getActivity();
		fragment = this;
		childFragmentManager = getChildFragmentManager();
		mActivity = (MainNewActivity) activity;
	}

	/**
	 * The cast throws ClassCastException for any host other than MainNewActivity; the static field
	 * lets static methods use the activity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (MainNewActivity) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * The write action opens the publish screen only when a user is stored under "storage_user".
	 * Otherwise it shows a fresh login alert wired the same way as the one from onCreate.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_escribir:
			if (Common.getStorage().getSerializable("storage_user", null) != null) {
				FlowController.startActivity(getActivity(), FlowController.Activities.publish, false, null, false);
			} else {
				WomenaliaAlertDialog dialog = WomenaliaAlertDialog.get(getString(R.string.no_login), RQ_ALERT_LOGIN, 0);
				dialog.setCancelable(false);
				dialog.setTargetFragment(this, 0);
				dialog.show(getChildFragmentManager(), "");
			}
			break;
		default:
			break;
		}
		// The superclass result is returned for every item, including the handled write action.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_wall, container, false);
		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.wall, menu);
		MenuItem item = menu.findItem(R.id.action_search);

		MainNewActivity.searchView.setMenuItem(item);

		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Builds the list and its header, footer, ads and connections before calling refreshData.
	 * refreshData and the listeners use the static fields set here, so this order must be kept.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		MainNewActivity.setUpToolbar(true, R.array.drop_down_items, R.layout.layout_dropdown, listener, 0);
		mListPost = (MyListView) view.findViewById(R.id.list);
		// header publi
		View views = getActivity().getLayoutInflater().inflate(R.layout.header_list_wall, null);
		// Headers are added before setAdapter. The first header holds the notification banner and
		// the top ad.
		mListPost.getRefreshableView().addHeaderView(views);
		// The padding header is passed isSelectable false, so it cannot be clicked.
		mListPost.getRefreshableView().addHeaderView(
				LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_padding, null), null, false);

		// mEmpty is static because complete() shows it when a response has no posts.
		mEmpty = (ViewStub) view.findViewById(R.id.empty_list);

		// Loading footer reused for every page. In the error state its button runs
		// mErrorClickListener to retry.
		mFooter = new LoadingView(getActivity());
		mFooter.setOnErrorClickListener(mErrorClickListener);
		mFooter.setErrorTextButton(getString(R.string.conn_try));
		mFooter.setErrorText(getString(R.string.conn_ko_tittle));

		// This connection is the one refreshData configures on the first load; loadNextPage,
		// search and pull-to-refresh replace it later.
		mListPostConnection = new ConnectionListadoPost(getActivity(), null, mConnectionListadoPostListener);

		mConnLeer = new ConnectionLeerNotificacion(getActivity(), null, mConnLeerListener);

		mListPostConnection.setUseError(false);

		// The footer is added before setAdapter and removed right after, so the list wraps its
		// adapter and loadNextPage can add the footer again later.
		mListPost.getRefreshableView().addFooterView(mFooter, null, false);
		mAdapter = new AdapterWall(getActivity(), null);
		mAdapter.setAdapterListener(this);
		mListPost.setEmptyView(mEmpty);
		mListPost.setAdapter(mAdapter);
		mListPost.getRefreshableView().removeFooterView(mFooter);
		mListPost.setOnItemClickListener(mPostItemClickListener);
		mListPost.setOnScrollListener(this);
		mListPost.setOnRefreshListener(mListRefreshingListener);
		mLinProgress = (LinearLayout) view.findViewById(R.id.linear);
		mNoDataImg = (ImageView) view.findViewById(R.id.image_no_data);
		mTextNodata = (TextView) view.findViewById(R.id.no_data);
		mConnInv = new ConnectionInvitarContacto(getActivity(), null, mConnInvListener);

		mProgress = (ProgressBar) view.findViewById(R.id.progress);
		mProgressText = (TextView) view.findViewById(R.id.progress_text);

		// Views inside the inflated header, kept in static fields for complete() to fill from the
		// response notification.
		mLinNotif = views.findViewById(R.id.women);
		title = (TextView) views.findViewById(R.id.women_title);
		text = (TextView) views.findViewById(R.id.women_text);
		image = (ImageView) views.findViewById(R.id.women_image);

		mTopAdView = new PublisherAdView(getActivity());
		mTopAdView.setAdUnitId(mTopWallAdUnitId);
		mTopAdView.setAdSizes(AdSize.BANNER);
		mTopAdlayout = (LinearLayout) views.findViewById(R.id.mainLayoutTopWall);
		mTopAdlayout = (LinearLayout) view.findViewById(R.id.mainLayoutTopWall);
		mTopAdlayout.addView(mTopAdView,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// Each banner sits in a layout whose visibility its listener switches on load, failure and
		// close.
		mTopAdView.loadAd(new PublisherAdRequest.Builder().build());
		mTopAdView.setAdListener(new TopAdListener());

		mBottomAdView = new PublisherAdView(getActivity());
		mBottomAdView.setAdUnitId(mBottomWallAdUnitId);
		mBottomAdView.setAdSizes(AdSize.BANNER);
		mBottomAdlayout = (LinearLayout) view.findViewById(R.id.mainLayoutBottomWall);
		mBottomAdlayout.addView(mBottomAdView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		mBottomAdView.loadAd(new PublisherAdRequest.Builder().build());
		mBottomAdView.setAdListener(new BottomAdListener());
		LinearLayout linW = (LinearLayout) views.findViewById(R.id.lin_women);
		// Tapping the banner marks the notification read with caso 1; once the server confirms,
		// mConnLeerListener opens its URL.
		linW.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				caso = 1;
				mConnLeer.setIdNotificacion(mIdNotificacion);
				mConnLeer.request();
			}
		});

		ImageButton button = (ImageButton) views.findViewById(R.id.women_delete);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The delete button also marks the notification read, but caso 2 only hides the
				// banner on success.
				caso = 2;
				mConnLeer.setIdNotificacion(mIdNotificacion);
				mConnLeer.request();
			}
		});

		// First load, using the order and wall read in onCreate.
		refreshData();

	}

	@Override
	public void onScrollUp() {
	}

	@Override
	public void onScrollDown() {
		if (!mTopPubli) {
		}
	}

	/**
	 * The isRequested guard keeps a page request from starting while another is still running.
	 */
	@Override
	public void loadNextPage() {

		if (!mListPostConnection.isRequested()) {
			if (mListPost.getRefreshableView().getFooterViewsCount() == 1) {
				mListPost.getRefreshableView().addFooterView(mFooter, null, false);
			}
			// Each page gets a new connection. The pre-increment moves the index before the
			// request, so from page 1 this asks for page 2. hasMore then compares against
			// mMaxPageIdx: with 3 pages, once the current page is 3 nothing more is loaded.
			// The new page keeps the order, wall and search text of the list shown.
			java.util.Map<String, String> shown = mListPostConnection.getRequestParams();
			mListPostConnection = new ConnectionListadoPost(mActivity, null, mConnectionListadoPostListener);
			mListPostConnection.getRequestParams().putAll(shown);
			mListPostConnection.setPagina(++mCurrentPageIdx).request();
			// The footer stays in the loading state until complete() runs or onConnectionFail sets
			// the error state.
			mFooter.setStatus(LoadingView.STATUS_LOADING);
		}

	}

	@Override
	public boolean hasMore() {

		// mMaxPageIdx is 0 until a response sets it, so nothing past the first page is asked for
		// before then.
		return mMaxPageIdx > mCurrentPageIdx;
	}

	@Override
	public void noMore() {

		mListPost.getRefreshableView().removeFooterView(mFooter);

		View views = getActivity().getLayoutInflater().inflate(R.layout.footer_list_wall, null);
		mListPost.getRefreshableView().removeFooterView(views);
		if (!TextUtils.isEmpty(mUrlTope)) {
			if (!mFooterAdded) {
				mFooterAdded = true;
				mListPost.getRefreshableView().addFooterView(views);
			}
		}
		Button btnMore = (Button) views.findViewById(R.id.w_btn_more);
		btnMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle extras = new Bundle();
				extras.putString("url", mUrlTope);
				extras.putString("titleWeb", getString(R.string.app_name));
				FlowController.startActivity(getActivity(), FlowController.Activities.web, false, extras, false);

			}
		});

	}

	/**
	 * Starts a text search on page 1 with a new connection built by the four-argument constructor.
	 * The adapter is not cleared here; complete() clears it when the first page arrives with a
	 * status other than "-1".
	 */
	public static void onQueryTextSubmit(String query) {
		Common.log("QUERY " + query);
		mListPostConnection.cancel();
		mListPostConnection = new ConnectionListadoPost(mActivity, null, mConnectionListadoPostListener, false);
		mListPostConnection.setTexto(query);
		mListPostConnection.cancel();
		mCurrentPageIdx = 1;
		mNoDataImg.setVisibility(View.VISIBLE);
		mTextNodata.setText(mActivity.getString(R.string.no_data));
		mListPostConnection.setPagina(mCurrentPageIdx);
		mListPostConnection.request();
	}

	/**
	 * Cancels any running request and resets to page 1. It sets the order, page and wall, and
	 * empties the adapter before loading.
	 */
	private static void refreshData() {
		mListPostConnection.cancel();
		mCurrentPageIdx = 1;
		mNoDataImg.setVisibility(View.VISIBLE);
		mNoDataImg.setVisibility(View.VISIBLE);
		mTextNodata.setText(mActivity.getString(R.string.no_data));
		// Integer.parseInt throws NumberFormatException if the stored order is not numeric. With
		// order "2" the server gets order 3.
		mListPostConnection.setOrden(Integer.parseInt(mCurrentOrden) + 1).setPagina(mCurrentPageIdx).setMiWall(mMiWall);
		mAdapter.clear();

		// If no time is stored, last is 0, so the elapsed time always exceeds the limit and a
		// request is made.
		long last = Common.getStorage().getLong("lastUpdatePost", 0);

		// Reload from the server at most every two hours unless there is nothing cached
		if (System.currentTimeMillis() - last > Constants.TIME_UPDATE_POST) {
			if (!mListPostConnection.isRequested()) {
				mListPostConnection.request();
			}
		} else {
			if (mData == null || mData.getPosts() == null || mData.getPosts().size() == 0) {
				if (!mListPostConnection.isRequested()) {
					mListPostConnection.request();
				}
			} else {
				// Rebuilds the list from the cached response without a request. mCurrentPageIdx is
				// 1 here, so complete() empties the adapter before adding.
				complete();
			}
		}

	}

	/**
	 * Set pull to refresh list refreshing state.
	 * 
	 * @param value
	 *            the value
	 */
	private static void setListRefreshing(boolean value) {
		if (value) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mListPost.getLayoutParams();
			TypedValue tv = new TypedValue();
			if (mActivity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
				params.topMargin = TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
			}
			mListPost.setLayoutParams(params);
			mListPost.setRefreshing();
		} else {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mListPost.getLayoutParams();
			params.topMargin = -70;

			mListPost.setLayoutParams(params);
			mListPost.onRefreshComplete();
		}
	}

	private static LoadingView mFooter = null;

	/**
	 * Page count reported by the last response, compared against mCurrentPageIdx in hasMore.
	 */
	private static int mMaxPageIdx;
	/**
	 * Pages are numbered from 1; refreshData and search reset to 1, and loadNextPage increments.
	 */
	private static int mCurrentPageIdx = 1;

	/**
	 * Dropdown position as a string, restored from "current_orden" in onCreate.
	 */
	private static String mCurrentOrden = "0";
	private static int mMiWall;

	/**
	 * Last response, kept as a cache that refreshData reuses while "lastUpdatePost" is recent.
	 */
	private static ResponseListadoPost mData;

	private static MyListView mListPost;

	private static AdapterWall mAdapter;

	private static ConnectionListadoPost mListPostConnection;

	/**
	 * Id of the notification shown in the header, sent when it is marked read.
	 */
	private static int mIdNotificacion = 0;

	private static String mNotificacionUrl = "";

	private static MainNewActivity mActivity;

	/**
	 * Set only when a response has tope equal to 1; otherwise the value from an earlier response
	 * stays.
	 */
	private static String mUrlTope;

	private static AbstractConnection.WAConnectionListener mConnectionListadoPostListener = new AbstractConnection.WAConnectionListener() {

		@Override
		public void onConnectionComplete(AbstractConnection connection) {
			mData = (ResponseListadoPost) connection.getResponse();
			// Only a first page is reused; after a later page the next refresh asks again.
			if (mCurrentPageIdx == 1)
				Common.getStorage().putLong("lastUpdatePost", System.currentTimeMillis());
			else
				Common.getStorage().remove("lastUpdatePost");
			complete();
			Log.d("TAG___", "Devuelve: " + ((ResponseListadoPost) connection.getResponse()).getPosts().size());

		}

		// With an empty adapter, the progress spinner is replaced by the error text. Otherwise the
		// footer switches to its error state so the user can retry the same page.
		@Override
		public void onConnectionFail(AbstractConnection connection) {
			if (mAdapter != null && mAdapter.getCount() == 0) {
				mProgressText.setText(activity.getString(R.string.conn_ko_tittle));
				mProgress.setVisibility(View.GONE);
			} else {
				mFooter.setStatus(LoadingView.STATUS_ERROR);
			}
			if (mListPost.isRefreshing()) {
				setListRefreshing(false);
			}
		}

	};
	private ConnectionInvitarContacto mConnInv;
	private static int mIdUserInvitarContacto;
	private static ProgressBar mProgress;
	private static TextView mProgressText;

	/**
	 * Pull-to-refresh always goes to the server, because "lastUpdatePost" is removed before
	 * refreshData runs.
	 */
	private PullToRefreshBase.OnRefreshListener<ListView> mListRefreshingListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {

			// The previous connection is cancelled and replaced; refreshData then reconfigures the
			// new one.
			mListPostConnection.cancel();
			mListPostConnection = new ConnectionListadoPost(getActivity(), null, mConnectionListadoPostListener);
			Common.getStorage().remove("lastUpdatePost");
			refreshData();

			// With the key just removed, last reads 0 unless a finished load has already stored a
			// new time, so the refreshing indicator is shown while the request runs.
			long last = Common.getStorage().getLong("lastUpdatePost", 0);

			if (System.currentTimeMillis() - last > Constants.TIME_UPDATE_POST) {
				setListRefreshing(true);
			}

		}

	};
	private static View mLinNotif;

	/**
	 * Applies mData to the screen. A status of "-1" leaves the posts, page count and stop URL
	 * untouched. Page 1 replaces the adapter contents, and later pages append.
	 */
	private static void complete() {

		if (!mData.getStatus().equals("-1") && mCurrentPageIdx == 1) {
			mAdapter.clear();
		}

		// A notification id of 0 means there is none, and the header banner is hidden.
		if (mData.getNotificacion().getIdNotificacion() != 0) {
			mLinNotif.setVisibility(View.VISIBLE);

			title.setText(mData.getNotificacion().getTitulo());
			text.setText(mData.getNotificacion().getTexto());

			// The image view is shown only when the notification carries an image location, which
			// ImageLoader loads asynchronously.
			if (mData.getNotificacion().getImagen() != null) {
				ImageLoader.getInstance().displayImage(mData.getNotificacion().getImagen(), image);
				image.setVisibility(View.VISIBLE);
			} else {
				image.setVisibility(View.GONE);
			}
			mIdNotificacion = mData.getNotificacion().getIdNotificacion();
			mNotificacionUrl = mData.getNotificacion().getUrl();
		} else {
			mLinNotif.setVisibility(View.GONE);
		}

		// Only a response with a status other than "-1" updates the posts, page count and stop
		// URL.
		if (!mData.getStatus().equals("-1")) {

			mItems = mData.getPosts();
			// An empty page shows the empty view; this check does not look at posts already in the
			// adapter.
			if (mItems.size() == 0)
				mEmpty.setVisibility(View.VISIBLE);

			if (mAdapter != null) {
				mAdapter.addAll(mData.getPosts());
			} else {
				mAdapter = new AdapterWall(mActivity, mData.getPosts());
			}

			mMaxPageIdx = mData.getPaginas();
			if (mData.getTope() == 1) {
				mUrlTope = mData.getUrlTope();
			}
		}

		// The progress area is hidden for every response, including one with status "-1".
		mLinProgress.setVisibility(View.GONE);

		Common.log(mAdapter.getCount() + " ELEMENTOS");

		if (mListPost.isRefreshing()) {
			setListRefreshing(false);
		}

	}

	/**
	 * Opens a post only for a stored user; others get the login alert. Row id -1, used by headers
	 * and footers, is ignored, and any other row id is used as the adapter index.
	 */
	private AdapterView.OnItemClickListener mPostItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			if (Common.getStorage().getSerializable("storage_user", null) != null) {
				if ((int) id != -1) {
					goToDetail((int) id);
				}
			} else {
				dialog.show(getChildFragmentManager(), "");
			}

		}
	};
	private ConnectionLeerNotificacion mConnLeer;
	private static TextView mTextNodata;

	/**
	 * Status "0" shows the connection error alert and status "1" the invited alert. Other
	 * statuses, a null response and failures show nothing.
	 */
	private AbstractConnection.WAConnectionListener mConnInvListener = new AbstractConnection.WAConnectionListener() {

		@Override
		public void onConnectionFail(AbstractConnection connection) {
		}

		@Override
		public void onConnectionComplete(AbstractConnection connection) {
			ResponseStatus resp = (ResponseStatus) connection.getResponse();

			if (resp != null) {
				if (resp.getStatus().equals("0")) {
					WomenaliaAlertDialog alert = WomenaliaAlertDialog.get(getString(R.string.conn_ko_tittle), 0, 0);
					alert.setTargetFragment(getTargetFragment(), 0);
					alert.show(getActivity().getSupportFragmentManager(), null);

				} else if (resp.getStatus().equals("1")) {
					WomenaliaAlertDialog alert = WomenaliaAlertDialog.get(getString(R.string.contact_invitado), 0, 0);
					alert.setTargetFragment(getTargetFragment(), 0);
					alert.show(getActivity().getSupportFragmentManager(), null);

				}
			}
		}

	};

	/**
	 * Retries the current connection as configured, so a failed page is requested again with the
	 * same page number.
	 */
	private View.OnClickListener mErrorClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mListPostConnection.request();

		}
	};

	/**
	 * idx is an adapter position, and the item there is passed to the next screen as a Post.
	 */
	public static void goToDetail(int idx) {

		Bundle extras = new Bundle();
		extras.putSerializable("post", (Post) mAdapter.getItem(idx));
		FlowController.startActivity(activity, FlowController.Activities.detalle_post, false, extras, false);
	}

	public static void goToDetailWomen(int idx) {

		Bundle extras = new Bundle();
		extras.putSerializable("post", (Post) mAdapter.getItem(idx));
		FlowController.startActivity(activity, FlowController.Activities.women, false, extras, false);
	}

	/**
	 * Opens the author's contact screen and also shows the add-contact dialog. The author's id is
	 * kept for mUserAddClick, which sends the invitation.
	 */
	public static void goToDetailUser(int idx) {

		Post p = (Post) mAdapter.getItem(idx);

		Bundle extras = new Bundle();
		extras.putSerializable("extraContacto", p.getUsuario());
		FlowController.startActivity(activity, FlowController.Activities.detalle_contacto, false, extras, false);
		// Targeted at the static fragment with RQ_USER, so getClickListener(WomenGeneralDialog)
		// hands it mUserAddClick.
		WomenGeneralDialog dialog = WomenGeneralDialog.get("", RQ_USER, 1, p.getUsuario(), p.getContacto());
		dialog.setTargetFragment(fragment, RQ_USER);
		dialog.show(childFragmentManager, "");
		mIdUserInvitarContacto = p.getUsuario().getIdUsuario();

	}

	/**
	 * Login alert built once in onCreate and shown by item clicks and the add-contact button.
	 */
	private WomenaliaAlertDialog dialog;

	/**
	 * The shared text ends with the store listing for this app, built from the package name.
	 */
	public static void share(int idx) {
		Functions.intentShare(activity, null, "text/plain", activity.getString(R.string.share_post_title), activity
				.getString(R.string.share_post_text) + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
	}

	/**
	 * Opens the post's URL in the web screen, using the post title as the page title.
	 */
	public static void goToPubli(int idx) {
		Post p = (Post) mAdapter.getItem(idx);
		Bundle extras = new Bundle();
		extras.putString("url", p.getUrl());
		extras.putString("titleWeb", p.getTitulo());

		FlowController.startActivity(activity, FlowController.Activities.web, false, extras, false);

	}

	private Runnable locationTimeExpired = new Runnable() {
		@Override
		public void run() {
			if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
				stopLocationUpdates();
			}
			mLocationRequested = false;

		}
	};

	/**
	 * Re-enables the menu, marks the drawer item for the current order, and resumes both ads.
	 */
	@Override
	public void onResume() {
		super.onResume();
		setHasOptionsMenu(true);
		// Back from another section shows this one again: searches come here.
		MainNewActivity.section = 1;

		if (Common.getStorage().getString("current_orden", null) != null) {
			remember = true;
		}
		MainNewActivity.selectNavDrawerItem(Integer.parseInt(mCurrentOrden));
		// Each flag is removed before the reload, so it triggers only one refresh; if several are
		// set, each refreshData cancels the one before.
		if (Common.getStorage().getBoolean("publish", false)) {
			Common.getStorage().remove("publish");
			refreshData();
		}
		if (Common.getStorage().getBoolean("comment", false)) {
			Common.getStorage().remove("comment");
			refreshData();
		}
		if (Common.getStorage().getBoolean("like", false)) {
			Common.getStorage().remove("like");
			refreshData();
		}
		if (mTopAdView != null)
			mTopAdView.resume();

		if (mBottomAdView != null)
			mBottomAdView.resume();

		// When "loc" is stored true, the default request is replaced by a single high-accuracy
		// update at a 1000 ms interval. onConnected then uses it, provided no location is known
		// yet.
		if (Common.getStorage().getBoolean("loc", false)) {

			mLocationRequest = LocationRequest.create();
			mLocationRequest.setInterval(1000);
			mLocationRequest.setNumUpdates(1);
			mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
			mLocationRequest.setFastestInterval(1000);

			mGoogleApiClient.connect();

		}
	}

	/**
	 * Pairs with onStop, which disconnects; onConnected runs once the connection is up.
	 */
	@Override
	public void onStart() {
		super.onStart();
		mGoogleApiClient.connect();
	}

	/**
	 * Returns null for any request code other than RQ_ALERT_LOGIN.
	 */
	@Override
	public View.OnClickListener getClickListener(WomenaliaAlertDialog dialog) {
		View.OnClickListener retVal = null;
		switch (dialog.getRequestCode()) {
		case RQ_ALERT_LOGIN:
			retVal = mLoginDialogClick;
			break;
		default:
			break;
		}
		return retVal;

	}

	/**
	 * Returns null for any request code other than RQ_USER.
	 */
	@Override
	public View.OnClickListener getClickListener(WomenGeneralDialog dialog) {
		View.OnClickListener retVal = null;
		switch (dialog.getRequestCode()) {
		case RQ_USER:
			retVal = mUserAddClick;
			break;
		default:
			break;
		}
		return retVal;
	}
	/**
	 * Only the positive button acts, starting the login screen; other buttons leave the dialog's
	 * own handling.
	 */
	private View.OnClickListener mLoginDialogClick = new View.OnClickListener() {
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.possitive:
				FlowController.startActivity(getActivity(), FlowController.Activities.login, true, null, true);
				break;
			}
		}
	};
	/**
	 * The invitation is sent only for a stored user; otherwise the login alert is shown instead.
	 */
	private  View.OnClickListener mUserAddClick = new View.OnClickListener() {
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.add:
				if (Common.getStorage().getSerializable("storage_user",null) !=null) {
					mConnInv.setIdUsuarioContacto(mIdUserInvitarContacto);
					mConnInv.request();
				} else {
					dialog.show(getChildFragmentManager(), "");
				}
				break;
			}
		}
	};

	/**
	 * Removing "lastUpdatePost" makes the next refreshData, after the fragment is shown again,
	 * fetch from the server.
	 */
	@Override
	public void onStop() {
		if (mGoogleApiClient.isConnected()) {
			stopLocationUpdates();
			mGoogleApiClient.disconnect();
		}
		Common.getStorage().remove("lastUpdatePost");
		super.onStop();
	}

	/**
	 * Keeps the raw location and starts reverse geocoding; the address list arrives in onResult.
	 */
	@Override
	public void onLocationChanged(Location location) {
		mLocation = location;
		mGeoUtils.reverseLocation(location, null, this, false);

	}

	private void requestLocation() {

		if (mGoogleApiClient != null && mGoogleApiClient.isConnected() && !mLocationRequested) {
			mLocationRequest.setExpirationTime(SystemClock.elapsedRealtime() + 15000);
			startLocationUpdates();
			mLocationRequested = true;
			mHandler.postDelayed(locationTimeExpired, 8000);

		} else if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()) {
			mGoogleApiClient.connect();
		} else {
			if (TextUtils.equals(mCurrentOrden, "2")) {
				mHandler.post(locationTimeExpired);
			} else {
				refreshData();
			}
		}
	}

	/**
	 * Stores the locality of the first address under "myPosition", or an empty string when there
	 * is no result.
	 */
	@Override
	public void onResult(List<Address> result, Object payload) {
		String position = "";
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

	/**
	 * Stops location updates but keeps the client connected; onStop is the step that disconnects.
	 */
	@Override
	public void onPause() {
		if (mTopAdView != null)
			mTopAdView.pause();
		if (mBottomAdView != null)
			mBottomAdView.pause();
		if (mGoogleApiClient.isConnected()) {
			stopLocationUpdates();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (mTopAdView != null)
			mTopAdView.destroy();
		if (mBottomAdView != null)
			mBottomAdView.destroy();
		super.onDestroy();
	}

	/**
	 * Registers this fragment for connection callbacks, then builds the default location request.
	 */
	protected synchronized void buildGoogleApiClient() {
		mGoogleApiClient = new GoogleApiClient.Builder(getActivity()).addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
		createLocationRequest();
	}

	/**
	 * Just after the client is built it is not connected, so updates normally start later from
	 * onConnected.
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

	protected void startLocationUpdates() {
		LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
	}

	protected void stopLocationUpdates() {
		LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
	}

	/**
	 * When no location is known yet, takes the last known one (null when there is none) and starts
	 * updates. Once mCurrentLocation is set, later connections do neither.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
		if (mCurrentLocation == null) {
			mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
			startLocationUpdates();
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		Log.i("circlehub", "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
	}

	/**
	 * Reconnects straight away; onConnected then runs again when the connection returns.
	 */
	@Override
	public void onConnectionSuspended(int cause) {
		Log.i("circlehub", "Connection suspended");
		mGoogleApiClient.connect();
	}

	/**
	 * Shows the top ad's layout when an ad loads and removes it with GONE on failure or close,
	 * keeping mTopPubli in step.
	 */
	private class TopAdListener extends AdListener {
		@Override
		public void onAdLoaded() {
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
		public void onAdClosed() {
			mTopPubli = false;
			mTopAdlayout.setVisibility(View.GONE);
		}

		@Override
		public void onAdLeftApplication() {

		}

		/**
		 * Turns the four known ad error codes into text for the log; any other code reads "Unknown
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

	/**
	 * Unlike the top ad, the bottom layout is made INVISIBLE on failure or close, so it keeps its
	 * space in the layout.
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
		public void onAdClosed() {
			mBottomAdlayout.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onAdLeftApplication() {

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

	/**
	 * Set by the header's click handlers before marking the notification read: 1 opens its URL on
	 * success, 2 only hides the banner.
	 */
	private int caso = 0;
	private AbstractConnection.WAConnectionListener mConnLeerListener = new AbstractConnection.WAConnectionListener() {

		@Override
		public void onConnectionFail(AbstractConnection connection) {
		}

		// Acts only on status "1", and the banner is hidden in both cases; a null response or any
		// other status leaves it shown.
		@Override
		public void onConnectionComplete(AbstractConnection connection) {
			ResponseStatus resp = (ResponseStatus) connection.getResponse();
			if (resp != null) {
				if (resp.getStatus().equals("1")) {
					if (caso == 1) {
						Bundle extras = new Bundle();
						extras.putString("url", mNotificacionUrl);
						extras.putString("titleWeb", getString(R.string.app_name));
						FlowController.startActivity(getActivity(), FlowController.Activities.web, false, extras, false);
					}
					mLinNotif.setVisibility(View.GONE);
				}
			}
		}
	};

}
