/*
 * Turns a LatLng into a province, city and formatted address with AMap's asynchronous reverse
 * geocoder, then starts a Data_Xl_Add thread with those values plus everything given to the
 * constructor. The caller builds it and calls F_GetWz. Nothing is uploaded until
 * onRegeocodeSearched runs, and the outcome reaches the caller through mHandler from Data_Xl_Add,
 * not from this class.
 */
package com.valroro.xlgl;

import android.content.Context;
import android.os.Handler;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

public class GPS_XlAdd implements GeocodeSearch.OnGeocodeSearchListener  {

	public Handler mHandler = new Handler();

	private Context Con;
	
	private  String strDz;     //当前地址
	private  String strSf;     //当前省份
	private  String strCs;     //当前城市

	private long Uid;
	private LatLng Lg;
	private String strJwd;
	private int xindex;  
	private int index;
	private String strLxMc;
	private int Ilxtype;
	private String strLxMs;
	private int IsfGx;
	
	private Data_Xl_Add D_XlAdd;
	  
	public GPS_XlAdd(long Uid,int IsfGx,Context Con,Handler mHandler,int index,String strLxMc,int Ilxtype,String strLxMs,String strJwd,LatLng Lg)
	{
		this.mHandler=mHandler;
		this.Con=Con;
		this.Uid=Uid;		
		this.xindex=index;
		this.strLxMc=strLxMc;
		this.Ilxtype=Ilxtype;
		this.strLxMs=strLxMs;
		this.IsfGx=IsfGx;
		this.strJwd=strJwd;
		this.index=index;
		this.Lg=Lg;		
	}
	
	public void F_GetWz()
    {//逆地理编码
        // LatLonPoint takes latitude first, then longitude.
        LatLonPoint latLonPoint = new LatLonPoint(Lg.latitude,Lg.longitude);
    	
    	GeocodeSearch  geocodeSearch =  new GeocodeSearch  (Con);
    	geocodeSearch.setOnGeocodeSearchListener(this);
    	RegeocodeQuery query = new RegeocodeQuery(latLonPoint,1000, GeocodeSearch.AMAP);
    	geocodeSearch.getFromLocationAsyn(query);     	 	
    }
	
	@Override
	public void onGeocodeSearched(GeocodeResult arg0, int arg1) {
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		
		// Any other result code blanks the three strings, so the upload still goes ahead with
		// empty location text instead of being dropped.
		if (rCode == 1000)
		{  
			strDz=result.getRegeocodeAddress().getFormatAddress().toString();
			strSf=result.getRegeocodeAddress().getProvince().toString();
			strCs=result.getRegeocodeAddress().getCity();		
		}
		else
		{
			strDz="";
			strSf="";
			strCs="";
		}
		// index and xindex both hold the constructor's index argument.
		D_XlAdd=new Data_Xl_Add(Uid, IsfGx, Con,mHandler, index, strLxMc, Ilxtype, strLxMs, strSf, strCs, strDz, strJwd);
		
		D_XlAdd.start();
	}
	  
	
}
