/*
 * Fetches one user's profile in a background thread and reports the result through a Handler. The
 * constructor stores the user id, a message code and the Handler. run() then sends a SOAP query to
 * a web service, reads the JSON reply into string fields and posts a Message whose what is that
 * code and whose obj is this instance, so the receiver reads the results through the getters. If
 * the network, XML or JSON step fails, it sends an empty message with what 100 instead. Fields not
 * yet assigned by run() stay null.
 */
package com.valroro.getdata;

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

//获取骑友信息
public class Data_GetUserInfo extends Thread{
	private Context Con;//上下文对象
	private long Uid;
	/**
	 * Replaced by the Handler passed to the constructor; all result and failure messages go there.
	 */
	public Handler mHandler = new Handler();
	private int xindex;
	private String strUserName;//姓名
	private String strUserXb;//性别
	private String strUserZb;//照片
	private String strUserSfZh;//身份证号
	private String strUserCsNy;//出生年月
	private String strUserDlZh;//电临帐号
	private String strUserLxDh;//联系电话
	private String strUserDzYj;//电子邮件
	private String strUserNc;//昵称
	private String strUserTx;//头像
	private String strUserJtSl;//经验值
	private String strUserTdCs;//徒弟人数
	private String strUserGxCs;//拼车骑行次数
	private String strUserZcRq;//注册日期
	private String strUserTz;
	private String strUserSg;
	private String strWxId;
	public String getUserTz()
	{
		return strUserTz;
	}
	public String getUserSg()
	{
		return strUserSg;
	}
	public String getUserName()
	{
		return strUserName;
	}
	public String getUserXb()
	{
		return strUserXb;
	}
	public String getUserZb()
	{
		return strUserZb;
	}
	public String getUserSfZh()
	{
		return strUserSfZh;
	}
	public String getUserCsNy()
	{
		return strUserCsNy;
	}
	public String getUserDlZh()
	{
		return strUserDlZh;
	}
	public String getUserLxDh()
	{
		return strUserLxDh;
	}
	public String getUserDzYj()
	{
		return strUserDzYj;
	}
	public String getUserNc()
	{
		return strUserNc;
	}
	public String getUserTx()
	{
		return strUserTx;
	}
	public String getUserJtSl()
	{
		return strUserJtSl;
	}
	public String getUserTdCs()
	{
		return strUserTdCs;
	}
	public String getUserGxCs()
	{
		return strUserGxCs;
	}
	public String getUserZcRq()
	{
		return strUserZcRq;
	}
	public int getIuserid()
	{
		// Narrows the long id to int, so ids outside the int range wrap around.
		return (int)Uid;
	}
	public String getstrWxId()
	{
		return strWxId;
	}
	/**
	 * index becomes msg.what on success; a caller passing 100 could not tell success from the
	 * failure message.
	 */
	public Data_GetUserInfo(Context con,long uid,int index,Handler handler){
    	this.Con = con; //获取调用者的上下文对象
    	this.Uid = uid;
    	this.xindex = index;
		this.mHandler = handler;
	}
	public void run()
    {
		super.run();
		
    	//获取数据
		
    	SoapObject soapObject=new SoapObject("HYT_JYAC","TY_Select");
    	// Request parameters: the table name, a comma-separated column list, the sort column, and
    	// the first page of up to 100 rows.
    	soapObject.addProperty("tabName", "User_Info");
		soapObject.addProperty("zd", "jtsl,hysl,tdrs,UserName,UserXb,UserZb,UserCsNy,UserDlZh,UserLxDh,UserDzYj,UserNc,UserSfZh,UserTx,JlRq,UserWeight,UserSg,WeChatID");
		soapObject.addProperty("px", "UserName");
		soapObject.addProperty("size", "100");
		soapObject.addProperty("page", "1");
		// The filter is appended as text, giving for example "and userid=42".
		soapObject.addProperty("strWhere", "and userid="+Uid);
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
			 
			 
			 // Blocking network call, which is why this work runs in run() on its own thread.
			 ht.call(strSop,envelope);
				
				SoapObject sb = (SoapObject) envelope.bodyIn;
				// The first property of the response body is a JSON string holding a "rows" array.
				String pro2=sb.getProperty(0).toString();
				
				JSONObject object = new JSONObject(pro2);			
				JSONArray jArray = object.getJSONArray("rows");
				// Only the first row is read; an empty array throws JSONException and leads to the
				// failure message.
				JSONObject jsonObj1 = jArray.getJSONObject(0);
				JSONObject object1 = new JSONObject(pro2);
				// The reply keys are lowercase forms of the requested column names.
				strUserName=jsonObj1.getString("username").toString();
				strUserCsNy=jsonObj1.getString("usercsny").toString();
				if(!strUserCsNy.equals(""))
				{
					// Keeps only the date before the first space, then turns slashes into dashes,
					// so "1990/5/3 0:00:00" becomes "1990-5-3".
					strUserCsNy=strUserCsNy.substring(0, strUserCsNy.indexOf(" "));
					strUserCsNy=strUserCsNy.replace("/", "-");
				}
				strUserDlZh=jsonObj1.getString("userdlzh").toString();
				strUserDzYj=jsonObj1.getString("userdzyj").toString();
				strUserGxCs=jsonObj1.getString("hysl").toString();
				strUserJtSl=jsonObj1.getString("jtsl").toString();
				strUserLxDh=jsonObj1.getString("userlxdh").toString();
				strUserNc=jsonObj1.getString("usernc").toString();
				strUserSfZh=jsonObj1.getString("usersfzh").toString();
				strUserTdCs=jsonObj1.getString("tdrs").toString();
				strUserTx=jsonObj1.getString("usertx").toString();
				strUserSg=jsonObj1.getString("usersg").toString();
				// An empty height falls back to "170" and an empty weight (below) to "60".
				if(strUserSg.equals(""))strUserSg="170";
				strUserTz=jsonObj1.getString("userweight").toString();
				if(strUserTz.equals(""))strUserTz="60";
				
				if(!strUserTx.equals(""))
				{
					// A non-empty avatar path is made absolute under the image host; an empty one
					// stays empty.
					strUserTx="http://service.example:8803/"+strUserTx;
				}
				strUserXb=jsonObj1.getString("userxb").toString();
				strUserZb=jsonObj1.getString("userzb").toString();
				strUserZcRq=jsonObj1.getString("jlrq").toString();
				if(!strUserZcRq.equals(""))
				{
				// Same date trimming as the birth date above.
				strUserZcRq=strUserZcRq.substring(0, strUserZcRq.indexOf(" "));
				strUserZcRq=strUserZcRq.replace("/", "-");
				}
				strWxId=jsonObj1.getString("wechatid").toString();
				// Success: what carries the caller's index and obj carries this object with its
				// filled fields.
				Message msg = new Message();
				msg.what=xindex;
				msg.obj=this;
				mHandler.sendMessage(msg);

		}
		catch(IOException e)
		{
			System.out.println(e.getMessage());e.printStackTrace();
			// Failure is signalled only by what 100, with no obj attached.
			mHandler.sendEmptyMessage(100);
			
			
		}
		 catch (XmlPullParserException e) {
			
			e.printStackTrace();
			mHandler.sendEmptyMessage(100);
		}
		 catch (JSONException e) {
				
				e.printStackTrace();
				mHandler.sendEmptyMessage(100);
			}
    }

}
