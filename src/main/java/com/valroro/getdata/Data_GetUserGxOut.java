/*
 * Fetches, on its own thread, the relation records whose gxclid equals the given user id from the
 * SOAP TY_Select service, and turns each JSON row into a Cl_GxCarOut_ItemData. The caller builds
 * it with a Handler, starts it, and waits for one message. On success that message has what 6 and
 * obj set to this thread; when the call or parsing throws one of the caught exceptions, it has
 * what 2 and no obj. After the success message the caller reads the filled list through getxInfo.
 * The per-row fields are scratch values that are overwritten for every row and only passed on to
 * the item constructor.
 */
package com.valroro.getdata;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valroro.clgxgl.Cl_GxCarOut_ItemData;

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

//获取拼车个人关系
public class Data_GetUserGxOut extends Thread{
	private Context Con;//上下文对象
	/**
	 * Filled by run on the worker thread and returned as the same list by getxInfo, so it should
	 * be read only after the success message arrives.
	 */
	private ArrayList<Cl_GxCarOut_ItemData> xInfo = new ArrayList<Cl_GxCarOut_ItemData>();
	private long Uid;
	private Cl_GxCarOut_ItemData Item;
	private int Izt;
	private String strUserName;//拼车者用户名
	private int Isqrid;//拼车者id
	private String strTx;//拼车者头像
	private String strXb;//拼车者性别
	/**
	 * Counts the rows seen in the last response; it is reset to 0 before parsing and is not read
	 * in this class.
	 */
	private int ICount;
	private String strUserNc;//拼车者昵称
	private String strLxDh;//拼车者联系电话
	private String strSqSj;
	private String strGxSj;
	private int Igxuserid;
	private int IGxId;
	private int Iviewzt;
	private String StrWhe;
	private String strSzd;
	public Handler mHandler = new Handler();
	private boolean B_ok;
	public ArrayList<Cl_GxCarOut_ItemData> getxInfo()
	{
		return xInfo;
	}
	
	/**
	 * The handler given here replaces the field's default and receives both the success and the
	 * failure messages.
	 */
	public Data_GetUserGxOut(Context con,long uid,String strWhe,Handler handler){
    	this.Con = con; //获取调用者的上下文对象
    	this.Uid = uid;
    	this.StrWhe = strWhe;
    	this.mHandler = handler;
    	
	}
	public void run()
    {
		super.run();
		
    	//获取数据
		
    	SoapObject soapObject=new SoapObject("HYT_JYAC","TY_Select");
    	// The query asks for at most 100 rows of page 1 of V_USER_CLGX, sorted by sqrName and
    	// limited to records whose gxclid equals Uid; for uid 42 the filter is "and gxclid=42".
    	soapObject.addProperty("tabName", "V_USER_CLGX");
		soapObject.addProperty("zd", "clgxid,userid,gxclid,gxclzt,sqsj,gxsj,gxrname,gxrxb,gxrnc,gxrlxdh,gxrtx,gxrsf,gxrcs,gxrlxdh,gxrtx,sqrname,sqrtx,sqrxb,sqrnc,sqrsf,sqrcs,sqrlxdh");
		soapObject.addProperty("px", "sqrName");
		soapObject.addProperty("size", "100");
		soapObject.addProperty("page", "1");
		soapObject.addProperty("strWhere", "and gxclid="+Uid);
		soapObject.addProperty("getcount", "false");
		soapObject.addProperty("order", "true");
		soapObject.addProperty("key", "JYAC");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		
		HttpTransportSE ht = new HttpTransportSE("http://service.example:8765");
		try
		{
			 String strSop = "HYT_JYAC/TY_Select";
			 
			 
			 ht.call(strSop,envelope);
				
				// The first property of the response body holds the JSON text, which must be an
				// object with a "rows" array.
				SoapObject sb = (SoapObject) envelope.bodyIn;
				String pro2=sb.getProperty(0).toString();
			
				ICount =0;
				JSONObject object = new JSONObject(pro2);
				object.length();
				JSONArray jArray = object.getJSONArray("rows");
			
				
				for (int i = 0; i < jArray.length(); i++) {
					ICount++;
					JSONObject jsonObj = jArray.getJSONObject(i);
				    
				    // Reset so that no value from the previous row can carry over into this one.
				    Izt=0;strUserName="";Isqrid=0;strTx="";strXb="";strUserNc="";strLxDh="";strSqSj="";strGxSj="";Igxuserid=0;IGxId=0;strSzd="";
				    Izt=Integer.parseInt(jsonObj.getString("gxclzt").toString());  //关系状态
				    strUserName=jsonObj.getString("gxrname").toString();
				    Isqrid=Integer.parseInt(jsonObj.getString("userid").toString());
				    strTx=jsonObj.getString("gxrtx").toString();
				    // An empty avatar path stays empty; any other path is prefixed with the image
				    // host.
				    if(!strTx.equals(""))
				    {
				    	strTx="http://service.example:8803/"+strTx;
				    }
				    strXb=jsonObj.getString("gxrxb").toString();
				    strUserNc=jsonObj.getString("gxrnc").toString();
				    strLxDh=jsonObj.getString("gxrlxdh").toString();
				    strSqSj=jsonObj.getString("sqsj").toString();
				    strGxSj=jsonObj.getString("gxsj").toString();
				    Igxuserid=Integer.parseInt(jsonObj.getString("gxclid").toString());
				    IGxId=Integer.parseInt(jsonObj.getString("clgxid").toString());
				    Iviewzt=0; //是否查看过
				    // Joins gxrsf and gxrcs with a dash, so "A" and "B" give "A-B".
				    strSzd=jsonObj.getString("gxrsf").toString()+"-"+jsonObj.getString("gxrcs").toString();
				    // Uid is passed as the item's own user id next to the row's gxclid, which the
				    // filter makes equal to it.
				    Item=new Cl_GxCarOut_ItemData(Izt,strUserName,Isqrid,strTx,strXb,strUserNc,strLxDh,strSqSj,strGxSj,Uid,Igxuserid,IGxId,Iviewzt,strSzd);
				    xInfo.add(Item);
				   }
				
				Message msg = new Message();
				msg.what=6;
				// The receiver gets this thread itself and calls getxInfo on it.
				msg.obj=this;
				mHandler.sendMessage(msg);

		}
		catch(IOException e)
		{
			System.out.println(e.getMessage());e.printStackTrace();
			Message msg = new Message();
			// Failure messages carry no obj, so the receiver must not read the list when the code
			// is 2.
			msg.what=2;
			mHandler.sendMessage(msg); 
			
		}
		 catch (XmlPullParserException e) {
			
			System.out.println(e.getMessage());e.printStackTrace();
			Message msg = new Message();
			msg.what=2;
			mHandler.sendMessage(msg); 
		}
		 catch (JSONException e) {
				
				System.out.println(e.getMessage());e.printStackTrace();
				Message msg = new Message();
				msg.what=2;
				mHandler.sendMessage(msg); 
			}
    }

	
}
