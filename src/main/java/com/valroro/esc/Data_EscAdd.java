package com.valroro.esc;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_EscAdd extends Thread 

{
	public Handler mHandler = new Handler(); 
	private int Iclid;
	private int Iyhid;
	private int Iclxz;
	private int IBhGh;
	private String strCph;
	private String strClMc;
	private String strClLx;
	private String strClPp;
	private String strClXh;
	private String strClSm;
	private String strSpRq;
	private String strLxR;
	private String strLxDh;
	private String strSzCs;
	private String strLxDz;
	private double Dsxjg;
	private double x;
	private double y;
	private int xindex;
	private String strCjh;
	private String strFdjH;
	private String strPl;
	private String strBsx;
	private String strCsYs;
	private String strCsJg;
	private String strZws;
	private String strXsLc;
	private String strSyXz;
	private String strSfGz;
	private String strQdFs;
	private String strJqFs;
	private String strNjDq;
	private String strJqxDq;
	private String strSyxDq;
	
	public Data_EscAdd(int Iclid,int Iyhid,int Iclxz,int IBhGh,String strCph,String strClMc,String strClLx,String strClPp,String strClXh,String strClSm,
			String strSpRq,String strLxR,String strLxDh,String strSzCs,String strLxDz,double Dsxjg,double x,double y,String strCjh,String strFdjH,
			Handler mHandler,int xindex,String strPl,String strBsx,String strCsYs,String strCsJg,String strZws,String strXsLc,String strSyXz,
			String strSfGz,String strQdFs,String strJqFs,String strNjDq,String strJqxDq,String strSyxDq)
	{
		 this.strPl =strPl;
		 this.strBsx =strBsx;
		 this.strCsYs =strCsYs;
		 this.strCsJg =strCsJg;
		 this.strZws =strZws;
		 this.strXsLc =strXsLc;
		 this.strSyXz =strSyXz;
		 this.strSfGz=strSfGz;
		 this.strQdFs =strQdFs;
		 this.strJqFs =strJqFs;
		 this.strNjDq =strNjDq;
		 this.strJqxDq =strJqxDq;
		 this.strSyxDq =strSyxDq;
		 this.Iclid=Iclid;
		 this.Iyhid=Iyhid;
		 this.Iclxz=Iclxz;
		 this.IBhGh=IBhGh;
		 this.strCph=strCph;
		 this.strClMc=strClMc;
		 this.strClLx=strClLx;
		 this.strClPp=strClPp;
		 this.strClXh=strClXh;
		 this.strClSm=strClSm;
		 this.strSpRq=strSpRq;
		 this.strLxR=strLxR;
		 this.strLxDh=strLxDh;
		 this.strSzCs=strSzCs;
		 this.strLxDz=strLxDz;
		 this.Dsxjg=Dsxjg;
		 this.x=x;
		 this.y=y;
		 this.mHandler=mHandler;
		 this.xindex=xindex;
		 
		 this.strCjh=strCjh;
		 this.strFdjH=strFdjH;
	}
	
	@Override
	public void run()
	{
		super.run();
		SoapObject TyToad = new SoapObject("HYT_JYAC", "Ins_User_Serv_Esc");
		TyToad.addProperty("ClId", String.valueOf(this.Iclid));
        TyToad.addProperty("YhId",String.valueOf(this.Iyhid));
        TyToad.addProperty("ClXz",String.valueOf(this.Iclxz));
        TyToad.addProperty("ClMc",this.strClMc);
        TyToad.addProperty("ClLX",this.strClLx);
        TyToad.addProperty("ClPp",this.strClPp);
        TyToad.addProperty("XsJg",String.valueOf(this.Dsxjg));
        TyToad.addProperty("BhGh",String.valueOf(this.IBhGh));
        TyToad.addProperty("SpRq",this.strSpRq);
        TyToad.addProperty("Zt","0");
        TyToad.addProperty("SzCs",this.strSzCs);
        TyToad.addProperty("LxDz",this.strLxDz);
        TyToad.addProperty("Jd", String.valueOf(this.x));
        TyToad.addProperty("Wd", String.valueOf(this.y));
        TyToad.addProperty("LxR",this.strLxR);
        TyToad.addProperty("QsRq","");
        TyToad.addProperty("JsRq","");
        TyToad.addProperty("ClSm",this.strClSm);
        TyToad.addProperty("Cph",this.strCph);
        TyToad.addProperty("ClXh",this.strClXh);
        TyToad.addProperty("LxDh",this.strLxDh);
        TyToad.addProperty("cjh",this.strCjh);
        TyToad.addProperty("fdjh",this.strFdjH);
        
        TyToad.addProperty("Pl",this.strPl);
        TyToad.addProperty("Bsx",this.strBsx);
        TyToad.addProperty("CsYs",this.strCsYs);
        TyToad.addProperty("CsJg",this.strCsJg);
        TyToad.addProperty("ZwS",this.strZws);
        TyToad.addProperty("XsLc",this.strXsLc);
        TyToad.addProperty("SyXz",this.strSyXz);
        TyToad.addProperty("NjRq",this.strNjDq);
        TyToad.addProperty("JqxRq",this.strJqxDq);
        TyToad.addProperty("SyxRq",this.strSyxDq);
        TyToad.addProperty("SfGz",this.strSfGz);
        TyToad.addProperty("QdFs",this.strQdFs);
        TyToad.addProperty("JqFs",this.strJqFs);
        
        TyToad.addProperty("key","YOUR_SERVICE_KEY");


    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

    	envelope.bodyOut = TyToad;
    	// 设置与.NET提供的WebService保持较好的兼容性
    	envelope.dotNet = true;
    	envelope.setOutputSoapObject(TyToad);
    	HttpTransportSE transport = new HttpTransportSE("http://soap-service.example:8765");
    	 
    	try
    	{
    		String strSop ="HYT_JYAC/Ins_User_Serv_Esc";
    		transport.call(strSop, envelope);
    		
    		if (envelope.bodyIn instanceof SoapFault)
    		{
    			throw (SoapFault) envelope.bodyIn;
    		}
    		SoapObject xRe  = (SoapObject) envelope.bodyIn;
    		Object xObj = xRe.getProperty(0);
    		String strxZT=xObj.toString();
    		
    		if(strxZT.indexOf("true")>=0)
    		{
    			Message msg = new Message(); 
    			msg.what = xindex; 
    			mHandler.sendMessage(msg); 
    		}
    		else
    		{
    			Message msg = new Message(); 
    			msg.what = 99; 
    			mHandler.sendMessage(msg); 
    		}

    	} 
    	catch (IOException e) 
    	{
    		System.out.println(e.getMessage());
    		e.printStackTrace();
    		Message msg = new Message(); 
			msg.what = 99; 
			mHandler.sendMessage(msg); 

    	} catch (XmlPullParserException e) 
    	{
    		e.printStackTrace();
    		Message msg = new Message(); 
			msg.what = 99; 
			mHandler.sendMessage(msg); 
    	} 
	}	
}
