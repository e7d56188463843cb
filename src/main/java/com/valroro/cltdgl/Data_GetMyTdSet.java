/*
 * Background thread that fetches, over SOAP, the current user's member row in one team: its id,
 * distance limit, boundary-area id and monitoring switch. run() parses the JSON reply into fields,
 * then posts the caller's code to the handler, or 99 on failure. The getters hold real values only
 * after that message; until then they return 0.
 */
package com.valroro.cltdgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_GetMyTdSet extends Thread {
     /**
      * The message code posted on success; the caller's handler uses it to tell this reply from
      * others.
      */
     private int xindex=0;//操作类型代号 
	 private Context Con;
	 public Handler mHandler=new Handler();
	 private int Itdid=0;
	 private int Icjsz=0;
	 private int IyjId=0;
	 private int Isfjk=0;
	 private int Iid=0;
	 private int UserId;
	 public Data_GetMyTdSet(Context Con,int Itdid,int UserId,Handler mHandler,int index){
	  this.Con=Con;
	  this.Itdid = Itdid;
	  this.mHandler=mHandler;
	  this.xindex = index;
	  this.UserId=UserId;
	  
 }
	 public int getIcyid()
	 {
		 return this.Iid;
	 }
 
	 public int getIcjsz()
	 {
		 return this.Icjsz;
	 }
	 
	 public int getIyjid()
	 {
		 return this.IyjId;
	 }
	 public int getIsfjk()
	 {
		 return this.Isfjk;
	 }
 @Override
 public void run() {
  super.run();
  
  
  // Generic select request on ClTd_info_Cy for team tdbh and user yhid, with page size 1 and page
  // 1, so at most one row comes back.
  SoapObject rpc=new SoapObject("HYT_JYAC","TY_Select_With");
  rpc.addProperty("tabName", "ClTd_info_Cy");
  rpc.addProperty("zd", "id,cjsz,yjsz,yxjk");
  rpc.addProperty("px", "id");
  rpc.addProperty("size","1");
  rpc.addProperty("page","1");
  rpc.addProperty("strWhere","and tdbh="+String.valueOf(Itdid)+" and yhid="+String.valueOf(UserId));
  rpc.addProperty("getcount","false");
  rpc.addProperty("order","true");
  rpc.addProperty("key", "YOUR_API_KEY");

  
  SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
  envelope.bodyOut=rpc;
  envelope.dotNet=true;
  envelope.setOutputSoapObject(rpc);
  HttpTransportSE ht=new HttpTransportSE("http://api.fleet.example:8765");
  try {
  String strSop  = "HYT_JYAC/TY_Select_With"; 
  ht.call(strSop, envelope);
  
  // The first property of the reply is a JSON string whose "rows" array holds the selected
  // records.
  SoapObject response=(SoapObject)envelope.bodyIn;
  String st=response.getProperty(0).toString();
  JSONObject jsonO=new JSONObject(st);
  int num=jsonO.length();
  JSONArray jsonA=jsonO.getJSONArray("rows");
  for(int i=0;i<jsonA.length();i++)
  {
	  JSONObject jO=jsonA.getJSONObject(i);
	  // The double negation reduces to "empty or the literal text null", which gives 0; otherwise
	  // the text is parsed. For example, "" gives 0 and "500" gives 500. The same rule applies to
	  // yjsz and yxjk.
	  if(!(!jO.getString("cjsz").toString().equals("")) || jO.getString("cjsz").toString().equals("null"))
	  {
		  Icjsz=0;
	  }
					else
					{
						Icjsz=Integer.valueOf(jO.getString("cjsz").toString());
					} 
	  if(!(!jO.getString("yjsz").toString().equals("")) || jO.getString("yjsz").toString().equals("null"))
	  {
		  IyjId=0;
	  }
					else
					{
						IyjId=Integer.valueOf(jO.getString("yjsz").toString()) ;
					} 
	  if(!(!jO.getString("yxjk").toString().equals("")) || jO.getString("yxjk").toString().equals("null"))
	  {
		  Isfjk=0;
	  }
					else
					{
						Isfjk=Integer.valueOf(jO.getString("yxjk").toString()) ;
					} 
	  // If "rows" is empty, every field keeps 0 and the success code is still posted, so callers
	  // get a member row id of 0.
	  Iid=Integer.valueOf(jO.getString("id").toString());
  }
  Message msg=new Message();
  msg.what=xindex;
  mHandler.sendMessage(msg);
  }
  catch (IOException e) {
  System.out.println(e.getMessage());
  e.printStackTrace();
  Message msg=new Message();
  msg.what=99;
  mHandler.sendMessage(msg);
  } catch (XmlPullParserException e) {
	  System.out.println(e.getMessage());
	  e.printStackTrace();
	  Message msg=new Message();
	  msg.what=99;
	  mHandler.sendMessage(msg);
  } catch (JSONException e) {
	   System.out.println(e.getMessage());
	   e.printStackTrace();
	   Message msg=new Message();
	   msg.what=99;
	   mHandler.sendMessage(msg);
}
}

 
}
