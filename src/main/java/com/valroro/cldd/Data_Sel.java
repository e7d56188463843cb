/*
 * Fetches a list of rows from a SOAP web service on a background thread and splits them into
 * parallel arrays for the caller to read. The constructor stores Iqyid, Ilx, the Handler and a
 * message code. start() then runs run(), which sends one request, parses the JSON reply and fills
 * the arrays. On success or on any exception, run() ends by posting a Message whose what is
 * xIndex, so the caller should read the getters only after that message arrives.
 */
package com.valroro.cldd;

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

public class Data_Sel extends Thread
{
	public Handler mHandler = new Handler();
	private Context Con;
	private String[] strName= new String[0];
	private int[] Iid= new int[0];
	private int[] Izt= new int[0];
	private String[] strNameA= new String[0];
	private int Iqyid=0;
	private int Ilx=0;
	private int xIndex;

	public String[] getStrName() 
	{
		return strName;
	}
	public String[] getStrNameA() 
	{
		return strNameA;
	}
	public int[] getIid() 
	{
		return Iid;
	}

	public int[] getIzt() 
	{
		return Izt;
	}
	public Data_Sel(int qyid,int Iysm, Handler mH,int xi) 
	{
		Iqyid=qyid;
		Ilx=Iysm;
		mHandler=mH;
		xIndex=xi;
	}
	@Override
	public void run()
	{
		super.run();
		//创建WebService对象
		SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Sel_Exc");
		//设置调用的参数（参数名称，参数值）
		rpc.addProperty("tabname", "SubSys_Company_CombData_Pro "+String.valueOf(Iqyid)+","+String.valueOf(Ilx));
		rpc.addProperty("key", "YOUR_SERVICE_KEY");
			
		//创建封装数据的对象（SOAP版本号）
		SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		//添加调用方法
		env.bodyOut = rpc;
		//设置.net兼容性
		env.dotNet =true;
		//设置请求参数
		env.setOutputSoapObject(rpc);
		//创建连接的url
		HttpTransportSE httpSE = new HttpTransportSE("http://service.example:8765");
		try 
		{
			//请注意这个方法有两个参数，方法名称（命名空间+“/”+方法名）、包装数据的对象
			String s="HYT_JYAC/TY_Sel_Exc";
			// The tabname argument is the procedure text followed by Iqyid and Ilx, so qyid 12
			// with Iysm 2 sends "SubSys_Company_CombData_Pro 12,2".
			httpSE.call(s,env);
			//bodyIn是服务器返回的数据对象，getProperty()中传入0，取出第一条数据
			String str = ((SoapObject) env.bodyIn).getProperty(0).toString();
			JSONObject jsonObject1 = new JSONObject(str);
			JSONArray NamesArray = jsonObject1.getJSONArray("rows");
			
			// The arrays are replaced before the loop. If the loop throws partway, the slots
			// before that row are filled and the later ones stay at 0 or null.
			Iid=new int[NamesArray.length()];
			Izt= new int[NamesArray.length()];
			strName= new String[NamesArray.length()];
			strNameA= new String[NamesArray.length()];
			for (int i = 0; i < NamesArray.length(); i++) 
			{
				 JSONObject jsonObject2 = NamesArray.getJSONObject(i);
				 // When Ilx is 3 the name is shown plain. Otherwise a row whose isdisping is 1
				 // gets " [已派]" appended: name "A", isdisping "1" and Ilx 2 give "A [已派]" in
				 // strName but "A" in strNameA.
				 if (Ilx==3)
				 {
					 strName[i] =jsonObject2.getString("name").toString();
				 }
				 else
				 {
					 if (Integer.valueOf(jsonObject2.getString("isdisping").toString())==1)
					 {
						 strName[i] =jsonObject2.getString("name").toString()+" [已派]";
					 }
					 else
					 {
						 strName[i] =jsonObject2.getString("name").toString();
					 }
				 }
				 strNameA[i]=jsonObject2.getString("name").toString();
				 Iid[i]=Integer.valueOf(jsonObject2.getString("id").toString());
				 Izt[i]=Integer.valueOf(jsonObject2.getString("isdisping").toString());
			}
			Message msg = new Message();
			msg.what = xIndex;
			mHandler.sendMessage(msg);
		} 
		catch (IOException e) 
		{
			// Every failure posts the same message as success, so only empty or partly filled
			// arrays tell the receiver that something went wrong.
			Message msg = new Message();
			msg.what = xIndex;
			mHandler.sendMessage(msg);
		}
		catch (XmlPullParserException e) 
		{
			Message msg = new Message();
			msg.what = xIndex;
			mHandler.sendMessage(msg);
		}
		catch (JSONException e) 
		{
			Message msg = new Message();
			msg.what = xIndex;
			mHandler.sendMessage(msg);
		}
		catch (Exception e) 
		{
			Message msg = new Message();
			msg.what = xIndex;
			mHandler.sendMessage(msg);
		}
	}
}
