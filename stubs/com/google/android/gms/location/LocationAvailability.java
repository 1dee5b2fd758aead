/* Stand-in for Play services' LocationAvailability: whether fixes can currently be had; only a type in LocationCallback's signature here. */
package com.google.android.gms.location;

public final class LocationAvailability {
    private LocationAvailability() {}
}
