/*
 * Runs on its own thread to fetch up to 100 rows of V_User_XcGl_Rq_Zp for one xcid through the
 * TY_Select_With SOAP call, turning each JSON row into an Item_XcGl_Rq. For each row, run splits
 * the comma-joined media fields into parallel arrays and sorts every entry into a video group
 * (names containing .mp4) or a picture group. It then rejoins both groups, keeping their like
 * counts, comment counts, captions and ids index-aligned. Results collect in XlInfo; the caller
 * starts the thread, waits for a Handler message whose what equals the constructor's index, and
 * only then reads getXlInfo. Network, XML or JSON failures send what=99 instead.
 */
package com.valroro.xcgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_XcGl_Lst_Rq extends Thread 
{
	/**
	 * Rebuilt for every row; only the last built item stays in this field, while all of them live
	 * in XlInfo.
	 */
	private Item_XcGl_Rq item;
	/**
	 * Filled only by run, in the order the service returns rows (sorted by xcrq); it stays empty
	 * until the success message is sent.
	 */
	private ArrayList<Item_XcGl_Rq> XlInfo=new ArrayList<Item_XcGl_Rq>();
	public Handler mHandler = new Handler();
	private long UserId;
	private int xindex;
	private int Ipage;
	private int Isize;
	private int Ixcid;
	
	/**
	 * The fields from here down are per-row scratch values: each loop pass overwrites them before
	 * building the item, so nothing carries over between rows.
	 */
	private int Ixcrqid;
	private String strXcRq;
	private String strXcRqSm;
	private String strXcLxSl;			
	private String strXcWzSl;
	private String strXcZp;	
	private String strXcZp_Lst;
	private String strLxId;
	private String strwzId;	
	private String strXcZpSm;
	private String strXcZt;
	private String strXcPlSl;
	private String strXcDzSl;
	private String strXcZpDz;
	private String strXcZpPl;
	private String strPlNr;
	private String strPlRq;
	private String strPlUser;
	private String strPlUserTx;
	private String[] strA;
	private String[] strB;
	private String[] strC;
	private String[] strD;
	private String[] strE;
	private String[] strF;
	private String[] strG;
	private String strXcSp;
	private String strXcSpDz;
	private String strXcSpPl;
	private String strXcSpSm;
	
	private String strXcZpId;
	private String strXcSpId;
	private String strSp_Lst;	
	private String strId;
	private String strSpSc;
	
	/**
	 * Passed unchanged to every item, so all items share this one list instance.
	 */
	private ArrayList<Item_JhMx> ArrJhMx=new ArrayList<Item_JhMx>();//计划明细
    /**
     * Only Uid, mHandler, index and Ixcid are kept; index becomes the what code of the success
     * message and Ixcid the filter of the query.
     */
    public Data_XcGl_Lst_Rq(Context Con,long Uid,Handler mHandler,int index,int Ixcid)
    {
    	this.UserId=Uid;
    	this.mHandler=mHandler;
    	this.xindex=index;
    	this.Ixcid=Ixcid;
    	this.Isize=Isize;
    	this.Ipage=Ipage;
    }
    
	/**
	 * Returns the live list, not a copy; it is complete only after the message whose what equals
	 * the constructor's index arrives.
	 */
	public ArrayList<Item_XcGl_Rq> getXlInfo()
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
		request.addProperty("tabName","V_User_XcGl_Rq_Zp");
		// Column list; each name requested here is read back by getString below, which throws
		// JSONException if a row lacks it.
		request.addProperty("zd","xcrqid,xcid,xcrq,xcmxsm,xcmxidlx,numlx,xcmxidwz,numwz,numtotal,zpdz,zpdz_lst,zpsm,jhtt,dzsl,plsl,zpdzsl,zpplsl,plrname,plrtx,plnr,plsj,xczpid,vediotime");
		request.addProperty("px", "xcrq");
		// Fixed to the first page of 100 rows, so rows beyond that are never fetched.
		request.addProperty("size", "100");
		request.addProperty("page", "1");
		request.addProperty("strWhere", "and xcid="+String.valueOf(Ixcid));
		request.addProperty("getcount", "false");
		request.addProperty("order", "false");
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
			// In ksoap2 SoapFault is an IOException, so a server fault lands in the IOException
			// branch and yields what=99.
			if (envelop.bodyIn instanceof SoapFault)
			{
				throw (SoapFault)envelop.bodyIn;
			}
			SoapObject resultsRequestSOAP = (SoapObject)envelop.bodyIn;
			// The service answers with a single property holding JSON text, whose rows array
			// carries the records.
			String strResult=resultsRequestSOAP.getProperty(0).toString();
			JSONObject result = new JSONObject(strResult);
			int ICount=result.length();
			JSONArray jsonArray = result.getJSONArray("rows"); 
		
			for (int i = 0; i < jsonArray.length(); i++) 
			{
				JSONObject jsonObj2 = jsonArray.getJSONObject(i);
				strXcRq=jsonObj2.getString("xcrq").toString();
				// Keeps only the part before the first space and swaps slashes for dashes; an
				// empty value is left as is.
				if (!strXcRq.equals("")) 
				{
					strXcRq=strXcRq.substring(0,strXcRq.indexOf(" "));
					strXcRq=strXcRq.replace("/","-");
				}

				strXcRqSm=jsonObj2.getString("xcmxsm").toString();	
         	    //处理返回的多行标签
				strXcRqSm=strXcRqSm.replace("\\\\","\\");	       	       		
				// Together with the line above, turns escape sequences sent as literal text into
				// real characters, and every newline is followed by eight spaces so continued
				// lines line up with the indent added at the start.
				strXcRqSm=strXcRqSm.replace("\\r", "\r");	       	       		
				strXcRqSm=strXcRqSm.replace("\\”","”");	       	       		
				strXcRqSm=strXcRqSm.replace("\\n","\n        ");
				//处理返回的多行标签结束
				strXcRqSm="        "+strXcRqSm;			       		 	
				strXcLxSl=jsonObj2.getString("numlx").toString();	       
				strXcWzSl=jsonObj2.getString("numwz").toString();	       	
				Ixcrqid=Integer.parseInt(jsonObj2.getString("xcrqid").toString());
				strLxId=jsonObj2.getString("xcmxidlx").toString();     
				strwzId=jsonObj2.getString("xcmxidwz").toString();	
				//图片地址
				strXcZp=jsonObj2.getString("zpdz").toString().trim();
				strXcZp_Lst=jsonObj2.getString("zpdz_lst").toString();
				//图片说明
				strXcZpSm=jsonObj2.getString("zpsm").toString();
				strXcZt=jsonObj2.getString("jhtt").toString();//计划主题
				strXcPlSl=jsonObj2.getString("plsl").toString(); //计划评论条数
				strXcDzSl=jsonObj2.getString("dzsl").toString(); //计划点赞人数
				strXcZpDz=jsonObj2.getString("zpdzsl").toString();	       	
				strXcZpPl=jsonObj2.getString("zpplsl").toString();	       
				strPlNr=jsonObj2.getString("plnr").toString();
				strPlRq=jsonObj2.getString("plsj").toString();
				strPlUser=jsonObj2.getString("plrname").toString();
				strPlUserTx=jsonObj2.getString("plrtx").toString();
				strId=jsonObj2.getString("xczpid").toString();
				strSpSc=jsonObj2.getString("vediotime").toString();
				
			     //得到图片说明
				strA=strXcZp.split(",");
				// All these lists are split on commas and read by the same index j below, so each
				// must hold at least as many entries as the zpdz list; durations in strG are read
				// only for video entries.
				strB=strXcZpPl.split(",");
				strC=strXcZpDz.split(",");
				strE=strId.split(",");
				strF=strXcZp_Lst.split(",");
				strD=new String[strA.length];
				// Captions use wd_ rather than a comma as separator; the array made on the line
				// above is replaced at once.
				strD=strXcZpSm.split("wd_");//用于断句图片归属评论
				
				//视频时长
				strG=strSpSc.split(",");
				// Drops every hl from each caption piece, which removes the hl left behind after
				// splitting on the wd_ of a wd_hl separator.
				for(int m=0;m<strD.length;m++)
				{
					strD[m]=strD[m].replace("hl", ""); 
				}  
				
				//将取出来的图片分拣成两组
				strXcZp="";
				strXcSp="";
				strXcSpDz="";
				strXcZpDz="";
				strXcSpPl="";
				strXcZpPl="";
				//将评论分拣成两组
				strXcZpSm="";
				strXcSpSm="";
				strXcSpId="";
				strXcZpId="";
				strSp_Lst="";				
				strSpSc="";
				
				// Example: zpdz "a.jpg,b.mp4" puts a.jpg with like count strC[0] into the picture
				// group, and b.mp4 with strC[1] and duration strG[1] into the video group.
				for(int j=0;j<strA.length;j++)
				{
					if(strA[j].contains(".mp4")) //是视频
					{
						strXcSp=strXcSp+strA[j]+",";
						strXcSpDz=strXcSpDz+strC[j]+",";
						strXcSpPl=strXcSpPl+strB[j]+",";
						// Captions are rejoined with wd_hl, so they keep the delimiter they
						// arrived with.
						strXcSpSm=strXcSpSm+strD[j]+"wd_hl";
						strXcSpId=strXcSpId+strE[j]+",";
						strSp_Lst=strSp_Lst+strF[j]+",";
						strSpSc=strSpSc+strG[j]+",";
					}
					else
					{
						strXcZp=strXcZp+strA[j]+",";
						strXcZpDz=strXcZpDz+strC[j]+",";
						strXcZpPl=strXcZpPl+strB[j]+",";
						strXcZpSm=strXcZpSm+strD[j]+"wd_hl";
						strXcZpId=strXcZpId+strE[j]+",";						
					}
				}
				//截取字符串逗号
				if (!strXcSp.equals("")) 
				{
					// Each group ends with a trailing comma, which this drops: "a.jpg,b.jpg,"
					// becomes "a.jpg,b.jpg", while a lone "," left by one empty entry becomes
					// empty.
					if (strXcSp.equals(",")) 
					{
						strXcSp="";
					}
					else
					{
						strXcSp=strXcSp.substring(0,strXcSp.length()-1);
					}
					
				}
								
				if (!strSp_Lst.equals("")) 
				{
					if (strSp_Lst.equals(",")) 
					{
						strSp_Lst="";
					}
					else
					{
						strSp_Lst=strSp_Lst.substring(0,strSp_Lst.length()-1);
					}
				}				
				
				if (!strXcZp.equals("")) 
				{
					if (strXcZp.equals(",")) 
					{
						strXcZp="";
					}
					else
					{
						strXcZp=strXcZp.substring(0,strXcZp.length()-1);
					}
				}
				
				if (!strXcZpDz.equals("")) 
				{
					if (strXcZpDz.equals(",")) 
					{
						strXcZpDz="";
					}
					else
					{
						strXcZpDz=strXcZpDz.substring(0,strXcZpDz.length()-1);
					}
				}

				
				if (!strXcSpDz.equals("")) 
				{
					if (strXcSpDz.equals(",")) 
					{
						strXcSpDz="";
					}
					else
					{
						strXcSpDz=strXcSpDz.substring(0,strXcSpDz.length()-1);
					}
				}
				
				
				if (!strXcZpSm.equals("")) 
				{
					if (strXcZpSm.equals(",")) 
					{
						strXcZpSm="";
					}
					else
					{
						strXcZpSm=strXcZpSm.substring(0,strXcZpSm.length()-1);
					}
				}							
				
				if (!strXcSpSm.equals("")) 
				{
					if (strXcSpSm.equals(",")) 
					{
						strXcSpSm="";
					}
					else
					{
						strXcSpSm=strXcSpSm.substring(0,strXcSpSm.length()-1);
					}
					
				}

				item=new Item_XcGl_Rq(strXcRq,strXcRqSm,strXcLxSl,strXcWzSl,strXcZp,strXcZp_Lst,strLxId,strwzId,Ixcid,Ixcrqid,strXcZpSm,strXcZt,strXcPlSl,strXcDzSl,strXcZpDz,strXcZpPl,strPlUser,strPlUserTx,strPlNr,strPlRq,strXcSp,strXcSpDz,strXcSpPl,strXcSpSm,strXcSpId,strXcZpId,strSp_Lst,strSpSc,ArrJhMx);    	
				//图片、视频数量
				item.setIzpsl(strXcZp.equals("")?0:strXcZp.split(",").length);
				item.setIspsl(strXcSp.equals("")?0:strXcSp.split(",").length);
				XlInfo.add(item);				
			}
			
			// Sent only after every row is in XlInfo, so the receiver sees the full list.
			Message msg=new Message();
            msg.what=xindex;
            mHandler.sendMessage(msg);   						
		} 
		catch (IOException e) 
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
			// Code 99 marks a communication failure for all three exception types, so the receiver
			// cannot tell them apart.
			Message msg=new Message();
            msg.what=99;//通讯异常
            mHandler.sendMessage(msg);   
		} 
		catch (XmlPullParserException e)
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg=new Message();
            msg.what=99;//通讯异常
            mHandler.sendMessage(msg);   
		}
		catch (JSONException e) 
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
			//通讯异常
			Message msg=new Message();
            msg.what=99;
            mHandler.sendMessage(msg);   
		}
    }	
}
