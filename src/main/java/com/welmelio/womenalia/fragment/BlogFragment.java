/*
 * Shows a paged list of blog posts with pull-to-refresh, a loading footer, and top and bottom
 * banner ads. onViewCreated wires the list, the adapter and ConnectionListadoPostBlog, then
 * requests page 1. The connection listener clears the adapter on page 1, appends each page's
 * posts, and records the page count and the tope URL. The callbacks loadNextPage, hasMore and
 * noMore drive paging through mCurrentPageIdx and mMaxPageIdx, which they share with that
 * listener. Tapping a post opens its URL in the web activity only when a stored user exists;
 * otherwise the login dialog built in onCreate is shown.
 */
package com.welmelio.womenalia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.google.android.gms.location.LocationListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.activity.MainNewActivity;
import com.welmelio.womenalia.adapter.AdapterPostBlog;
import com.welmelio.womenalia.connection.AbstractConnection;
import com.welmelio.womenalia.connection.ConnectionListadoPostBlog;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.geo.GeoUtils;
import com.welmelio.womenalia.model.PostBlog;
import com.welmelio.womenalia.model.ResponseListadoPostBlog;
import com.welmelio.womenalia.util.Common;
import com.welmelio.womenalia.view.LoadingView;
import com.welmelio.womenalia.view.MyListView;

import java.util.List;

