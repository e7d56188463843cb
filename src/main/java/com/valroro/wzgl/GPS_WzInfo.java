/*
 * Shows the formatted address of a map coordinate in a TextView, using an asynchronous
 * reverse-geocode lookup. Each lookup tags the label with its own instance under
 * R.id.gps_wzinfo_lookup. The callback writes only while that tag still points to the same
 * instance.
 */
package com.valroro.wzgl;

import android.content.Context;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.example.jyac.R;

public class GPS_WzInfo implements GeocodeSearch.OnGeocodeSearchListener {
    TextView lblWz;
    public LatLng Lg;
    Context Con;

    public GPS_WzInfo(TextView lblwz,LatLng Lh,Context con){
        lblWz=lblwz;
        Lg=Lh;
        Con=con;
    }
    /**
     * Lg must be set before calling. The label changes only when the callback fires, and only
     * if no later lookup has been started for the same label since.
     */
    public void F_GetWz() {
        // The tag is set before the query is sent, so this instance already owns the label when
        // any reply can arrive.
        lblWz.setTag(R.id.gps_wzinfo_lookup, this);
        LatLonPoint latLonPoint = new LatLonPoint(Lg.latitude, Lg.longitude);
        GeocodeSearch geocoderSearch = new GeocodeSearch(Con);
        geocoderSearch.setOnGeocodeSearchListener(this);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000.0f, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Another instance in the tag means a newer lookup has claimed the label. If lookup A then
        // lookup B run on one label and A replies last, B's text stays.
        if (lblWz.getTag(R.id.gps_wzinfo_lookup) != this) return;
        if (rCode == 1000) {
            lblWz.setText(result.getRegeocodeAddress().getFormatAddress().toString());

        } else {
            // A failed lookup replaces the old text with a fixed message, so stale addresses do
            // not stay visible.
            lblWz.setText("您的位置太偏僻,没有找到具体位置!");
        }
    }
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }
}
