/*
 * Runs on its own thread to load rows of v_user_xcgl_lx through the TY_Select_With SOAP call and
 * turn each into an Adp_XlInfo_Item. run first picks the filter: a strXcRqId of "0" selects every
 * row of the xcid, and any other value selects that single XcRqID. Each row resets the shared
 * per-row fields, reads the JSON columns and prefixes the avatar path with a fixed server base. It
 * then appends the item to XlInfo while ICount counts rows. Success sends what equal to the
 * constructor's index; an unparsable id or any network, XML, JSON or number failure sends what=99.
 */
package com.valroro.xcgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valroro.xlgl.Adp_XlInfo_Item;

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

public class Data_XcGl_Lx extends Thread 
{
	private Adp_XlInfo_Item item;
	private ArrayList<Adp_XlInfo_Item> XlInfo=new ArrayList<Adp_XlInfo_Item>();
	public Handler mHandler = new Handler();
	private long UserId;
	private int xindex;
	
	/**
	 * Per-row scratch values that run resets before each row; fields never read from JSON, such as
	 * Isczt, Idzzt, Ipfzt, Ipfrs, Iwdfs and the strPl ones, reach every item at their defaults.
	 */
	private String strUserName;
	private String strUserTx;
	private String strUserNc;
	private String strLxMc;
	private String strXlBz;
	private String strXlDate;
	private int IXlId;
	private String strXlName;//路径名称
	private String strXlLx;//路线类型
	private String strSf;//省份
	private String strCs;//城市
	private int Izt;//状态
	private Context Con;
	private int Icsid;
	private String strZp;
	private String strZp_Lst;
	private int Idzcount;
	private int Iplcount;
	private int Izpcount;
	private int Itjcount;
	private int Isccount;
	private String Ipf;
	private int Ipfzt;
	private int Ipfrs;
	private int Iwdfs;
	private String strZpSm;	
	private int Isczt;
	private int Ifxzt;
	private int Idzzt;
	private int ICount;
	private String strXcRqId;
	private String strXcId;
	
	private int Itdid;
	private String strPlName;
	private String strPlRq;
	private String strPlNr;
	private String strPlTx;
	//返回行程数
	public int getIcount()
	{
		// Counts the rows turned into items by the last run; it restarts at 0 before parsing, so
		// after a failure mid-list it holds only the rows done so far.
		return ICount;
	}
	
    /**
     * The two id strings choose the query filter in run; index becomes the what code of the
     * success message.
     */
    public Data_XcGl_Lx(Context Con,long Uid,Handler mHandler,int index,String strXcRqId,String strXcId)
    {
    	this.Con=Con;
    	this.UserId=Uid;
    	this.mHandler=mHandler;
    	this.xindex=index;
    	this.strXcId=strXcId;
    	this.strXcRqId=strXcRqId;
    	
		// These defaults mirror the per-row reset in run, except Ipf, which is "" here and "0"
		// there.
		strXlName="";
		strXlBz="";
		strXlDate="";
		strLxMc="";
		strUserName="";
		strUserTx="";
		strUserNc="";
		IXlId=0;
		strXlLx="";
		strSf="";
		strCs="";
		Izt=0;
		Icsid=0;
		strZp="";
		strZp_Lst="";
		strZpSm="";
		Idzcount=0;
		Iplcount=0;
		Izpcount=0;
		Itjcount=0;
		Isccount=0;
		Ipf="";
		Ipfzt=0;	
		Ipfrs=0;
		Iwdfs=0;
		Isczt=0;
		Ifxzt=0;
		Idzzt=0;
		strPlName="";
		strPlNr="";
		strPlRq="";
		strPlTx="";
    }
    
	/**
	 * Returns the live list; read it only after the success message.
	 */
	public ArrayList<Adp_XlInfo_Item> getXlInfo()
	{
		return XlInfo;
	}

