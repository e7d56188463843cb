/*
 * Fetches one province's city rows for a single date through a SOAP call on a background thread,
 * and turns each row into an Item_Yq_QgTj. The caller passes the date, province, a Handler and a
 * success code, then calls start(). run() sends the request, parses the JSON text in the reply,
 * fills the result list and posts a Message to the Handler. The Message's what is the given code
 * on success and 99 on network, XML or JSON failures.
 */
package com.valroro.yq;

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

//聚焦于某个省份
public class Data_SfCsLst extends Thread
{
	/**
	 * Filled by run() on the worker thread and returned as the same list, not a copy. Read it only
	 * after the success message: before then it may be partly filled, and after a failure it keeps
	 * the rows parsed before the error.
	 */
	private ArrayList<Item_Yq_QgTj> Arr_SfTj=new ArrayList<Item_Yq_QgTj>();//返回结果
	public Handler mHandler=new Handler();
	//成员变量
	private String strSf;//要获取到哪个省
	
	private String strRq;//要获取到哪天
	private int xIndex;//返回码
	//传到前端的变量
	private String strZxRq;
	/**
	 * Per-row scratch values: each loop pass overwrites them before building the item, so after
	 * run() they hold only the last row.
	 */
	private int IljQz;
	private int Iysbl;
	private int Iljzy;
	private int Iljsw;
	private int Ixzqz;
	private int Ixzys;
	private int Ixzzy;
	private int Ixzsw;
	private float Fzyl;
	private float Fswl;
	private float Fqgb;
	private String strSfMc;
	private double Dx;
	private double Dy;
	private Item_Yq_QgTj xItem;
	//构造函数
	public Data_SfCsLst(String strRq,String strSf,Handler mHandler,int xIndex)
	{
		this.strRq=strRq;
		this.mHandler=mHandler;
		this.xIndex=xIndex;
		this.strSf=strSf;
	}
	//获取到前端的省份数据
	public ArrayList<Item_Yq_QgTj> xQgSfTj()
	{
		return this.Arr_SfTj;		
	}
	//转义SQL字符串中的单引号
	private static String escapeSql(String value)
	{
		// Doubling each quote keeps a value such as a'b inside the quoted literal as a''b. Null
		// stays null, and the string concatenation in run() then writes the text null into the
		// condition.
		return value==null?null:value.replace("'","''");
	}
	@Override
	public void run()
	{
		super.run();
		//创建XML对象
		SoapObject soapObject=new SoapObject("HYT_JYAC","TY_Select");
		soapObject.addProperty("tabName", "YqData_City_IFN()");
		soapObject.addProperty("zd","cs,gbrq,qzzsl,yszsl,zzysl,zswsl,xzqzsl,xzyssl,xzswsl,perqzinall,persw,perzy,jd,wd,xzzysl");
		soapObject.addProperty("px", "qzzsl");
		soapObject.addProperty("size", "1000");
		soapObject.addProperty("page", "1");
		// Asks only for rows with qzzsl above zero that match both the date and the province, with
		// size 1000 and page 1.
		soapObject.addProperty("strWhere", "and qzzsl>0 and gbrq='"+escapeSql(this.strRq)+"' and sf='"+escapeSql(this.strSf)+"'");
		soapObject.addProperty("getcount","false");
		soapObject.addProperty("order", "false");
		soapObject.addProperty("key", "API_KEY");
		
		SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut=soapObject;
		envelope.dotNet=true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport=new HttpTransportSE("http://service.example:8765");
		try
		{
			String strSop="HYT_JYAC/TY_Select";
			// This is a blocking network call, so the object must be run through start(). Android
			// rejects network access on the main thread.
			transport.call(strSop, envelope);							
			SoapObject soapResult=(SoapObject)envelope.bodyIn;			
			String str=soapResult.getProperty(0).toString();//转为字符串
			JSONObject jsonObject = new JSONObject(str);
			int dCount=jsonObject.length();			
			JSONArray nameList=jsonObject.getJSONArray("rows");//取出该集合				
			for(int i=0;i<nameList.length();i++)//循环存入ITMES
			{
				JSONObject jsonItem=nameList.getJSONObject(i);								
				//赋值	
				this.strZxRq=jsonItem.getString("gbrq").toString();
				// Each numeric field is read as a string and then parsed. A value that is not a
				// number throws NumberFormatException, which none of the catch blocks takes, so
				// the thread ends without sending any message.
				this.IljQz=Integer.valueOf(jsonItem.getString("qzzsl").toString());
				this.Iysbl=Integer.valueOf(jsonItem.getString("yszsl").toString());
				this.Iljzy=Integer.valueOf(jsonItem.getString("zzysl").toString());
				this.Iljsw=Integer.valueOf(jsonItem.getString("zswsl").toString());
				this.Ixzqz=Integer.valueOf(jsonItem.getString("xzqzsl").toString());
				this.Ixzys=Integer.valueOf(jsonItem.getString("xzyssl").toString());
				this.Ixzzy=Integer.valueOf(jsonItem.getString("xzzysl").toString());
				this.Ixzsw=Integer.valueOf(jsonItem.getString("xzswsl").toString());
				this.Fzyl=Float.valueOf(jsonItem.getString("perzy").toString());
				this.Fswl=Float.valueOf(jsonItem.getString("persw").toString());
				this.Fqgb=Float.valueOf(jsonItem.getString("perqzinall").toString());
				this.strSfMc=jsonItem.getString("cs").toString();
				this.Dx=Double.valueOf(jsonItem.getString("jd").toString());
				this.Dy=Double.valueOf(jsonItem.getString("wd").toString());
										
				this.xItem=new Item_Yq_QgTj(strZxRq,IljQz,Iysbl,Iljzy,Iljsw, Ixzqz,Ixzys,Ixzzy,Ixzsw,Fzyl,Fswl,Fqgb,strSfMc,Dx,Dy,0,0,0,-1);
				this.Arr_SfTj.add(xItem);//添加
			}//end for i
			Message msg=new Message();
			msg.what=this.xIndex;
			this.mHandler.sendMessage(msg);	
		}//end try
		catch (IOException e)
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg=new Message();
			msg.what=99;//网络连接异常
			mHandler.sendMessage(msg);	
						
		} 
		catch (XmlPullParserException e)
		{
			// XML and JSON failures post the same code 99 as network errors, so the handler cannot
			// tell them apart.
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg=new Message();
			msg.what=99;
			mHandler.sendMessage(msg);	
		} catch (JSONException e)
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg=new Message();
			msg.what=99;
			mHandler.sendMessage(msg);	
		}		
	}
	
}
