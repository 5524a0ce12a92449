/*
 * A job offer's detail screen. onCreate reads the Job from the "extraJob" extra and schedules
 * initViews on a Handler 200 ms later; onDestroy removes that callback. initViews fills the header
 * and each detail row, hiding any row whose value is empty. The three description fields are
 * rendered as HTML. The map fragment shows a marker at the job's coordinates, zoomed to the job's
 * own zoom or a default, and is hidden when the coordinates are missing or "0".
 */
package com.welmelio.womenalia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.model.Job;
import com.welmelio.womenalia.util.Constants;

public class DetalleJobActivity extends AbstractActivity {
	
	TextView mTitle;
	LinearLayout mLinPublish;
	TextView mPublish;
	LinearLayout mLinExpires;
	TextView mExpires;
	LinearLayout mLinExperience;
	TextView mExperience;
	LinearLayout mLinCat;
	TextView mCat;
	LinearLayout mLinSalary;
	TextView mSalary;
	LinearLayout mLinType;
	TextView mType;
	LinearLayout mLinShort;
	TextView mShort;
	LinearLayout mLinLong;
	TextView mLong;
	LinearLayout mLinDesc;
	TextView mDesc;
	
	TextView mJobTitle;
	TextView mJobEmpresa;
	TextView mJobPlace;
	TextView mJobSeen;
	ImageView mImage;
	
	SupportMapFragment mMapFragment;
	GoogleMap mMapa;
	
    /**
     * Set only when both coordinates pass the checks in initViews.
     */
    LatLng myLocation;
	
	private Job mJob;
	
	/**
	 * Created during construction on the main thread, so the Runnable also runs there and may
	 * touch views.
	 */
	private Handler mHandler = new Handler();
	private Runnable mRunnable = new Runnable() {
		
		@Override
		public void run() {
			initViews();
		}
	};
	
