/*
 * Fetches every row of one city's table with qzzsl above zero on a background thread, building one
 * Item_Yq_QgTj and one Item_Yq_Rq per row. After start(), run() sends the SOAP request and parses
 * the JSON reply. It trims each row's gbrq to a date and a month-day label, then posts a Message
 * whose what is the given code on success, or 99 when the call or parsing fails. getQsRq() and
 * getQgQsTj() then return the filled lists.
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

//获取某个城市的疫情数据
public class Data_Yq_CsQsTj extends Thread 
{
	/**
	 * After a successful run this list and Arr_Rq have equal length, and the same index refers to
	 * the same row.
	 */
	private ArrayList<Item_Yq_QgTj> Arr_QgTj=new ArrayList<Item_Yq_QgTj>();//返回结果
	//备用数组01
	private ArrayList<Item_Yq_QgTj> Arr_QgTj_Chb=new ArrayList<Item_Yq_QgTj>();//返回结果	
	//备用数组02
	private ArrayList<Item_Yq_Rq> Arr_Rq=new ArrayList<Item_Yq_Rq>();
	/**
	 * The constructor replaces this value, but the initializer still creates a Handler on the
	 * constructing thread first, so that thread needs a Looper.
	 */
	public Handler mHandler=new Handler();
	//成员变量
	private String strSf;//要查找的省份
	private String strCs;//要查找的城市
	private int xIndex;//返回码
	//传到前端的变量
	private String strZxRq;//最新日期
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
	private String strSfMc;//显示日期(月-日)
	private Item_Yq_QgTj xItem;//item
	//构造函数
	public Data_Yq_CsQsTj(String strSf,String strCs,Handler mHandler,int xIndex)
	{
		this.strSf=strSf;
		this.mHandler=mHandler;
		this.xIndex=xIndex;
		this.strCs=strCs;
	}
	//获取日期
	public ArrayList<Item_Yq_Rq> getQsRq()
	{
		return this.Arr_Rq;
	}
	//获取数据
	public ArrayList<Item_Yq_QgTj> getQgQsTj()
	{
		return this.Arr_QgTj;
	}
	//备用
	public ArrayList<Item_Yq_QgTj> getQgQsTj_Chb()
	{
		return this.Arr_QgTj_Chb;
	}
	//转义SQL字符串中的单引号
	private static String escapeSql(String value)
	{
		return value==null?null:value.replace("'","''");
	}
	//出错时通知调用方
	private void sendError(Exception e)
	{
		// Every caught failure posts 99; the exception object is not used here.
		Message msg=new Message();
		msg.what=99;
		this.mHandler.sendMessage(msg);
	}
	@Override
	public void run()
	{
		super.run();
		//创建XML对象
		SoapObject soapObject=new SoapObject("HYT_JYAC","TY_Select");
		soapObject.addProperty("tabName", "YqData_City_IFN()");
		soapObject.addProperty("zd","sf,cs,gbrq,qzzsl,yszsl,zzysl,zswsl,xzqzsl,xzyssl,xzzysl,xzswsl,perqzinall,persw,perzy,jd,wd");
		soapObject.addProperty("px", "gbrq");
		soapObject.addProperty("size", "1000");
		soapObject.addProperty("page", "1");
		// Filters on the city name only, plus qzzsl above zero.
		soapObject.addProperty("strWhere", "and qzzsl>0 and cs='"+escapeSql(this.strCs)+"'");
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
			for(int i=0;i<nameList.length();i++)//循环存入ITMES
			{
				JSONObject jsonItem=nameList.getJSONObject(i);								
				//赋值	
				this.strZxRq=jsonItem.getString("gbrq").toString();
				// Keeps the text before the first space and turns slashes into dashes. For
				// example, 2020/01/09 00:00:00 becomes 2020-01-09.
				this.strZxRq=this.strZxRq.split(" ")[0].replace("/","-");//取掉时分秒
				//加入到目标日期中
				//[2020, 01, 09], Item_Yq_Rq [strQsRq=2020-01-09, strQsRq_LtJb=01-09, IQsRi=0]
				String[] strB=this.strZxRq.split("-");				
				// The label joins the second and third dash parts, here 01-09. A date with fewer
				// than two dashes throws ArrayIndexOutOfBoundsException, which is not caught, so
				// no message is sent.
				this.Arr_Rq.add(new Item_Yq_Rq(this.strZxRq,strB[1]+"-"+strB[2],0));
									
				//处理显示日期，取出月-日部分
				String[] strM=this.strZxRq.split("-");
				// The same month-day label is computed again and goes into the item as its display
				// text.
				this.strSfMc=strM[1]+"-"+strM[2];
				
				// Count fields are parsed from strings. Non-integer text throws
				// NumberFormatException, which is outside the caught exception types.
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
											
				this.xItem=new Item_Yq_QgTj(strZxRq,IljQz,Iysbl,Iljzy,Iljsw, Ixzqz,Ixzys,Ixzzy,Ixzsw,Fzyl,Fswl,Fqgb,strSfMc,0,0,0,0,0f,-1);
				this.Arr_QgTj.add(xItem);
			}//end for i
			// Posted only after the loop ends, so both lists are complete when the handler
			// receives the success code.
			Message msg=new Message();
			msg.what=this.xIndex;
			this.mHandler.sendMessage(msg);	
		}//end try
		catch (IOException e)
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
			sendError(e);
		} 
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
			sendError(e);
		} catch (JSONException e)
		{
			e.printStackTrace();
			sendError(e);
		}
		
	}
	
}
