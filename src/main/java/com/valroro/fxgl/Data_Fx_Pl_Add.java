/*
 * Posts a comment text for an entry id and user id to Ins_Fx_Info_pl on a worker thread and
 * reports back through the caller's Handler. The reply is parsed as an integer. 0 sends what set
 * to the caller's index, with the submitted text in obj. Any other number sends 99, and so do a
 * non-numeric reply or an IO or XML failure. Each outcome uses a fresh Message.
 */
package com.valroro.fxgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_Fx_Pl_Add  extends Thread{

	public Handler mHandler=new Handler(); 
	private long Uid;
	private int Ifxid;
	private Context Con;
	private String strNr;
	private int xindex; 
	  public Data_Fx_Pl_Add(long Uid,String strnr,int Ifxid,Context Con,Handler mHandler,int index) { 
		  this.mHandler = mHandler; 
		  this.Con=Con;
		  this.Uid=Uid;
		  this.xindex=index;
		  this.strNr=strnr;
		  this.Ifxid=Ifxid;
	  } 
   
	 @Override
	 public void run() { 
		super.run();
		String strSop = "HYT_JYAC/Ins_Fx_Info_pl";
		SoapObject object = new SoapObject("HYT_JYAC", "Ins_Fx_Info_pl");// 参数1：是命名空间，可以在项目属性的Web 服务界面中设置,查看wsdl服务或Test测试界面的目标命名空间，参数2：调用的方法
		object.addProperty("FxID",Ifxid);// 参数是调用方法的传入参数名称
		object.addProperty("YhID",Uid);
		// PlNr carries the comment text exactly as passed to the constructor.
		object.addProperty("PlNr",strNr);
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
		
			// "0" succeeds; "3" goes to the else branch and sends 99; a reply like "ok" throws
			// NumberFormatException, which the second catch also turns into 99.
			if (Integer.parseInt(strMsg)==0)
			{
				Message msg=new Message();
				msg.what=xindex;
				// obj is the same String the caller supplied, returned so the handler has the
				// posted text.
				msg.obj=strNr;
				mHandler.sendMessage(msg);
			}
			else
			{
				Message msg=new Message();
				msg.what=99;
				mHandler.sendMessage(msg);
			}		
		}
		catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			//打印错误异常
			Message msg=new Message();
			msg.what=99;
			mHandler.sendMessage(msg);
		}
		catch (XmlPullParserException | NumberFormatException e) {
			e.printStackTrace();
			//打印错误异常
			Message msg=new Message();
			msg.what=99;
			mHandler.sendMessage(msg);
		}
	}	
}
