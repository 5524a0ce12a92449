/*
 * Shows a paginated list of job offers fetched from a server, with pull-to-refresh, text search, a
 * footer that loads further pages and a bottom banner ad. onViewCreated builds the list, footer,
 * adapter and a ConnectionListadoEmpleo, then requests page 1. The shared static listener fills
 * the adapter as each page completes and records the page count and an optional extra link. The
 * list connection, adapter, page indices and views are static so the static search and refresh
 * paths can reach them, which means onViewCreated must have run before those are called. Tapping a
 * row opens the offer's link in a web screen when a user is stored, and otherwise shows a login
 * prompt.
 */
package com.welmelio.womenalia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.library.gservices.LocationHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.activity.MainNewActivity;
import com.welmelio.womenalia.adapter.AdapterJob;
import com.welmelio.womenalia.connection.AbstractConnection;
import com.welmelio.womenalia.connection.ConnectionInvitarContacto;
import com.welmelio.womenalia.connection.ConnectionListadoEmpleo;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.fragment.dialog.WomenGeneralDialog;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.geo.GeoUtils;
import com.welmelio.womenalia.model.Job;
import com.welmelio.womenalia.model.ResponseListadoEmpleo;
import com.welmelio.womenalia.model.ResponseStatus;
import com.welmelio.womenalia.util.Common;
import com.welmelio.womenalia.view.LoadingView;
import com.welmelio.womenalia.view.MyListView;

import java.util.List;