@SuppressLint("InflateParams")
public class BlogFragment extends MainNewActivity.PlaceholderFragment implements
		AdapterView.OnItemClickListener, MyListView.ScrollChangeListener, AdapterPostBlog.AdapterListener,
		MenuItemCompat.OnActionExpandListener,
		WomenaliaAlertDialog.OnClickListenerDialogFactory,
		LocationListener, GeoUtils.OnLocationReverseListener {

	private static final int RQ_USER = 1;
	/**
	 * Request code of the login alert; getClickListener matches it to hand back mLoginDialogClick.
	 */
	private static final int RQ_ALERT_LOGIN = 2;

	private MainNewActivity mActivity;

	private LinearLayout mTopAdlayout;
	// Banner superior
	private PublisherAdView mTopAdView;

	private String mTopWallAdUnitId = "";

	private LoadingView mFooter = null;

	Address myLocationAddr;

	/**
	 * Set from a response only when its tope flag is 1. noMore adds the "see more" footer only
	 * while this is non-empty.
	 */
	private String mUrlTope;

	/**
	 * True only between a successful top ad load and that ad failing or closing; TopAdListener
	 * keeps it in step.
	 */
	private boolean mTopPubli = false;
	
	/**
	 * Keeps the "see more" footer from being added more than once. Nothing resets it, so it stays
	 * set after a refresh.
	 */
	private boolean mFooterAdded=false;

	private WomenaliaAlertDialog dialog;

	// Banner inferior
	private PublisherAdView mBottomAdView;
	private LinearLayout mBottomAdlayout;

	String mBottomWallAdUnitId = "/0000000/BOTTOM_WALL_AD_UNIT_ID";
	private LinearLayout mLinProgress;
	// Manejadores locales

	private Handler mHandler;

	/**
	 * One-based page counter. A response that arrives while this is 1 replaces the adapter
	 * contents instead of appending to them.
	 */
	private int mCurrentPageIdx = 1;
	/**
	 * Total page count from the latest response. It is 0 until the first response arrives, so
	 * hasMore returns false before then.
	 */
	private int mMaxPageIdx;

	// Listener de lista en fragment
	private PullToRefreshBase.OnRefreshListener<ListView> mListRefreshingListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// Resets paging to page 1 and re-requests it; setListRefreshing then shows the
			// indicator and pushes the list below the action bar.
			refreshData();
			setListRefreshing(true);
		}
	};

	private GeoUtils mGeoUtils;

	// Listener globales
	// Listener de pulsación en el listado de posts
	private android.widget.AdapterView.OnItemClickListener mBlogItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent,
				View view, int position, long id) {
			// A null "storage_user" entry means no logged-in user, so the login alert is shown
			// instead of the post.
			if (Common
					.getStorage()
					.getSerializable("storage_user", null) != null) {
				// The id, not the position, is used as the adapter index. Rows such as footer
				// views report -1 and are ignored.
				if ((int) id != -1) {
					goToBlog((int) id);
				}
			} else {
				// Showing the dialog only when it is not already visible stops repeated taps from
				// stacking copies of it.
				if (dialog != null && !dialog.isVisible()) {
					dialog.show(getChildFragmentManager(), "");
				}
			}
		}
	};

	// Listener de respuesta del servicio
	private AbstractConnection.WAConnectionListener mConnectionListadoBlogListener = new AbstractConnection.WAConnectionListener() {
		@Override
		public void onConnectionComplete(AbstractConnection connection) {
			ResponseListadoPostBlog response = (ResponseListadoPostBlog) connection
					.getResponse();
			// Page 1 is either the first load or a refresh, so old rows are dropped before the new
			// ones are added; later pages append.
			if (mCurrentPageIdx==1){
				mAdapter.clear();
			}
			mItems=response.getBlogs();
			// Whenever the received page holds no posts, the empty stub is made visible.
			if(mItems.size()==0){
				mEmpty.setVisibility(View.VISIBLE);
			}
			mAdapter.addAll(response.getBlogs());
			// Updating this here is what lets hasMore decide whether the list asks for another
			// page.
			mMaxPageIdx = response.getPaginas();
			mLinProgress.setVisibility(View.GONE);
			if(mListBlog.isRefreshing()){
				setListRefreshing(false);
			}
			// With any other tope value the previous URL is kept.
			if (response.getTope() == 1) {
				mUrlTope = response.getUrlTope();
			}

		}

		@Override
		public void onConnectionFail(AbstractConnection connection) {
			// With no rows yet, the error goes into the central progress area. Otherwise the
			// footer switches to its error state, whose button retries through
			// mErrorClickListener.
			if (mAdapter != null && mAdapter.getCount() == 0) {
				if (isAdded())
					mProgressText.setText(getString(R.string.conn_ko_tittle));

				mProgress.setVisibility(View.GONE);

			} else {
				mFooter.setStatus(LoadingView.STATUS_ERROR);
			}
			if (mListBlog.isRefreshing()) {
				setListRefreshing(false);
			}
		}
	};
	private MyListView mListBlog;
	private ImageView mNoDataImg;
	private TextView mTextNodata;
	private CharSequence mTitle;

	private ViewStub mEmpty;
	List<PostBlog> mItems;
	private AdapterPostBlog mAdapter;
	private TextView mProgressText;
	private ProgressBar mProgress;
	private Button mMore;
	private ConnectionListadoPostBlog mListBlogConnection;

	private View.OnClickListener mErrorClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Re-sends the request for whatever page was last set on the connection, so a failed
			// page N is retried as page N.
			mListBlogConnection.request();
		}
	};

	private Location mLocation;

	private boolean mLocationRequested;


	/**
	 * Listener del cuadro de diálogo al pulsar el boton de aceptar
	 */
	private View.OnClickListener mLoginDialogClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the positive button opens the login screen; any other button does nothing here.
			switch (v.getId()) {
			case R.id.possitive:
				FlowController.startActivity(getActivity(),
						FlowController.Activities.login, true, null, true);
				break;
			default:
				break;

			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built once per fragment instance. It cannot be cancelled, so the user must press a
		// button, and the target fragment links it back to this fragment.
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
		// Throws ClassCastException if the host activity is not a MainNewActivity.
		mActivity = (MainNewActivity) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_blog, container,
				false);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		MainNewActivity.setUpToolbar(false, 0, 0, null, R.string.menu_blog);
		mListBlog = (MyListView) view.findViewById(R.id.list);
		mEmpty = (ViewStub) view.findViewById(R.id.empty_list);
		mFooter = new LoadingView(getActivity());
		mFooter.setOnErrorClickListener(mErrorClickListener);
		mFooter.setErrorTextButton(getString(R.string.conn_try));
		mFooter.setErrorText(getString(R.string.conn_ko_tittle));

		mListBlogConnection = new ConnectionListadoPostBlog(getActivity(),
				null, mConnectionListadoBlogListener);
		// Turns off the connection's own error handling; failures are shown by
		// mConnectionListadoBlogListener instead.
		mListBlogConnection.setUseError(false);
		// On older Android versions, addFooterView must run before setAdapter so the adapter gets
		// wrapped to support footers. Adding the footer here and removing it after setAdapter lets
		// loadNextPage add it again later.
		mListBlog.getRefreshableView().addFooterView(mFooter, null, false);
		mAdapter = new AdapterPostBlog(getActivity(), null);
		mAdapter.setAdapterListener(this);
		mListBlog.setEmptyView(mEmpty);
		mListBlog.setAdapter(mAdapter);

		mListBlog.getRefreshableView().removeFooterView(mFooter);
		
		mListBlog.setOnItemClickListener(mBlogItemClickListener);
		mListBlog.setOnScrollListener(this);
		mListBlog.setOnRefreshListener(mListRefreshingListener);
		mLinProgress = (LinearLayout)view.findViewById(R.id.linear);
		
		mNoDataImg = (ImageView) view.findViewById(R.id.image_no_data);
		mTextNodata = (TextView) view.findViewById(R.id.no_data);
		mProgress = (ProgressBar) view.findViewById(R.id.progress);
		mProgressText = (TextView) view.findViewById(R.id.progress_text);
		// The first page is requested as soon as the views exist; its response fills the adapter
		// set just above.
		mListBlogConnection.setPagina(mCurrentPageIdx);
		mListBlogConnection.request();
		
		// Banner superior
		mTopAdView = new PublisherAdView(getActivity());
		new AdSize(250, 250);
		mTopAdView.setAdUnitId(mTopWallAdUnitId);
		mTopAdView.setAdSizes(AdSize.BANNER);
		mTopAdlayout = (LinearLayout) view.findViewById(R.id.mainLayoutTopWall);
		mTopAdlayout.addView(mTopAdView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mTopAdView.loadAd(new PublisherAdRequest.Builder()
				.build());
		mTopAdView.setAdListener(new TopAdListener());
		// Banner inferior

		mBottomAdView = new PublisherAdView(getActivity());
		// The bottom banner is set up the same way as the top one but uses a fixed ad unit id.
		mBottomAdView.setAdUnitId(mBottomWallAdUnitId);
		mBottomAdView.setAdSizes(AdSize.BANNER);
		mBottomAdlayout = (LinearLayout) view
				.findViewById(R.id.mainLayoutBottomWall);
		mBottomAdlayout.addView(mBottomAdView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mBottomAdView.loadAd(new PublisherAdRequest.Builder()
				.build());
		mBottomAdView.setAdListener(new BottomAdListener());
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
		if (!mTopPubli) {

		}
	}

	@Override
	public void loadNextPage() {
		// Acts only while isRequested is false, so scroll callbacks that arrive during a pending
		// load do not start a second one.
		if (!mListBlogConnection.isRequested()) {
			// The loading footer is added back only when exactly one footer view is present.
			if (mListBlog.getRefreshableView().getFooterViewsCount() == 1) {
				mListBlog.getRefreshableView().addFooterView(mFooter, null, false);
			}
			// Pre-increment stores and requests the next page together: from page 1 it requests
			// page 2, so the listener appends instead of clearing.
			mListBlogConnection.setPagina(++mCurrentPageIdx).request();
			mFooter.setStatus(LoadingView.STATUS_LOADING);
		}
	}

	@Override
	public boolean hasMore() {
		// Example: with 3 pages and page 2 loaded this returns true; once page 3 is loaded it
		// returns false.
		return mMaxPageIdx > mCurrentPageIdx;
	}

	@Override
	public void noMore() {
		// Replaces the loading footer with a "see more" button that opens mUrlTope in the web
		// activity, titled with the app name.
		mListBlog.getRefreshableView().removeFooterView(mFooter);
		View footer = getActivity().getLayoutInflater().inflate(
				R.layout.footer_list_wall, null);
		Button b = (Button) footer.findViewById(R.id.w_btn_more);
		b.setText(getString(R.string.see_more));
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle extras = new Bundle();
				extras.putString("url", mUrlTope);
				extras.putString("titleWeb", getString(R.string.app_name));
				FlowController.startActivity(getActivity(), FlowController.Activities.web, false, extras, false);
			}
		});
		mListBlog.getRefreshableView().removeFooterView(footer);
		// The button appears only if a response supplied a tope URL, and only the first time
		// noMore runs with one.
		if (!TextUtils.isEmpty(mUrlTope) && !mFooterAdded) {
			mFooterAdded = true;
			mListBlog.getRefreshableView().addFooterView(footer);
		}
	}

	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		return true;
	}
	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		return true;
	}

	private void refreshData() {
		// Cancels any pending page request first, so that a page from before the reset is not
		// appended after it.
		mListBlogConnection.cancel();
		mCurrentPageIdx=1;
		// Prepares the no-data image and text shown in the empty view in case the refreshed result
		// is empty.
		mNoDataImg.setVisibility(View.VISIBLE);
		if (isAdded())
			mTextNodata.setText(getString(R.string.no_data));
		mListBlogConnection.setPagina(mCurrentPageIdx);
		mListBlogConnection.request();
	}

	private void setListRefreshing(boolean value) {
		if (value) {
			// Leave room for the action bar while the list refreshes
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mListBlog
					.getLayoutParams();
			TypedValue tv = new TypedValue();
			// If the theme defines no actionBarSize, the top margin is left as it is.
			if (getActivity().getTheme().resolveAttribute(
					android.R.attr.actionBarSize, tv, true)) {
				// Converts the theme dimension to pixels: for example, 56dp at density 2.0 gives
				// 112 px.
				int h = TypedValue.complexToDimensionPixelSize(tv.data,
						getResources().getDisplayMetrics());

				params.topMargin = h;
			}
			mListBlog.setLayoutParams(params);
			mListBlog.setRefreshing();
		} else {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mListBlog
					.getLayoutParams();

			// Clearing the margin undoes the space reserved when refreshing started.
			params.topMargin = 0;
			mListBlog.setLayoutParams(params);
			mListBlog.onRefreshComplete();
		}
	}

	private void goToBlog(int idx) {
		Bundle extras = new Bundle();
		// idx indexes the adapter directly, so it must be a valid row of the current contents.
		extras.putString("url", mAdapter.getItem(idx).getUrl());
		extras.putString("titleWeb", mAdapter.getItem(idx).getTitulo());
		FlowController.startActivity(getActivity(),
				FlowController.Activities.web, false, extras, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Asks for the options menu each time the fragment resumes.
		setHasOptionsMenu(true);

		if (mTopAdView != null) {
			mTopAdView.resume();
		}

		if (mBottomAdView != null) {
			mBottomAdView.resume();
		}

	}

	@Override
	public View.OnClickListener getClickListener(
			WomenaliaAlertDialog dialog) {
		View.OnClickListener retVal = null;
		// Only the login alert gets a listener; any other request code gets null.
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
	public void onResult(List<Address> result, Object payload) {
	}

	@Override
	public void onError(Exception e, Object payload) {
	}

	@Override
	public void onPause() {
		// Ad views are paused before super.onPause, and are destroyed in onDestroy, to follow the
		// fragment lifecycle.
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

	@Override
	public void onLocationChanged(Location location) {

	}

	/**
	 * Shows the bottom banner area once an ad loads. On failure or close it uses INVISIBLE, so the
	 * area keeps its space in the layout.
	 */
	private class BottomAdListener extends AdListener {
		@Override
		public void onAdLoaded() {
			// Code to be executed when an ad finishes loading.
			mBottomAdlayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			String message = String.format("onAdFailedToLoad (%s)",
					getErrorReason(errorCode));
			Log.d("Error loading bottom ad", message);
			// Hidden if ad is not loaded properly
			mBottomAdlayout.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onAdOpened() {
		}

		@Override
		public void onAdClosed() {
			// Code to be executed when the ad is closed.
			mBottomAdlayout.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onAdLeftApplication() {
		}

		/**
		 * Turns a PublisherAdRequest error code into text for the log; codes it does not list map
		 * to "Unknown error".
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
	 * Unlike the bottom listener, this one hides the top area with GONE, which frees its space,
	 * and keeps mTopPubli in step.
	 */
	private class TopAdListener extends AdListener {
		@Override
		public void onAdLoaded() {
			// Code to be executed when an ad finishes loading.
			mTopPubli = true;
			mTopAdlayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			String message = String.format("onAdFailedToLoad (%s)",
					getErrorReason(errorCode));
			Log.d("Error load interstitial", message);
			mTopPubli = false;
			mTopAdlayout.setVisibility(View.GONE);
		}

		@Override
		public void onAdOpened() {
		}

		@Override
		public void onAdClosed() {
			// Code to be executed when the ad is closed.
			mTopPubli = false;
			mTopAdlayout.setVisibility(View.GONE);
		}

		@Override
		public void onAdLeftApplication() {
		}

		/**
		 * Same error-code mapping as BottomAdListener, used for the top banner's log message.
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

}
