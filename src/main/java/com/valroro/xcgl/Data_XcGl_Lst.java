/*
 * Runs a background thread that queries a SOAP web service for trip records, parses the JSON reply
 * into Item_XcGl objects and reports back through a Handler. The constructor only stores the user
 * id, paging values, filter text, filter type and query mode; run() turns them into a "strWhere"
 * filter, makes one TY_Select call and appends one item per returned row to XlInfo. On success the
 * Handler receives a Message whose what is the caller's index and whose obj is this thread, so the
 * receiver can read getXlInfo(), getIpage() and getmIndex(); I/O, XML and JSON failures send
 * what=99 with no object. The many per-row fields are scratch state, overwritten for every row
 * before the item is built.
 */
package com.valroro.xcgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_XcGl_Lst  extends Thread{

	
	private long UserId;

	/**
	 * On success this becomes msg.what; every caught failure uses 99 instead.
	 */
	private int xindex;// 完成时发送的消息标识
	
	private String strUserName;
	
	private String StrXcMc;// 行程名称

	private String strUserTx;// 发布人图像

	private String strFbSj;// 发布时间

	private String strXcLx;// 行程类型

	private String strXcMs;// 行程描述

	private String strXcTj;// 行程统计

	private String strXcRq;// 行程日期

	private String strXcZp;// 行程相册

	private String strXcSp;// 行程视频

	private String strXcRqId;// 行程日期ID

	private String strXcLxSl;// 行程路线数量

	private String strXcWzSl;// 行程位置数量

	private String strXcZpSm;// 行程照片张数

	private String strXcPlSl;// 行程评论数量

	private String strXcDzSl;// 行程点赞数量

	private String strXcZpPl;// 行程照片评论数量

	private String strXcZpDz;// 行程照片点赞数量

	private String strPlUser;// 评论人名称

	private String strPlUserTx;// 评论人图像

	private String strPlNr;// 评论内容

	private String strPlRq;// 评论日期

	private String strXcZp_Lst;// 行程缩略相册
	
	private String strWheNr;
	
	private String strWheType;
	
	/**
	 * run() also handles 4, the current user's own trips filtered by xczt = mIndex; any other
	 * value adds neither a page nor a strWhere property.
	 */
	private int iType; // 0：根据行程名称查询 1：获取列表 2：获取行程详情 3:获取个人行程列表
	
	private String strSpDzAll;//行程视频多种格式
	
	private String strSpDzAll_Lst;
	
	private String strZpDzAll;//行程照片多种格式
	private String strZpDzAll_Lst;//行程照片列表多种格式
	
	
	private int Ixcid;//行程ID
	
	private int Iyhid;//用户ID
	
	private int Ixczt;//行程状态
	
	private int Izpsl;//照片数量
	
	private int Ispsl;//视频数量
	
	private int Iscsl;//收藏数量
	
	private int Isfsc;//是否收藏
	
	private int Ifxr;//是否返现人
	
	private int Ihylx;//会员类型
	
	private String strXcPf;//行程评分
	
	private int Isfpf;//是否评分
	
	private int Iwdpf;//我的评分
	
	private int Ipfrs;//评分人数
	
	private int Isfgz;//是否关注
	
	private int Ixczpsl;//行程照片数量
	
	private int Ixcspsl;//行程视频数量
	
	/**
	 * In mode 2 this carries the trip id, not a page number.
	 */
	private int Ipage;//查询页码
	
	private int Isize;//每页显示大小
	
	/**
	 * In modes 0 and 1 it only picks between two filter sets (0 versus any other value); in mode 4
	 * its number is written into the filter as xczt.
	 */
	private int mIndex;//查询类别
	
	private Item_XcGl item;
	/**
	 * run() only appends to this list and never clears it.
	 */
	private ArrayList<Item_XcGl> XlInfo=new ArrayList<Item_XcGl>();
	/**
	 * The constructor replaces this default with the caller's Handler, which receives the result
	 * message.
	 */
	public Handler mHandler=new Handler();
	/**
	 * Only stores the arguments; no network work happens until the thread is started.
	 */
	public Data_XcGl_Lst(Context Con,long Uid,Handler mHandler,int index,int iType,int Ipage,int Isize,String strWheNr,String strWheType,int mIndex){
         this.UserId=Uid;
         this.mHandler=mHandler;
         this.xindex=index;
         this.iType = iType;
         // 单引号转义，避免拼接查询条件时被注入
         this.strWheNr=strWheNr==null?null:strWheNr.replace("'", "''");
         this.strWheType=strWheType==null?null:strWheType.replace("'", "''");
         this.Isize=Isize;
         this.Ipage=Ipage;
         this.mIndex=mIndex;
	}
	/**
	 * Returns the list itself, so the receiver sees exactly what run() appended.
	 */
	public ArrayList<Item_XcGl> getXlInfo() {
		return XlInfo;
	}
	public int getIpage() {
		return Ipage;
	}
	public int getmIndex() {
		return mIndex;
	}
	private String []strA;

	@Override
	public void run() {
		super.run();

		// Namespace and method name here must match the SOAP action string built before the call.
		SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Select");
		// The table name is a function call with the user id embedded, e.g. UserId 42 gives
		// "FN_XcInFo_One(42)".
		soapObject.addProperty("tabName",
				"FN_XcInFo_One(" + String.valueOf(UserId) + ")");
		// The row parser reads columns by these names, so a column missing from the reply makes
		// getString throw JSONException and the whole call ends with message 99.
		soapObject
				.addProperty(
						"zd",
						"hylx,xcid,xcmc,xcsm,jlsj,zt,yhid,xclx,numrq,numlx,numwz,numtotal,zpdz,zpdz_lst,username,usertx, dzsl,plsl,plrname,plrtx,plnr,plsj,sffxr,sfsc,scnum,zpdz,zpdz_lst,numvedio,numpic,sfpf,pjfs,pffs,pfrs,sfgz,xcnumpic,xcnumvedio");
		soapObject.addProperty("px", "jlsj");// 排序
		soapObject.addProperty("size", String.valueOf(Isize));// 每页显示大小
		// Each mode adds a page and a strWhere fragment starting with "and", e.g. mode 1 with
		// empty text, type "全部" and mIndex 0 sends " and shzt=1 and  zt=1".
		switch (iType) {
		case 0://根据行程名称查询
			soapObject.addProperty("page", String.valueOf(Ipage));//查询页码
			// Empty search text skips the name match, and "全部" skips the type match; e.g. text
			// "lake", type "全部", mIndex 1 gives " and sfsc=1 and xcmc like '%lake%'".
			if(strWheNr.equals("")){
				if(strWheType.equals("全部")){
					if(mIndex==0){
						soapObject.addProperty("strWhere", " and sffxr=1");
					}else{
						soapObject.addProperty("strWhere", " and sfsc=1");
					}
				}else{
					if(mIndex==0){
						soapObject.addProperty("strWhere", " and sffxr=1 and xclx='" + strWheType + "'");
					}else{
						soapObject.addProperty("strWhere", " and sfsc=1 and xclx='" + strWheType + "' ");
					}
				}
			}else{
				if(strWheType.equals("全部")){
					if(mIndex==0){
						soapObject.addProperty("strWhere", " and sffxr=1 and xcmc like '%" + strWheNr + "%'");
					}else{
						soapObject.addProperty("strWhere", " and sfsc=1 and xcmc like '%" + strWheNr + "%'");
					}
				}else{
					if(mIndex==0){
						soapObject.addProperty("strWhere", " and sffxr=1 and xcmc like '%" + strWheNr + "%'  and xclx='" + strWheType + "'  and xclx='" + strWheType + "'");
					}else{
						soapObject.addProperty("strWhere", " and sfsc=1 and xcmc like '%" + strWheNr + "%'  and xclx='" + strWheType + "'  and xclx='" + strWheType + "' ");
					}
				}
			}
			break;
		case 1://获取列表
			soapObject.addProperty("page", String.valueOf(Ipage));//查询页码
			if(strWheNr.equals("")){
				if(strWheType.equals("全部")){
					if(mIndex==0){
						soapObject.addProperty("strWhere", " and shzt=1 and  zt=1");
					}else{
						// A nonzero mIndex additionally requires xctj=1.
						soapObject.addProperty("strWhere", " and shzt=1 and  zt=1 and xctj=1");
					}
				}else{
					if(mIndex==0){
						soapObject.addProperty("strWhere", " and xclx='" + strWheType + "'  and shzt=1 and  zt=1");
					}else{
						soapObject.addProperty("strWhere", " and xclx='" + strWheType + "'  and shzt=1 and  zt=1 and xctj=1");
					}
				}
			}else{
				if(strWheType.equals("全部")){
					if(mIndex==0){
						soapObject.addProperty("strWhere", " and xcmc like '%" + strWheNr + "%' and shzt=1 and  zt=1");
					}else{
						soapObject.addProperty("strWhere", " and xcmc like '%" + strWheNr + "%' and shzt=1 and  zt=1 and xctj=1");
					}
				}else{
					if(mIndex==0){
						soapObject.addProperty("strWhere", " and xcmc like '%" + strWheNr + "%'  and xclx='" + strWheType + "'   and shzt=1 and  zt=1");
					}else{
						soapObject.addProperty("strWhere", " and xcmc like '%" + strWheNr + "%'  and xclx='" + strWheType + "'   and shzt=1 and  zt=1 and xctj=1");
					}
				}
			}
		
			break;
		case 2://获取行程详情
			// The page is always 1 here, and Ipage 15 gives "and xcid=15".
			soapObject.addProperty("page", "1");//查询页码
			soapObject.addProperty("strWhere", "and xcid="+String.valueOf(Ipage));
			break;
		case 3://获取个人行程列表
			soapObject.addProperty("page", String.valueOf(Ipage));//查询页码
			// The user match compares yhid with the search text as a quoted value, not with
			// UserId.
			soapObject.addProperty("strWhere", "and shzt=1 and  zt=1 and yhid='" + strWheNr + "'" );
			break;
		case 4://获取个人行程列表
			soapObject.addProperty("page", String.valueOf(Ipage));//查询页码
			if(strWheNr.equals("")){
				if(strWheType.equals("全部")){
					// UserId 7 with mIndex 2 gives " and yhid=7 and shzt=1 and  zt=1 and xczt=2".
					soapObject.addProperty("strWhere", " and yhid="+String.valueOf(UserId)+" and shzt=1 and  zt=1 and xczt="+String.valueOf(mIndex));
				}else{
					soapObject.addProperty("strWhere", " and yhid="+String.valueOf(UserId)+" and xclx='" + strWheType + "'  and shzt=1 and  zt=1  and xczt="+String.valueOf(mIndex));
				}
			}else{
				if(strWheType.equals("全部")){
					soapObject.addProperty("strWhere", " and yhid="+String.valueOf(UserId)+" and xcmc like '%" + strWheNr + "%' and shzt=1 and  zt=1  and xczt="+String.valueOf(mIndex));
				}else{
					soapObject.addProperty("strWhere", " and yhid="+String.valueOf(UserId)+" and xcmc like '%" + strWheNr + "%'  and xclx='" + strWheType + "'   and shzt=1 and  zt=1  and xczt="+String.valueOf(mIndex));
				}
			}
		
			break;
			
		}
		
		
		soapObject.addProperty("getcount", "false");
		soapObject.addProperty("order", "true");
		soapObject.addProperty("key", "YOUR_SERVICE_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		// With dotNet set, ksoap2 serializes parameters in the form .NET web services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE ht = new HttpTransportSE("http://service.example:8765");

		try {
			String strSop = "HYT_JYAC/" + "TY_Select";
			ht.call(strSop, envelope);
			// The first property of the response body carries a JSON text whose "rows" array holds
			// one object per trip.
			SoapObject so = (SoapObject) envelope.bodyIn;

			String strj = (so.getProperty(0)).toString();
			JSONObject object = new JSONObject(strj);

			object.length();
				JSONArray nameList = object.getJSONArray("rows");
				for (int i = 0; i < nameList.length(); i++) {
					JSONObject jsonItem = nameList.getJSONObject(i);

					Isfgz = 0;
					StrXcMc = jsonItem.getString("xcmc").toString();// 行程名称
					strUserName=jsonItem.getString("username").toString();//用户姓名
					strUserTx = jsonItem.getString("usertx").toString();// 发布人图像
					strXcLx = jsonItem.getString("xclx").toString();// 行程类型
					
					// Numlx 3 and numwz 5 give "共有路线:3条,位置地点:5处".
					strXcTj="共有路线:"+jsonItem.getString("numlx").toString()+"条,位置地点:"+jsonItem.getString("numwz").toString()+"处";
					
					
					// Unescapes the description in order: a doubled backslash becomes one,
					// backslash-quote becomes the quote, backslash-apostrophe becomes a carriage
					// return, and backslash-n becomes a newline plus eight spaces; with the prefix
					// added after, literal "a\nb" ends as "        a", newline, "        b".
					strXcMs = jsonItem.getString("xcsm").toString().replace("\\\\", "\\");//替换特殊字符
					
					strXcMs = strXcMs.replace("\\”", "”");//替换特殊字符
					strXcMs = strXcMs.replace("\\'", "\r");//替换特殊字符
					strXcMs = strXcMs.replace("\\n", "\n        ");//替换特殊字符
					strXcMs = "        " + strXcMs;
					strXcWzSl = jsonItem.getString("numwz").toString();// 行程位置数量
					strXcLxSl=jsonItem.getString("numlx").toString();//行程路线数量
					// Integer.parseInt requires these columns to hold plain integer text.
					Ixcid=Integer.parseInt(jsonItem.getString("xcid").toString());//行程ID
					Iyhid=Integer.parseInt(jsonItem.getString("yhid").toString());//用户ID
					Ixczt=Integer.parseInt(jsonItem.getString("zt").toString());//行程状态
					Izpsl=Integer.parseInt(jsonItem.getString("numpic").toString());//照片数量
					Ispsl=Integer.parseInt(jsonItem.getString("numvedio").toString());//视频数量
					strXcRq=jsonItem.getString("numrq").toString();//行程日期
					strZpDzAll=jsonItem.getString("zpdz").toString();//行程照片多种格式
					strZpDzAll_Lst=jsonItem.getString("zpdz_lst").toString();//行程照片列表多种格式
					// Video addresses, the date id and photo count are always empty here, and
					// photo like and comment counts are always "0", whatever the reply holds.
					strSpDzAll="";//行程视频多种格式
					strSpDzAll_Lst="";//行程视频列表 多种格式
					strXcRqId="";//行程日期ID
					strXcZp = jsonItem.getString("zpdz").toString();
					
					strXcSp = "";// 行程视频
					strXcZp_Lst = jsonItem.getString("zpdz_lst").toString();// 缩略照片
					
					strFbSj = jsonItem.getString("jlsj").toString();// 发布时间
					strXcZpSm = "";// 行程照片张数
					strXcPlSl = jsonItem.getString("plsl").toString();// 评论数量
					strXcDzSl = jsonItem.getString("dzsl").toString();// 点赞数量
					
					strXcZpDz = "0";// 照片点赞数量
					strXcZpPl = "0";// 照片评论数量
					
					strPlNr = jsonItem.getString("plnr").toString();// 评论内容
					// Only non-empty comment text is URL-decoded as UTF-8, so "a+b" becomes "a b";
					// a decoding failure is an IOException and ends in message 99.
					if(!strPlNr.equals("")){
						strPlNr=URLDecoder.decode(strPlNr, "UTF-8");
					}
					strPlRq = jsonItem.getString("plsj").toString();// 评论日期
					strPlUser = jsonItem.getString("plrname").toString();// 评论人名称
					strPlUserTx = jsonItem.getString("plrtx").toString();// 评论人图像
					
					Iscsl=Integer.parseInt(jsonItem.getString("scnum").toString());//收藏数量
					Isfsc=Integer.parseInt(jsonItem.getString("sfsc").toString());//是否收藏
					Ifxr=Integer.parseInt(jsonItem.getString("sffxr").toString());//是否返现人
					Ihylx=Integer.parseInt(jsonItem.getString("hylx").toString());//会员类型
						Isfgz=Integer.parseInt(jsonItem.getString("sfgz").toString());//是否关注
						strXcPf=jsonItem.getString("pjfs").toString();
						Ipfrs=Integer.parseInt(jsonItem.getString("pfrs").toString());//评分人数
						Isfpf=Integer.parseInt(jsonItem.getString("sfpf").toString());//是否评分
						Iwdpf=Integer.parseInt(jsonItem.getString("pffs").toString());//评分分数
						
						Ixczpsl=Integer.parseInt(jsonItem.getString("xcnumpic").toString());//行程照片数量
						Ixcspsl=Integer.parseInt(jsonItem.getString("xcnumvedio").toString());//行程视频数量
						
					
					
					
					// Keeps the text before the first space and turns slashes into dashes, so
					// "a/b/c d" becomes "a-b-c".
					if(!strFbSj.equals("")){
						strFbSj=strFbSj.substring(0,strFbSj.indexOf(" "));
						strFbSj=strFbSj.replace("/", "-");
					}
					// A new item is created for every row, so later rows do not change items
					// already in the list.
					item = new Item_XcGl(strUserName, strUserTx, strFbSj,
							StrXcMc, strXcLx, strXcMs, strXcTj, strXcRq, strXcZp,
							strXcZp_Lst, strXcRqId, Iyhid, Ixcid, Ixczt,
							strXcLxSl, strXcWzSl, strXcZpSm, strXcPlSl,
							strXcDzSl, strXcZpDz, strXcZpPl, strPlUser,
							strPlUserTx, strPlNr, strPlRq, strXcSp, Iscsl,
							Isfsc, Ifxr,strZpDzAll,strZpDzAll_Lst,strSpDzAll,strSpDzAll_Lst,Izpsl,
							Ispsl,Ihylx,strXcPf,Isfpf,Iwdpf,Ipfrs,Isfgz,Ixczpsl,Ixcspsl);
					XlInfo.add(item);

				}

			// Sent once, after every row has been added; obj lets the receiver cast back to this
			// object and read the list and paging values.
			Message msg = new Message();
			msg.what = xindex;
			msg.obj = this;
			mHandler.sendMessage(msg);

		} catch (IOException e) {

			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msgx = new Message();
			msgx.what = 99;
			mHandler.sendMessage(msgx);

		} catch (XmlPullParserException e) {

			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msgx = new Message();
			msgx.what = 99;
			mHandler.sendMessage(msgx);

		} catch (JSONException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msgx = new Message();
			msgx.what = 99;
			mHandler.sendMessage(msgx);

		}

	}

}