@SuppressLint("InflateParams")
public class JobFragment extends MainNewActivity.PlaceholderFragment implements
        AdapterView.OnItemClickListener, MyListView.ScrollChangeListener, AdapterJob.AdapterListener,
		WomenaliaAlertDialog.OnClickListenerDialogFactory, WomenGeneralDialog.OnClickListenerDialogFactory, GeoUtils.OnLocationReverseListener {
	
	/**
	 * Request codes compared with dialog.getRequestCode() in the two getClickListener methods:
	 * RQ_USER selects the add-contact handler and RQ_ALERT_LOGIN the login prompt handler.
	 */
	private static final int RQ_USER = 1;
	private static final int RQ_ALERT_LOGIN = 2;

	/**
	 * Footer row shown under the list while a further page loads or after a page fails;
	 * loadNextPage adds it and noMore removes it.
	 */
	private static LoadingView mFooter = null;

	private static MainNewActivity mActivity;
	private static List<Job> mItems;
	private static AdapterJob mAdapter;
	private static MyListView mListJob;

	private static TextView mProgressText;
	private static ProgressBar mProgress;

	private static LinearLayout mLinProgress;
	private static ImageView mNoDataImg;

	private static TextView mTextNodata;

	private static ViewStub mEmpty;

	/**
	 * Link taken from a response whose tope flag is 1; noMore shows the extra footer button only
	 * when it is non-empty, and that button opens it in the web screen.
	 */
	private static String mUrlTope;

	private WomenaliaAlertDialog dialog;

    private int mIdUserInvitarContacto;
    private ConnectionInvitarContacto mConnInv;

    /**
     * Shared by every listing connection the fragment creates (initial, refresh and search), so
     * results from any of them land in the same static adapter.
     */
    private static AbstractConnection.WAConnectionListener mConnectionListadoJobListener = new AbstractConnection.WAConnectionListener() {

        @Override
        public void onConnectionComplete(AbstractConnection connection) {
            ResponseListadoEmpleo response = (ResponseListadoEmpleo) connection.getResponse();
            // Page 1 means a fresh load, refresh or search, so old rows are dropped; later pages
            // append to the rows already shown.
            if (mCurrentPageIdx == 1) {
                mAdapter.clear();
            }
            mItems = response.getJobs();
            // The check runs for every page, not only the first, and mItems holds only the latest
            // page.
            if (mItems.size() == 0) {
                mEmpty.setVisibility(View.VISIBLE);
            }
            mAdapter.addAll(response.getJobs());
            // hasMore compares this with mCurrentPageIdx: with paginas 3, it is true after page 2
            // and false after page 3.
            mMaxPageIdx = response.getPaginas();
            mLinProgress.setVisibility(View.GONE);
            if (mListJob.isRefreshing()) {
                setListRefreshing(false);
            }
            // The link is only overwritten when tope is 1, so an earlier link survives a later
            // response with another flag.
            if (response.getTope() == 1) {
                mUrlTope = response.getUrlTope();
            }
        }

        @Override
        public void onConnectionFail(AbstractConnection connection) {
            // With no rows yet, the failure text replaces the central progress spinner; otherwise
            // the footer switches to its error state, whose button repeats the request through
            // mErrorClickListener.
            if ((mAdapter != null) && (mAdapter.getCount() == 0)) {
                mProgressText.setText(mActivity.getString(R.string.conn_ko_tittle));
                mProgress.setVisibility(View.GONE);
            } else {
                mFooter.setStatus(LoadingView.STATUS_ERROR);
            }
            if (mListJob.isRefreshing()) {
                setListRefreshing(false);
            }
            Common.log(connection.getErrorCode() + " Error aqui!");
        }
    };

    /**
     * 1-based and static, so it is shared with the static search and refresh paths; a new view
     * starts again from page 1.
     */
    private static int mCurrentPageIdx = 1;
    /**
     * Stays 0 until the first response arrives, so hasMore is false until then.
     */
    private static int mMaxPageIdx;

    private int mMiWall;
    private String mCurrentOrden;

    //POSITION
    private Location mLocation;
    private GeoUtils mGeoUtils;

	private LatLng myLocation;
	private Address myLocationAddr;

    private SearchView mSearchView;

	// GOOGLE SERVICES LOCATION
	private LocationHelper mLocationHelper;

	private boolean expand = false;
	private boolean first = false;

	private Handler mHandler;

	private static String mPosition;

	private Button mButtonNoData;

	private LocationRequest mLocationRequest;

	private boolean mLocationRequested;
	
	private Button mMore;

	private CharSequence mTitle;
	
	private FragmentActivity activity;
	
	private PublisherAdView mTopAdView;
    private PublisherAdView mBottomAdView;

    /**
     * Ad unit id of the bottom banner.
     */
    private String mBottomWallAdUnitId = "/YOUR_NETWORK_CODE/YOUR_AD_UNIT_ID";

    private LinearLayout mTopAdlayout;
    private LinearLayout mBottomAdlayout;
    private boolean mTopPubli = false;
    /**
     * Lets noMore add the link footer at most once per fragment instance.
     */
    private boolean mFooterAdded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Defaults are 0 and "-1" when nothing is stored.
		mMiWall = Common.getStorage().getInt("my_wall", 0);
		mCurrentOrden = Common.getStorage().getString("current_orden", String.valueOf(-1));
        // One login prompt is built here and reused by the row click and add-contact paths. The
        // fragment is set as its target, and as an OnClickListenerDialogFactory it answers
        // RQ_ALERT_LOGIN with mLoginDialogClick.
        dialog = WomenaliaAlertDialog.get(this.getString(R.string.no_login),RQ_ALERT_LOGIN,0);
        dialog.setCancelable(false);
        dialog.setTargetFragment(this, 0);
		mHandler = new Handler();
        activity = getActivity();
		// The cast requires a MainNewActivity host; it is kept statically so static methods such
		// as refreshData and onQueryTextSubmit have a Context.
		mActivity = (MainNewActivity) activity;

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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_job, container, false);
		return rootView;
	}

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.jobs, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // The search action item is handed to the static searchView owned by MainNewActivity.
        MainNewActivity.searchView.setMenuItem(item);

        super.onCreateOptionsMenu(menu, inflater);
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		MainNewActivity.setUpToolbar(false, 0, 0, null, R.string.menu_job);

        setTitle(getString(R.string.job));

        mListJob = (MyListView) view.findViewById(R.id.list);
        // A non-selectable header row that pads the top of the list.
        mListJob.getRefreshableView().addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_padding, null), null, false);
        mEmpty = (ViewStub) view.findViewById(R.id.empty_list);
        mFooter = new LoadingView(getActivity());
        mFooter.setOnErrorClickListener(mErrorClickListener);
        mFooter.setErrorTextButton(getString(R.string.conn_try));
        mFooter.setErrorText(getString(R.string.conn_ko_tittle));
        mListJobConnection = new ConnectionListadoEmpleo(getActivity(), null, mConnectionListadoJobListener);
        mListJobConnection.setUseError(false);
        // The footer is added before setAdapter and removed right after it. This makes ListView
        // wrap the adapter for header and footer views, which older Android versions need before
        // later addFooterView calls in loadNextPage and noMore can work.
        mListJob.getRefreshableView().addFooterView(mFooter, null, false);
        mAdapter = new AdapterJob(getActivity(), null);
        mAdapter.setAdapterListener(this);
        mListJob.setEmptyView(mEmpty);
        mListJob.setAdapter(mAdapter);
        mListJob.getRefreshableView().removeFooterView(mFooter);

        mListJob.setOnItemClickListener(mJobItemClickListener);
        mListJob.setOnScrollListener(this);
        mListJob.setOnRefreshListener(mListRefreshingListener);

        mLinProgress = (LinearLayout) view.findViewById(R.id.linear);
        mNoDataImg = (ImageView) view.findViewById(R.id.image_no_data);

        mTextNodata = (TextView) view.findViewById(R.id.no_data);

        mMore = (Button) view.findViewById(R.id.w_btn_more);

        mConnInv = new ConnectionInvitarContacto(getActivity(), null, mConnInvListener);

        mProgress = (ProgressBar) view.findViewById(R.id.progress);
        mProgressText = (TextView) view.findViewById(R.id.progress_text);

        // The assignment inside the call resets the shared static index to 1 for each new view
        // before the first page is requested.
        mListJobConnection.setPagina(mCurrentPageIdx = 1);
        mListJobConnection.request();

        mTopAdView = new PublisherAdView(getActivity());
        mTopAdView.setAdSizes(AdSize.BANNER);

        mTopAdlayout = (LinearLayout) view.findViewById(R.id.mainLayoutTopWall);
        mTopAdlayout.addView(mTopAdView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

        mBottomAdView = new PublisherAdView(getActivity());
        // The bottom banner gets its unit id, is placed in its own layout and loaded;
        // BottomAdListener then shows or hides that layout.
        mBottomAdView.setAdUnitId(mBottomWallAdUnitId);
        mBottomAdView.setAdSizes(AdSize.BANNER);
        mBottomAdlayout = (LinearLayout) view.findViewById(R.id.mainLayoutBottomWall);

        mBottomAdlayout.addView(mBottomAdView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

        PublisherAdRequest bottomAdRequest = new PublisherAdRequest.Builder().build();
        mBottomAdView.loadAd(bottomAdRequest);
        mBottomAdView.setAdListener(new BottomAdListener());


	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
	}
	
	/**
	 * Returns true only when the view's id is handled. The job_det case reads the adapter index
	 * from the view's tag, so that tag must hold an Integer or the cast fails.
	 */
	public boolean handleClick(View v) {
        boolean retVal = true;
        switch (v.getId()) {
	        case R.id.w_btn_more:
	            

				Bundle extras = new Bundle();
				extras.putString("url", mUrlTope);
				extras.putString("titleWeb", getString(R.string.app_name));
		        FlowController.startActivity(getActivity(), FlowController.Activities.web, false, extras,false);  
	
	            break;
	            
			case R.id.job_det:
				
				goToJob((Integer)v.getTag());
				break;
            default:
                retVal = false;
        }
        return retVal;
		
	}

	@Override
	public void onScrollUp() {
		
	}

	@Override
	public void onScrollDown() {
		
	}

	/**
	 * Ignored while a page request is still in flight. The current connection is reused, so a search
	 * keeps its text, and the index is pre-incremented, so the first call asks for page 2.
	 */
	@Override
	public void loadNextPage() {
		if(!mListJobConnection.isRequested()){
			// The loading footer is added only when the footer count is exactly 1; with any other
			// count it is left as it is.
			if(mListJob.getRefreshableView().getFooterViewsCount() ==1){
				mListJob.getRefreshableView().addFooterView(mFooter,null,false);
			}
			// setPagina returns the connection, so the request is sent in the same expression.
			mListJobConnection.setPagina(++mCurrentPageIdx).request();
	        mFooter.setStatus(LoadingView.STATUS_LOADING);
			
		}
	}

	@Override
	public boolean hasMore() {
		// True while pages remain: with 5 pages and the current index at 5 it returns false, which
		// stops further paging.
		return mMaxPageIdx > mCurrentPageIdx;
	}

	@Override
	public void noMore() {
		// Replaces the loading footer with a button footer that links to mUrlTope, when such a
		// link exists.
		mListJob.getRefreshableView().removeFooterView(mFooter);
		
		View footer = getActivity().getLayoutInflater().inflate(R.layout.footer_list_wall, null);
		
		Button b = (Button) footer.findViewById(R.id.w_btn_more);
		b.setText(getString(R.string.dj_more));
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleClick(v);
			}
		});
				
		mListJob.getRefreshableView().removeFooterView(footer);

		// The footer is shown only when the server supplied a link, and only once.
		if(!TextUtils.isEmpty(mUrlTope) && !mFooterAdded){
			mFooterAdded = true;
			mListJob.getRefreshableView().addFooterView(footer);
			
		}
	}

	/**
	 * Handles the invite reply: status "0" shows the connection error text and "1" shows the
	 * invited message. Any other status or a null response shows nothing, and failures are silent.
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
					WomenaliaAlertDialog alert = WomenaliaAlertDialog.get(getString(R.string.conn_ko_tittle) , 0, 0);
					alert.setTargetFragment(getTargetFragment(), 0);
					alert.show(getActivity().getSupportFragmentManager(), null);
				} else if(resp.getStatus().equals("1")){
					
					WomenaliaAlertDialog alert = WomenaliaAlertDialog.get(getString(R.string.contact_invitado) , 0, 0);
					alert.setTargetFragment(getTargetFragment(), 0);
					alert.show(getActivity().getSupportFragmentManager(), null);
					
				}
			}
		}
	};

    /**
     * Callers cancel the old connection and place the one to use in mListJobConnection first, for
     * example one carrying search text. Resetting to page 1 makes the completion handler clear the list.
     */
    private static void refreshData() {
        // The pending request is cancelled before the index is reset, so a late reply for an old
        // page does not append to the reloaded list.
        mListJobConnection.cancel();
        mCurrentPageIdx = 1;
        // The no-data image and text are prepared before the request, ready in case the empty view
        // is shown.
        mNoDataImg.setVisibility(View.VISIBLE);
        mTextNodata.setText(mActivity.getString(R.string.no_data));
        mListJobConnection.setPagina(mCurrentPageIdx);
        mListJobConnection.request();
    }

    /**
     * True pushes the list down by the theme's action bar height and starts the refresh indicator;
     * false restores a zero top margin and ends it. The list's layout params must be
     * RelativeLayout params for the cast to hold.
     */
    private static void setListRefreshing(boolean value) {
        if (value) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mListJob.getLayoutParams();

            TypedValue tv = new TypedValue();
            // If the attribute does not resolve, the top margin is left unchanged.
            if (mActivity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                int h = TypedValue.complexToDimensionPixelSize(tv.data, mActivity.getResources().getDisplayMetrics());
                params.topMargin = h;
            }
            mListJob.setLayoutParams(params);
            mListJob.setRefreshing();
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mListJob.getLayoutParams();
            params.topMargin = 0;
            mListJob.setLayoutParams(params);
            mListJob.onRefreshComplete();
        }
    }

	private PullToRefreshBase.OnRefreshListener<ListView> mListRefreshingListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            mListJobConnection.cancel();
            // The new connection has no search text, so pulling to refresh drops any active query
            // before reloading page 1.
            mListJobConnection = new ConnectionListadoEmpleo(getActivity(), null, mConnectionListadoJobListener);
			refreshData();
			setListRefreshing(true);
		}

	};

    /**
     * The current listing connection. Refresh and search replace it, while paging and the error
     * retry reuse it and so keep the same search text.
     */
    private static ConnectionListadoEmpleo mListJobConnection;

	public static void onQueryTextSubmit(String query) {
		Common.log("QUERY2 " + query);
        mListJobConnection.cancel();
        // A fresh connection carries the query; refreshData then reloads from page 1 so its
        // results replace the list.
        mListJobConnection = new ConnectionListadoEmpleo(mActivity, null, mConnectionListadoJobListener, false);

        mListJobConnection.setTexto(query);

        refreshData();
	}

    /**
     * Returns the stored locality when the "loc" flag is set and a stored position without "("
     * exists; otherwise no suggestion.
     */
    public static String[] getSuggestions() {
        // For example, a stored "Madrid, Spain" gives ["Madrid"] and "Madrid" gives ["Madrid"]. In
        // "A, B" the separator sits at index 1, which is not above 1, so the whole string is kept.
        // A value containing "(" or no stored value gives an empty array.
        String[] list = new String[1];
        if (Common.getStorage().getBoolean("loc", false)) {
            mPosition = Common.getStorage().getString("myPosition", null);

            if (mPosition != null) {
                if ((mPosition != null) && (!mPosition.contains("("))) {
                    if(mPosition.indexOf(", ") > 1){
                        list[0] = mPosition.substring(0, mPosition.indexOf(", "));
                    } else {
                        list[0] = mPosition;
                    }
                }
            }
        }
        return list[0] == null ? new String[0] : list;
    }

	private AdapterView.OnItemClickListener mJobItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// A stored "storage_user" marks a logged-in user; without it the login prompt is shown
			// instead.
			if (Common.getStorage().getSerializable("storage_user", null) != null) {
				// Rows whose id is -1 are ignored; any other id is used as the adapter index in
				// goToJob.
				if ((int) id != -1) {
					goToJob((int) id);
				}
			} else {
                dialog.show(getChildFragmentManager(), "");

            }

		}
	};

    private void goToJob(int idx) {
        Bundle extras = new Bundle();
        String url = mAdapter.getItem(idx).getUrlOferta();
        if(!(url.startsWith("http://") || url.startsWith("https://"))){
            url = "http://" + url;
        }
        extras.putString("url", url);
        extras.putString("titleWeb", mAdapter.getItem(idx).getTitulo());
        FlowController.startActivity(getActivity(), FlowController.Activities.web, false, extras,false);
    }
	
	/**
	 * The retry re-sends the current connection with its page index unchanged, so the failed page
	 * is requested again.
	 */
	private View.OnClickListener mErrorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mListJobConnection.request();
        }
    };

    private View.OnClickListener mLoginDialogClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the positive button opens the login screen; any other button does nothing here.
            switch (v.getId()) {
                case R.id.possitive:
                    FlowController.startActivity(getActivity(), FlowController.Activities.login, true, null,true);
                    break;
                default:
                    break;
            }
        }
    };

	@Override
	public void onResume() {
		super.onResume();
		// The options menu is enabled again on each resume, and the banner resumes here to match
		// pause in onPause and destroy in onDestroy.
		setHasOptionsMenu(true);
        if (mBottomAdView != null) {
            mBottomAdView.resume();
        }

    }

    /**
     * Keeps the bottom ad container visible only after a successful load. A failure or closing
     * hides it with INVISIBLE, so it keeps its space in the layout.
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

        /**
         * Maps ad error codes to log text; any unlisted code gives "Unknown error".
         */
        private String getErrorReason(int errorCode) {
            String s;
            switch (errorCode) {
                case PublisherAdRequest.ERROR_CODE_INTERNAL_ERROR:
                    s = "Internal error";break;
                case PublisherAdRequest.ERROR_CODE_INVALID_REQUEST:
                    s = "Invalid request"; break;
                case PublisherAdRequest.ERROR_CODE_NETWORK_ERROR:
                    s = "Network Error"; break;
                case PublisherAdRequest.ERROR_CODE_NO_FILL:
                    s = "No fill"; break;
                default:
                    s =  "Unknown error";
            }
            return s;
        }
    };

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
	public void onResult(List<Address> result, Object payload) {
		String position = "";
		if (result != null && result.size() > 0){
			myLocationAddr = result.get(0);
			if(myLocationAddr != null){
				position = myLocationAddr.getLocality();
			}
			
		}else{
			position = "";
		}
		Common.getStorage().putString("myPosition", position);
	}

	/**
	 * Only records the title; nothing here displays it.
	 */
	private void setTitle(CharSequence title) {
		mTitle = title;
	}

	@Override
	public void onError(Exception e, Object payload) {
		
	}

	@Override
	public void onPause() {
        // The banner is paused before the superclass call, and destroyed the same way in
        // onDestroy.
        if (mBottomAdView != null) {
            mBottomAdView.pause();
        }
		super.onPause();
	}

	@Override
	public void onDestroy() {
        if (mBottomAdView != null) {
            mBottomAdView.destroy();
        }
		super.onDestroy();
	}

    /**
     * A single instance, handed out for RQ_USER dialogs.
     */
    private UserAddClick mUserAddClick = new UserAddClick();

    @Override
    public View.OnClickListener getClickListener(
            WomenGeneralDialog dialog) {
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
     * The add button sends an invite for mIdUserInvitarContacto when a user is stored, and
     * otherwise shows the login prompt.
     */
    private class UserAddClick  implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            case R.id.add:
                if (Common.getStorage().getSerializable("storage_user", null) != null) {
                    mConnInv.setIdUsuarioContacto(mIdUserInvitarContacto);
                    mConnInv.request();
                } else {
                    dialog.show(getChildFragmentManager(), "");

                }

                break;
            default:
                break;

            }
        }
    }


}
