/*
 * Loads the member ranking of a class from the SOAP service on a background thread and builds an
 * Item_YdPx for each member. run() picks a ranking table function by class type and chooses the
 * sort column from the caller's sort label. It then requests up to 500 rows in one page and
 * converts each JSON row, turning empty numeric fields into 0. When parsing ends, or a caught
 * error occurs, the Handler receives the caller's index as what, after which getInfo() holds the
 * list.
 */
package com.valroro.yd;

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

//-----------------班级榜单成员排名
public class Data_Gx_BjRyPm extends Thread{
	private int Iqyid;
	private int Ibjid;
	/**
	 * 0 selects the term ranking function; any other value selects the unofficial one.
	 */
	private int Ibjlx;
	private String strWhe;
	private String strUserName;
	private String strUserTx;
	private String strUserXh;
	private String strUserSex;
	private String strYx;
	private String strBj;
	private double mileage;
	private int rank;
	private int score;
	private int id;
	private int IuserId;
	public Handler mHandler=new Handler();
	private int xIndex;
	private Item_YdPx xItem;
	private ArrayList<Item_YdPx> xInfo=new ArrayList<Item_YdPx>();
	/**
	 * Sort label from the caller; only the five values tested in run() set a sort column.
	 */
	private String strPx="";
	public Data_Gx_BjRyPm(int bjid,int bjlx,int qyid,String px,Handler hand,int idx){
		Iqyid=qyid;
		Ibjid=bjid;
		Ibjlx=bjlx;
		mHandler=hand;
		xIndex=idx;
		strPx=px;
		strUserXh="";
	}
	public ArrayList<Item_YdPx> getInfo()
	{
		return xInfo;
	}
	@Override
	public void run() {
		 super.run();
		String TableName="IFN_SoprtsRanking_Term";
		String Strzd="oname,usertx,ins2name,ins3name,khgls,ranking,khsc,id,wdid,onumber,osex";
		int Ipage=1;
		int Isize=500;
		String strTjZd=" and id>0";
		String strSop="";
		String xTjZd="";
		final SoapObject rpc=new SoapObject("HYT_JYAC", "TY_Select_Sport");
		if(Ibjlx==0)
		{
			// For qyid 5 and bjid 12 this builds IFN_SoprtsRanking_Term(5,0,12,0,'',-1,-1,-1); the
			// remaining arguments are passed unchanged every time.
			TableName="IFN_SoprtsRanking_Term("+String.valueOf(Iqyid)+","+"0,"+
		String.valueOf(Ibjid)+","+"0,"+"\'\'"+","+"-1"+","+"-1"+","+"-1" +")";
			xTjZd="";
		}
		else
		{
			// Other class types pass only qyid and bjid; for example, 5 and 12 give
			// IFN_SoprtsRanking_Unofficial(5,12).
			TableName="IFN_SoprtsRanking_Unofficial("+String.valueOf(Iqyid)+","+
		String.valueOf(Ibjid)+")";
			xTjZd="";
		}
		rpc.addProperty("tabName", TableName);
		rpc.addProperty("zd", Strzd);
		// The empty label and 公里数 both sort by ranking; any label not tested here adds no px
		// property at all.
		if(strPx.equals("")){	rpc.addProperty("px", "ranking");}
		if(strPx.equals("公里数")){	rpc.addProperty("px", "ranking");}
		if(strPx.equals("学号")){	rpc.addProperty("px", "onumber");}
		if(strPx.equals("姓名")){	rpc.addProperty("px", "oname");}
		if(strPx.equals("性别")){	rpc.addProperty("px", "osex");}
		
		// A single page of up to 500 rows, so a class larger than that comes back cut at 500.
		rpc.addProperty("size", String.valueOf(Isize));
		rpc.addProperty("page", String.valueOf(Ipage));
		rpc.addProperty("strWhere", strTjZd+ xTjZd);
		rpc.addProperty("getcount", "false");
		// order is false here, while the roster, notice and standard requests send true.
		rpc.addProperty("order","false");
		rpc.addProperty("key", "YOUR_SERVICE_KEY");		
		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut=rpc;
		envelope.dotNet=true;
		envelope.setOutputSoapObject(rpc);
		final HttpTransportSE ht=new HttpTransportSE("http://ws.example:8765");
		try{
			strSop="HYT_JYAC/TY_Select_Sport";
			ht.call(strSop, envelope);
			final SoapObject dataInfo=(SoapObject) envelope.bodyIn;
			final String obj111=dataInfo.getProperty(0).toString();	
			final JSONObject jsonObj = new JSONObject(obj111);
	           
	           final JSONArray aryVal2 = jsonObj.getJSONArray("rows");
	           for (int i = 0; i < aryVal2.length(); i++) { 	           	
	           	final JSONObject jsonObj2 = aryVal2.getJSONObject(i);
	           	  strUserName=jsonObj2.getString("oname").toString();
	           	  strUserTx=jsonObj2.getString("usertx").toString();
	           	  strYx=jsonObj2.getString("ins2name").toString();
	           	  strBj=jsonObj2.getString("ins3name").toString();
	           	  // An empty khgls gives 0; otherwise the value is divided by 1000, so "5230"
	           	  // becomes 5.23.
	           	  if( jsonObj2.getString("khgls").toString().equals("")) {mileage=0;} else {mileage=Double.valueOf(jsonObj2.getString("khgls").toString())/1000;}
	           	  rank= Integer.valueOf(jsonObj2.getString("ranking").toString());
	           	  // khsc, id and wdid fall back to 0 when the service sends an empty string.
	           	  if( jsonObj2.getString("khsc").toString().equals("")){score=0;} else{score= Integer.valueOf(jsonObj2.getString("khsc").toString());}	           	  
	           	  if( jsonObj2.getString("id").toString().equals("")){id=0;} else{id= Integer.valueOf(jsonObj2.getString("id").toString());}
	           	  if( jsonObj2.getString("wdid").toString().equals("")){IuserId=0;} else{IuserId= Integer.valueOf(jsonObj2.getString("wdid").toString());}
	           	  strUserXh=jsonObj2.getString("onumber").toString();
	           	  strUserSex=jsonObj2.getString("osex").toString();
	           	  // The trailing zeros and empty strings fill the remaining constructor arguments
	           	  // that this ranking query does not supply.
	           	  xItem=new Item_YdPx(strUserName, strUserTx, strYx, strBj, mileage, rank, score, id, IuserId, strUserXh, strUserSex,0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,"","");
	           	  xInfo.add(xItem);
	           }
	           final Message msg=new Message();		
				msg.what=xIndex;
				mHandler.sendMessage(msg);	
		}
		catch(IOException e)
		{
		  System.out.println(e.getMessage());
		  e.printStackTrace();		 
		  // Failures send the same what as success, so the receiver sees only the rows parsed
		  // before the error.
		  mHandler.sendEmptyMessage(xIndex);
		} catch (XmlPullParserException e) {
			  e.printStackTrace();			 			
			  mHandler.sendEmptyMessage(xIndex);
		} catch (final JSONException e) {
			  e.printStackTrace();			 
			  mHandler.sendEmptyMessage(xIndex);
		}
	}
}
