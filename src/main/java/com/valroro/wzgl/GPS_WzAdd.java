/*
 * Resolves province, city and a formatted address for a coordinate with AMap reverse geocoding,
 * then starts a Data_Wz_Add with them and the values given to the constructor. It is not a thread.
 * The caller calls F_GetWz once after construction, and nothing is submitted until
 * onRegeocodeSearched runs.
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

//逆地理编码取得省份、城市后提交新增
public class GPS_WzAdd  implements GeocodeSearch.OnGeocodeSearchListener {

    public Handler mHandler = new Handler();
    private Context Con;
    private long Uid;
    private int xindex;
    private String strWzMc;
    private String strWzMs;
    private String strJwd;
    private LatLng Lg;
    private int Ilxtype;
    private int index;
    private int IsfGx;
    private int iLxMc;
    private Data_Wz_Add D_WzAdd;
    private String strDz;
    private String strSf;
    private String strCs;
    public GPS_WzAdd(long iUid,int IsfGx,Context C,Handler handler, int index,String strWzMc,
                     int iLxType,int iLxMc,String strWzMs,LatLng Lg)
    {
        this.mHandler = handler;
        this.Con=C;
        this.Uid=iUid;
        this.xindex=index;
        this.strWzMc=strWzMc;
        this.Ilxtype=iLxType;
        this.strWzMs=strWzMs;
        this.IsfGx=IsfGx;
        this.strJwd=strJwd;
        this.index=index;
        this.Lg=Lg;
        this.iLxMc=iLxMc;
    }
    /**
     * Starts an asynchronous query within 1000 m of Lg and returns at once; calling it twice would
     * start two submissions.
     */
    public   void F_GetWz(){
        LatLonPoint Ll=new LatLonPoint(Lg.latitude,Lg.longitude);
        GeocodeSearch geocoderSearch = new GeocodeSearch(Con);
        geocoderSearch.setOnGeocodeSearchListener(this);
        RegeocodeQuery query = new RegeocodeQuery(Ll, 1000,"autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }
    @Override
    public void onGeocodeSearched(GeocodeResult arg0, int arg1) {
    }
    @Override
    public void onRegeocodeSearched(RegeocodeResult arg0, int arg1) {
        // On a failed lookup the strings become empty and the submission still goes ahead, so one
        // Data_Wz_Add is started per callback.
        if(arg1==1000) {
            strDz=arg0.getRegeocodeAddress().getFormatAddress().toString();
            strSf=arg0.getRegeocodeAddress().getProvince().toString();
            strCs=arg0.getRegeocodeAddress().getCity();
        }else{
            strDz="";
            strSf="";
            strCs="";
        }
        // The caller's handler and index are passed on unchanged.
        D_WzAdd=new Data_Wz_Add(Uid,IsfGx,Con,mHandler,index,
                strWzMc,Ilxtype,iLxMc,strWzMs,strSf,strCs,Lg);
        D_WzAdd.start();
    }
}
