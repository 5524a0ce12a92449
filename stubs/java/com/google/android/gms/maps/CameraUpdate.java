/* Stand-in for Google Maps: a camera move (the stand-in map draws no map, so it moves nothing). */
package com.google.android.gms.maps;

public final class CameraUpdate {
	CameraUpdate() {
	}
}
