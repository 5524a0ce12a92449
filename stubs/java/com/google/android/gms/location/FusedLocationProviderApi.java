/* Stand-in for Google Play services' fused location provider: locations come from Android's
 * LocationManager, GPS provider (a Robolectric run sets them through ShadowLocationManager). Each
 * listener is forwarded the GPS locations on the main looper, up to the request's number of updates
 * and until its expiration time. */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {
	private final Map<LocationListener, android.location.LocationListener> mForwarders =
			new HashMap<LocationListener, android.location.LocationListener>();

	FusedLocationProviderApi() {
	}

	private static LocationManager manager(GoogleApiClient client) {
		return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public Location getLastLocation(GoogleApiClient client) {
		// Here this is only the GPS provider's last fix, where Play services fuses several
		// sources.
		return manager(client).getLastKnownLocation(LocationManager.GPS_PROVIDER);
	}

	public void requestLocationUpdates(GoogleApiClient client, final LocationRequest request,
			final LocationListener listener) {
		removeLocationUpdates(client, listener);
		final LocationManager manager = manager(client);
		android.location.LocationListener forwarder = new android.location.LocationListener() {
			private int mDelivered;

			@Override
			public void onLocationChanged(Location location) {
				if (mForwarders.get(listener) != this) {
					return;
				}
				if (request.isExpired()) {
					stop();
					return;
				}
				mDelivered++;
				if (mDelivered >= request.getNumUpdates()) {
					stop();
				}
				listener.onLocationChanged(location);
			}

			private void stop() {
				mForwarders.remove(listener);
				manager.removeUpdates(this);
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}
		};
		mForwarders.put(listener, forwarder);
		// Priority is ignored and only GPS is asked, with no minimum distance.
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getMinInterval(), 0f, forwarder,
				Looper.getMainLooper());
	}

	public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
		android.location.LocationListener forwarder = mForwarders.remove(listener);
		if (forwarder != null) {
			manager(client).removeUpdates(forwarder);
		}
	}
}
