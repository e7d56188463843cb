/*
 * Reverse-geocodes a stored coordinate into province and city, then builds a Data_Wz_Pl_Add from
 * them plus the text, ids and handler given at construction, and calls its start(). Nothing
 * happens until F_GetWz is called. The reply arrives later in onRegeocodeSearched, which runs the
 * save step whether or not the lookup succeeded.
 */
package com.valroro.wzgl;

import android.content.Context;
import android.os.Handler;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

public class GPS_WzPlAdd implements GeocodeSearch.OnGeocodeSearchListener {
    public Handler mHandler;

    private Context Con;
    private long Uid;
    private int xindex;
    private int Iid;
    private String strNr;
    private int index;
    private LatLng Lg;
    private int Ipos;

    private String strDz;
    private String strSf;
    private String strCs;
    private Data_Wz_Pl_Add D_PlAdd;
    private int Ipl;

    public GPS_WzPlAdd(long iUID,Context context, Handler handler, int Index,
                     String sNr,LatLng LLg,int iId,int iPos) {
        mHandler = new Handler();
        mHandler = handler;
        Con=context;
        Uid=iUID;
        xindex=Index;
        Iid=iId;
        strNr=sNr;
        index=Index;
        Lg=LLg;
        Ipos=iPos;
    }

    /**
     * Each call makes a new GeocodeSearch with this object as listener. Two calls on one instance
     * start two queries and so two save steps.
     */
    public void F_GetWz() {
        LatLonPoint latLonPoint = new LatLonPoint(Lg.latitude, Lg.longitude);
        GeocodeSearch geocoderSearch = new GeocodeSearch(Con);
        geocoderSearch.setOnGeocodeSearchListener(this);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000.0f, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only code 1000 takes the address fields. Every other code falls back to empty province
        // and city strings, and the save step still runs.
        if (rCode == 1000) {
            strDz=result.getRegeocodeAddress().getFormatAddress().toString();
            strSf=result.getRegeocodeAddress().getProvince().toString();
            strCs=result.getRegeocodeAddress().getCity();
        } else {
            strDz="";
            strSf="";
            strCs="";
        }
        // The text strNr goes into this save step, together with the ids, handler and index from
        // the constructor and the province and city found above.
        D_PlAdd=new Data_Wz_Pl_Add(Uid,strNr,Iid,Con,mHandler,index,strSf,strCs,Ipos);
        D_PlAdd.start();
    }
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }
}
