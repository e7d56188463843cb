/*
 * Loads one page of up to 100 ranking rows from a SOAP service on its own thread and turns each
 * JSON row into an Item_YdPx in xInfo. The constructor fixes the query inputs. run() builds the
 * request, parses the reply and then posts a message whose what is xIndex and whose obj is this
 * loader. That message goes out on success and on every caught failure, so the receiver calls
 * getLc() and may find an empty or partly filled list.
 */
package com.valroro.yd;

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

public class Data_Yd_Pm_Gz extends Thread{
	//声明执行后的操作Handler
	public Handler mHandler = new Handler();
	//声明上下文
	private Context Con;
	//声明变量
	private String strNr,strLx;
	private long Uid;
	private ArrayList<Item_YdPx> xInfo ;
	private Item_YdPx xItem;
	private int Ilx;
	private String strWhe;
	private String strUserName;
	private String strUserTx="";
	private String strYx="";
	private String strBj="";
	private double mileage;
	private int rank;
	private int score;
	private int Iuserid;
	private String strSex="";
	private int likeCount=0,Iwdbsl=0,Ilwsl=0,followCount=0,memberType=0,Ihgsl =0;
	private int Ipcsl=0,Itop;
	private int isMember,isFollowed;
	private double Dwcb =0.0;
	private String strSf="";
	private String strCs="";
	
	private int xIndex,Ipage,Itype;
	
	/**
	 * Returns the live list that run() appends to on its own thread; read it only after the xIndex
	 * message has arrived.
	 */
	public ArrayList<Item_YdPx> getLc()
	{
		return xInfo;
	}

