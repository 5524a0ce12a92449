/*
 * Lists experts page by page from ConnectionListadoExperts, optionally filtered by the area and
 * specialization in the Intent extras, in a pull-to-refresh list with a loading footer and a
 * bottom ad banner. Paging lives in mCurrentPageIdx and mMaxPageIdx: loadNextPage raises the page
 * and requests it, the connection listener clears the adapter only for page 1 and appends what
 * arrives, and pull-to-refresh goes back to page 1. onScrollUp and onScrollDown slide the back bar
 * in and out. noMore replaces the loading footer with a see-more button that opens a URL sent by
 * the server. Tapping an expert opens its URL in the in-app web screen.
 */
package com.welmelio.womenalia.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.adapter.AdapterExpert;
import com.welmelio.womenalia.connection.AbstractConnection;
import com.welmelio.womenalia.connection.ConnectionListadoExperts;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.model.Expert;
import com.welmelio.womenalia.model.ResponseListadoExperts;
import com.welmelio.womenalia.util.Common;
import com.welmelio.womenalia.view.LoadingView;
import com.welmelio.womenalia.view.MyListView;

import java.util.List;

public class ExpertsActivity extends AbstractActivity implements AdapterView.OnItemClickListener ,MyListView.ScrollChangeListener, AdapterExpert.AdapterListener{

	private ConnectionListadoExperts mConn;
	private RelativeLayout mRelBack;
	private FragmentActivity mContext;
	private MyListView mListExperts;
	private List<Expert> mItems;
	private AdapterExpert mAdapter;
	private ProgressBar mProgress;
	private TextView mProgressText;
	private ViewStub mEmpty;
	private Animation slideDown, slideUp;
	private TextView mTitle;
	private PublisherAdView mBottomAdView;
	private LinearLayout mLinProgress;
	private ImageView mNoDataImg;
	private TextView mTextNodata;
	private String mUrlTope;
	
	private String mBottomWallAdUnitId = "/9943303/WM_ES_320x50_Movil_Botton_Wall";
	private LinearLayout mBottomAdlayout;

