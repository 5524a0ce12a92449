/* Stand-in for Google Maps: a map that draws no map. It shows one plain clickable view per marker
 * (a TextView with the marker's position) in the view its SupportMapFragment gives it. A click on a
 * marker's view runs the app's marker-click listener and, unless that returns true, shows the
 * marker's info window: the view from the app's InfoWindowAdapter, added below the markers. A click
 * on that info window runs the app's info-window-click listener. */
package com.google.android.gms.maps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap implements Marker.Host {
	public static final int MAP_TYPE_NORMAL = 1;

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	private final UiSettings mUiSettings = new UiSettings();
	private final List<Marker> mMarkers = new ArrayList<Marker>();
	private InfoWindowAdapter mInfoWindowAdapter;
	private OnInfoWindowClickListener mInfoWindowClickListener;
	private OnMarkerClickListener mMarkerClickListener;
	private Marker mShownMarker;
	private LinearLayout mMarkerViews;
	private FrameLayout mInfoWindow;

	GoogleMap() {
	}

	/** Called by SupportMapFragment with the views that show the markers and the info window. */
	void attach(LinearLayout markerViews, FrameLayout infoWindow) {
		mMarkerViews = markerViews;
		mInfoWindow = infoWindow;
		mInfoWindow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mShownMarker != null && mInfoWindowClickListener != null) {
					mInfoWindowClickListener.onInfoWindowClick(mShownMarker);
				}
			}
		});
		for (Marker marker : mMarkers) {
			addMarkerView(marker);
		}
		if (mShownMarker != null) {
			showInfoWindow(mShownMarker);
		}
	}

	public void setMapType(int type) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public UiSettings getUiSettings() {
		return mUiSettings;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		mInfoWindowAdapter = adapter;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		mInfoWindowClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		mMarkerClickListener = listener;
	}

	public void moveCamera(CameraUpdate update) {
	}

	public void animateCamera(CameraUpdate update) {
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options.getPosition());
		mMarkers.add(marker);
		if (mMarkerViews != null) {
			addMarkerView(marker);
		}
		return marker;
	}

	public void clear() {
		mMarkers.clear();
		mShownMarker = null;
		if (mMarkerViews != null) {
			mMarkerViews.removeAllViews();
			mInfoWindow.removeAllViews();
		}
	}

	private void addMarkerView(final Marker marker) {
		TextView view = new TextView(mMarkerViews.getContext());
		view.setText(String.valueOf(marker.getPosition()));
		view.setPadding(16, 16, 16, 16);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mMarkerClickListener == null || !mMarkerClickListener.onMarkerClick(marker)) {
					marker.showInfoWindow();
				}
			}
		});
		mMarkerViews.addView(view);
	}

	@Override
	public void showInfoWindow(Marker marker) {
		if (!mMarkers.contains(marker)) {
			return;
		}
		mShownMarker = marker;
		if (mInfoWindow == null) {
			return;
		}
		mInfoWindow.removeAllViews();
		View window = null;
		if (mInfoWindowAdapter != null) {
			window = mInfoWindowAdapter.getInfoWindow(marker);
			if (window == null) {
				window = mInfoWindowAdapter.getInfoContents(marker);
			}
		}
		if (window == null) {
			TextView text = new TextView(mInfoWindow.getContext());
			text.setText(String.valueOf(marker.getPosition()));
			window = text;
		}
		if (window.getParent() != null) {
			((ViewGroup) window.getParent()).removeView(window);
		}
		mInfoWindow.addView(window);
	}

	@Override
	public boolean isInfoWindowShown(Marker marker) {
		return marker == mShownMarker;
	}
}