	/**
	 * Itype picks the stored procedure and how gls is scaled. xIndex is echoed back as the
	 * message's what, so one Handler can tell several loaders apart.
	 */
	public Data_Yd_Pm_Gz(long Uid,int Ilx,Handler xHandler,int xIndex,int Ipage,int Itype){
		xInfo = new ArrayList<Item_YdPx>();
		this.Uid = Uid;
		this.Ilx =Ilx;	
		this.mHandler = xHandler;
		this.xIndex = xIndex;
		this.Ipage = Ipage;
		this.Itype = Itype;
	}
	@Override
	public void run() {
		super.run();
		// With Uid 42, Ilx 1, Ipage 2 and Itype 0, tabname reads Pro_YdNs_SportRanking_MyYdGz_All
		// 42,1,100,2,'' where 100 is the page size; any nonzero Itype calls the _Jb procedure with
		// the same arguments.
		SoapObject soapObject=new SoapObject("HYT_JYAC","TY_Sel_Exc");
		//添加WebService中方法的参数
		if(Itype == 0)
			soapObject.addProperty("tabname", "Pro_YdNs_SportRanking_MyYdGz_All "+String.valueOf(Uid)+","+String.valueOf(Ilx)+",100,"+String.valueOf(Ipage)+",''");//输入要执行的SQL语句
		else
			soapObject.addProperty("tabname", "Pro_YdNs_SportRanking_MyYdGz_All_Jb "+String.valueOf(Uid)+","+String.valueOf(Ilx)+",100,"+String.valueOf(Ipage)+",''");//输入要执行的SQL语句			
		soapObject.addProperty("key","YOUR_SERVICE_KEY");
		
		
		//创建SoapSerializationEnvelope对象，同时指定soap版本号
	     SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
	     //设置是否调用的是.net开发的WebService
	     envelope.bodyOut=soapObject;
	     envelope.dotNet = true;
	           //由于是发送请求，所以是设置output
	         envelope.setOutputSoapObject(soapObject);
	           HttpTransportSE transport=new HttpTransportSE("http://ranking-service.example:8765");
		try {    
			//调用WebService
		     String strSop="HYT_JYAC/TY_Sel_Exc";
			  transport.call(strSop, envelope);
		     //获取返回的数据
		     SoapObject object1 = (SoapObject) envelope.bodyIn;
		     // The first child of the reply is JSON text whose rows array holds one object per
		     // user; a missing key throws JSONException.
		     String str=object1.getProperty(0).toString();	
		     JSONObject result = new JSONObject(str);	
		     
		     JSONArray xData = result.getJSONArray("rows"); 
		     //解析数据
		     for(int i=0;i<xData.length();i++){    	
		    	 JSONObject item = xData.getJSONObject(i);
		    	 strUserName = item.getString("username").toString();
		    	 strSex =item.getString("userxb").toString();
		    	 strUserTx = item.getString("usertx").toString();
		    	 strYx ="";
		    	 strBj = "";
		    	 // With Itype 0, gls is divided by 1000, so "1500" becomes 1.5; otherwise it is
		    	 // kept as sent. An empty gls gives 0 instead of a parse error.
		    	 if(Itype == 0)
		    	 {
			    	 if(item.getString("gls").toString().equals(""))
			    		 mileage = 0;
			    	 else
			    		 mileage= Double.valueOf(item.getString("gls").toString())/1000;
		    	 }
		    	 else
		    	 {
			    	 if(item.getString("gls").toString().equals(""))
			    		 mileage = 0;
			    	 else
			    		 mileage= Double.valueOf(item.getString("gls").toString());		    		 
		    	 }
		    	 // Empty or non-numeric text here throws NumberFormatException, which ends the
		    	 // loop but keeps the rows already added.
		    	 Iuserid = Integer.valueOf(item.getString("gzrid").toString());
		    	 rank =Integer.valueOf(item.getString("ranking").toString());
		    	 Itop = Integer.valueOf(item.getString("istop").toString());
		    	 likeCount = Integer.valueOf(item.getString("yddz").toString());
		    	 Iwdbsl = Integer.valueOf(item.getString("zhye").toString());
		    	 Ilwsl = Integer.valueOf(item.getString("lwsl").toString());
		    	 followCount = Integer.valueOf(item.getString("gzsl").toString());
		    	 memberType = Integer.valueOf(item.getString("hylx").toString());
		    	 Ihgsl = Integer.valueOf(item.getString("hgsl").toString());
		    	 Ipcsl = Integer.valueOf(item.getString("clsl").toString());
		    	 isMember =Integer.valueOf(item.getString("ishy").toString());
		    	 strSf = item.getString("usersf").toString();
		    	 strCs = item.getString("usercs").toString();
		    	 // score and Dwcb are never assigned, so they stay 0. The constant 1 fills the
		    	 // slot where Data_Yd_Pm_Jb passes isFollowed.
		    	 xItem = new Item_YdPx(strUserName,
		    			  				strUserTx,
		    			  				strYx,
		    			  				strBj,
		    			  				mileage,
		    			  				rank,
		    			  				score,
		    			  				0,
		    			  				Iuserid,"",
		    			  				strSex,
		    			  				likeCount,
		    			  				Iwdbsl,
		    			  				Ilwsl,
		    			  				Itop,
		    			  				followCount,
		    			  				memberType,
		    			  				Ihgsl,
		    			  				Ipcsl,
		    			  				Dwcb,
		    			  				1,
		    			  				isMember,
		    			  				strSf,
		    			  				strCs);
		    	 xInfo.add(xItem);
		     }
		     //通过Handle发送消息
		     Message msg = new Message();
		     msg.what = xIndex;
		     msg.obj = this;
		     mHandler.sendMessage(msg);//发送消息，在handleMessage中处理
		}
		//当上方出现异常未捕捉或catch异常时执行如下代码
		catch (IOException e) 	{ 
			Message msg = new Message();
			 msg.what = xIndex;
			 msg.obj = this;
			 mHandler.sendMessage(msg);
		}
		catch (XmlPullParserException e){
			Message msg = new Message();
			 msg.what = xIndex;
			 msg.obj = this;
			 mHandler.sendMessage(msg);
		}
		catch (JSONException e){
			Message msg = new Message();
			 msg.what = xIndex;
			 msg.obj = this;
			 mHandler.sendMessage(msg);
		}	
		catch (Exception e){
			// Catches whatever the earlier handlers miss, including the cast failure, so the
			// caller is always notified.
			Message msg = new Message();
			 msg.what = xIndex;
			 msg.obj = this;
			 mHandler.sendMessage(msg);
		}
	}

}