	@Override
	public void run() 
    {
		super.run();
		//TY_Select_With
		String NameSpace="HYT_JYAC";
		String MethodName="TY_Select_With";
		SoapObject request=new SoapObject(NameSpace,MethodName);
		request.addProperty("tabName","v_user_xcgl_lx");
		request.addProperty("zd","lxId,JlSj,LxBz,LxMC,xllx,UserName,UserNc,UserTx,Zt,sf,cs,lxlx,zpdz,zpdz_lst,dzsl,tjsl,zpsl,scsl,plsj,zpsm");
		// Rows come ordered by lxId, at most 100 of them from the first page.
		request.addProperty("px", "lxId");
		request.addProperty("size", "100");
		request.addProperty("page", "1");
		long lWhereId;
		// The id is parsed before any call is made, so the where clause only ever receives the
		// decimal form of a number; for strXcRqId "0" and strXcId " 42" it yields "and xcid =42".
		try
		{
			lWhereId=Long.parseLong((strXcRqId.equals("0")?strXcId:strXcRqId).trim());
		}
		catch (NumberFormatException e)
		{
			// A non-numeric id ends the thread here with what=99, before any network call.
			Message msg=new Message();
            msg.what=99;
            mHandler.sendMessage(msg);
            return;
		}
		// "0" means every row of the xcid; any other value selects one XcRqID, e.g. "7" gives "and
		// XcRqID =7".
		if (strXcRqId.equals("0")) //全部
		{
			request.addProperty("strWhere", "and xcid ="+String.valueOf(lWhereId));	
		}
		else
		{
			request.addProperty("strWhere", "and XcRqID ="+String.valueOf(lWhereId));	
		}

		request.addProperty("getcount", "false");
		request.addProperty("order", "true");
		request.addProperty("key", "YOUR_SERVICE_KEY");
		SoapSerializationEnvelope envelop=new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelop.bodyOut=request;
		envelop.dotNet=true;
		envelop.setOutputSoapObject(request);
		String url="http://service.example:8765";
		HttpTransportSE ht=new HttpTransportSE(url);
		try 
		{
			String strAction=NameSpace+"/"+MethodName;
			ht.call(strAction, envelop);
			SoapObject resultsRequestSOAP = (SoapObject)envelop.bodyIn;
			String strResult=resultsRequestSOAP.getProperty(0).toString();
			ICount=0;
			JSONObject result = new JSONObject(strResult);
			result.length();
			//总笔数
			JSONArray jsonArray = result.getJSONArray("rows"); 
			for (int i = 0; i < jsonArray.length(); i++) 
			{
				// Every field is reset so that a value from the previous row never leaks into the
				// next item.
				strXlName="";
				strXlBz="";
				strXlDate="";
				strLxMc="";
				strUserName="";
				strUserTx="";
				strUserNc="";
				IXlId=0;
				strXlLx="";
				strSf="";
				strCs="";
				Izt=0;
				Icsid=0;
				strZp="";
				strZp_Lst="";
				strZpSm="";
				Idzcount=0;
				Iplcount=0;
				Izpcount=0;
				Itjcount=0;
				Isccount=0;
				Ipf="0";
				Ipfzt=0;	
				Ipfrs=0;
				Iwdfs=0;
				Isczt=0;
				Ifxzt=0;
				Idzzt=0;
				strPlName="";
				strPlNr="";
				strPlRq="";
				strPlTx="";
				ICount+=1;
				JSONObject jsonObj2 = jsonArray.getJSONObject(i);
				strXlName=jsonObj2.getString("lxmc").toString();
				
				strUserName=jsonObj2.getString("username").toString();
				strUserNc=jsonObj2.getString("usernc").toString();
				strUserTx=jsonObj2.getString("usertx").toString();
				// An empty avatar path stays empty instead of becoming the bare server base.
				if (!strUserTx.equals("")) 
				{
					strUserTx="http://service.example:8803/"+strUserTx;	
				}
			
				strXlBz=jsonObj2.getString("lxbz").toString();	
         	    //处理线路内容返回的多行标签
				strXlBz=strXlBz.replace("\\\\","\\");	       	       		
				// Same unescaping as in Data_XcGl_Lst_Rq: literal escape sequences become real
				// characters, each new line gets eight spaces, and eight more are added at the
				// start.
				strXlBz=strXlBz.replace("\\r", "\r");	       	       		
				strXlBz=strXlBz.replace("\\”","”");	       	       		
				strXlBz=strXlBz.replace("\\n","\n        ");
       	       		               		
				strXlBz="        "+strXlBz;	       	       		
				strXlDate=jsonObj2.getString("jlsj").toString();	       	
				strLxMc=jsonObj2.getString("lxmc").toString();	 
				IXlId=Integer.parseInt(jsonObj2.getString("lxid").toString());
				strXlLx=jsonObj2.getString("xllx").toString();
				strSf=jsonObj2.getString("sf").toString();
				strCs=jsonObj2.getString("cs").toString();
				// Izt and Ifxzt both take the zt column, so the two always match for a row.
				Izt=Integer.parseInt(jsonObj2.getString("zt").toString());
				Ifxzt=Integer.parseInt(jsonObj2.getString("zt").toString());
				Icsid=Integer.parseInt(jsonObj2.getString("lxlx").toString());
				strZp=jsonObj2.getString("zpdz").toString();	        	
				strZp_Lst=jsonObj2.getString("zpdz_lst").toString();	        	
				Idzcount=Integer.parseInt(jsonObj2.getString("dzsl").toString());	       	
				Itjcount=Integer.parseInt(jsonObj2.getString("tjsl").toString());
				Izpcount=Integer.parseInt(jsonObj2.getString("zpsl").toString());	       
				// The comment count comes from the column named plsj.
				Iplcount=Integer.parseInt(jsonObj2.getString("plsj").toString());//评论条数
				//scsl
				Isccount=Integer.parseInt(jsonObj2.getString("scsl").toString());//收藏人数
				strZpSm=jsonObj2.getString("zpsm").toString();	
				// The trailing 0 and the fields never read from JSON are passed as constant
				// defaults.
				item=new Adp_XlInfo_Item(strUserName,strUserNc,strUserTx,strLxMc,strXlBz,strXlDate,strXlLx,strSf,strCs,IXlId,Idzcount,Isccount,Iplcount,Itjcount,Izpcount,Izt,Isczt,Idzzt,Icsid,Ifxzt,strZp,strZp_Lst,Ipf,Ipfzt,Ipfrs,Iwdfs,strZpSm,strPlTx,strPlName,strPlRq,strPlNr,0);    	
				XlInfo.add(item);				
			}
			
			Message msg=new Message();
            msg.what=xindex;
            mHandler.sendMessage(msg);   						
		} 
		catch (IOException e) 
		{
			
			// All failures share code 99, so the receiver cannot tell them apart.
			Message msg=new Message();
            msg.what=99;
            mHandler.sendMessage(msg);   
		} 
		catch (XmlPullParserException e) 
		{
			
			Message msg=new Message();
            msg.what=99;
            mHandler.sendMessage(msg);   
		} 
		catch (JSONException | NumberFormatException e) 
		{
			
			// Here NumberFormatException comes from the integer columns: a row whose dzsl is not a
			// number ends the whole load with 99 and leaves XlInfo holding only the earlier rows.
			Message msg=new Message();
            msg.what=99;
            mHandler.sendMessage(msg);   
		}

      
    }	
	
}
