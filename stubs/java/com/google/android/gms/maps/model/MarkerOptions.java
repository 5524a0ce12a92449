/* Stand-in for Google Maps: what a new marker looks like and where it goes. */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
	private LatLng mPosition;

	public MarkerOptions position(LatLng position) {
		mPosition = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}

	public MarkerOptions alpha(float alpha) {
		return this;
	}

	public LatLng getPosition() {
		return mPosition;
	}
}
