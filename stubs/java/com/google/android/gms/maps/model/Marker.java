/* Stand-in for Google Maps: a marker on the stand-in map. Its map shows one plain clickable view
 * per marker and shows this marker's info window on request. */
package com.google.android.gms.maps.model;

public final class Marker {
	/** The map side a marker talks to (GoogleMap implements it). */
	public interface Host {
		void showInfoWindow(Marker marker);

		boolean isInfoWindowShown(Marker marker);
	}

	private final Host mHost;
	private final LatLng mPosition;

	public Marker(Host host, LatLng position) {
		mHost = host;
		mPosition = position;
	}

	public LatLng getPosition() {
		return mPosition;
	}

	public void showInfoWindow() {
		mHost.showInfoWindow(this);
	}

	public boolean isInfoWindowShown() {
		return mHost.isInfoWindowShown(this);
	}
}
