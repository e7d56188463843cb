/*
 * Fetches one province's summary row from the province table on a background thread and exposes
 * its values through getters. After start(), run() sends a SOAP request filtered by province and
 * parses the JSON reply. It copies each row's values into the fields, then posts a Message whose
 * what is the given code. Read the getters only after that message arrives.
 */
package com.valroro.yq;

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

//获取某个省份的疫情数据
public class Data_Yq_DqSfTj extends Thread 
{
	
	/**
	 * Replaced in the constructor, but the initializer still builds a Handler on the constructing
	 * thread, which therefore needs a Looper.
	 */
	public Handler mHandler=new Handler();
	//成员变量
	private String strSf;//获取哪个地方的数据	
	private int xIndex;//返回码
	//传到前端的变量
	private String strZxRq;//最新日期
	/**
	 * These fields are written on the worker thread. Until the success message arrives they hold
	 * their defaults, null and 0.
	 */
	private int IljQz;//累计确诊	
	private int Iysbl;//已治愈
	private int Iljzy;//总重症
	private int Iljsw;//累计死亡
	private int Ixzqz;//新增确诊
	private int Ixzys;//新增疑似
	private int Ixzzy;//新增重症
	private int Ixzsw;//新增死亡
	private float Fzyl;//重症比率
	private float Fswl;//死亡率
	private float Fqgb;//确诊率
	private int Iyqzcsnum;//疫情涉及城市
	private int Iyqqlcssum;//疑似、确诊、隔离、入境城市涉及
	//获取省份
	public String getStrSf()
	{
		// Returns the province given to the constructor, not a value from the reply.
		return this.strSf;
	}
	//获取疫情涉及城市
	public int getIyqzcsnum()
	{
		return this.Iyqzcsnum;
	}
	//获取疫情涉及四类城市
	public int getIyqqlcssum()
	{
		return this.Iyqqlcssum;
	}
	//获取到日期
	public String getstrZxRq()
	{
		return this.strZxRq;
	}
	//获取各类值
	//累计确诊	
	public int getIljQz()
	{
		return this.IljQz;
	}
	//已治愈
	public int getIysbl()
	{
		return this.Iysbl;
	}
	//总重症
	public int getIljzy()
	{
		return this.Iljzy;
	}
	//累计死亡
	public int getIljsw()
	{
		return this.Iljsw;
	}
	//新增确诊
	public int getIxzqz()
	{
		return  this.Ixzqz;
	}
	//新增疑似
	public int getIxzys()
	{
		return this.Ixzys;
	}
	//新增重症
	public int getIxzzy()
	{
		return this.Ixzzy;
	}
	//新增死亡
	public int getIxzsw()
	{
		return this.Ixzsw;
	}
	//重症比率
	public float getFzyl()
	{
		return this.Fzyl;
	}
	//死亡率
	public float getFswl()
	{
		return this.Fswl;
	}
	//确诊率
	public float getFqgb()
	{
		return this.Fqgb;
	}
	//构造函数
	public Data_Yq_DqSfTj(String strSf,Handler mHandler,int xIndex)
	{		
		this.mHandler=mHandler;
		this.xIndex=xIndex;
		this.strSf=strSf;
	}
	//转义SQL字符串中的单引号
	private static String escapeSql(String value)
	{
		// Same quote doubling as in the other request classes: a'b becomes a''b, and null passes
		// through as null.
		return value==null?null:value.replace("'","''");
	}
	@Override
	public void run()
	{
		super.run();
		//创建XML对象
		SoapObject soapObject=new SoapObject("HYT_JYAC","TY_Select");
		soapObject.addProperty("tabName", "YqDataNewly_Province_IFN()");
		soapObject.addProperty("zd","sf,gbrq,qzzsl,yszsl,zzysl,zswsl,xzqzsl,xzyssl,xzzysl,xzswsl,perqzinall,persw,perzy,jd,wd,xzzysl,qznumcs,qlnumcs");
		soapObject.addProperty("px", "qzzsl");
		soapObject.addProperty("size", "1000");
		soapObject.addProperty("page", "1");
		// Only the province narrows the query, with no qzzsl condition, so rows with zero totals
		// are included.
		soapObject.addProperty("strWhere", "and sf='"+escapeSql(this.strSf)+"'");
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
			transport.call(strSop, envelope);							
			SoapObject soapResult=(SoapObject)envelope.bodyIn;			
			String str=soapResult.getProperty(0).toString();//转为字符串
			JSONObject jsonObject = new JSONObject(str);
			JSONArray nameList=jsonObject.getJSONArray("rows");//取出该集合				
			// Each pass overwrites the same fields. With several rows the getters report the last
			// one; with no rows they keep their defaults and the success code is still sent. gbrq
			// is stored as returned, with no trimming.
			for(int i=0;i<nameList.length();i++)
			{
				JSONObject jsonItem=nameList.getJSONObject(i);								
				//赋值	
				this.strZxRq=jsonItem.getString("gbrq").toString();				
									
				this.IljQz=Integer.valueOf(jsonItem.getString("qzzsl").toString());//累计确诊
				this.Iysbl=Integer.valueOf(jsonItem.getString("yszsl").toString());
				this.Iljzy=Integer.valueOf(jsonItem.getString("zzysl").toString());//总重症			
				this.Iljsw=Integer.valueOf(jsonItem.getString("zswsl").toString());//累计死亡
				this.Ixzqz=Integer.valueOf(jsonItem.getString("xzqzsl").toString());
				this.Ixzys=Integer.valueOf(jsonItem.getString("xzyssl").toString());
				this.Ixzzy=Integer.valueOf(jsonItem.getString("xzzysl").toString());
				this.Ixzsw=Integer.valueOf(jsonItem.getString("xzswsl").toString());
				this.Fzyl=Float.valueOf(jsonItem.getString("perzy").toString());//重症率
				this.Fswl=Float.valueOf(jsonItem.getString("persw").toString());//死亡率
				this.Fqgb=Float.valueOf(jsonItem.getString("perqzinall").toString());//确诊率
				// Any non-integer value in these parsed fields throws NumberFormatException, which
				// the catch blocks below do not cover.
				this.Iyqzcsnum=Integer.valueOf(jsonItem.getString("qznumcs").toString());//疫情城市数
				this.Iyqqlcssum=Integer.valueOf(jsonItem.getString("qlnumcs").toString());//疑似、确诊、隔离、入境涉及城市
			}//end for i
			Message msg=new Message();
			// Sent only once the whole array has been read; from this point the getters return the
			// parsed values.
			msg.what=this.xIndex;
			this.mHandler.sendMessage(msg);	
		}//end try
		catch (IOException e)
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
			
		} 
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		
	}
	
}
