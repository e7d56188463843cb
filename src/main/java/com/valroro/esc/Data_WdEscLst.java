/*
 * Fetches a page of listings from the V_Esc view through a SOAP call to HYT_JYAC/TY_Select on a
 * worker thread, parses the JSON reply into Item_EscInfo objects and reports back through a
 * Handler. The caller builds the object with filter, sort and paging arguments, starts the thread,
 * and receives a Message whose obj is this instance, from which it reads getXlInfo(). run() first
 * escapes the filter fields in place, then picks one where-clause by iType, sends the request and
 * fills XlInfo row by row. Any I/O, XML or JSON failure sends what=99 instead of the caller's
 * index.
 */
package com.valroro.esc;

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

/**
 * Meant to run once per instance: run() overwrites the filter fields with their escaped forms, so
 * a second run would escape them again and append to the same list.
 */
public class Data_WdEscLst extends Thread
{
	private Context Con;
	private long UserId;
	/**
	 * Besides the request settings (xindex, iType, Isize, Ipage, Irz), these hold the integer
	 * columns of the row being parsed and are overwritten on every loop pass.
	 */
	private int xindex,iType,Isize,Ipage,Irz,Iesc,Iclid,Iyhid,Iclxz,Izt,IBhGh,ICount;
	private int Irzzt;
	private String strCph,strClMc,strClLx,strClPp,strClNl,strClXh,strClSm,strSpRq;
	private String strLxR,strLxDh,strSzCs,strLxDz,strFbR,strFbSj,strSCs,strSClPp=""; 
	private String strCjh,strFdjH,strRzRq,strRzBm,strRzJg,strSClLx="",strSJg_Zd="",strSJg_Zg="",strSPxFs="";  
	private String strPl,strBsx,strCsYs,strCsJg,strZws,strXsLc,strSyXz,strSfGz,strQdFs,strJqFs,strNjDq,strJqxDq,strSyxDq;
	private double Dsxjg,x,y;
	private Item_EscInfo item;
	private String strZp,strZpLst,strZpSm;  
	/**
	 * Filled on the worker thread and read by the Handler's thread only after the success message
	 * is posted.
	 */
	private ArrayList<Item_EscInfo> XlInfo = new ArrayList<Item_EscInfo>(); 
	/**
	 * The constructor replaces this default, so messages always go to the caller's Handler.
	 */
	public Handler mHandler =new Handler();
	
	/**
	 * Stores the arguments only; no network work happens until start() runs run() on the new
	 * thread.
	 */
	public Data_WdEscLst(Context Con,long Uid,Handler mHandler,int index,int iType,int Ipage,int Isize,
			String strSCs,String strSClPp,String strSClLx,String strSPxFs,String strSJg_Zd,String strSJg_Zg,int Irz)
	{
		strZp="";strZpLst="";
		this.Con=Con;
		UserId=Uid;
		this.mHandler=mHandler;
		xindex=index;
		this.iType=iType;
		this.Isize=Isize;
		this.Ipage=Ipage;
		this.strSCs=strSCs;
		this.strSClPp=strSClPp;
		this.strSClLx=strSClLx;
		this.strSPxFs=strSPxFs; 
		this.strSJg_Zd=strSJg_Zd;
		this.strSJg_Zg=strSJg_Zg; 
		this.Irz=Irz;
	}
	
	/**
	 * The list is complete only once the message with what equal to the constructor's index has
	 * arrived; on the error path it may hold a partial page.
	 */
	public ArrayList<Item_EscInfo> getXlInfo() 
	{
		return XlInfo;
	}
	
	public int getIcount() 
	{
		return ICount;
	}
	
	/**
	 * Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. O'Hara
	 * becomes O''Hara.
	 */
	private static String sqlStr(String s)
	{
		return s.replace("'", "''");
	}
	
	/**
	 * Passes plain decimal numbers through unquoted and wraps anything else as an escaped string
	 * literal: " 30 " gives 30, "-2.5" gives -2.5, while "5." or "1e5" fail the pattern and become
	 * '5.' and '1e5'.
	 */
	private static String sqlNum(String s)
	{
		String t=s.trim();
		return t.matches("-?\\d*\\.?\\d+") ? t : "'"+sqlStr(t)+"'";
	}

