/*
 * Pages through the step ranking for one scope on a background thread, using a generic select
 * method that takes a table function, a field list, a sort key, a page size and a filter. run()
 * sends that request, maps each returned JSON row onto an Item_YdPx in xInfo and then posts a
 * message with what set to xIndex and obj set to this loader. The same message follows any caught
 * failure, so the receiver reads getLc() and may find fewer rows than the page holds.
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

public class Data_Yd_Pm_Jb extends Thread {
	//声明执行后的操作Handler
	public Handler mHandler = new Handler();
	//声明上下文
	private Context Con;
	//声明变量
	private String strWhe="";
	private String strUserName ="";
	private String strUserTx="";
	private String strYx="";
	private String strBj="";
	private double mileage =0.0;
	private int rank=0;
	private int score =0;
	private int Iuserid;
	private String strLx="",strNr="";	
	private int Ilx = 0;
	private long Uid = 0;
	private String strSex ="";
	private int likeCount=0,Iwdbsl=0,Ilwsl=0,followCount=0,memberType=0,Ihgsl =0;
	private int Ipcsl=0;
	private double Dwcb =0.0;
	private int isFollowed=0;
	private int Itop =0;
	private int isMember =0;
	private String strSf = "";
	private String strCs = "";
	//得到数据
	
	private ArrayList<Item_YdPx> xInfo ;
	private Item_YdPx xItem;
	//声明获取排名记录与索引的变量
	private int xIndex,Ipage,Iqyid,Iyxid,Ibjid;


	
	/**
	 * Returns the list that run() fills on its own thread; read it only once the xIndex message
	 * has arrived.
	 */
	public ArrayList<Item_YdPx> getLc()
	{
		return xInfo;
	}
	
	/**
	 * Iqy, Iyx and Ibj are stored as Iqyid, Iyxid and Ibjid and go into the table-function call in
	 * run(). Ipage selects which page of 100 rows is fetched.
	 */
	public Data_Yd_Pm_Jb(long Uid,int Ilx,String strLx,String strNr,int Iqy,int Iyx,int Ibj,Handler xHandler,int xIndex,int Ipage){
		xInfo = new ArrayList<Item_YdPx>();
		this.Uid = Uid;
		this.Ilx =Ilx;
		this.strLx = strLx;
		this.mHandler = xHandler;
		this.xIndex = xIndex;
		this.Ipage = Ipage;
		this.strNr = strNr;
		this.Iqyid = Iqy;
		this.Iyxid = Iyx;
		this.Ibjid = Ibj;
	}
	
	@Override
	public void run() {
		super.run();
		// With Iqy 3, Ilx 1, Iyx 5, Ibj 7 and Uid 42, tabName reads
		// IFN_StepsRanking_User(3,1,0,0,5,7,0,'',42). The zeros and empty quotes are fixed
		// arguments.
		SoapObject soapObject=new SoapObject("HYT_JYAC","TY_Select_Sport");
		//添加WebService中方法的参数
		soapObject.addProperty("tabName", "IFN_StepsRanking_User("+String.valueOf(Iqyid)+","+String.valueOf(Ilx)+",0,0,"+String.valueOf(Iyxid)+","+String.valueOf(Ibjid)+",0,'',"+String.valueOf(Uid)+")");//输入要执行的SQL语句
		// Every key the loop below reads must appear in this list. A key dropped from it makes
		// getString throw JSONException for the first row.
		soapObject.addProperty("zd", "oname,osex,usertx,ins2name,ins3name,snum,wdid,ranking,istop,yddz,zhye,lwsl,gzsl,hgsl,clsl,isdone,isgz,ishy,usersf,usercs,hylx,pageflag");//操作的字段
		soapObject.addProperty("px", "pageflag");//排序
		// Together with page, this asks for rows 101 to 200 when Ipage is 2, assuming pages are
		// numbered from 1.
		soapObject.addProperty("size", "100");//页面数据量
		soapObject.addProperty("page", Ipage);//第几页
		// The filter is sent with a leading " and", so it is joined onto a condition the service
		// already has, and it drops rows whose oname is empty.
		soapObject.addProperty("strWhere", " and oname<>''");//条件
		soapObject.addProperty("getcount", "false");//是否返回总数量
		soapObject.addProperty("order", "false");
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
		     String strSop="HYT_JYAC/TY_Select_Sport";
			  // Blocks this thread until the reply arrives or the connection fails with
			  // IOException.
			  transport.call(strSop, envelope);
		     //获取返回的数据
		     if (!(envelope.bodyIn instanceof SoapObject))
		    	 throw new IOException(String.valueOf(envelope.bodyIn));
		     SoapObject object = (SoapObject) envelope.bodyIn;
		     // The first child is JSON text whose rows array holds one object per ranked user.
		     String str=object.getProperty(0).toString();	
		     JSONObject result = new JSONObject(str);	
		     JSONArray xData = result.getJSONArray("rows"); 
		     //解析数据
		     for(int i=0;i<xData.length();i++){    	
		    	 JSONObject item = xData.getJSONObject(i);
		    	 strUserName = item.getString("oname").toString();
		    	 strSex =item.getString("osex").toString();
		    	 strUserTx = item.getString("usertx").toString();
		    	 strYx = item.getString("ins2name").toString();
		    	 strBj = item.getString("ins3name").toString();
		    	 // snum is kept as sent, with no scaling; an empty snum counts as 0.
		    	 if(item.getString("snum").toString().equals(""))
		    		 mileage = 0;
		    	 else
		    		 mileage= Double.valueOf(item.getString("snum").toString());
		    	 Iuserid = Integer.valueOf(item.getString("wdid").toString());
		    	 rank =Integer.valueOf(item.getString("ranking").toString());
		    	 score = 0;
		    	 Itop = Integer.valueOf(item.getString("istop").toString());
		    	 likeCount = Integer.valueOf(item.getString("yddz").toString());
		    	 Iwdbsl = Integer.valueOf(item.getString("zhye").toString());
		    	 Ilwsl = Integer.valueOf(item.getString("lwsl").toString());
		    	 followCount = Integer.valueOf(item.getString("gzsl").toString());
		    	 memberType = Integer.valueOf(item.getString("hylx").toString());
		    	 Ihgsl = Integer.valueOf(item.getString("hgsl").toString());
		    	 Ipcsl = Integer.valueOf(item.getString("clsl").toString());
		    	 // isdone is parsed as a double into Dwcb, so text like "0.75" is accepted here,
		    	 // while the integer fields reject it.
		    	 Dwcb = Double.valueOf(item.getString("isdone").toString());
		    	 isFollowed = Integer.valueOf(item.getString("isgz").toString());
		    	 // ishy, isgz and the other integer fields throw NumberFormatException on empty or
		    	 // decimal text. That stops the loop but keeps the rows already added.
		    	 isMember = Integer.valueOf(item.getString("ishy").toString());
		    	 strSf = item.getString("usersf").toString();
		    	 strCs = item.getString("usercs").toString();
		    	 // Unlike the other two loaders, this one fills the school, class, follow, member,
		    	 // province and city slots from the reply rather than from constants.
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
		    			  				isFollowed,
		    			  				isMember,
		    			  				strSf,
		    			  				strCs);
		    	 xInfo.add(xItem);
		     }
		     //通过Handle发送消息
		     Message msg = new Message();
		     msg.what = xIndex;
		     // obj returns this loader so the receiver can call getLc(); all three handlers below
		     // send the same message.
		     msg.obj = this;
		     mHandler.sendMessage(msg);//发送消息，在handleMessage中处理
		} //当上方出现异常未捕捉或catch异常时执行如下代码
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
		catch (JSONException | NumberFormatException e){
			 Message msg = new Message();
			 msg.what = xIndex;
			 msg.obj = this;
			 mHandler.sendMessage(msg);
		}	

	}
}
