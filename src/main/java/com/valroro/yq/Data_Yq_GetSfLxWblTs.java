/*
 * Counts, on a background thread, how many leading rows of one province's xzqzsl series are zero.
 * run() requests only the xzqzsl column, ordered by gbrq, and walks the rows until the first
 * non-zero value. It then posts a Message with what set to the given code, arg1 to the caller's
 * position and arg2 to the count. getIlxts() returns the same count.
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

public class Data_Yq_GetSfLxWblTs extends Thread
{
	public Handler mHandler=new Handler();
	//成员变量
	private String strSf;//获取哪个地方的数据	
	private int xIndex;//返回码 	
	
	//省份位置
	private int Ipos=0;
	//零新增天数
	private int Ilxts=0;
	public int getIlxts()
	{
		return this.Ilxts;
	}
	//构造函数
	public Data_Yq_GetSfLxWblTs(String strSf,int Ipos,Handler mHandler,int xIndex)
	{		
		this.mHandler=mHandler;
		this.xIndex=xIndex;
		this.strSf=strSf;
		// The position is not used in the query. It is passed back unchanged in arg1 so the
		// handler can match each reply to the entry it was started for when several of these
		// threads run together.
		this.Ipos=Ipos;
	}
	//转义SQL字符串中的单引号
	private static String escapeSql(String value)
	{
		return value==null?null:value.replace("'","''");
	}
	
	@Override
	public void run()
	{
		super.run();
		//创建XML对象
		SoapObject soapObject=new SoapObject("HYT_JYAC","TY_Select");
		soapObject.addProperty("tabName", "YqData_Province_IFN()");
		soapObject.addProperty("zd", "xzqzsl");//只查这一个字段就可以		
		soapObject.addProperty("px", "gbrq");
		soapObject.addProperty("size", "1000");
		soapObject.addProperty("page", "1");
		soapObject.addProperty("strWhere", "and sf='"+escapeSql(this.strSf)+"'");
		soapObject.addProperty("getcount","false");
		soapObject.addProperty("order", "true");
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
			// The count stops at the first non-zero row: for values 0, 0, 3, 0 it is 2, and an
			// empty array gives 0.
			for(int i=0;i<nameList.length();i++)//统计连续零新增的天数
			{
				JSONObject jsonItem=nameList.getJSONObject(i);								
				//赋值											
				int xzqz=Integer.valueOf(jsonItem.getString("xzqzsl").toString());//新增确诊
				
				if(xzqz==0)
				{
					Ilxts=Ilxts+1;
				}
				else//一旦有个不为零值得,则退出即可
				{
					break;
				}
				
			}//end for i
			// Sent once the loop stops, whether through break or by reaching the end of the array.
			Message msg=new Message();
			msg.what=this.xIndex;
			msg.arg1=this.Ipos;
			msg.arg2=this.Ilxts;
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