	@Override
	public void run() 
	{
		super.run();		
		
		
		//创建请求对象  
		
		SoapObject request=new SoapObject("HYT_JYAC","TY_Select");
		request.addProperty("tabName", "V_Esc");
		// The comma-separated column list must include every key read from each row below, because
		// getString throws JSONException for a missing key.
		request.addProperty("zd", "zp,zplst,escid,clid,yhid,clxz,clmc,cllx,clpp,xsjg,bhgh,sprq,zt,szcs," +
				"lxdz,jd,wd,lxr,fbsj,clsm,cph,clxh,lxdh,username,clnl,cjh,fdjh,rzzt,rzrq,rzbh,dwbm,rzjg," +
				"pl,bsx,csys,csjg,zws,xslc,syxz,njrq,jqxrq,syxrq,sfgz,qdfs,jqfs,zpsm");
		
		// Any sort choice other than "发布时间" or empty sorts by the xsjg column.
		if(strSPxFs.equals("发布时间")||strSPxFs.equals(""))
			request.addProperty("px", "fbsj");
		else
			request.addProperty("px", "xsjg");
		
		request.addProperty("size", String.valueOf(Isize));
		request.addProperty("page", String.valueOf(Ipage));
		
		// Only the two search modes build clauses from these fields; escaping happens before the
		// equality checks below, which still match because the empty and "全部" values contain no
		// quotes.
		if(iType==0||iType==2)
		{
			strSCs=sqlStr(strSCs);
			strSClPp=sqlStr(strSClPp);
			strSClLx=sqlStr(strSClLx);
			strSJg_Zd=sqlNum(strSJg_Zd);
			strSJg_Zg=sqlNum(strSJg_Zg);
		}
		switch(iType)
		{
			// Mode 0 restricts to this user's rows with zt equal to Irz; each of type, brand and
			// city adds its clause unless it is empty or "全部", giving eight combinations.
			case 0:
				if(strSClLx.equals("")||strSClLx.equals("全部"))
				{
					if(strSClPp.equals("")||strSClPp.equals("全部"))
					{
						if(strSCs.equals("")||strSCs.equals("全部"))
							request.addProperty("strWhere","and zt="+Irz+" and yhid="+UserId+"  and (xsjg>="+strSJg_Zd+" and xsjg <="+strSJg_Zg+")");
						else
							request.addProperty("strWhere","and zt="+Irz+" and yhid="+UserId+"  and szcs like '%"+strSCs+"%' and (xsjg>="+strSJg_Zd+" and xsjg <="+strSJg_Zg+")");
					}
					else
					{
						if(strSCs.equals("")||strSCs.equals("全部"))
							request.addProperty("strWhere","and zt="+Irz+" and yhid="+UserId+"  and ClPp='"+strSClPp+"' and (xsjg>="+strSJg_Zd+" and xsjg <="+strSJg_Zg+")");
						else
							request.addProperty("strWhere","and zt="+Irz+" and yhid="+UserId+" and  szcs like '%"+strSCs+"%' and ClPp='"+strSClPp+"' and (xsjg>="+strSJg_Zd+" and xsjg <="+strSJg_Zg+")");
					}
				}
				else
				{
					if(strSClPp.equals("")||strSClPp.equals("全部"))
					{
						if(strSCs.equals("")||strSCs.equals("全部"))
							request.addProperty("strWhere","and zt="+Irz+" and yhid="+UserId+" and cllx='"+strSClLx+"' and (xsjg>="+strSJg_Zd+" and xsjg <="+strSJg_Zg+")");
						else
							request.addProperty("strWhere","and zt="+Irz+" and yhid="+UserId+" and cllx='"+strSClLx+"' and szcs like '%"+strSCs+"%' and (xsjg>="+strSJg_Zd+" and xsjg <="+strSJg_Zg+")");
					}
					else
					{
						if(strSCs.equals("")||strSCs.equals("全部"))
							request.addProperty("strWhere","and zt="+Irz+" and yhid="+UserId+" and cllx='"+strSClLx+"' and ClPp='"+strSClPp+"' and (xsjg>="+strSJg_Zd+" and xsjg <="+strSJg_Zg+")");
						else
							request.addProperty("strWhere","and zt="+Irz+" and yhid="+UserId+" and cllx='"+strSClLx+"' and szcs like '%"+strSCs+"%' and ClPp='"+strSClPp+"' and (xsjg>="+strSJg_Zd+" and xsjg <="+strSJg_Zg+")");
					}
				}
				
				
				break;
			// Mode 1 ignores all filter arguments and returns this user's rows with zt=1.
			case 1:
			
				request.addProperty("strWhere","and yhid="+UserId+" and zt=1");
				break;
			// Mode 2 searches all users' rows with zt=0; the same eight type, brand and city
			// combinations apply, and a nonzero Irz also requires rzzt=1.
			case 2:
				if(strSClLx.equals("")||strSClLx.equals("全部"))
				{
					if(strSClPp.equals("")||strSClPp.equals("全部"))
					{
						if(strSCs.equals("")||strSCs.equals("全部"))
						{
							if(Irz==0)
								request.addProperty("strWhere","and zt=0 and (xsjg>="+strSJg_Zd+" and xsjg <="+strSJg_Zg+")");
							else
								request.addProperty("strWhere","and zt=0 and rzzt=1 and (xsjg>="+strSJg_Zd+" and xsjg <="+strSJg_Zg+")");
						}
						else
						{
							if(Irz==0)
								request.addProperty("strWhere","and zt=0 and szcs like '%"+strSCs+"%' and (xsjg>="+strSJg_Zd+" and xsjg <="+strSJg_Zg+")");
							else
								request.addProperty("strWhere","and zt=0 and rzzt=1 and  szcs like '%"+strSCs+"%' and (xsjg>="+strSJg_Zd+" and xsjg <="+strSJg_Zg+")");
						}
							
					}
					else
					{
						if(strSCs.equals("")||strSCs.equals("全部"))
						{
							if(Irz==0)
								request.addProperty("strWhere","and zt=0 and ClPp='"+strSClPp+"' and (xsjg>="+strSJg_Zd+" and xsjg <="+strSJg_Zg+")");
							else
								request.addProperty("strWhere","and zt=0 and rzzt=1 and ClPp='"+strSClPp+"' and (xsjg>="+strSJg_Zd+" and xsjg <="+strSJg_Zg+")");
						}
						else
						{
							if(Irz==0)
								request.addProperty("strWhere","and zt=0 and  szcs like '%"+strSCs+"%' and ClPp='"+strSClPp+"' and (xsjg>="+strSJg_Zd+" and xsjg <="+strSJg_Zg+")");
							else
								request.addProperty("strWhere","and zt=0 and rzzt=1 and szcs like '%"+strSCs+"%' and ClPp='"+strSClPp+"' and (xsjg>="+strSJg_Zd+" and xsjg <="+strSJg_Zg+")");
						}
					}
				}
				else
				{
					if(strSClPp.equals("")||strSClPp.equals("全部"))
					{
						if(strSCs.equals("")||strSCs.equals("全部"))
						{
							if(Irz==0)
								request.addProperty("strWhere","and zt=0 and cllx='"+strSClLx+"' and (xsjg>="+strSJg_Zd+" and xsjg <="+strSJg_Zg+")");
							else
								request.addProperty("strWhere","and zt=0 and rzzt=1 and  cllx='"+strSClLx+"' and (xsjg>="+strSJg_Zd+" and xsjg <="+strSJg_Zg+")");
						}
						else
						{
							if(Irz==0)
								request.addProperty("strWhere","and zt=0 and cllx='"+strSClLx+"' and szcs like '%"+strSCs+"%' and (xsjg>="+strSJg_Zd+" and xsjg <="+strSJg_Zg+")");
							else
								request.addProperty("strWhere","and zt=0 and rzzt=1 and  cllx='"+strSClLx+"' and szcs like '%"+strSCs+"%' and (xsjg>="+strSJg_Zd+" and xsjg <="+strSJg_Zg+")");
						}
							
					}
					else
					{
						if(strSCs.equals("")||strSCs.equals("全部"))
						{
							if(Irz==0)
								request.addProperty("strWhere","and zt=0 and cllx='"+strSClLx+"' and ClPp='"+strSClPp+"' and (xsjg>="+strSJg_Zd+" and xsjg <="+strSJg_Zg+")");
							else
								request.addProperty("strWhere","and zt=0 and rzzt=1 and cllx='"+strSClLx+"' and ClPp='"+strSClPp+"' and (xsjg>="+strSJg_Zd+" and xsjg <="+strSJg_Zg+")");
						}
						else
						{
							if(Irz==0)
								request.addProperty("strWhere","and zt=0 and cllx='"+strSClLx+"' and szcs like '%"+strSCs+"%' and ClPp='"+strSClPp+"' and (xsjg>="+strSJg_Zd+" and xsjg <="+strSJg_Zg+")");
							else
								request.addProperty("strWhere","and zt=0 and rzzt=1 and cllx='"+strSClLx+"' and szcs like '%"+strSCs+"%' and ClPp='"+strSClPp+"' and (xsjg>="+strSJg_Zd+" and xsjg <="+strSJg_Zg+")");
						}
					}
				}
				break;
			// Mode 3 looks up one row, with strSCs used as the escid value as passed in.
			case 3:
				request.addProperty("strWhere","and escid="+strSCs);
				break;				
			// Mode 5 returns this user's rows with zt=2; any other iType sends no strWhere
			// property at all.
			case 5:
				request.addProperty("strWhere","and yhid="+UserId+" and zt=2");
				break;
		}
		
		
		request.addProperty("getcount","false");
		
		
		// "true" is sent for publish-time order and for "价格由高到底", "false" for any other price
		// order; together with px this selects the sort column and direction.
		if(strSPxFs.equals("发布时间")||strSPxFs.equals(""))
			request.addProperty("order","true");
		else
		{
			if(strSPxFs.equals("价格由高到底"))
				request.addProperty("order","true");
			else
				request.addProperty("order","false");
		}
		request.addProperty("key","JYAC");           
		
		SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);  
		
