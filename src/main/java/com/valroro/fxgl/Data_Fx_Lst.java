/*
 * Fetches one page of up to 10 entries from APP_Select_FX_ByUserID on a worker thread. Results are
 * filtered by user, status, category, search text, publisher and an id value. The JSON "rows"
 * array in the reply becomes ItemEntity objects, which are added straight into the list the caller
 * passed in. Then one message goes to the caller's Handler. It has what set to the index, arg1 a
 * page-fill code and arg2 the first row's fxid. IO, XML and JSON failures send what 99. The list
 * is shared by reference, so the caller sees the new items once the message arrives.
 */
package com.valroro.fxgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valroro.pub.ItemEntity;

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

public class Data_Fx_Lst extends Thread{
	public Handler mHandler=new Handler(); 
	private int  xindex;
	private long Uid;
	private int Ipage;
	private String strFxLb;
	private int Izt;
	private ItemEntity [] entity;
	private Context Con;
	private int ICount;
	private String strWhe;
	private String strUserNc;
	private String strFxNr;
	private String strFxRq;
	private String strUserTx ;
	private String strPl ;
	private String strDz ;
	private String strPic ;
	private int IfxId;
	private String strFbrId;
	private String strSfDz;
	private String strCx;
	/**
	 * 0 appends the page at the end of the list; any other value inserts it at the front, keeping
	 * the page's own order.
	 */
	private int ILoad;
	/**
	 * Sent as the "fxid" request parameter.
	 */
	private int IzxId;
	private ArrayList<ItemEntity> itemEntities;
	
	//初始化
	 public Data_Fx_Lst(Context Con,Handler mHandler,int index,int page,long UId,String strlb,int zt,String strcx,String strfbr,int load,int izx,ArrayList<ItemEntity> entities) { 
		this.Con=Con;
		this.mHandler = mHandler;
		this.xindex=index;
		this.Ipage=page;
		this.Uid=UId;
		this.strFxLb=strlb;
		this.Izt=zt;
		this.strCx=strcx;
		this.strFbrId=strfbr;
		this.ILoad=load;
		this.IzxId=izx;
		// Stores the caller's list itself, not a copy; run mutates it on this worker thread.
		itemEntities=entities;
	}
	//获取当前项目
	public ArrayList<ItemEntity>getItemEntity()
	{
		// Returns the same list object given to the constructor, including anything run has added.
		return itemEntities;
	}
	 @Override
	 public void run() { 
		super.run();
		String strSop = "HYT_JYAC/APP_Select_FX_ByUserID";
		SoapObject object = new SoapObject("HYT_JYAC", "APP_Select_FX_ByUserID");// 参数1：是命名空间，可以在项目属性的Web 服务界面中设置,查看wsdl服务或Test测试界面的目标命名空间，参数2：调用的方法
		object.addProperty("userid",String.valueOf(Uid));// 参数是调用方法的传入参数名称
		object.addProperty("zt",String.valueOf(Izt));// 参数是调用方法的传入参数名称
		object.addProperty("fxlb",strFxLb);// 参数是调用方法的传入参数名称
		object.addProperty("nr",strCx);// 参数是调用方法的传入参数名称
		object.addProperty("fxr",strFbrId);// 参数是调用方法的传入参数名称
		object.addProperty("zd","*");// 参数是调用方法的传入参数名称
		object.addProperty("fxid",String.valueOf(IzxId));// 参数是调用方法的传入参数名称
		object.addProperty("px","fxid");// 参数是调用方法的传入参数名称
		// The page size of 10 is what the arg1 check after the loop compares against.
		object.addProperty("size","10");// 参数是调用方法的传入参数名称
		object.addProperty("page",String.valueOf(Ipage));// 参数是调用方法的传入参数名称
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
			entity=new ItemEntity[jsonObjs_RM.length()];	
		
			for(int i = 0; i < jsonObjs_RM.length(); i++){
				ICount++;
				JSONObject jsonObj = jsonObjs_RM.getJSONObject(i);
				strUserNc=jsonObj.getString("usernc").toString();
				strFxLb=jsonObj.getString("fxlb").toString();
				strFxNr=jsonObj.getString("fxnr").toString();
				strFxRq=jsonObj.getString("fxrq").toString();
				strUserTx =jsonObj.getString("usertx").toString();
				strPl =jsonObj.getString("plsl").toString();
				strDz =jsonObj.getString("dz").toString();
				strPic =jsonObj.getString("tpdz").toString();
				IfxId=Integer.parseInt(jsonObj.getString("fxid").toString());
				strFbrId=jsonObj.getString("fbz").toString();
				strSfDz=jsonObj.getString("sfdz").toString();
				if(strUserTx.equals(""))
				{
					strUserTx="";
				}
				if(!strPic.equals(""))
				{
					// tpdz is a comma-separated list of image addresses, for example "a.jpg,b.jpg"
					// gives two URLs; an empty tpdz gives a null URL list instead.
					String[] strP=strPic.split(",");
					ArrayList<String>urls=new ArrayList<String>();
					for(int j=0;j<strP.length;j++)
	    			{
						urls.add(strP[j]);
	    			}
					// fbz and sfdz are parsed as integers for the entity's publisher id and flag.
					entity[i]=new ItemEntity(strUserTx,strUserNc,strFxNr,strFxRq,strDz,strPl,urls,IfxId,strFxLb,Integer.parseInt(strFbrId),Integer.parseInt(strSfDz));
				}
				else {
					entity[i]=new ItemEntity(strUserTx,strUserNc,strFxNr,strFxRq,strDz,strPl,null,IfxId,strFxLb,Integer.parseInt(strFbrId),Integer.parseInt(strSfDz));
				}
				if (ILoad==0)
				{
					itemEntities.add(entity[i]);	
				}
				else
				{
					// Inserting at index i keeps the page's order ahead of the old items: existing
					// [A,B] plus rows [X,Y] becomes [X,Y,A,B].
					itemEntities.add(i, entity[i]);
				}
				    
			}
			Message msg=new Message();
			msg.what=xindex;
			// arg1 is 0 for a full page of 10 rows, 11 for no rows, and 10 for 1 to 9 rows.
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
				// arg2 is the fxid of the first row in the reply, or 0 when the page is empty.
				msg.arg2=Integer.parseInt(jsonObj.getString("fxid").toString());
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
