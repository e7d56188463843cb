/*
 * Logs a user in on a background thread and hands the outcome to a Handler. The caller builds it
 * with a Context, name, password and Handler, then starts it. run() sends one SOAP request whose
 * query embeds the credentials, reads the first JSON row of the reply into fields, wraps them in
 * one Item_MyInfo appended to xInfo, and sets B_ok. A message then reports the result: what=3 for
 * success, 1 for no matching row, 2 for any exception. getLogin and getMyInfo are only meaningful
 * after that message arrives.
 */
package com.example.jyac;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.model.LatLng;
import com.valroro.pub.Item_MyInfo;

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

public class data_login extends Thread{

	/**
	 * Both credentials are escaped and embedded in the server-side function call built in run().
	 */
	public String strName="";
	public String strPwd="";
	
	private int Igxjb;
	private int Iusersg;
	private int Ipczt;
	public int Iclglzt;
	public int Iwdb;
	public int Ihysl;
	public int Ijtsl;
	public int Itdrs;
	public int Ihycj;
	public int Itdcj;
	public int Ihyyj;
	public int Itdyj;
	public long UserId;
	public String UserName;
	public String strTx;
	public String strUserLxDh;
	public String strCsNy;
	public String strUserSex;
	public double x;
	public double y;
	public String strSf="";
	public String strCs="";
	public String strCq="";
	public String strClGl_QsRq;
	public String strClGl_JsRq;
	/**
	 * The constructor replaces this default with the caller's Handler, so results go to the
	 * caller's message queue.
	 */
	public Handler mHandler=new Handler();
	public Item_MyInfo Item;
	/**
	 * Each successful run appends exactly one item, so running the same instance twice leaves two
	 * entries.
	 */
	public ArrayList<Item_MyInfo> xInfo=new ArrayList<Item_MyInfo>();
	
	public int Ihylx=0;
	public String strYqm="";
	/**
	 * Arr and ArrTd are never filled here and reach Item_MyInfo empty.
	 */
	public ArrayList<LatLng> Arr=new ArrayList<LatLng>();
	public ArrayList<LatLng> ArrTd=new ArrayList<LatLng>();
	
	private int Ibjid=0;
	private int Ibjshzt=0;
	
	private int IPbZdPs;//最低配速
	private int IPbZgPs;//最高配速
	public int IpbztCs=0;
	public int IpbRxCs=0;
	private int IPbZdJlMs;
	private int IPbRxGl;//日行公里
	private int IPbZxGl;
	private int IPbYxGl;
	private int IPbLy_BjJl;
	private int IPbLy_BjCs;
	private int IpbLy_Bjcs_next;//下次蓝牙报警次数
	private int IpbLy_kq;
	private int IpbLy_SmJe;
	private int IpbZcJl;
	private int Ipbjxfz=0;
	private int Ipbcscssx=0;
	public int IpbZtSj=0;
	private int IuserTz=0;
	
	private int Iyhlx_qy=0;
	private int Iyhlx_qy_cldd=0;
	private int Iyhlx_qy_gxpb=0;
	private int Iyhlx_qy_cldd_Uid=0;
	private int Iyhlx_qy_cldd_Qyid=0;
	private String strYhlx_qy_cldd_ZzhName="";
	
	private int IsfpbKh=0;
	private int IgxId=0;
	
	private int IuserZt=0;
	private int Ineedup=0;
	private int Ipbtype=0;
	private int Idwjlms=0;
	
	private String strYxMc="";
	private String strStName="";
	private String strGxMc="";
	
	/**
	 * Set to true only after the item is added and to false when no row comes back. An exception
	 * leaves it at its prior value, which starts as false.
	 */
	public boolean B_ok=false;
	private int Iwxlogin =0;
	/**
	 * Concatenated into the query as text, so the constructor's 1.5 is sent as '1.5'.
	 */
	private double Dver=0;
	public Context Con;
	
