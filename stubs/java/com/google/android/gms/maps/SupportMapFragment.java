/* Stand-in for Google Maps' SupportMapFragment: a support Fragment whose view is a vertical list
 * with one plain clickable view per marker and, below, the shown info window (see GoogleMap).
 * It draws no map. getMapAsync hands the map over, posted to the main looper. */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SupportMapFragment extends Fragment {
	private final GoogleMap mMap = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(inflater.getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout markers = new LinearLayout(inflater.getContext());
		markers.setOrientation(LinearLayout.VERTICAL);
		FrameLayout infoWindow = new FrameLayout(inflater.getContext());
		root.addView(markers);
		root.addView(infoWindow);
		mMap.attach(markers, infoWindow);
		return root;
	}

	public GoogleMap getMap() {
		return mMap;
	}

	public void getMapAsync(final OnMapReadyCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onMapReady(mMap);
			}
		});
	}
}