	/**
	 * Handles every page response, whether it comes from the first load, pull-to-refresh, the
	 * footer retry or loadNextPage.
	 */
	private AbstractConnection.WAConnectionListener mConnListener = new AbstractConnection.WAConnectionListener() {

		@Override
		public void onConnectionFail(AbstractConnection connection) {
			// With nothing listed, the central progress view turns into the connection error text;
			// once items are shown, the footer switches to its error state instead, and its button
			// re-sends the same request through mErrorClickListener.
			if(mAdapter!=null&&mAdapter.getCount()==0){
				mProgressText.setText(getString(R.string.conn_ko_tittle));
				mProgress.setVisibility(View.GONE);
			}else
				mFooter.setStatus(LoadingView.STATUS_ERROR);
		}

		@Override
		public void onConnectionComplete(AbstractConnection connection) {
			ResponseListadoExperts response = (ResponseListadoExperts) connection.getResponse();

			// Page 1 replaces the list on the first load and on refresh, and later pages are
			// appended.
			if (mCurrentPageIdx == 1)mAdapter.clear();
			mItems = response.getExperts();
			// The empty stub is shown whenever the returned page has no experts, whichever page it
			// was.
			if (mItems.size()==0)
				mEmpty.setVisibility(View.VISIBLE);    
			mAdapter.addAll(response.getExperts());
			// The server's page count is the limit hasMore checks against.
			mMaxPageIdx = response.getPaginas();
			mLinProgress.setVisibility(View.GONE);
			if (mListExperts.isRefreshing())
				setListRefreshing(false);
			// The see-more URL is only stored when the response flag equals 1, and noMore adds its
			// button only when this URL is non-empty.
			if (response.getTope()==1)
				mUrlTope = response.getUrlTope();
		}
	};
	/**
	 * Pages are numbered from 1, which is both the start value and the value that makes the
	 * listener clear the list.
	 */
	private int mCurrentPageIdx = 1;
	private int mMaxPageIdx;
	private View.OnClickListener mErrorClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mConn.request();
		}
	};
	/**
	 * Taps act only for a stored user and a row id other than -1, which the list reports for
	 * footer rows; the id is then used as the adapter position in goToExpert.
	 */
	private AdapterView.OnItemClickListener mExpertItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	
			if (Common.getStorage().getSerializable("storage_user", null)!=null&& (int)id != -1) {
				goToExpert((int)id);
			}
		}
	};
	private LoadingView mFooter = null;
	private boolean mFooterAdded=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_experts);
		mContext=this;
		initViews();
		
		// getExtras() must be non-null; the specialization filter is only applied when an area is
		// also given.
		if(getIntent().getExtras().getInt("idArea", -1)!=-1){	
			mConn.setCategoria(getIntent().getExtras().getInt("idArea", -1));
			if(getIntent().getExtras().getInt("idSpec", -1)!=-1){
				mConn.setSpecialization(getIntent().getExtras().getInt("idSpec", -1));
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row taps go to mExpertItemClickListener, which initViews registers; this method only
		// logs.
		System.out.println("CLICK A UN EXPERTPOOOOOOOO");
		
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.expert_send:
			// The tag on the send button must be an Integer position in the adapter.
			Integer position = (Integer) v.getTag();
			goToExpert(position);
			break;

		default:
			break;
		}
	}

	private void goToExpert(int position) {


		String url = mAdapter.getItem(position).getUrl();
		if(!url.startsWith("http://") && !url.startsWith("https://"))
			url = "http://"+url;
		
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("titleWeb",mAdapter.getItem(position).getNombre());
		FlowController.startActivity(this, FlowController.Activities.web, false, bundle, false);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Resumes the banner paused by its own lifecycle.
		if (mBottomAdView != null)
			mBottomAdView.resume();
		// The list request is issued on resume rather than in onCreate, so the filters set in
		// onCreate are already applied; only while nothing is listed, so coming back adds no page.
		if (mAdapter.getCount() == 0) mConn.request();
	}

	private void initViews() {
		mRelBack = (RelativeLayout) findViewById(R.id.rel_back);
		mListExperts = (MyListView) findViewById(R.id.list);
		mTitle=(TextView)findViewById(R.id.title);
		if(getIntent().getExtras().getInt("idArea", -1)!=-1)
			mTitle.setText(getIntent().getExtras().getString("areaName"));
		else 
			mTitle.setText(getString(R.string.experts));
		
		
		mEmpty = (ViewStub) findViewById(R.id.empty_list);
		// The footer shows the loading spinner while a page loads and the error text with a retry
		// button when a request fails.
		mFooter=new LoadingView(this);
		mFooter.setOnErrorClickListener(mErrorClickListener);
		mFooter.setErrorTextButton(getString(R.string.conn_try));	
		mFooter.setErrorText(getString(R.string.conn_ko_tittle));	

		// With setUseError(false) the activity shows failures itself, through mConnListener.
		mConn = new ConnectionListadoExperts(this, null, mConnListener);
		mConn.setUseError(false);

		// The footer is added before setAdapter so the list wraps the adapter for footer views,
		// which lets loadNextPage add it again later; it is taken off right after so it does not
		// show during the first load.
		mListExperts.getRefreshableView().addFooterView(mFooter, null, false);
		mAdapter = new AdapterExpert(this, null);
		mAdapter.setAdapterListener(this);
		mProgress=(ProgressBar)findViewById(R.id.progress);
		mProgressText=(TextView) findViewById(R.id.progress_text);
		mListExperts.setEmptyView(mEmpty);
		mListExperts.setAdapter(mAdapter);
		mListExperts.getRefreshableView().removeFooterView(mFooter);
		mListExperts.setOnItemClickListener(mExpertItemClickListener);
		mListExperts.setOnScrollListener(this);
		mListExperts.setOnRefreshListener(mListRefreshingListener);

		mLinProgress=(LinearLayout) findViewById(R.id.linear);
		mNoDataImg = (ImageView)findViewById(R.id.image_no_data);
		mTextNodata = (TextView)findViewById(R.id.no_data);
		
		// The banner is built in code and placed in the bottom container, and BottomAdListener
		// then shows or hides that container.
		mBottomAdView = new PublisherAdView(this);
		mBottomAdView.setAdUnitId(mBottomWallAdUnitId);
	    mBottomAdView.setAdSizes(AdSize.BANNER);
	    
	    mBottomAdlayout = (LinearLayout)findViewById(R.id.mainLayoutBottomWall);
	    mBottomAdlayout.addView(mBottomAdView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	    
	    PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		mBottomAdView.loadAd(adRequest);
		
		mBottomAdView.setAdListener(new BottomAdListener());
		// The connection starts at page 1; the request itself is sent from onResume.
		mConn.setPagina(mCurrentPageIdx);
		
		//animaciones para el boton back
		slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_from_top);
		slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_to_top);
		
	}
	
	/**
	 * Cancels any pending request, goes back to page 1 and requests it again, so the page-1
	 * response clears the adapter before new rows are added.
	 */
	private void refreshData() {
		
		mConn.cancel();
		mCurrentPageIdx = 1;
		mNoDataImg.setVisibility(View.VISIBLE);	
		mTextNodata.setText(getString(R.string.no_data));
		mConn.setPagina(mCurrentPageIdx);
		mConn.request();
	}
	
	//Metodo que añade el margin al list view con el animado de girar al llamarlo
		private void setListRefreshing(boolean value) {

			// While refreshing, the list is pushed down by the theme's action bar height so the
			// spinner is visible; if that attribute does not resolve, the margin stays as it was.
			// Finishing resets the margin to 0.
			if (value) {
				RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) mListExperts.getLayoutParams());
				TypedValue tv = new TypedValue();			
				if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
				{
					int h = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
					params.topMargin = h;
				}
				mListExperts.setLayoutParams(params);
				mListExperts.setRefreshing();
			} else {
				RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) mListExperts.getLayoutParams());
				params.topMargin = 0;
				mListExperts.setLayoutParams(params);
				mListExperts.onRefreshComplete();
			}
		}
		//listener para el listado que ejecuta la animacion al bajar
		private PullToRefreshBase.OnRefreshListener<ListView> mListRefreshingListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshData();
				setListRefreshing(true);
			}
		};
	@Override
	public void back(View v) {
		finish();
	}

