/*
 * Loads a list of members for an admin screen. run() queries IFN_Mine_Permission for the given
 * enterprise and user, filtered to state=0, sorted by mname and capped at 100 rows, and turns each
 * row into an Item_Gx_XsSh that it adds to the list getInfo() returns. The finally block posts the
 * Message with the constructor's index on success and on failure alike, so the receiver gets the
 * same code either way and has to judge by the list contents. A failure partway through leaves the
 * rows parsed so far in the list.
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

public class Data_Gx_LsSh extends Thread {
	
	public Handler mHandler=new Handler();
	private String studentName;
	private String  registerTime;
	private String strWhe;
	private String strXsTx;
	private int Ixsid=0;
	private int Ibjid=0;
	private int Iuid=0;
	private int recordId=0;
	private String studentNumber;
	/**
	 * This field is never changed here, so every item gets 0 in that argument position.
	 */
	private int unusedFlag=0;
	private Item_Gx_XsSh xItem;
	private int enterpriseId=0;
	/**
	 * getInfo() returns this same list rather than a copy, and run() appends to it on the worker
	 * thread, so read it only after the message arrives.
	 */
	private ArrayList<Item_Gx_XsSh> xInfo=new ArrayList<Item_Gx_XsSh>();
	private int xIndex;
	
	/**
	 * Iuid and enterpriseId go into the tabName call text; xIndex becomes the what of the one
	 * message run() always sends.
	 */
	public Data_Gx_LsSh(int Iuid,int enterpriseId,Handler mHandler,int xIndex){
		this.enterpriseId=enterpriseId;
		this.Iuid=Iuid;
		this.mHandler=mHandler;
		this.xIndex=xIndex;
	}
	
	public ArrayList<Item_Gx_XsSh> getInfo(){
		return xInfo;
	}
	
	@Override
	public void run() {
		super.run();
		SoapObject detail = new SoapObject("HYT_JYAC", "TY_Select_Sport");  //动作
		// Both ids are spliced into the call text, so enterpriseId 5 and Iuid 12 give
		// "IFN_Mine_Permission(5,12)".
		detail.addProperty("tabName", "IFN_Mine_Permission(" + String.valueOf(enterpriseId) + "," + String.valueOf(Iuid) + ")");
		detail.addProperty("zd", "id,insid,mname,rolename,mnumber,mtelnumber,msex,rtime,usertx,inslevel,[state],wdid");
		detail.addProperty("px", "mname");
		detail.addProperty("size", "100");
		detail.addProperty("page", "1");
		detail.addProperty("strWhere", " and state=0");
		detail.addProperty("getcount", "false");
		detail.addProperty("order", "false");
		detail.addProperty("key", "YOUR_API_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = detail;                        //要告诉被调用方法的外部类型,方法的参数,这样会在传值的时候自动封装类型
		envelope.dotNet = true;
		envelope.setOutputSoapObject(detail);
		HttpTransportSE androidHttpTransport = new HttpTransportSE("http://server.example:8765"); //路径
		try {
			String strSop = "HYT_JYAC/TY_Select_Sport";                        //SoapObject,命名空间,方法名称
			androidHttpTransport.call(strSop, envelope);
			SoapObject object1 = (SoapObject) envelope.bodyIn;
			String str = object1.getProperty(0).toString();
			JSONObject jsonObject = new JSONObject(str);
			JSONArray jsons = jsonObject.getJSONArray("rows");
			JSONObject obj;
			// strM is declared outside the loop, so a row whose inslevel is not 1 to 4 reuses the
			// previous row's label, or the empty string on the first row.
			String strM="";
			for (int i = 0; i < jsons.length(); i++) {
				obj = jsons.getJSONObject(i);
				// Maps inslevel 1 to 4 to a role label that is appended to the name in
				// parentheses; for example, level 3 gives the name followed by "(班级管理)".
				switch(Integer.valueOf(obj.getString("inslevel").toString())){
					case 1:
						strM="校级管理";
						break;
					case 2:
						strM="院系管理";
						break;
					case 3:
						strM="班级管理";
						break;
					case 4:
						strM="体育班管理";
						break;
					default:
						break;	
				}

				studentName=obj.getString("mname").toString() + "(" + strM + ")";
				registerTime=obj.getString("rtime").toString();
				strXsTx=obj.getString("usertx").toString();

				// Ibjid becomes 1 when msex is "女" and 0 otherwise, and is passed to the item in
				// that argument position.
				if(obj.getString("msex").toString().equals("女")){
					Ibjid=1;
				}else{
					Ibjid=0;
				}
				
				Ixsid=Integer.valueOf(obj.getString("wdid").toString());
				studentNumber=obj.getString("mnumber").toString();
				recordId=Integer.valueOf(obj.getString("id").toString());
				// Arguments go in this order: labelled name, rtime, usertx, mnumber, wdid, sex
				// flag, unusedFlag, id, and a fixed 0.
				xItem=new Item_Gx_XsSh(studentName, registerTime, strXsTx, studentNumber, Ixsid,Ibjid, unusedFlag, recordId,0);
				xInfo.add(xItem);
			}
			
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			// Only the IOException branch prints the message; all three branches then fall through
			// to the finally block.
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// The finally block always runs, so this message is posted exactly once whether
			// parsing succeeded or not.
			Message msg = new Message();
			msg.what =xIndex;
			mHandler.sendMessage(msg);
		}
		
	}
}
