/*
 * Loads one page of comments for an entry through the generic TY_Select operation on the
 * V_Fx_PlLst view, 10 rows at a time, on a worker thread. Each JSON row becomes a Fx_PlItemData
 * added into the caller's shared list, appended or put in front depending on the load flag. One
 * message then reports what as the index, arg1 as a page-fill code and arg2 as the first row's
 * fxplid. It works like Data_Fx_Lst but returns comment rows, can restrict them to ids above a
 * given value, and reports failures as what 99.
 */
package com.valroro.fxgl;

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

public class Data_Fx_Pl_Lst extends Thread{

	public Handler mHandler=new Handler(); 
	private int  xindex;
	private int Ipage;
	private Fx_PlItemData [] entity;
	private Context Con;
	private int ICount;
	private int Ifxplid;
	private String strUserNc;
	private String strNr;
	private String strRq;
	private String strTx;
	private int IfxId;
	private ArrayList<Fx_PlItemData>ItemData;
	private int ILoad;
	private int IzxId;
		//初始化
	 public Data_Fx_Pl_Lst(Context Con,Handler mHandler,int index,int page,int Ifxid,ArrayList<Fx_PlItemData> Itdata,int load,int izx) { 
		this.Con=Con;
		this.mHandler = mHandler;
		this.xindex=index;
		this.Ipage=page;
		this.IfxId=Ifxid;
		ItemData=Itdata;
		ILoad=load;
		IzxId=izx;
	}
	//获取当前项目
	public ArrayList<Fx_PlItemData>GetItemData()
	{
		// Returns the same list passed in, with whatever run has added.
		return ItemData;
	}
	 @Override
	 public void run() { 
		super.run();
		String strSop = "HYT_JYAC/TY_Select";
		SoapObject object = new SoapObject("HYT_JYAC", "TY_Select");// 参数1：是命名空间，可以在项目属性的Web 服务界面中设置,查看wsdl服务或Test测试界面的目标命名空间，参数2：调用的方法
		object.addProperty("tabName","V_Fx_PlLst");// 参数是调用方法的传入参数名称
		// Only plsj, usernc, plnr, fxplid and usertx of these columns are read when parsing.
		object.addProperty("zd","fxplid,fxid,yhid,plnr,plsj,zt,usernc,username,usertx");// 参数是调用方法的传入参数名称
		object.addProperty("px","fxplid");// 参数是调用方法的传入参数名称
		object.addProperty("size","10");// 参数是调用方法的传入参数名称
		object.addProperty("page",String.valueOf(Ipage));// 参数是调用方法的传入参数名称
		// The where fragment begins with "and"; for fxid 7 and izx 120 it is "and fxid=7 and
		// fxplid>120", and with izx 0 only "and fxid=7".
		if(IzxId==0)
		{
			object.addProperty("strWhere","and fxid="+String.valueOf(IfxId));// 参数是调用方法的传入参数名称
		}
		else {
						object.addProperty("strWhere","and fxid="+String.valueOf(IfxId)+" and fxplid>"+String.valueOf(IzxId));// 参数是调用方法的传入参数名称
		}
		
		object.addProperty("getcount","false");// 参数是调用方法的传入参数名称
		object.addProperty("order","true");// 参数是调用方法的传入参数名称
		object.addProperty("key","YOUR_API_KEY");
		SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		env.bodyOut = object;
		env.dotNet = true;// 定义一个序列化的envelope. 调用.NET的WebService的时候要写上这一句，否则失败
		env.setOutputSoapObject(object);
		HttpTransportSE state = new HttpTransportSE("http://soap.example:8765");
		try{
			state.call(strSop, env);
			// 获取服务器响应返回的SoapObject
			SoapObject result = (SoapObject) env.bodyIn; 
			// 的result，再使用属性的名称去取得属性值
			String strMsg=result.getProperty(0).toString();
			//对返回的Json数据进行解析
		
			
			ICount=0;
			JSONObject jsonObjs = new JSONObject(strMsg);
			jsonObjs.length();
			JSONArray jsonObjs_RM = jsonObjs.getJSONArray("rows");
			entity=new Fx_PlItemData[jsonObjs_RM.length()];	
		
			for(int i = 0; i < jsonObjs_RM.length(); i++){
				ICount++;
				JSONObject jsonObj = jsonObjs_RM.getJSONObject(i);
				strRq=jsonObj.getString("plsj").toString();
				strUserNc=jsonObj.getString("usernc").toString();
				strNr=jsonObj.getString("plnr").toString();
				Ifxplid=Integer.parseInt(jsonObj.getString("fxplid").toString());
				strTx=jsonObj.getString("usertx").toString();
				entity[i]=new Fx_PlItemData(Con,strUserNc,strNr,strTx,strRq,Ifxplid);
				
				if (ILoad==0)
				{
					ItemData.add(entity[i]);	
				}
				else
				{
					// Inserting at i puts the page before the existing comments in the same order:
					// [A,B] plus [X,Y] becomes [X,Y,A,B].
					ItemData.add(i, entity[i]);
				}
				    
			}
			Message msg=new Message();
			msg.what=xindex;
			// arg1 is 0 for a full page of 10, 11 for an empty page and 10 for 1 to 9 rows.
			if(jsonObjs_RM.length()==10)
			{
				msg.arg1=0;
			}
			else if(jsonObjs_RM.length()==0)
			{
				msg.arg1=11;
			}
			else {
				msg.arg1=10;				
			}
			if(jsonObjs_RM.length()>0)
			{
				JSONObject jsonObj = jsonObjs_RM.getJSONObject(0);
				// arg2 is the first returned row's fxplid, which a later call can pass as izx; it
				// is 0 when no rows came back.
				msg.arg2=Integer.parseInt(jsonObj.getString("fxplid").toString());
			}
			else {
				msg.arg2=0;	
			}
            
            mHandler.sendMessage(msg);	            
		}
		catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg=new Message();
			msg.what=99;
			mHandler.sendMessage(msg);
		}
		catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			//初始化失败,发送消息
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
