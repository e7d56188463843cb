/*
 * Loads what the main screen shows about one user on a worker thread: profile and class, camp and
 * school rankings, day, week, month and year distance, calories and duration, assessment limits
 * and make-up status. run() calls the SOAP operation TY_Sel_Exc with a Pro_Yd_New_GetUserInfo call
 * for the user id and copies each JSON row's fields into private fields. It then posts a message
 * whose what is the caller's index. The UI thread reads the results through the getters after that
 * message arrives. Fields start as "" or "0", so callers see those values when no row comes back.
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

//主页面，加载用户信息
public class Data_YdMain extends Thread {
	
    /**
     * The constructor always replaces this instance with the caller's handler, which is the one
     * that receives the completion message.
     */
    public Handler mHandler = new Handler(); 
    
	private String strUserName="";//姓名
	private String strUserTx="";//头像
	private String strUserXb="";//性别
	private String strUserXh="";//学号
	private String strUserBh="";//班号
	private String strUserXx="";//所属小学
	private String strUserYx="";//所属营
	private String strUserBj="";//所在班级
	/**
	 * Rank and head-count fields start at "0", and callers see that value when the reply has no
	 * rows.
	 */
	private String strUserBjPm="0";//班级排名
	private String strUserQbRs="0";//全班人数
	private String strUserYxPm="0";//营排名
	private String strUserYxRs="0";//全营人数
	private String strUserQxPm="0";//全校排名
	private String strUserQxRs="0";//全校人数
	private String strDtPbGl="0";	//当天跑步公里
	private String strDtXhKll="0";	//消耗卡路里
	private String strDtPbSc="0";	//时长
	private String strDzPbGl="0";	//当周跑步公里
	private String strDzXhKll="0";	//消耗卡路里
	private String strDzPbSc="0";	//时长
	private String strDyPbGl="0";	//当月跑步公里
	private String strDyXhKll="0";	//消耗卡路里
	private String strDyPbSc="0";	//时长
	private String strDnPbGl="0";	//当年跑步公里
	private String strDnXhKll="0";	//消耗卡路里
	private String strDnPbSc="0";	//时长	
	private String strKhQsRq="";	//考核起始日期
	private String strKhJsRq="";	//考核结束日期			
	private String strKhGls="0";	//考核公里数
	private String strKhZdJls="0";	//轨迹单段距离(米)
	private String strKhZdPs="0";	//轨迹单段配速(分钟)
	private String strKhZgPs="0";	//轨迹总的平均配速(分钟)
	private String strKhRxGls="0";	//日行最高里程(公里)
	private String strKhRgls="0";	//日跑最大公里数
	private String strKhZxGls="0";	//周行最高里程(公里)
	private String strKhZgls="0";	//周跑最大公里数
	private String strKhYxGls="0";	//月行最高里程(公里)
	private String strKhYgls="0";	//月跑最大公里数
	private String strKhWcGls="0";	//已跑完公里数
	
	/**
	 * Filled from the stshzt column parsed as an int, and the comment lists 0, 1 and 2 as its
	 * states.
	 */
	private int Ijrbj=0;//今日毕结状态 0不能毕结,1能毕结 //2驿站正在开会中，不能毕结
	private String strLsbjSl="0";//历史毕结数量
	private int Isfbk=0;//是否补卡
	private String strBkGls="0";//补考公里数
	private String strBkXs="0";//补考系数
	private String strBkWcGls="0";//补跑公里数
	private String strBkQsRq="";//补考起始日期
	private String strBkJsRq="";//补考结束日期
	
	private int Ilszt=0;//历史状态
	private int IlsjrId=0;//历史驿站会议ID	
	
	
    private long Uid=0;
    private int xIndex=0;
    
	/**
	 * Only stores the user id, the handler and the what value; no network work happens until
	 * start() runs run() on the new thread.
	 */
	public Data_YdMain(long pUid,Handler pHandle,int pIndex){
		Uid=pUid;	
		mHandler = pHandle; 
		xIndex=pIndex;

	}
	
	/**
	 * Each getter returns the field as run() last wrote it on the worker thread; call them after
	 * the xIndex message is handled, or they may still hold defaults or part of a row.
	 */
	public String getstrBkJsRq(){
		return strBkJsRq;		
	}
	public String getstrBkQsRq(){
		return strBkQsRq;		
	}
	public String getstrBkWcGls(){
		return strBkWcGls;		
	}
	public String getstrBkXs(){
		return strBkXs;		
	}
	public String getstrBkGls(){
		return strBkGls;		
	}
    public int getIsfbk(){
    	return Isfbk;		
	}
    
    public String getstrLsbjSl(){
    	return strLsbjSl;		
	}
    
	public String getstrUserName(){
		return strUserName;		
	}
	public String getstrUserTx(){
		return strUserTx;		
	}			
	public String getstrUserXb(){
		return strUserXb;		
	}	
	public String getstrUserXh(){
		return strUserXh;		
	}	
	public String getstrUserBh(){
		return strUserBh;		
	}
	public String getstrUserXx(){
		return strUserXx;		
	}
	public String getstrUserYx(){
		return strUserYx;		
	}	
	public String getstrUserBj(){
		return strUserBj;		
	}	
	public String getstrUserBjPm(){
		return strUserBjPm;		
	}
	public String getstrUserQbRs(){
		return strUserQbRs;		
	}
	public String getstrUserYxPm(){
		return strUserYxPm;		
	}	
	public String getstrUserYxRs(){
		return strUserYxRs;		
	}	
	public String getstrUserQxPm(){
		return strUserQxPm;		
	}	
	public String getstrUserQxRs(){
		return strUserQxRs;		
	}	

	public String getstrDtPbGl(){
		return strDtPbGl;		
	}	
	public String getstrDtXhKll(){
		return strDtXhKll;		
	}	
	public String getstrDtPbSc(){
		return strDtPbSc;		
	}	
	public String getstrDzPbGl(){
		return strDzPbGl;		
	}	
	public String getstrDzXhKll(){
		return strDzXhKll;		
	}	
	public String getstrDzPbSc(){
		return strDzPbSc;		
	}	
	public String getstrDyPbGl(){
		return strDyPbGl;		
	}	
	public String getstrDyXhKll(){
		return strDyXhKll;		
	}	
	public String getstrDyPbSc(){
		return strDyPbSc;		
	}	
	public String getstrDnPbGl(){
		return strDnPbGl;		
	}	
	public String getstrDnXhKll(){
		return strDnXhKll;		
	}	
	public String getstrDnPbSc(){
		return strDnPbSc;		
	}	
	public String getstrKhQsRq(){
		return strKhQsRq;		
	}	
	public String getstrKhJsRq(){
		return strKhJsRq;		
	}	
	public String getstrKhGls(){
		return strKhGls;		
	}	
	public String getstrKhZdJls(){
		return strKhZdJls;		
	}	
	public String getstrKhZdPs(){
		return strKhZdPs;		
	}	
	public String getstrKhZgPs(){
		return strKhZgPs;		
	}	
	public String getstrKhRxGls(){
		return strKhRxGls;		
	}	
	public String getstrKhRgls(){
		return strKhRgls;		
	}	
	public String getstrKhZxGls(){
		return strKhZxGls;		
	}	
	public String getstrKhZgls(){
		return strKhZgls;		
	}	
	public String getstrKhYxGls(){
		return strKhYxGls;		
	}	
	public String getstrKhYgls(){
		return strKhYgls;		
	}	
	public String getstrKhWcGls(){
		return strKhWcGls;		
	}	
	public int getIjrbj(){
		return Ijrbj;		
	}	
	public int getIlszt(){
		return Ilszt;		
	}	
	public int getIlsjrId(){
		return IlsjrId;		
	}	
	
	
	
	
	 @Override
	 public void run() {  
       super.run();
       
	 		SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Sel_Exc");
	 		// The user id is appended after a space, so user 42 gives "Pro_Yd_New_GetUserInfo 42"
	 		// as the call the service runs.
	 		rpc.addProperty("tabname","Pro_Yd_New_GetUserInfo "+String.valueOf(Uid));
	 		rpc.addProperty("key", "API_KEY");
	 		

	 		 
	 		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	 		envelope.bodyOut = rpc;
	 		envelope.dotNet = true;
	 		envelope.setOutputSoapObject(rpc);
	 		HttpTransportSE transport = new HttpTransportSE("http://service.example:8765");

	 		try {
	 			 //调用
	 			 String strSop="HYT_JYAC/TY_Sel_Exc";
	 		 	 transport.call(strSop, envelope);
	 			 SoapObject result = (SoapObject) envelope.bodyIn;
	 			 // Property 0 carries the JSON text, which must be an object with a rows array; a
	 			 // missing rows key throws JSONException.
	 			 String json=result.getProperty(0).toString();
	 		     JSONObject jsonobjs = new JSONObject(json);  
	 		          
	 	    	 JSONArray objs = jsonobjs.getJSONArray("rows");	
	 			 
	 			 	    	 
		            // Every row overwrites the same fields, so with several rows only the last
		            // row's values remain; with zero rows the defaults stay and the success
		            // message is still sent.
		            for(int i = 0; i < objs.length(); i++){		            	
			               JSONObject jo = objs.getJSONObject(i);
						
	                       // getString throws JSONException for any missing key, which stops
	                       // mid-row: fields already assigned keep new values, the rest keep old
	                       // ones, and no success message is sent.
	                       strUserName=jo.getString("username").toString();
	                       strUserTx=jo.getString("usertx").toString();  
	                       // An empty usertx stays empty so callers can tell there is no avatar;
	                       // otherwise the relative path gets a fixed server base in front to form
	                       // a full address.
	                       if(!strUserTx.equals("")){
	                    	   strUserTx="http://service.example:8803/"+strUserTx;  
	                       } 	                       
	                       strUserXb=jo.getString("userxb").toString();
	                       strUserXh=jo.getString("stxh").toString();  
	                       strUserBh=jo.getString("bjbm").toString();
	                       strUserXx=jo.getString("gxmc").toString();
	                       strUserYx=jo.getString("yxmc").toString();
	                       strUserBj=jo.getString("bjmc").toString();
	                       strUserBjPm=jo.getString("rankbj").toString();
	                       strUserQbRs=jo.getString("bjrs").toString();
	                       strUserYxPm=jo.getString("rankyx").toString();
	                       strUserYxRs=jo.getString("yxrs").toString();
	                       strUserQxPm=jo.getString("rankgx").toString();
	                       strUserQxRs=jo.getString("gxrs").toString();
		                   // The day, week, month and year totals each come as three values,
		                   // distance, calories and duration, kept as the service's text.
		                   strDtPbGl=jo.getString("glsday").toString();	//当天跑步公里
		                   strDtXhKll=jo.getString("kllday").toString();	//消耗卡路里
		                   strDtPbSc=jo.getString("scday").toString();	//时长
		                   
		                   strDzPbGl=jo.getString("glsweek").toString();	//当周跑步公里
		                   strDzXhKll=jo.getString("kllweek").toString();	//消耗卡路里
		                   strDzPbSc=jo.getString("scweek").toString();	//时长
		                   
		                   strDyPbGl=jo.getString("glsmonth").toString();	//当月跑步公里
		                   strDyXhKll=jo.getString("kllmonth").toString();	//消耗卡路里
		                   strDyPbSc=jo.getString("scmonth").toString();	//时长
		                   
		                   strDnPbGl=jo.getString("glsyear").toString();	//当年跑步公里
		                   strDnXhKll=jo.getString("kllyear").toString();	//消耗卡路里
		                   strDnPbSc=jo.getString("scyear").toString();	//时长
		                   
		                   strKhQsRq=jo.getString("startdate").toString();	//考核起始日期
		                   strKhJsRq=jo.getString("enddate").toString();	//考核结束日期
		                   strKhGls=jo.getString("examkm").toString();	//考核公里数
		                   
		                   // Assessment limits are stored exactly as received, with no unit
		                   // conversion or numeric check here.
		                   strKhZdJls=jo.getString("mindisvalid").toString();	//单段最短距离
		                   strKhZdPs=jo.getString("speedmin").toString();	//单段最高时速
		                   strKhZgPs=jo.getString("speedmax").toString();	//单段最低时速
		                   strKhRxGls=jo.getString("maxkmday").toString();	//单日最大公里数
		                   strKhRgls=jo.getString("daykm").toString();	//日跑公里数
		                   strKhZxGls=jo.getString("maxkmweek").toString();	//单周最大公里
		                   strKhZgls=jo.getString("weekkm").toString();	//周跑公里数
		                   strKhYxGls=jo.getString("maxkmmonth").toString();	//单月最大公里
		                   strKhYgls=jo.getString("monthkm").toString();	//月跑公里数
		                   strKhWcGls=jo.getString("termkm").toString();	//已经跑完公里数
		                   
		                   // stshzt, and later authstate and authid, must be integer text: "1"
		                   // gives 1, while a decimal or empty value throws NumberFormatException.
		                   Ijrbj=Integer.valueOf(jo.getString("stshzt").toString());	//今日是否能够毕结
		                   strLsbjSl=jo.getString("cgradenum").toString();	//可用毕结卡个数
		                   
		                   // Unlike the other fields, ismakeup is read with optInt, so a missing
		                   // or non-numeric value becomes 0 instead of throwing.
		                   Isfbk=jo.optInt("ismakeup", 0);	//是否补卡
		                   strBkGls=jo.getString("makeupgls").toString();	//补卡公里数
		                   strBkXs=jo.getString("makeupcoefficient").toString();	//补卡计算系数
		                   strBkWcGls=jo.getString("makeupdonegls").toString();	//补卡跑步公里数
		                   strBkQsRq=jo.getString("makeupbdate").toString();	//补卡起始日期
		                   strBkJsRq=jo.getString("makeupedate").toString();	//补卡结束日期
		                   
		                   Ilszt=Integer.valueOf(jo.getString("authstate").toString());	//历史状态
		                   IlsjrId=Integer.valueOf(jo.getString("authid").toString());	//历史驿站会议ID		                   
		              }  
	    	    
		    	    // This message is posted only after the whole reply has parsed, and it carries
		    	    // no obj or arg values.
		    	    Message m = new Message();			  
				    m.what = xIndex;
				    mHandler.sendMessage(m);
				    
				 } 
		 		catch (IOException e) {
		 			// The catch blocks only log, so on network, SOAP or JSON errors the handler
		 			// gets no message and a caller waiting for xIndex hears nothing.
		 			System.out.println(e.getMessage());
		 			e.printStackTrace();

		 		} catch (XmlPullParserException e) {
		 			e.printStackTrace();

		 		} catch (JSONException e) {
					e.printStackTrace();
				} 
}  

}