		envelope.bodyOut=request;
		// Makes ksoap2 encode the request in the style expected by .NET web services.
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);    

		HttpTransportSE transport = new HttpTransportSE("http://service.example:8765");     
		try
		{
			String strSop="HYT_JYAC/TY_Select";
			                              
			// Blocks this worker thread until the reply arrives or the transport throws
			// IOException.
			transport.call(strSop, envelope); //调用  

			SoapObject object=(SoapObject) envelope.bodyIn;  
			
			// The service returns its result as JSON text in the first property of the response
			// body.
			String jsonText =object.getProperty(0).toString();
			// 利用传入的JSON文本创建新的JSON对象
			ICount=0;
			JSONObject jr = new JSONObject(jsonText);
			jr.length();
			// Each element of rows becomes one Item_EscInfo; an empty array yields an empty list
			// and still sends the success message.
			JSONArray ja = jr.getJSONArray("rows");
			for (int i = 0; i < ja.length(); i++) 
			{  
				 
				JSONObject jinfo=ja.getJSONObject(i);  
				 
				// These integer columns are parsed without an empty check, so they must always
				// hold integer text, unlike jd, wd, xsjg and rzzt below, which default to 0 when
				// empty.
				Iesc=Integer.valueOf(jinfo.getString("escid").toString());
				Iclid=Integer.valueOf(jinfo.getString("clid").toString());
				Iclxz=Integer.valueOf(jinfo.getString("clxz").toString());
				Iyhid=Integer.valueOf(jinfo.getString("yhid").toString());
				Izt=Integer.valueOf(jinfo.getString("zt").toString());
				IBhGh=Integer.valueOf(jinfo.getString("bhgh").toString());
				strCph=jinfo.getString("cph").toString();
				
				strClMc=jinfo.getString("clmc").toString();
				strClLx=jinfo.getString("cllx").toString();
				strClPp=jinfo.getString("clpp").toString();
				strClXh=jinfo.getString("clxh").toString();
				strCjh=jinfo.getString("cjh").toString();
				
				strRzRq=jinfo.getString("rzrq").toString();
				strRzBm=jinfo.getString("rzbh").toString();
				strRzJg=jinfo.getString("rzjg").toString();	
				strFdjH=jinfo.getString("fdjh").toString();
				
				strClSm=jinfo.getString("clsm").toString();
				strSpRq=jinfo.getString("sprq").toString();
										
				strLxR= jinfo.getString("lxr").toString();   
				strLxDh=jinfo.getString("lxdh").toString();
				strSzCs=jinfo.getString("szcs").toString();
				strLxDz=jinfo.getString("lxdz").toString();	
				
				strFbR=jinfo.getString("username").toString();
				strClNl=jinfo.getString("clnl").toString();
				strFbSj=jinfo.getString("fbsj").toString();
				// Only slashes are normalised here; the time part of fbsj is kept, unlike sprq
				// below.
				strFbSj=strFbSj.replace("/", "-");
				
				strZp=jinfo.getString("zp").toString();
				strZpLst=jinfo.getString("zplst").toString();
				strPl=jinfo.getString("pl").toString();
				
				strBsx=jinfo.getString("bsx").toString();
				strCsYs=jinfo.getString("csys").toString();
				strCsJg=jinfo.getString("csjg").toString();
				strZws=jinfo.getString("zws").toString();
				strXsLc=jinfo.getString("xslc").toString();
				strSyXz=jinfo.getString("syxz").toString();
				strSfGz=jinfo.getString("sfgz").toString();				
		        strQdFs=jinfo.getString("qdfs").toString();
		        strJqFs=jinfo.getString("jqfs").toString();
		        
		        strNjDq=jinfo.getString("njrq").toString();
		        strJqxDq=jinfo.getString("jqxrq").toString();
		        strSyxDq=jinfo.getString("syxrq").toString();
		        strZpSm=jinfo.getString("zpsm").toString();
		        
		        // A non-empty sprq is cut at its first space and its slashes changed to dashes, so
		        // a value "a/b c" becomes "a-b".
		        if(strSpRq.equals(""))
		        {}
			    else
			    {	
				   strSpRq=strSpRq.substring(0, strSpRq.indexOf(" "));
				   strSpRq=strSpRq.replace("/", "-");
			    }
					
			   	// jd and wd become the x and y coordinates, 0 when the column is empty.
			   	if(jinfo.getString("jd").toString().equals(""))
					x=0;
				else
					x=Double.valueOf(jinfo.getString("jd").toString());
				if(jinfo.getString("wd").toString().equals(""))
					y=0;
				else
					y=Double.valueOf(jinfo.getString("wd").toString());
				if(jinfo.getString("xsjg").toString().equals(""))
					Dsxjg=0;
				else
					Dsxjg=Double.valueOf(jinfo.getString("xsjg").toString());
				
				if(jinfo.getString("rzzt").toString().equals(""))
					Irzzt=0;
				else
					Irzzt=Integer.valueOf(jinfo.getString("rzzt").toString());
				// Argument order must match the Item_EscInfo constructor exactly, since most
				// arguments are Strings and a swap would still compile.
				item = new Item_EscInfo(Iesc,Iclid,Iyhid,Iclxz,Izt,IBhGh,strCph,
						strClMc,strClLx,strClPp,strClXh,strClSm,strSpRq,strLxR,strLxDh,
						strSzCs,strLxDz,strFbR,strFbSj,Dsxjg,x,y,strClNl,strZp,strZpLst,
						strCjh,strFdjH,Irzzt,strRzRq,strRzJg,strRzBm,strPl,strBsx,strCsYs,strCsJg,
						strZws,strXsLc,strSyXz,strSfGz,strQdFs,strJqFs,strNjDq,strJqxDq,strSyxDq,strZpSm); //将数据保存在实体类
				
				XlInfo.add(item);
		          
			}
			
			
			// Sent only after every row parsed, so the receiver sees a full page.
			Message msg=new Message();
			msg.what=xindex;
			// Passing this lets the receiver reach getXlInfo() from the message.
			msg.obj=this;
	        mHandler.sendMessage(msg);
			
		} 
		catch (IOException e) 
	    {
	    	System.out.println(e.getMessage());
	    	e.printStackTrace();
	    	Message msg=new Message();
			// All three failure types send the same 99 code with no obj, so the receiver cannot
			// tell them apart or read the list through the message.
			msg.what=99;
	        mHandler.sendMessage(msg);
	    } 
		catch (XmlPullParserException e) 
	    { 
	    	System.out.println(e.getMessage());
	    	e.printStackTrace(); 
	    	Message msg=new Message();
			msg.what=99;
	        mHandler.sendMessage(msg);
	    } 
		catch (JSONException e) 
	    {
	    	System.out.println(e.getMessage());
	    	e.printStackTrace();
	    	Message msg=new Message();
			msg.what=99;
	        mHandler.sendMessage(msg);
	    } 
		
	}

	
}
