/*
 * Looks up the address for a coordinate with the AMap reverse-geocoding service. run only starts
 * the asynchronous query and returns, so the thread ends before any answer arrives. The result
 * comes in onRegeocodeSearched, which fills the address fields and posts what=index with the city
 * in obj, or "无" on failure. The getters return null until that callback has succeeded, so read
 * them only after the Message arrives.
 */
package com.valroro.wzgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

//根据经纬度逆地理编码取得地址信息
public class GPS_GetWzInfo extends Thread implements GeocodeSearch.OnGeocodeSearchListener {
    public Handler mHandler = new Handler();
    public LatLng Lg;
    private int xIndex;
    private String strTim;
    private String strAddr;
    private String strGj;
    private String strSf;
    private String strCS;
    private String strQy;
    Context Con;
    public GPS_GetWzInfo(String strTim,LatLng Lg,int index,Context C,Handler handler)
    {
        this.mHandler = handler;
        this.Lg = Lg;
        this.Con=C;
        this.xIndex=index;
        this.strTim=strTim;
    }
    public String getStrAddr(){
        return this.strAddr;
    }

    public String getStrGj(){
        return this.strGj;
    }
    public String getStrSf(){
        return this.strSf;
    }
    public String getStrCs(){
        return this.strCS;
    }

    public String getStrQy(){
        return this.strQy;
    }
    public String getStrTim(){
        return this.strTim;
    }
    public   void run()
    {
        super.run();
        LatLonPoint Ll=new LatLonPoint(Lg.latitude,Lg.longitude);
        GeocodeSearch geocoderSearch = new GeocodeSearch(Con);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // Searches within 1000 m of the point, and "autonavi" says the coordinate is in AMap's own
        // coordinate system.
        RegeocodeQuery query = new RegeocodeQuery(Ll, 1000,"autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }
    @Override
    public void onGeocodeSearched(GeocodeResult arg0, int arg1) {
    }
    @Override
    public void onRegeocodeSearched(RegeocodeResult arg0, int arg1) {
        Message msg=new Message();
        // 1000 is AMap's success code; any other code leaves all fields as they were.
        if(arg1==1000) {
            msg.obj = arg0.getRegeocodeAddress().getCity().toString();
            // The country is always set to this fixed value, whatever the result says.
            strGj="中国";
            strQy=arg0.getRegeocodeAddress().getDistrict();
            strCS=arg0.getRegeocodeAddress().getCity();
            strSf=arg0.getRegeocodeAddress().getProvince();
            strAddr=arg0.getRegeocodeAddress().getFormatAddress().toString();
        }else{
            msg.obj="无";
        }
        // The Message is posted on both branches, so the handler always hears back once per
        // callback.
        msg.what=xIndex;
        mHandler.sendMessage(msg);
    }
}
