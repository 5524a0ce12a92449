package com.framework.library.gservices;

/**
 * Placeholder type for a location helper; the screens only declare fields of it.
 */
public class LocationHelper {
}
