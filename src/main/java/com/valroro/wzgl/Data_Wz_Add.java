/*
 * Sends one new location to the SOAP insert operation on a worker thread and reports the result
 * through a Handler. A reply that parses to a positive integer is taken as the new id: it is
 * posted with what=xindex and arg1 set to the id, and then a Data_CzRz_Add thread is started with
 * it. A zero or negative reply, a network error or a reply that is not a number all post what=103
 * with no obj.
 */
package com.valroro.wzgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.model.LatLng;
import com.valroro.pub.Data_CzRz_Add;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_Wz_Add extends Thread {
	private Context Con;
    private long Uid;
    private int xindex;
    private String strWzMc;
    private int Ilxtype;
    private String strWzMs ;
    private int IsfGx;
    private String strJwd; 
    private int index; 
    
    private String strSf;
    private String strCs;
    private int iLxMc;
    
    private String strDz;

   private Data_Wz_Add D_WzAdd;
    
    private LatLng Lg;
    
    public Handler mHandler = new Handler();
    
    /**
     * lg must be non-null because run() reads its coordinates. iszt is sent as zt, iLxMc as xlid
     * and ilxtype as tjlx.
     */
    public Data_Wz_Add(long userId,int iszt,Context con,Handler mHandler,int index,String strWzMc,int ilxtype,int iLxMc,
    		String strWzMs,String strSf,String strCs,LatLng lg)
    {
    	this.mHandler = mHandler;
    	this.Con = con;
    	this.Uid = userId;
    	this.xindex = index;
    	this.strWzMc = strWzMc;
    	this.Ilxtype = ilxtype;
    	this.strWzMs = strWzMs;
    	this. IsfGx = iszt;
    	this.strJwd = strJwd;
    	this.index = index;
    	this.Lg = lg;
    	this.strSf = strSf;
    	this.strCs = strCs;
    	this.iLxMc = iLxMc;
    }
    
    @Override
    public void run() {
        super.run();

        org.ksoap2.serialization.SoapObject soapObject = new org.ksoap2.serialization.SoapObject("HYT_JYAC","APP_Ins_User_LxGl_Tj_New");
        // Every value is sent as a string property, including the numeric ids.
        soapObject.addProperty("yhid", String.valueOf(Uid));
        soapObject.addProperty("xlid", String.valueOf(iLxMc));
        soapObject.addProperty("zt", String.valueOf(IsfGx));
        soapObject.addProperty("sf", strSf);
        soapObject.addProperty("cs", strCs);
        soapObject.addProperty("tjmc", strWzMc);
        // The latitude is sent under jd and the longitude under wd.
        soapObject.addProperty("jd", String.valueOf(Lg.latitude));
        soapObject.addProperty("wd", String.valueOf( Lg.longitude));
        soapObject.addProperty("bz", strWzMs);
        soapObject.addProperty("tjlx", String.valueOf(Ilxtype));
        soapObject.addProperty("key","JYAC");
        
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = soapObject;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport = new HttpTransportSE("http://api.service.example:8765");//路径
        
        try {
            String strSop = "HYT_JYAC/APP_Ins_User_LxGl_Tj_New";
            transport.call(strSop, envelope);
            SoapObject object = (SoapObject) envelope.bodyIn;
			String strDat = object.getProperty(0).toString();

			// For example, a reply of "57" for the name Gate at 30.5 and 114.2 posts obj
			// "Gate,30.5,114.2" with arg1 57.
			if (Integer.valueOf(strDat) > 0) {
		        Message msg = new Message();
		        msg.what = xindex;
		        String strT = strWzMc + ","+String.valueOf(Lg.latitude)+","+ String.valueOf( Lg.longitude);
		        msg.obj = strT;
		    	msg.arg1 = Integer.valueOf(strDat);
		        mHandler.sendMessage(msg);
		        
				// 记录添加
				Data_CzRz_Add DataCzRz = new Data_CzRz_Add(Uid, "位置管理", 3, Integer.valueOf(strDat), "位置添加","", "android");
				// The log thread starts only after the success message has been posted, so the
				// receiver is notified without waiting for it.
				DataCzRz.start();

			} else {

		        Message msg = new Message();
		        msg.what = 103;
		        mHandler.sendMessage(msg);

			}

        } catch (IOException e) {

			System.out.println(e.getMessage());
			e.printStackTrace();
	        Message msg = new Message();
	        msg.what = 103;
	        mHandler.sendMessage(msg);
			
        } catch (XmlPullParserException | NumberFormatException e) {
        	
            e.printStackTrace();
	        Message msg = new Message();
	        msg.what = 103;
	        mHandler.sendMessage(msg);
        }
    }
	
}
