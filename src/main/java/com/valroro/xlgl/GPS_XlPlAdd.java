/*
 * Reverse-geocodes a LatLng with AMap asynchronously. When the answer arrives, it starts a
 * Data_Xl_Pl_Add thread carrying strNr, Iid, Ipos and Ipl together with the province and city. The
 * caller builds it and calls F_GetWz. The callback always starts that thread, using empty strings
 * when the lookup fails, and the result reaches the caller through mHandler.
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

public class GPS_XlPlAdd implements GeocodeSearch.OnGeocodeSearchListener {
	
public Handler mHandler = new Handler();

	private Context Con;

	private long Uid;
	private int xindex; 
	private int index;
	private int Iid;
	private String strNr;
	private LatLng Lg;
	private int Ipl;
	private int Ipos;
		
	private  String strDz;     //当前地址
	private  String strSf;     //当前省份
	private  String strCs;     //当前城市
	
	private Data_Xl_Pl_Add D_PlAdd;   
 
	public GPS_XlPlAdd(long Uid,Context Con,Handler mHandler,int index,String strNr,LatLng Lg,int Iid,int Ipos,int Ipl)
	{
		this.mHandler=mHandler;
		this.Con=Con;
		this.Uid=Uid;		
		this.xindex=index;		
		this.Iid=Iid;
		this.strNr=strNr;  	
		this.index=index;
		this.Lg=Lg;	
		this.Ipl=Ipl;
		this.Ipos=Ipos;
	}
	
	public void F_GetWz()
    {//逆地理编码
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
		
		// Any other result code blanks the strings, so the thread still starts with empty province
		// and city.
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
		// The constructor's index is passed on here as xindex, along with strNr, Iid, Ipos and
		// Ipl.
		D_PlAdd=new Data_Xl_Pl_Add(Uid, strNr, Iid, Con, mHandler, xindex, strSf, strCs, Ipos, Ipl);
		
		D_PlAdd.start();
	}


}