	/**
	 * strPwd must not be null because equals is called on it. An empty password sets Iwxlogin to
	 * 1, any other value sets it to 0.
	 */
	public data_login(Context Con, String strName, String strPwd,Handler h) {
		super();
		this.Con = Con;
		this.strName = strName;
		this.strPwd = strPwd;
		this.mHandler=h;

		Dver=1.5;
		if( strPwd.equals(""))
			Iwxlogin=1;
		else
			Iwxlogin=0;
	};
	
	/**
	 * Returns the list object itself, so the caller sees later additions.
	 */
	public ArrayList<Item_MyInfo> getMyInfo(){
		return xInfo;
	}
	 public boolean getLogin(){
		 return B_ok;
	 }
	 public int getIwxlogin(){
		 return Iwxlogin;
	 }
	
	// Doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSql(String s){
		return s==null ? null : s.replace("'", "''");
	}
	
	/**
	 * Runs on the thread started with start(). Every outcome, including failures, ends in exactly
	 * one Handler message.
	 */
	public void run(){
		super.run();
		String URL="http://server.example:8765";
		String METHOD_NAME="TY_Select_Two";
		String NAMESPACE="HYT_JYAC";
		
		SoapObject rpc;
		rpc = new SoapObject(NAMESPACE,METHOD_NAME);
		// A name such as O'Neil is sent as 'O''Neil', keeping the literal closed.
		rpc.addProperty("tabName", "A_IFN_LoginCtrl('"+escapeSql(strName)+"','"+escapeSql(strPwd)+"','"+Dver+"',0)  nolock");
		rpc.addProperty("zd", "isalwaysmonitor,showtype,userzt,isneedup,bluettimesnext,assname,stname,bluetisopen,bluetdis,bluetinterval,bluettimes,usersg,rerunduration,maxquestiontimes,maxdisvalid,perlev,userxb,usercsny,userzb,yqm,tdyj,tdcj,hyyj,hycj,username,userid,usertx,x,y,userlxdh,ZhYe,JtSl,HySl,QyClGlDd_QsRq,QyClGlDd_JsRq,QyClGl,PcZt,usersf,usercs,usercq,tdrs,hylx,stid,stshzt,maxkmday,mindisvalid,speedmax,speedmin,examkm,UserWeight,isqy,isdd,isgx,ddryid,ddqyid,zzh_name,rxtimes,stoptimes,stopduration,isinkh,gxid,gxmc");
		rpc.addProperty("px", "userid asc");
		rpc.addProperty("strWhere", " userid>0");
		rpc.addProperty("key", "YOUR_API_KEY");


		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		// dotNet must be true so ksoap2 encodes the request in the form a .NET service expects.
		envelope.dotNet = true;
		 
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE transport = new HttpTransportSE(URL);
		
		try {
			String strSop="HYT_JYAC/TY_Select_Two";
			// The SOAP action is the namespace and method name joined by a slash.
			transport.call(strSop, envelope);
			SoapObject  object5=(SoapObject)envelope.bodyIn; 
			// The first property of the response body holds JSON text whose "rows" array carries
			// the query result.
			String strJson=object5.getProperty(0).toString();
		    JSONObject obj = new JSONObject(strJson);
	    	
	    	JSONArray nameList = obj.getJSONArray("rows"); 
			
	    	// Only the first row is read, and any further rows are ignored.
	    	if(nameList.length()>0 ){
	    		JSONObject map; 
	    		map = nameList.getJSONObject(0); 
	    		UserName=map.getString("username").toString();
	    		// The id is parsed as an int and then widened to long.
	    		UserId=Integer.valueOf(map.getString("userid").toString()).intValue();
	    		strTx=map.getString("usertx").toString();
	    		// A non-empty avatar path is turned into a full URL on the image host. An empty
	    		// one stays empty.
	    		if( !strTx.equals(""))
	    			strTx="http://server.example:8803/"+strTx;
	    		strUserLxDh=map.getString("userlxdh").toString();
	    		
	    		strSf=map.getString("usersf").toString();
	    		strCs=map.getString("usercs").toString();
	    		strCq=map.getString("usercq").toString();
	     		// getString throws JSONException for an absent key, which ends the run with
	     		// message 2.
	     		strClGl_QsRq=map.getString("qyclgldd_qsrq").toString();
	    		strClGl_JsRq=map.getString("qyclgldd_jsrq").toString();
	    		strYqm=map.getString("yqm").toString();
	    		strYxMc=map.getString("assname").toString();
	    		// Keeps only the date part and swaps slashes for dashes. For example, "1990/5/3
	    		// 0:00:00" becomes "1990-5-3".
	    		if( map.getString("usercsny").toString().equals(""))
		    		 strCsNy="";
	    		 else
	    			 strCsNy=map.getString("usercsny").toString().split(" ")[0].replace("/", "-");
	    		
	    		strUserSex=map.getString("userxb").toString();

	    		// Weight defaults to 60 when the value is empty or parses to 0.
	    		if( map.getString("userweight").toString().equals(""))
	    			IuserTz=60;
	    		else
	    			IuserTz=Integer.valueOf(map.getString("userweight").toString());
	    		if( IuserTz==0)
	    			IuserTz=60;
	    		
	    		// Height defaults to 170 when the value is empty or parses to 0.
	    		if( map.getString("usersg").toString().equals(""))
	    			Iusersg=170;
	    		else
	    			Iusersg=Integer.valueOf(map.getString("usersg").toString());
	    		
	    		if( Iusersg==0)
	    			Iusersg=170;
	    		
	    		if( map.getString("pczt").toString().equals(""))
	    			Ipczt=0;
	    		else
	    			Ipczt=Integer.valueOf(map.getString("pczt").toString());
	    		
	    		
	    		if( map.getString("qyclgl").toString().equals(""))
	    			Iclglzt=0;
	    		else
	    			Iclglzt=Integer.valueOf(map.getString("qyclgl").toString());
	    		
	    		
	    		if( map.getString("speedmin").toString().equals(""))
	    			IPbZdPs=0;
	    		else
	    			IPbZdPs=Integer.valueOf(map.getString("speedmin").toString());

	    		if( map.getString("speedmax").toString().equals(""))
	    			IPbZgPs=0;
	    		else
	    			IPbZgPs=Integer.valueOf(map.getString("speedmax").toString());
	    		
	    		if( map.getString("mindisvalid").toString().equals(""))
	    			IPbZdJlMs=0;
	    		else
	    			IPbZdJlMs=Integer.valueOf(map.getString("mindisvalid").toString());
	    		// An empty or zero daily maximum becomes 999999.
	    		if( map.getString("maxkmday").toString().equals(""))
	    			IPbRxGl=999999;
	    		else
	    			IPbRxGl=Integer.valueOf(map.getString("maxkmday").toString());

	    		if( IPbRxGl==0)
	    			IPbRxGl=999999;
	    		// These two are fixed at 999999 whatever the row contains.
	    		IPbZxGl=999999;
	    		IPbYxGl=999999;
		    	if( IPbYxGl==0)
		     			  IPbYxGl=999999;
		    	
	    		// An empty or zero maximum distance also becomes 999999.
	    		if( map.getString("maxdisvalid").toString().equals(""))
	    			IpbZcJl=999999;
	    		else
	    			IpbZcJl=Integer.valueOf(map.getString("maxdisvalid").toString());
	    		
	    		if( IpbZcJl==0)
	    			IpbZcJl=999999;
	    		
	    		if( map.getString("zhye").toString().equals(""))
	    			Iwdb=0;
	    		else
	    			Iwdb=Integer.valueOf(map.getString("zhye").toString());
	    		
	    		if( map.getString("jtsl").toString().equals(""))
	    			Ijtsl=0;
	    		else
	    			Ijtsl=Integer.valueOf(map.getString("jtsl").toString());
	    		
	    		if( map.getString("hysl").toString().equals(""))
	    			Ihysl=0;
	    		else
	    			Ihysl=Integer.valueOf(map.getString("hysl").toString());
	    		
	    		if( map.getString("hycj").toString().equals(""))
	    			Ihycj=0;
	    		else
	    			Ihycj=Integer.valueOf(map.getString("hycj").toString());
	    		
	    		if( map.getString("tdcj").toString().equals(""))
	    			Itdcj=0;
	    		else
	    			Itdcj=Integer.valueOf(map.getString("tdcj").toString());
	    		
	    		if( map.getString("hyyj").toString().equals(""))
	    			Ihyyj=0;
	    		else
	    			Ihyyj=Integer.valueOf(map.getString("hyyj").toString());
	    		
	    		if( map.getString("tdyj").toString().equals(""))
	    			Itdyj=0;
	    		else
	    			Itdyj=Integer.valueOf(map.getString("tdyj").toString());
	    		
	    		if( map.getString("tdrs").toString().equals(""))
	    			Itdrs=0;
	    		else
	    			Itdrs=Integer.valueOf(map.getString("tdrs").toString());
	    		
	    		if( map.getString("hylx").toString().equals(""))
	    			Ihylx=0;
	    		else
	    			Ihylx=Integer.valueOf(map.getString("hylx").toString());
	    		
	    		 if( map.getString("stid").toString().equals(""))
	    			 Ibjid=0;
	    		 else
	    			 Ibjid=Integer.valueOf(map.getString("stid").toString());
	    		 if( map.getString("stshzt").toString().equals(""))
	    			 Ibjshzt=0;
	    		 else
	    			 Ibjshzt=Integer.valueOf(map.getString("stshzt").toString());
	    		 if( map.getString("x").toString().equals(""))
	    			 x=0;
	    		 else
	    			 x=Double.valueOf(map.getString("x").toString());
	    		 if( map.getString("y").toString().equals(""))
	    			 y=0;
	    		 else
	    			 y=Double.valueOf(map.getString("y").toString());
	    		 
	    		 // These three have no empty check, so an empty string throws
	    		 // NumberFormatException, which the last catch turns into message 2.
	    		 Iyhlx_qy=Integer.valueOf(map.getString("isqy").toString());
	    		 Iyhlx_qy_cldd=Integer.valueOf(map.getString("isdd").toString());
	    		 Iyhlx_qy_gxpb=Integer.valueOf(map.getString("isgx").toString());
	    		 if( map.getString("ddqyid").toString().equals(""))
	    			 Iyhlx_qy_cldd_Qyid=0;
	    		 else
	    			 Iyhlx_qy_cldd_Qyid=Integer.valueOf(map.getString("ddqyid").toString());
	    		 if( map.getString("ddryid").toString().equals(""))
	    			 Iyhlx_qy_cldd_Uid=0;
	    		 else
	    			 Iyhlx_qy_cldd_Uid=Integer.valueOf(map.getString("ddryid").toString());
	    		 
	    		 if( map.getString("rxtimes").toString().equals(""))
	    			 IpbRxCs=0;
	    		 else
	    			 IpbRxCs=Integer.valueOf(map.getString("rxtimes").toString());
	    		 
	    		 if( map.getString("stoptimes").toString().equals(""))
	    			 IpbztCs=0;
	    		 else
	    			 IpbztCs=Integer.valueOf(map.getString("stoptimes").toString());
	    		 
	    		 if( map.getString("stopduration").toString().equals(""))
	    			 IpbZtSj=0;
	    		 else
	    			 IpbZtSj=Integer.valueOf(map.getString("stopduration").toString());
	    		 
	    		 if( map.getString("isinkh").toString().equals(""))
	    			 IsfpbKh=0;
	    		 else
	    			 IsfpbKh=Integer.valueOf(map.getString("isinkh").toString());
	    		 
	    		 if( map.getString("gxid").toString().equals(""))
	    			 IgxId=0;
	    		 else
	    			 IgxId=Integer.valueOf(map.getString("gxid").toString());
	    		 // An empty perlev gives -10 rather than 0.
	    		 if( map.getString("perlev").toString().equals(""))
	    			 Igxjb=-10;
	    		 else
	    			 Igxjb=Integer.valueOf(map.getString("perlev").toString());
	    		 

	    		// A zero becomes 100 here and 100000 for maxquestiontimes below. An empty value
	    		// throws instead of using a default.
	    		Ipbjxfz=Integer.valueOf(map.getString("rerunduration").toString());
	    		if (Ipbjxfz==0)
	    				Ipbjxfz=100;
	    		Ipbcscssx=Integer.valueOf(map.getString("maxquestiontimes").toString());
	    		if (Ipbcscssx==0)
	    				Ipbcscssx=100000;

	    		strYhlx_qy_cldd_ZzhName=map.getString("zzh_name").toString();

	    		// The bluet* values and those after them are parsed without an empty check, so any
	    		// empty one ends the run with message 2.
	    		IpbLy_kq=Integer.valueOf(map.getString("bluetisopen").toString());
	    		IpbLy_SmJe=Integer.valueOf(map.getString("bluetinterval").toString());
	    		IPbLy_BjJl=Integer.valueOf(map.getString("bluetdis").toString());
	    		IPbLy_BjCs=Integer.valueOf(map.getString("bluettimes").toString());
	    		IpbLy_Bjcs_next=Integer.valueOf(map.getString("bluettimesnext").toString());
	    		IuserZt=Integer.valueOf(map.getString("userzt").toString());
	    		Ineedup=Integer.valueOf(map.getString("isneedup").toString());
	    		
	    		
	    		Ipbtype=Integer.valueOf(map.getString("showtype").toString());

	    		Idwjlms=Integer.valueOf(map.getString("isalwaysmonitor").toString());
	    		
	    		strStName=map.getString("stname").toString();
	    		strGxMc=map.getString("gxmc").toString();

	    		// The arguments are positional and must follow the Item_MyInfo constructor's
	    		// order. The literals 2.75, false, "" and 0 are passed as they are.
	    		Item=new Item_MyInfo(UserId, UserName, strTx, x, y, false, 
	    				 strUserLxDh, "", "", "", Iwdb, Ihysl, Ijtsl, Iclglzt, strClGl_QsRq, strClGl_JsRq, 
	    				Ipczt, strSf, strCs, strCq, Itdrs, Ihycj, Ihyyj, Itdcj, Itdyj, Arr, ArrTd,
	    				false, 2.75, Ihylx, strYqm,Ibjid,Ibjshzt,strCsNy,strUserSex,"","",IPbZdPs,IPbZgPs,
	    				IPbZdJlMs,IPbRxGl,IPbZxGl,IPbYxGl,IuserTz,Iyhlx_qy,Iyhlx_qy_cldd,Iyhlx_qy_gxpb,
	    				Iyhlx_qy_cldd_Qyid,Iyhlx_qy_cldd_Uid,strYhlx_qy_cldd_ZzhName,strName,IpbRxCs,IpbztCs,
	    				IpbZtSj,IsfpbKh,IgxId,Igxjb,IpbZcJl,"",Ipbjxfz,Ipbcscssx,Iusersg,IpbLy_kq,IpbLy_SmJe,
	    				IPbLy_BjJl,IPbLy_BjCs,strStName,strYxMc,IpbLy_Bjcs_next,IuserZt,Ineedup,Ipbtype,Idwjlms,strGxMc,0,0);
	    		xInfo.add(Item);
	    		B_ok=true;
		    	
	    		// xInfo and B_ok are set before sending, so the receiver reads the finished
	    		// result.
	    		Message message = new Message();  
				message.what = 3;  
				mHandler.sendMessage(message);
	    	}
	    	else{
	    		// No matching row means the login was refused, which is reported as what=1.
	    		B_ok=false;
	    		Message message = new Message();  
				message.what = 1;  
				mHandler.sendMessage(message);
	    	}
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message message = new Message();  
			message.what = 2;  
			mHandler.sendMessage(message);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			Message message = new Message();  
			message.what = 2;  
			mHandler.sendMessage(message);
		} catch (JSONException e) {
			e.printStackTrace();
			Message message = new Message();  
			message.what = 2;  
			mHandler.sendMessage(message);
		}catch (Exception e) {
			e.printStackTrace();
			Message message = new Message();  
			message.what = 2;  
			mHandler.sendMessage(message);
		}
	}
}