//MEtodos del interface del listView
	@Override
	public void onScrollUp() {
		// The back bar slides in when scrolling up and slides out when scrolling down.
		mRelBack.startAnimation(slideDown);
		mRelBack.setVisibility(View.VISIBLE);
		
	}

	@Override
	public void onScrollDown() {
		mRelBack.startAnimation(slideUp);
		mRelBack.setVisibility(View.GONE);
	}

	@Override
	public boolean hasMore() {
		// True while pages are left: with 3 pages and the current page at 3 it returns false.
		return mMaxPageIdx > mCurrentPageIdx;
	}

	@Override
	public void loadNextPage() {
		// isRequested stops repeated scroll callbacks from sending a second request while one is
		// still pending.
		if(!mConn.isRequested()){
			// The loading footer is added only when the list has exactly one footer view at this
			// moment; with any other count nothing is added.
			if (mListExperts.getRefreshableView().getFooterViewsCount() == 1)
				mListExperts.getRefreshableView().addFooterView(mFooter, null, false);

			// The page is raised before the request, so from page 1 this asks for page 2, and the
			// listener appends that page because the index is no longer 1.
			mConn.setPagina(++mCurrentPageIdx).request();
			mFooter.setStatus(LoadingView.STATUS_LOADING);
		}
		
	}
	
	/**
	 * Shows the banner container once an ad loads and makes it INVISIBLE, keeping its space, when
	 * loading fails or the ad is closed.
	 */
	private class BottomAdListener extends AdListener {
	    @Override
	    public void onAdLoaded() {
	    	mBottomAdlayout.setVisibility(View.VISIBLE);
	    }

	    @Override
	    public void onAdFailedToLoad(int errorCode) {
	      String message = String.format("onAdFailedToLoad (%s)",
	          getErrorReason(errorCode));
	      Log.d("Error loading inter", message);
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
	     * Turns the ad error code into text that is only used in the log message.
	     */
	    private String getErrorReason(int errorCode) {
	      String errorReason;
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

//Metodo del adapter para pagina Expert
	@Override
	public void noMore() {
		mListExperts.getRefreshableView().removeFooterView(mFooter);
		
		View footer = getLayoutInflater().inflate(R.layout.footer_list_wall,null);
		Button b  = (Button)footer.findViewById(R.id.w_btn_more);
		b.setText(getString(R.string.see_more));
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle extras = new Bundle();
				extras.putString("url", mUrlTope);
				extras.putString("titleWeb", getString(R.string.app_name));
				FlowController.startActivity(ExpertsActivity.this, FlowController.Activities.web, false, extras, false);
			}
		});
		
		mListExperts.getRefreshableView().removeFooterView(footer);
		
		// mFooterAdded makes sure the see-more footer is added at most once while the activity
		// lives, even after a refresh, and only when a URL was received.
		if(!TextUtils.isEmpty(mUrlTope)&&!mFooterAdded){
			mFooterAdded=true;
			mListExperts.getRefreshableView().addFooterView(footer);
		}			
	}
}
