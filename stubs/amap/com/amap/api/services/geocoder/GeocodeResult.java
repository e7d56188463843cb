// Stand-in for the AMap SDK (com.amap.api.services.geocoder.GeocodeResult): the answer to an
// address-to-point search, which the code never starts.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