	/**
	 * mJob must already be set, and the layout must hold a SupportMapFragment with id map.
	 */
	private void initViews(){
		
		mMapFragment = ((SupportMapFragment) this.getSupportFragmentManager().findFragmentById(R.id.map));
		
		mTitle = (TextView) findViewById(R.id.title);
		mImage = (ImageView) findViewById(R.id.empresa_logo);
		mJobTitle = (TextView) findViewById(R.id.job_title);
		mJobEmpresa = (TextView) findViewById(R.id.job_empresa);
		mJobPlace = (TextView) findViewById(R.id.job_place);
		mJobSeen = (TextView) findViewById(R.id.job_seen);
		
		mLinPublish = (LinearLayout) findViewById(R.id.lin_publish);
		mPublish = (TextView) findViewById(R.id.dj_publish_date);
		
		mLinExpires = (LinearLayout) findViewById(R.id.lin_expires);
		mExpires = (TextView) findViewById(R.id.dj_expires_date);
		
		mLinExperience = (LinearLayout) findViewById(R.id.lin_experience);
		mExperience = (TextView) findViewById(R.id.dj_experience);
		
		mLinCat = (LinearLayout) findViewById(R.id.lin_cat);
		mCat = (TextView) findViewById(R.id.dj_cat);
		
		mLinSalary = (LinearLayout) findViewById(R.id.lin_salary);
		mSalary = (TextView) findViewById(R.id.dj_salary);
		
		mLinType = (LinearLayout) findViewById(R.id.lin_type);
		mType = (TextView) findViewById(R.id.dj_type);
		
		mLinShort = (LinearLayout) findViewById(R.id.lin_short);
		mShort = (TextView) findViewById(R.id.short_desc);
		
		mLinLong = (LinearLayout) findViewById(R.id.lin_long);
		mLong = (TextView) findViewById(R.id.long_desc);
		
		mLinDesc = (LinearLayout) findViewById(R.id.lin_desc_company);
		mDesc = (TextView) findViewById(R.id.desc_company);
		
		// Read here but used only in the branch with valid coordinates.
		mMapa = mMapFragment.getMap();
		
		mTitle.setText(mJob.getTitulo());
		
		// The logo URL goes to the loader without an empty check.
		ImageLoader.getInstance().displayImage(mJob.getLogo(), mImage);
		mJobTitle.setText(mJob.getTitulo());
		
		if (!TextUtils.isEmpty(mJob.getCompany())){
			mJobEmpresa.setText(mJob.getCompany());
		} else {
			mJobEmpresa.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(mJob.getPlace())){
			mJobPlace.setText(mJob.getPlace());
		} else {
			mJobPlace.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(String.valueOf(mJob.getHits()))){
			// The dj_seen format receives the view count and getAppcount() as its two arguments.
			mJobSeen
					.setText(getString(R.string.dj_seen, mJob.getHits(), mJob.getAppcount()));
		} else {
			mJobSeen.setVisibility(View.GONE);
		}
		
		// From here on, an empty value hides the whole row layout, label included. Company and
		// place above hide only their text.
		if (!TextUtils.isEmpty(mJob.getFecha())){
			mPublish.setText(mJob.getFecha());
		} else {
			mLinPublish.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(mJob.getDateExpire())){
			mExpires.setText(mJob.getDateExpire());
		} else {
			mLinExpires.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(mJob.getExperience())){
			mExperience.setText(mJob.getExperience());
		} else {
			mLinExperience.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(mJob.getCategory())){
			mCat.setText(mJob.getCategory());
		} else {
			mLinCat.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(mJob.getSalary())){
			mSalary.setText(mJob.getSalary());
		} else {
			mLinSalary.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(mJob.getType())){
			mType.setText(mJob.getType());
		} else {
			mLinType.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(mJob.getShortDesc())){
			// Html.fromHtml turns the markup into styled text rather than showing the tags.
			mShort.setText(Html.fromHtml(mJob.getShortDesc()));
		} else {
			mLinShort.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(mJob.getLongDesc())){
			mLong.setText(Html.fromHtml(mJob.getLongDesc()));
		} else {
			mLinLong.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(mJob.getCompanyDesc())){
			mDesc.setText(Html.fromHtml(mJob.getCompanyDesc()));
		} else {
			mLinDesc.setVisibility(View.GONE);
		}

		//Primero necesitaremos la ubicacion, para ello requerimos las coordenadas.
		//Si tenemos todo lo necesario se hace el mapa. EN caso contrario se quita
		//el layout del mapa.
		if (mJob.getCoordX() != null && mJob.getCoordY() != null){
			// Only the exact string "0" is filtered out, so a value like "0.0" still draws the
			// map.
			if (!"0".equals(mJob.getCoordX()) && !"0".equals(mJob.getCoordY())){
				// CoordX is the latitude and CoordY the longitude. For example, "40.4" and "-3.7"
				// give LatLng(40.4, -3.7). A non-numeric value throws a NumberFormatException.
				myLocation = new LatLng(Double.valueOf(mJob.getCoordX()), Double.valueOf(mJob.getCoordY()));
				
				mMapa.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		        mMapa.setMyLocationEnabled(false);
		        mMapa.getUiSettings().setZoomControlsEnabled(false);
		        mMapa.getUiSettings().setCompassEnabled(true);
		        mMapa.getUiSettings().setMyLocationButtonEnabled(false);
		        mMapa.addMarker(new MarkerOptions().position(new LatLng(
						myLocation.latitude, myLocation.longitude)));
		        
		        // The job's zoom string is parsed as a float. When it is empty,
		        // Constants.DEFAULT_MAP_ZOOM is used.
		        if (!TextUtils.isEmpty(mJob.getZoom())) {
		        	mMapa.animateCamera(CameraUpdateFactory.newLatLngZoom(
						myLocation, Float.valueOf(mJob.getZoom()).floatValue()));
				} else {
					mMapa.animateCamera(CameraUpdateFactory.newLatLngZoom(
							myLocation, Constants.DEFAULT_MAP_ZOOM));
				}
		        
			} else {
				// Hides the map view so no empty map area is left on screen.
				findViewById(R.id.map).setVisibility(View.GONE);
			}
		} else {
			findViewById(R.id.map).setVisibility(View.GONE);
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set here, so the views and map fragment already exist when the delayed
		// initViews runs.
		setContentView(R.layout.activity_detalle_job);
		
		// The 200 ms delay runs initViews after onCreate returns, with the mJob read below.
		mHandler.postDelayed(mRunnable, 200);
		
		//Con esto recuperamos el objeto job con todos sus datos
		mJob = (Job) getIntent().getExtras().getSerializable("extraJob");
	}

	@Override
	protected void onDestroy() {
		// A screen closed within the delay never runs initViews.
		mHandler.removeCallbacks(mRunnable);
		super.onDestroy();
	}
	@Override
	public void back(View v){
		// Closes only this screen.
		finish();
	}
}
