/*
 * Fetches one user's running records for a single day from a SOAP service on a worker thread. Each
 * JSON row becomes an Item_YdMyMx, which is appended to a list, and the caller's Handler is then
 * sent a message whose what is the index passed in. The caller constructs it with filters and a
 * Handler, starts it, waits for that message, and only then reads getLc(), because the list is
 * filled on this thread. Ikh chooses which distance and duration columns are read, and Ilx adds an
 * empty-reason filter.
 */
package com.valroro.yd;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_YdMyMx extends Thread {
	private String strDd;
	private String strBz;
	private int xIndex;
	private long Uid;
	private String strRq="";
	private long Lid;
	private String strQsSj="";
	private String strJsSj="";
	/**
	 * D_Gls and the other non-final fields are per-row scratch values; each loop iteration
	 * overwrites them before building the item, so after run they hold the last row's values.
	 */
	private double D_Gls=0;
	private int ISc=0;
	private String strPbKll="0";
	private int Ikh=0;
	private int Ilx=0;
	
	//天气信息
	private String strTq;
	private String strWdbYy;
	private String strWhe;
	private String strWdFl;
	private String strSd;
	
	private Context Con;
	/**
	 * Replaced by the constructor's Handler, which receives the completion message.
	 */
	public Handler mHandler = new Handler();
	private ArrayList<Item_YdMyMx> xInfo=new ArrayList<Item_YdMyMx>();
	private Item_YdMyMx xItem;
	
	/**
	 * Returns the same list the worker appends to, so its contents are complete only after the
	 * Handler message arrives.
	 */
	public ArrayList<Item_YdMyMx> getLc() { 
		return xInfo; 
    }
	
	/**
	 * Doubles each single quote so a date containing ' stays inside the quoted literal it is
	 * spliced into, e.g. a'b becomes a''b; null becomes an empty string.
	 */
	private static String quoteLiteral(String s) {
		return s == null ? "" : s.replace("'", "''");
	}
	
	/**
	 * sRq is joined with " 00:00:00" and " 23:59:59" to bound qssj, so it must be the date part of
	 * that timestamp text.
	 */
	public Data_YdMyMx(int xIkh,int xIlx,long xUid,String sRq, Handler xHandler,int Index){
		this.Uid=xUid;
		this.strRq=sRq;
		this.mHandler=xHandler;
		this.xIndex=Index;
		this.Ilx=xIlx;
		this.Ikh=xIkh;
	}
	@Override
	public void run() {
		super.run();
		
		// The request asks for at most 100 rows (page 1), sorted by qssj, with only the columns
		// listed in zd.
		SoapObject rpc = new SoapObject("APP_NS","TY_Select");
		rpc.addProperty("tabName","A_IFN_SportsRunning()");
		rpc.addProperty("zd", "id,yhid,qssj,jssj,gls,khgls,sc,khsc,kcal,reason,pbdd,pbtq,pbwd,pbhb,pbfl,pbsd");
		rpc.addProperty("px", "qssj");
		rpc.addProperty("size", "100");
		rpc.addProperty("page", "1");
		//0--->全部显示 1--->只显示reason为空的记录
		String sRqLit=quoteLiteral(strRq);
		// With Ilx 0 every record is returned; otherwise only those with an empty reason. For Uid
		// 42 and date D, the filter is " and yhid=42 and qssj>='D 00:00:00' and qssj<='D
		// 23:59:59'".
		if(Ilx==0){
			rpc.addProperty("strWhere", " and  yhid="+ String.valueOf(Uid)+" and qssj>='"+sRqLit+" 00:00:00' and qssj<='"+sRqLit+" 23:59:59'");
		}
		else 
			rpc.addProperty("strWhere", " and reason='' " +" and  yhid="+ String.valueOf(Uid)+" and qssj>='"+sRqLit+" 00:00:00' and qssj<='"+sRqLit+" 23:59:59'");
		rpc.addProperty("getcount","false");
		rpc.addProperty("order","true");
		rpc.addProperty("key", "YOUR_SERVICE_KEY");
	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    envelope.bodyOut = rpc;
	    // dotNet=true makes ksoap2 encode parameters in the form .NET SOAP services expect.
	    envelope.dotNet=true;
	    envelope.setOutputSoapObject(rpc);
	    HttpTransportSE aht = new HttpTransportSE("http://soap.service.example:8765");
	    try
	    {
	    	String strSop="APP_NS/TY_Select";
	    	aht.call(strSop, envelope);
	    	SoapObject result=(SoapObject)envelope.bodyIn;
	    	// The first property of the response body is JSON text; a missing "rows" key throws
	    	// JSONException.
	    	String retVal=result.getProperty(0).toString();
	    	JSONObject json=new JSONObject(retVal);
	    	JSONArray Ja=json.getJSONArray("rows");
	    	for (int i = 0; i < Ja.length(); i++) { 
		    	JSONObject j=Ja.getJSONObject(i);
		    	strQsSj=j.getString("qssj").toString();//开始时间
		    	strJsSj=j.getString("jssj").toString();//结束时间
		    	strPbKll=j.getString("kcal").toString();//千卡路里
		    	strWdbYy=j.getString("reason").toString();
		    	// Ikh 0 reads gls and sc, and any other value reads khgls and khsc. A blank value
		    	// becomes 0, and distance is divided by 1000, so "2500" gives 2.5.
		    	if(Ikh==0){
				    if(j.getString("gls").toString().equals("")){
				    	D_Gls=0;//公里数 
				    }
				    else{
				    	D_Gls=Double.valueOf(j.getString("gls").toString())/1000;//公里数 
				    }
				    if(j.getString("sc").toString().equals("")){
				    	ISc=0;//时长 
				    }
				    else{
				    	ISc=Integer.valueOf(j.getString("sc").toString());//时长
				    }
		    	}
		    	else{
		    		if(j.getString("khgls").toString().equals("")){
				    	D_Gls=0;//公里数 
				    }
				    else{
				    	D_Gls=Double.valueOf(j.getString("khgls").toString())/1000;//公里数 
				    }
				    if(j.getString("khsc").toString().equals("")){
				    	ISc=0;//时长 
				    }
				    else{
				    	ISc=Integer.valueOf(j.getString("khsc").toString());//时长
				    }
		    	}
		    	strTq=j.getString("pbtq").toString();//天气类型	
		    	String strWd=j.getString("pbwd").toString();//温度
		    	if(!strWd.equals("")){
		    		 // Temperature is floored and formatted as a double, so "23.7" becomes "23.0";
		    		 // a blank one becomes "-", giving e.g. "-°," followed by pbfl.
		    		 strWd=String.valueOf(Math.floor(Double.valueOf(strWd)));
		    	}
		    	else{
		    		strWd="-";
		    	}
		    	strWdFl=strWd+"°,"+j.getString("pbfl").toString();//温度,风力
		    	String strHb=j.getString("pbhb").toString();//海拔
		    	// A blank altitude becomes the "not collected" text; otherwise 米 is appended, and
		    	// the result is joined after the humidity.
		    	if(strHb.equals("")){
		    		strHb="未采集到";
		    	}
		    	else{
				    strHb=strHb+"米";
		    	}
		    	strSd=j.getString("pbsd").toString()+",海拔"+strHb;//湿度,海拔
		    	strDd=j.getString("pbdd").toString();//地点
		    	//Id
		    	Lid=Long.valueOf(j.getString("id").toString());
		    	xItem=new Item_YdMyMx(Lid, strQsSj, strJsSj, D_Gls, ISc, strPbKll, strWdbYy,strTq, strWdFl, strSd, strDd);
		    	xInfo.add(xItem);
	        }
	    	// The message is sent only after every row has been parsed; the caught exceptions only
	    	// print, so the Handler then receives nothing.
	    	Message msg = new Message(); 
			msg.what = xIndex; 
			mHandler.sendMessage(msg);
	    }
	    catch (IOException e) {
		 System.out.println(e.getMessage());
	     e.printStackTrace();
	    } 
	    catch (XmlPullParserException e) {
		  e.printStackTrace();
		} 
	    catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
