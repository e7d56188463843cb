/*
 * Runs a stored procedure that returns a user's running summary within a scope. The first and
 * later rows' columns are copied into int fields, which callers read through getters. The Handler
 * receives what = xIndex when at least one row arrived and what = 0 when none did. Callers should
 * read the getters only after that message. Any exception is printed and no message is sent.
 */
package com.valroro.yd;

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

public class Data_YdPb_Main extends Thread {
	private int Iqyid;
	private long Uid;
	public Handler mHandler = new Handler();
	private int xIndex;
	private int Inmb=0;
	private int Irmb=0;
	private int Icmb=0;
	private int Iwczgls=0;
	private int Iwcrgls=0;
	private int Iyddz=0;
	private int Ihgsl=0;
	private int Iwd_fx=0;
	private int Iwd_gzw=0;
	private int Iwd_lw=0;
	/**
	 * These keep their initial values of -1, -1 and -100 when no row is parsed, or when parsing
	 * fails before reaching them.
	 */
	private int Ijrbjzt=-1;
	private int Ijrlszt=-1;
	private int Iwdbzssl=0;
	private int Iperlev=-100;
	/**
	 * Becomes true only after a whole row has been parsed; getBok exposes it.
	 */
	private boolean hasRows=false;
	
	private int Iqyzt=0;
	private int Iyxid=0;
	private int Ibjid=0;
	
	//计算次数
	private int Itim;
	
	public int getIqyzt(){
		return Iqyzt;
	}
	
	public int getIyxid(){
		return Iyxid;
	}
	
	public int getIbjid(){
		return Ibjid;
	}
	
	public boolean getBok(){
		return hasRows;
	}
	
	public int getIperlev(){
		return Iperlev;
	}
	
	public int getIjrlszt(){
		return Ijrlszt;
	}
	
	public int getIjrbjzt(){
		return Ijrbjzt;
	}
	
	public int getIwd_lw(){
		return Iwd_lw;
	}
	
	public int getIwd_fx(){
		return Iwd_fx;
	}
	
	public int getIwd_gzw(){
		return Iwd_gzw;
	}
	
	//年目标
	public int getInmb(){
		return Inmb;
	}
	//月目标
	public int getIrmb(){
		return Irmb;
	}
	//季度目标
	public int getIcmb(){
		return Icmb;
	}
	//年完成公里
	public int getIwczgls(){
		return Iwczgls;
	}
	//月完成公里
	public int getIwcrgls(){
		return Iwcrgls;
	}
	//运动动能
	public int getIyddz(){
		return Iyddz;
	}
	
	public int getIhgsl(){
		return Ihgsl;
	}
	
	public int getIwdbzssl(){
		return Iwdbzssl;
	}
	
	/**
	 * Xid is the user id and xQyid the scope id; both are written into the procedure call text.
	 */
	public Data_YdPb_Main(long Xid,int xQyid, Handler xHandler,int xxIndex){
		Iqyid=xQyid;
		Uid=Xid;
		this.mHandler=xHandler;
		this.xIndex=xxIndex;
	}
	@Override
	public void run() {
		super.run();
		SoapObject rpc = new SoapObject("APP_NS","TY_Exc_Sport");
		// For scope 7 and user 42 this sends "PRO_GetUserRunInfo 7,42".
		rpc.addProperty("tabname","PRO_GetUserRunInfo "+String.valueOf(Iqyid)+","+String.valueOf(Uid));
		rpc.addProperty("key", "YOUR_SERVICE_KEY");
	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    envelope.bodyOut = rpc;
	    envelope.dotNet=true;
	    envelope.setOutputSoapObject(rpc);
	    HttpTransportSE aht = new HttpTransportSE("http://soap.service.example:8765");
	    try
	    {
	    	String strSop="APP_NS/TY_Exc_Sport";
	    	aht.call(strSop, envelope);
	    	SoapObject result=(SoapObject)envelope.bodyIn;
	    	String retVal=result.getProperty(0).toString();
	    	JSONObject json=new JSONObject(retVal);
	    	JSONArray Ja=json.getJSONArray("rows");
	    	// Reset before the loop so a run that returns no rows reports false.
	    	hasRows=false;
	    	// Every row overwrites all fields, so when several rows come back the last one wins.
	    	for (int i = 0; i < Ja.length(); i++) { 
		    	JSONObject j=Ja.getJSONObject(i);
		    	// Integer.valueOf throws on blank or decimal text. That is caught by the final
		    	// catch, leaving this row's earlier fields already overwritten and sending no
		    	// message.
		    	Inmb=Integer.valueOf(j.getString("ydnmb").toString());//年目标 
		    	Irmb=Integer.valueOf(j.getString("ydrmb").toString());//月目标 
		    	Icmb=Integer.valueOf(j.getString("ydcmb").toString());//季度目标
		    	Iwczgls=Integer.valueOf(j.getString("wczgls").toString());//年完成公里
		    	Iwcrgls=Integer.valueOf(j.getString("wcrgls").toString());//月完成公里
		    	Iyddz=Integer.valueOf(j.getString("yddz").toString());//动能
		    	Ihgsl=Integer.valueOf(j.getString("lwhgsl").toString());//留言回复数量
		    	Iwd_fx=Integer.valueOf(j.getString("unreadfxsl").toString());//新增分析数量
		    	Iwd_gzw=Integer.valueOf(j.getString("newgzsl").toString());//未读关注数量
		    	Iwd_lw=Integer.valueOf(j.getString("unreadlwsl").toString());//未读留言数
		    	Ijrbjzt=Integer.valueOf(j.getString("stshzt").toString());//请求班级状态
		    	Ijrlszt=Integer.valueOf(j.getString("authstate").toString());//请求老师状态
		    	Iwdbzssl=Integer.valueOf(j.getString("wdbleft").toString());//未读班主日志数量
		    	Iperlev=Integer.valueOf(j.getString("perlev").toString());//权限等级
		    	Iqyzt=Integer.valueOf(j.getString("scopestate").toString());//班级运动状态
		    	// Blank ins2id and ins3id become 0 instead of failing the parse.
		    	if(j.getString("ins2id").toString().equals("")){
		    		Iyxid=0;
		    	}
		    	else{
		    		Iyxid=Integer.valueOf(j.getString("ins2id").toString());
		    	}
		    	if(j.getString("ins3id").toString().equals("")){
		    		Ibjid=0;
		    	}
		    	else{
		    		Ibjid=Integer.valueOf(j.getString("ins3id").toString());
		    	}
		    	hasRows=true;
	        }
	    	Message msg = new Message(); 
	    	// Because an empty result sends what = 0, callers must not use 0 as xIndex, or success
	    	// and no-data look the same.
	    	if(hasRows){
	    		msg.what = xIndex; 
	    	}
	    	else{
	    		msg.what = 0; 
	    	}
			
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
	    catch(Exception e){
	    	e.printStackTrace();
	    }
	}
}
