/*
 * Shows a Google map of server-supplied points of interest around the device's first location fix,
 * each carrying a person's name, position, company, avatar and contact state. onCreate asks for
 * the map asynchronously. onMapReady builds the Play services client, configures the map and its
 * info windows, and creates both server connections. onConnected starts fused location updates,
 * and the first onLocationChanged moves the camera and sends the coordinates through mConn, whose
 * listener draws the markers and fills siteMarkerMap for the info windows and clicks. Dialog
 * buttons reach this class through getClickListener by request code: for a filter refresh,
 * location settings, or turning location sharing off, which also closes the screen.
 */
package com.welmelio.womenalia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.connection.AbstractConnection;
import com.welmelio.womenalia.connection.ConnectionListadoPois;
import com.welmelio.womenalia.connection.ConnectionLocation;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.fragment.dialog.WomenMapFilterDialog;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.model.Poi;
import com.welmelio.womenalia.model.ResponseListadoPois;
import com.welmelio.womenalia.model.ResponseStatus;
import com.welmelio.womenalia.model.Usuario;
import com.welmelio.womenalia.util.Common;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class MapsActivity extends FragmentActivity implements 
	OnMapReadyCallback, LocationListener,
	GoogleApiClient.ConnectionCallbacks,
	GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnMapClickListener,
	GoogleMap.OnMarkerClickListener, WomenaliaAlertDialog.OnClickListenerDialogFactory, GoogleMap.OnInfoWindowClickListener, WomenMapFilterDialog.OnClickListenerDialogFactory {

	/**
	 * Created once in onCreate and reused: first for the request at the first location fix, then
	 * for each filter refresh, keeping the coordinates set at that first fix.
	 */
	ConnectionListadoPois mConn;
	ResponseListadoPois mResp;
	TextView mTitle;
	/**
	 * Used only by createLocationRequest: updates at most every 20 s, normally every 40 s.
	 */
	public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 20000;
	public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 40000;
	
	/**
	 * Request codes that getClickListener maps to button listeners; the derived ones are
	 * RQ_TIMEOUT 5, RQ_USER_FILTER 6 and RQ_DISABLE 7, while RQ_LOCATION_RESULT tags the settings
	 * activity started for a result.
	 */
	private static final int RQ_ALERT_OK = 10;
	private static final int RQ_LOCATION_RESULT = 3;
	private static final int RQ_ALERT_LOCATION = 4;
	private static final int RQ_TIMEOUT = RQ_ALERT_LOCATION + 1;
	private static final int RQ_USER_FILTER = RQ_TIMEOUT + 1;
	private static final int RQ_DISABLE = RQ_USER_FILTER + 1;

	GoogleMap mMap;
	Marker mMarker;
	LatLng myLocation;
	/**
	 * Set by setFilters from the filter dialog and sent as setMisContactos only when its positive
	 * button is pressed.
	 */
	int mFilter = 0;
	private ConnectionLocation mConnLoc;
	/**
	 * Replaced with a new map on each non-empty POI response; the info window adapter and
	 * onInfoWindowClick look up the Poi for a marker here.
	 */
	private HashMap<Marker, Poi> siteMarkerMap;
	/**
	 * True when the POI's contacto is "0"; it decides whether the add or the send button shows.
	 */
	private boolean contact;
	private WomenMapFilterDialog mDialogFilter;
	
	protected GoogleApiClient mGoogleApiClient;
    protected LocationRequest mLocationRequest;
    protected Location mCurrentLocation;
    /**
     * True until the first location fix; it gates both starting updates in onConnected and the
     * one-time camera move and server request in onLocationChanged.
     */
    boolean mFirst = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		// onMapReady runs later on the main thread; mMap stays null until then.
		mapFragment.getMapAsync(this);
		mConn = new ConnectionListadoPois(this, null, mConnListener);
	}
	
	@Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Builds the client, and createLocationRequest connects it; onConnected then starts the
        // updates.
        buildGoogleApiClient();
	      	Common.logError("WOMENNNNNNN", "MAP READYYYYYYYYY");
			mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			mMap.setMyLocationEnabled(true);
			mMap.getUiSettings().setZoomControlsEnabled(true);
		    mMap.getUiSettings().setCompassEnabled(false);
		    mMap.getUiSettings().setMyLocationButtonEnabled(true);
			// Returning null from getInfoWindow keeps the default frame, with getInfoContents
			// supplying only the inner view.
			mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
			    @Override
			    public View getInfoWindow(Marker marker) {
			        return null;
			    }

			    @SuppressLint("InflateParams")
				@Override
			    public View getInfoContents(final Marker marker) {
			        // The map draws this view as a static image, so later changes to it show only
			        // after showInfoWindow is called again.
			        View v = getLayoutInflater().inflate(R.layout.info_window_layout, null);

			        TextView txtName = (TextView) v.findViewById(R.id.name);
			        TextView txtCargo = (TextView) v.findViewById(R.id.cargo);
			        ImageButton btnSend = (ImageButton) v.findViewById(R.id.send_message);
			        ImageButton btnAdd = (ImageButton) v.findViewById(R.id.add_contact);
			        final ImageView userImg = (ImageView) v.findViewById(R.id.img);
	                
	                Poi poi = siteMarkerMap.get(marker);
	                contact = TextUtils.equals(poi.getContacto(), "0");
	                txtName.setText(poi.getNombre());
	                // The position line joins cargo, a localized word and empresa: cargo "X" with
	                // empresa "Y" gives "X <dpo_en> Y". An empty cargo clears the text even when
	                // empresa is set.
	                if (!TextUtils.isEmpty(poi.getCargo())) {
	                	if (!TextUtils.isEmpty(poi.getEmpresa()))
	                		txtCargo.setText(poi.getCargo() + " " + getResources().getString(R.string.dpo_en) + " " + poi.getEmpresa());
	                	else
	                		txtCargo.setText(poi.getCargo());
	                	
	                } else {
	                	txtCargo.setText("");
	                }
	                
	                if (contact)
	                {
	                	btnSend.setVisibility(View.GONE);
	                	btnAdd.setVisibility(View.VISIBLE);
	                }
	                else
	                {
	                	btnSend.setVisibility(View.VISIBLE);
	                	btnAdd.setVisibility(View.GONE);
	                }
	                
	                if (!TextUtils.isEmpty(poi.getAvatar()))
	        		{
	        			// The avatar is loaded twice: Picasso loads it into the view, and
	        			// Universal Image Loader then loads it again after its cached copies are
	        			// removed.
	        			Picasso.with(userImg.getContext())
	        			.load(poi.getAvatar())
	        			.into(userImg);
	        			
	        			// Dropping the memory and disk copies makes the loader download the avatar
	        			// anew each time the contents are built.
	        			MemoryCacheUtil.removeFromCache(poi.getAvatar(), ImageLoader.getInstance().getMemoryCache());
	        		    DiscCacheUtil.removeFromCache(poi.getAvatar(), ImageLoader.getInstance().getDiscCache());
	        		    
	        			ImageLoader.getInstance().displayImage(poi.getAvatar(), userImg, new ImageLoadingListener() {
	        				
	        				@Override
	        				public void onLoadingStarted(String imageUri, View view) {
	        					System.out.println("Start dowloading image " + imageUri);
	        				}
	        				
	        				@Override
	        				public void onLoadingFailed(String imageUri, View view,
	        						FailReason failReason) {
	        					System.out.println("Failed dowloading image " + imageUri);
	        				}
	        				
	        				@Override
	        				public void onLoadingComplete(String imageUri, View view,
	        						Bitmap loadedImage) {
	        					System.out.println("Complete dowloading image " + imageUri);
	        					userImg.setImageBitmap(loadedImage);
	        					
	        					// The marker is read from the view's tag, not from the enclosing
	        					// marker parameter; with no tag, nothing is reopened.
	        					Marker marker = (Marker)view.getTag();
			        			// Reopen the info window to fit the image
			        	        if (marker != null && marker.isInfoWindowShown()) {
			        	            marker.showInfoWindow();
			        	        }
	        				}
	        				
	        				@Override
	        				public void onLoadingCancelled(String imageUri, View view) {
	        					System.out.println("Start dowloading image " + imageUri);
	        				}
	        			});
	        		}
	        		else
	        		{
	        			userImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_contact));
	        		}
			        
			        return v;
			    }
			});
			mMap.setOnInfoWindowClickListener(this);

			// This anonymous listener is the one the map uses, so the activity's own onMarkerClick
			// is not called by the map.
			mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
		        @Override
		        public boolean onMarkerClick(final Marker marker) {

		            // Showing InfoWindow
		            marker.showInfoWindow();

		            // Show the info window again after a delay
		            final Handler handler = new Handler();
		            // Showing the window again after 1000 ms rebuilds its contents, so an avatar
		            // that has finished loading by then appears.
		            handler.postDelayed(new Runnable() {
		                public void run() {
		                    marker.showInfoWindow();
		                }
		            }, 1000);

		            // Returning false also keeps the map's default handling, which centres the
		            // camera on the marker.
		            return false;
		        }
		    });
		
		mTitle = (TextView) findViewById(R.id.title);
		mTitle.setText(getString(R.string.menu_networking));
		mDialogFilter = WomenMapFilterDialog.get(RQ_USER_FILTER, 0);
		
		// Sends setActivar(0) when the disable dialog is confirmed; mConnLocListener handles the
		// reply.
		mConnLoc = new ConnectionLocation(MapsActivity.this, null, mConnLocListener, false);
		
		// This replaces the 40 s/20 s request that buildGoogleApiClient made above; because
		// connect() is asynchronous, onConnected normally runs after this and starts updates with
		// this 1-second request.
		mLocationRequest = LocationRequest.create();
		mLocationRequest.setInterval(1000);
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		mLocationRequest.setFastestInterval(1000);
    }
	
	/**
	 * Every marker is removed first, so an empty list leaves a blank map. coordX is used as
	 * latitude and coordY as longitude, each parsed with Float.valueOf: "40.5" and "-3.5" give
	 * LatLng(40.5, -3.5), and a non-numeric string throws NumberFormatException.
	 */
	private void addPois(ResponseListadoPois resp)
	{
		mMap.clear();
		if (resp.getPois() != null && resp.getPois().size() > 0)
		{
			siteMarkerMap = new HashMap<Marker, Poi>();
			for (Poi item : resp.getPois()) {
				mMarker = mMap.addMarker(
						new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_poi)).alpha(1f).position(new LatLng(Float.valueOf(item.getCoordX()), Float.valueOf(item.getCoordY()))));
				siteMarkerMap.put(mMarker, item);
			}
		}
	}
	
	private AbstractConnection.WAConnectionListener mConnListener = new AbstractConnection.WAConnectionListener() {
		
		@Override
		public void onConnectionFail(AbstractConnection caller) {
			
		}
		
		@Override
		public void onConnectionComplete(AbstractConnection caller) {
			mResp = (ResponseListadoPois)caller.getResponse();
			// Status "1" means success; any other status, or no response, leaves the current
			// markers in place.
			if (mResp != null && mResp.getStatus().equals("1"))
			{
				addPois(mResp);
			}
		}
	};
	
	public void back(View v) {
		finish();
	}
	
	/**
	 * Registers this activity for connection results, then createLocationRequest connects the new
	 * client.
	 */
	protected synchronized void buildGoogleApiClient() {
	    Log.i("wazypark", "Building GoogleApiClient");
	    mGoogleApiClient = new GoogleApiClient.Builder(this)
	        .addConnectionCallbacks(this)
	        .addOnConnectionFailedListener(this)
	        .addApi(LocationServices.API)
	        .build();
	    createLocationRequest();
	}
	
	protected void createLocationRequest() {
	    mLocationRequest = new LocationRequest();
	    mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
	    mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
	    mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	    // A newly built client is not yet connected, so this call connects it; the first branch
	    // covers a call on a client that is already connected.
	    if (mGoogleApiClient.isConnected())
	    {
	    	Common.logError("WOMENNNNNNN", "CONECTADOOOOOOO Y UPDATEEEEES");
	    	startLocationUpdates();
	    }
	    else
	    {
	    	mGoogleApiClient.connect();
	    }
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// Updates start only while no fix has arrived, so a reconnect (after onStart or
		// onConnectionSuspended) before the first fix requests them again.
		if (mFirst)
		{
			Common.logError("WOMENNNNNNN", "CONECTADOOOOOOO");
			mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
			startLocationUpdates();
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {
		Log.i("engrapp", "Connection suspended");
        // Attempt to re-establish the connection.
        mGoogleApiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Log.i("engrapp", "Connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode());
	}

	@Override
	public void onLocationChanged(Location location) {
		Common.logError("WOMENNNNNNN", "ONLOCATIONCHANGEDDDDDDDDDDD");
		// Only the first fix acts; later fixes keep arriving until onStop but change nothing.
		if (mFirst)
		{
			mFirst = false;
			myLocation = new LatLng(location.getLatitude(), location.getLongitude());
			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 15));
			
			// Latitude goes in as coordX and longitude as coordY, matching how addPois reads them
			// back.
			mConn.setCoordX((float)myLocation.latitude).setCoordY((float)myLocation.longitude);
			mConn.request();
		}
		
	}
	
	float mZoom = 16f;

	@Override
	public void onMapClick(LatLng point) {
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		// contacto and idUsuario are strings parsed with Integer.parseInt, so a non-numeric value
		// throws. The POI is copied into a Usuario passed as "extraContacto" to the contact detail
		// screen.
		Poi poi = siteMarkerMap.get(marker);
		Bundle extras = new Bundle();
		Usuario item = new Usuario();
		item.setNombre(poi.getNombre());
		item.setCargo(poi.getCargo());
		item.setEmpresa(poi.getEmpresa());
		item.setUrlFoto(poi.getAvatar());
		item.setContacto(Integer.parseInt(poi.getContacto()));
		item.setIdUsuario(Integer.parseInt(poi.getIdUsuario()));
		extras.putSerializable("extraContacto", item);
		FlowController.startActivity(this, FlowController.Activities.detalle_contacto, false, extras, false);
	}
	
	/**
	 * Closes the screen for the RQ_ALERT_OK dialog.
	 */
	private View.OnClickListener mAlertOkListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	/**
	 * Serves both RQ_ALERT_LOCATION and RQ_TIMEOUT: the positive button opens the system location
	 * settings for a result, and the negative button closes the screen.
	 */
	private View.OnClickListener mLocationListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) 
			{
				case R.id.possitive:
					Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivityForResult(myIntent, RQ_LOCATION_RESULT);
					break;
				case R.id.negative:
					finish();
					
					break;
			}
		}
	};
	
	/**
	 * Only the positive button acts. It sends the chosen filter with the coordinates already
	 * stored, and the reply goes through mConnListener into addPois, which replaces the markers.
	 */
	private View.OnClickListener mFilterClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.possitive:
				if (mConn != null) {
					mConn.setMisContactos(mFilter);
					mConn.request();
				}
				break;
			}
		}
	};
	
	private AbstractConnection.WAConnectionListener mConnLocListener = new AbstractConnection.WAConnectionListener() {
		
		@Override
		public void onConnectionFail(AbstractConnection caller) {
			
		}
		
		@Override
		public void onConnectionComplete(AbstractConnection caller) {
			ResponseStatus resp = (ResponseStatus)caller.getResponse();
			// On status "1" the stored "networkingAct" and "loc" entries are removed before the
			// screen closes; any other status keeps it open.
			if (TextUtils.equals(resp.getStatus(), "1"))
			{
				Common.getStorage().remove("networkingAct");
				Common.getStorage().remove("loc");
				finish();
			}
		}
	};
	
	/**
	 * Confirming the disable dialog asks the server to turn location sharing off via
	 * setActivar(0).
	 */
	private View.OnClickListener mDisableListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.possitive: 
				mConnLoc.setActivar(0);
				mConnLoc.request();
				break;
			}
		}
	};
	
	/**
	 * Handles the filter and disable buttons. The filter dialog was created in onMapReady, so a
	 * click before the map is ready finds mDialogFilter null.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_filter:
			mDialogFilter.show(getSupportFragmentManager(), "");
			break;
		case R.id.btn_disable: 
			// Made non-cancelable so the user must choose a button. RQ_DISABLE routes the choice
			// to mDisableListener.
			WomenaliaAlertDialog dialog = WomenaliaAlertDialog.get(getString(R.string.disable_loc_sure), RQ_DISABLE, 1);
			dialog.setCancelable(false);
			dialog.show(getSupportFragmentManager(), null);
			break;
		}
		
	}
	
	@Override
	public View.OnClickListener getClickListener(WomenaliaAlertDialog caller) {
		View.OnClickListener ret;
		switch (caller.getRequestCode()) 
		{
			case RQ_ALERT_OK: {
				ret = mAlertOkListener;
				break;
			}
			case RQ_ALERT_LOCATION: {
				ret = mLocationListener;
				break;
			}
			case RQ_TIMEOUT: {
				ret = mLocationListener;
				break;
			}
			case RQ_DISABLE: {
				ret = mDisableListener;
				break;
			}
			default:
				ret = null;
				break;
		} 
		return ret;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The client that onStop disconnected connects again; onConnected restarts the updates.
		if (mGoogleApiClient != null)
			mGoogleApiClient.connect();
	}

	@Override
	  public void onStop() {
	    super.onStop();
	    // Updates are removed before disconnecting, because removeLocationUpdates needs a
	    // connected client.
	    if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
	        stopLocationUpdates();
	        mGoogleApiClient.disconnect();
	    }
	}
	
	protected void startLocationUpdates() {
        // Fixes are delivered to this activity's onLocationChanged at the rate set in
        // mLocationRequest.
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);
    }
	
	protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(
                mGoogleApiClient, this);
    }

	@Override
	public void setFilters(int filter) {
		// Only stores the choice; no request is sent until the filter dialog's positive button is
		// pressed.
		mFilter = filter;
	}

	@Override
	public View.OnClickListener getClickListener(WomenMapFilterDialog caller) {
		View.OnClickListener ret;
		switch (caller.getRequestCode()) {
			case RQ_USER_FILTER: {
				ret = mFilterClick;
				break;
			}
			default:
				ret = null;
				break;
		}
		
		return ret;
	}
}
