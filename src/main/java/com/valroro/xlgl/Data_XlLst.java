/*
 * Fetches one page of route records from a SOAP service on a background thread and hands them to
 * the UI through a Handler. The caller supplies a query mode, search text, type and city filters,
 * and a page size and number. run builds a filter clause from them, calls TY_Select, parses the
 * JSON "rows" array into Adp_XlInfo_Item objects and appends them to XlInfo. On success the
 * Handler gets a Message whose what is the caller's index and whose obj is this thread, so the
 * receiver can read getXlInfo and getIcount. Every failure sends what 99 with no obj; start each
 * instance once, because XlInfo is only ever appended to.
 */
package com.valroro.xlgl;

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

public class Data_XlLst extends Thread {
	private long UserId;
	private Context Con;
	public Handler mHandler = new Handler();
	private String strXlName = "";
	private String strXlBz = "";
	private String strXlDate = "";
	private String strLxMc = "";
	private String strUserName = "";
	private String strUserTx = "";
	private String strUserNc = "";
	private int IXlId = 0;
	private String strXlLx = "";
	private String strSf = "";
	private String strCs = "";
	private int Izt = 0;
	private int Icsid = 0;
	private String strZp = "";
	private String strZp_Lst = "";
	private int Idzcount = 0;
	private int Iplcount = 0;
	private int Izpcount = 0;
	private int Itjcount = 0;
	private int Isccount = 0;
	private String Ipf = "";
	private int Ipfzt = 0;
	private int Ipfrs = 0;
	private int Iwdfs = 0;
	/**
	 * Results collect here in server order. Rows parsed before a failure stay in the list, even
	 * though the failure message carries no reference to this thread.
	 */
	private ArrayList<Adp_XlInfo_Item> XlInfo = new ArrayList<Adp_XlInfo_Item>();
	private Adp_XlInfo_Item item;
	private int xindex;// 消息编号
	private int Isczt = 0;
	private int Ifxzt = 0;
	private int Idzzt = 0;
	private int iType;// 方式 0全部 1我的收藏 2我的线路 3号查找
	private String strSerach;
	/**
	 * Number of rows parsed in the last run. It is set to 0 just before parsing, so after one
	 * successful run it equals XlInfo's size.
	 */
	private int ICount;
	private int Isize;
	private int Ipage;
	private String strZpSm;
	private String strPlName;// 评论人用户名
	private String strPlNr;// 评论内容
	private String strPlRq;// 评论时间
	private String strPlTx;// 评论人头像地址
	private int Ihylx;// 是否会员
	private String strType;// 线路类型
	private String strScs;// 省份城市
	private int Itdid;

	/**
	 * Only stores its arguments; nothing runs until start(). For iType 0 to 2, strSerach, strType
	 * and strScs must be non-null, because run calls equals on their escaped copies.
	 */
	public Data_XlLst(Context Con, long Uid, Handler mHandler, int index,
			int iType, String strSerach, int Ipage, int Isize, String strType,
			String strScs) {
		this.Con = Con;
		UserId = Uid;
		this.mHandler = mHandler;
		xindex = index;
		this.iType = iType;
		this.strSerach = strSerach;
		this.Isize = Isize;
		this.Ipage = Ipage;
		this.strType = strType;
		this.strScs = strScs;
	}

	/**
	 * Filled on the worker thread, so read it after the success message arrives.
	 */
	public ArrayList<Adp_XlInfo_Item> getXlInfo() {
		return XlInfo;
	}

	public int getIcount() {
		return ICount;
	}

	@Override
	public void run() {
		super.run();
		// TY_Select receives a table expression with the user id embedded, the column list, the
		// sort column and paging values. For example, Isize 20 and Ipage 3 are sent as the strings
		// "20" and "3".
		SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Select");
		soapObject.addProperty("tabName", "FN_LxInFo_All_new("
				+ String.valueOf(UserId) + ")");

		soapObject.addProperty("zd", "hylx,lxId,JlSj,LxBz,LxMC,xllx,UserName,"
				+ "UserNc,UserTx,Zt,sf,cs,lxlx,zpdz,zpdz_lst,dzsl,tjsl,zpsl,scsl,"
				+ "plsj,sfdz,sfsc,sfpf,pjfs,pffs,pfrs,sffxr,zpsm,plrname,plrtx,plnr,pltime");
		soapObject.addProperty("px", "JlSj");
		soapObject.addProperty("size", String.valueOf(Isize));
		soapObject.addProperty("page", String.valueOf(Ipage));

		// These local copies shadow the fields and have every single quote doubled, so the text
		// can sit inside the quoted literals built below; for example, O'Brien becomes O''Brien.
		String strSerach = sqlText(this.strSerach);
		String strScs = sqlText(this.strScs);
		String strType = sqlText(this.strType);

		// Chooses the strWhere clause. In cases 0 to 2, an empty filter or "全部" drops that
		// condition, and every clause begins with "and". An iType outside 0 to 4 adds no strWhere
		// property at all.
		switch (iType) {
		//首页线路列表
		case 0:
			// Example: empty search, strScs "abc" and strType "全部" give "and cs like '%abc%' and
			// sffxr=1".
			if (strSerach.equals("")) {
				if (strScs.equals("") || strScs.equals("全部")) {
					if (strType.equals("") || strType.equals("全部")) {
						soapObject.addProperty("strWhere", "and sffxr=1");
					} else
						soapObject.addProperty("strWhere", "and xllx='" + strType
								+ "' and sffxr=1");
				} else {
					if (strType.equals("") || strType.equals("全部")) {
						soapObject.addProperty("strWhere", "and cs like '%"
								+ strScs + "%' and sffxr=1");
					} else
						soapObject.addProperty("strWhere", "and cs like '%"
								+ strScs + "%' and xllx='" + strType
								+ "' and sffxr=1");
				}
			} else {
				if (strScs.equals("") || strScs.equals("全部")) {
					if (strType.equals("") || strType.equals("全部")) {
						soapObject.addProperty("strWhere", "and lxmc like '%"
								+ strSerach + "%' and sffxr=1");
					} else
						soapObject.addProperty("strWhere", "and lxmc like '%"
								+ strSerach + "%' and xllx='" + strType
								+ "' and sffxr=1");
				} else {
					if (strType.equals("") || strType.equals("全部")) {
						soapObject.addProperty("strWhere", "and lxmc like '%"
								+ strSerach + "%' and cs like '%" + strScs
								+ "%' and sffxr=1");
					} else
						soapObject.addProperty("strWhere", "and lxmc like '%"
								+ strSerach + "%' and cs like '%" + strScs
								+ "%' and xllx='" + strType + "' and sffxr=1");
				}
			}
			break;
		case 1:
			// The same eight combinations as case 0, but every clause requires sfsc=1 and shzt=1
			// instead of sffxr=1.
			if (strSerach.equals("")) {
				if (strScs.equals("") || strScs.equals("全部")) {
					if (strType.equals("") || strType.equals("全部")) {
						soapObject.addProperty("strWhere", "and sfsc=1 and shzt=1");
					} else
						soapObject.addProperty("strWhere", "and shzt=1 and sfsc=1 and xllx='"
								+ strType + "'");
				} else {
					if (strType.equals("") || strType.equals("全部")) {
						soapObject.addProperty("strWhere", "and shzt=1 and sfsc=1 and cs like '%"
								+ strScs + "%'");
					} else
						soapObject.addProperty("strWhere", "and shzt=1 and sfsc=1 and cs like '%"
								+ strScs + "%' and xllx='" + strType + "'");
				}
			} else {
				if (strScs.equals("") || strScs.equals("全部")) {
					if (strType.equals("") || strType.equals("全部")) {
						soapObject.addProperty("strWhere", "and shzt=1 and sfsc=1 and lxmc like '%"
								+ strSerach + "%'");
					} else
						soapObject.addProperty("strWhere", "and shzt=1 and sfsc=1 and lxmc like '%"
								+ strSerach
								+ "%' and xllx='"
								+ strType
								+ "'");
				} else {
					if (strType.equals("") || strType.equals("全部")) {
						soapObject.addProperty("strWhere", "and shzt=1 and sfsc=1 and cs like '%"
								+ strScs + "%' and lxmc like '%" + strSerach
								+ "%'");
					} else
						soapObject.addProperty("strWhere", "and shzt=1 and sfsc=1 and lxmc like '%"
								+ strSerach
								+ "%' and cs like '%"
								+ strScs
								+ "%' and xllx='" + strType + "'");
				}
			}
			break;
		case 2:
			// Here the type check sits outside the city check, and every clause requires shzt=1
			// and zt=1.
			if (strSerach.equals("")) {
				if (strType.equals("") || strType.equals("全部")) {
					if (strScs.equals("") || strScs.equals("全部")) {
						soapObject.addProperty("strWhere", "and shzt=1 and zt=1");
					} else
						soapObject.addProperty("strWhere", "and shzt=1 and zt=1 and cs like '%"
								+ strScs + "%'");

				} else {
					if (strScs.equals("") || strScs.equals("全部")) {
						soapObject.addProperty("strWhere", "and shzt=1 and zt=1 and xllx='"
								+ strType + "'");
					} else
						soapObject.addProperty("strWhere", "and shzt=1 and zt=1 and xllx='"
								+ strType + "' and cs like '%" + strScs + "%'");
				}
			} else {
				if (strType.equals("") || strType.equals("全部")) {
					if (strScs.equals("") || strScs.equals("全部")) {
						soapObject.addProperty("strWhere", "and shzt=1 and zt=1 and lxmc like '%"
								+ strSerach + "%'");
					} else
						soapObject.addProperty("strWhere", "and shzt=1 and zt=1 and cs like '%"
								+ strScs + "%' and lxmc like '%" + strSerach
								+ "%'");

				} else {
					if (strScs.equals("") || strScs.equals("全部")) {
						soapObject.addProperty("strWhere", "and shzt=1 and zt=1 and xllx='"
								+ strType
								+ "' and lxmc like '%"
								+ strSerach
								+ "%'");
					} else
						soapObject.addProperty("strWhere", "and shzt=1 and zt=1 and xllx='"
								+ strType
								+ "' and cs like '%"
								+ strScs
								+ "%' and lxmc like '%" + strSerach + "%'");
				}
			}
			break;
		case 3:
			// Exact match of lxId against strSerach; type and city are ignored.
			soapObject.addProperty("strWhere", "and  lxId ='" + strSerach + "'");
			break;
		case 4:
			// Matches yhid against strSerach, plus shzt=1 and zt=1; type and city are ignored.
			soapObject.addProperty("strWhere", "and shzt=1 and zt=1 and yhid ='" + strSerach + "'");
			break;
		}

		// Count and order flags, plus the same key that the other request threads send.
		soapObject.addProperty("getcount", "false");
		soapObject.addProperty("order", "true");
		soapObject.addProperty("key", "JYAC");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE httpse = new HttpTransportSE("http://service.example:8765");
		try {
			String strSop = "HYT_JYAC/TY_Select";
			httpse.call(strSop, envelope);
			SoapObject object = (SoapObject) envelope.bodyIn;
			// The first response property is JSON text holding a "rows" array. Malformed JSON or a
			// missing array throws JSONException and ends in message 99.
			String strDat = object.getProperty(0).toString();
			ICount = 0;
			JSONObject jsonObject = new JSONObject(strDat);
			jsonObject.length();
			JSONArray jsonArray = jsonObject.getJSONArray("rows");
			// 遍历所有线路
			for (int i = 0; i < jsonArray.length(); i++) {
				// Resets the shared per-row fields before the next row is read. strZpSm is not
				// reset here and is simply overwritten below.
				strXlName = "";
				strXlBz = "";
				strXlDate = "";
				strLxMc = "";
				strUserName = "";
				strUserTx = "";
				strUserNc = "";
				IXlId = 0;
				strXlLx = "";
				strSf = "";
				strCs = "";
				Izt = 0;
				Icsid = 0;
				strZp = "";
				strZp_Lst = "";
				strPlName = "";
				strPlNr = "";
				strPlRq = "";
				strPlTx = "";
				Idzcount = 0;
				Iplcount = 0;
				Izpcount = 0;
				Itjcount = 0;
				Isccount = 0;
				Ipf = "";
				Ipfzt = 0;
				Ipfrs = 0;
				Iwdfs = 0;
				Isczt = 0;
				Ifxzt = 0;
				Idzzt = 0;
				Ihylx = 0;
				// Counted before the row is parsed, so a row that throws part-way is counted but
				// never added.
				ICount++;
				JSONObject answer = jsonArray.getJSONObject(i);
				// getString throws JSONException when a key is absent, so every column read below
				// must be present in each row.
				strXlName = answer.getString("lxmc").toString();
				strUserName = answer.getString("username").toString();
				strUserNc = answer.getString("usernc").toString();
				strUserTx = answer.getString("usertx").toString();
				// A non-empty avatar path becomes an absolute URL by prefixing the image server
				// base; an empty path stays empty.
				if (!strUserTx.equals("")) {
					strUserTx = "http://service.example:8803/" + strUserTx;
				}
				// 还原转义的反斜杠和换行，并给每段加缩进
				strXlBz = answer.getString("lxbz").toString().replace("\\\\", "\\");
				strXlBz= strXlBz.replace("\\r", "\r");
				// Order matters: doubled backslashes collapse first, then literal \r and \n become
				// real characters. Example: one\ntwo, with backslash and n as two characters,
				// becomes eight spaces, "one", a newline, eight spaces, "two".
				strXlBz="        "+strXlBz.replace("\\n", "\n        ");
				strXlDate = answer.getString("jlsj").toString();
				strLxMc = answer.getString("lxmc").toString();
				// parseInt throws NumberFormatException on an empty or non-numeric value, which
				// the last catch turns into message 99.
				IXlId = Integer.parseInt(answer.getString("lxid").toString());
				strXlLx = answer.getString("xllx").toString();
				strSf = answer.getString("sf").toString();
				strCs = answer.getString("cs").toString();
				Izt = Integer.parseInt(answer.getString("zt").toString());
				// Ifxzt is read from the same zt column as Izt, so the two always hold the same
				// value.
				Ifxzt = Integer.parseInt(answer.getString("zt").toString());
				// Icsid is taken from the lxlx column.
				Icsid = Integer.parseInt(answer.getString("lxlx").toString());
				strZp = answer.getString("zpdz").toString();
				strZp_Lst = answer.getString("zpdz_lst").toString();
				strPlName = answer.getString("plrname").toString();
				strPlNr = answer.getString("plnr").toString();
				if (!strPlNr.equals("")) {
					// Comment text is URL-decoded as UTF-8, then literal \r and \n become real
					// line breaks, without the indentation the description gets.
					strPlNr = URLDecoder.decode(strPlNr, "UTF-8");
					strPlNr = strPlNr.replace("\\r", "\r");
					strPlNr = strPlNr.replace("\\n", "\n");
				}
				strPlRq = answer.getString("pltime").toString();
				strPlTx = answer.getString("plrtx").toString();
				Idzcount = Integer.parseInt(answer.getString("dzsl").toString());
				Itjcount = Integer.parseInt(answer.getString("tjsl").toString());
				Izpcount = Integer.parseInt(answer.getString("zpsl").toString());
				Iplcount = Integer.parseInt(answer.getString("plsj").toString());
				Isccount = Integer.parseInt(answer.getString("scsl").toString());
				Idzzt = Integer.parseInt(answer.getString("sfdz").toString());
				Isczt = Integer.parseInt(answer.getString("sfsc").toString());
				// Ipf keeps the score as text, while the other counts and flags are parsed to int.
				Ipf = answer.getString("pjfs").toString();
				Ipfzt = Integer.parseInt(answer.getString("sfpf").toString());
				Iwdfs = Integer.parseInt(answer.getString("pffs").toString());
				Ipfrs = Integer.parseInt(answer.getString("pfrs").toString());
				Ihylx = Integer.parseInt(answer.getString("hylx").toString());
				strZpSm = answer.getString("zpsm").toString();
				// The argument order must match the Adp_XlInfo_Item constructor exactly. Many
				// neighbouring arguments share a type, so a swap still compiles.
				item = new Adp_XlInfo_Item(strUserName, strUserNc, strUserTx,
						strLxMc, strXlBz, strXlDate, strXlLx, strSf, strCs,
						IXlId, Idzcount, Isccount, Iplcount, Itjcount,
						Izpcount, Izt, Isczt, Idzzt, Icsid, Ifxzt, strZp,
						strZp_Lst, Ipf, Ipfzt, Ipfrs, Iwdfs, strZpSm,
						strPlTx, strPlName, strPlRq, strPlNr, Ihylx);
				// sffxr is not a constructor argument, so it is set after construction.
				item.setIfxr(Integer.parseInt(answer.getString("sffxr").toString()));
				XlInfo.add(item);
			}
			// 成功返回
			Message msg = new Message();
			// The caller's index tells the handler which request answered, and obj lets it reach
			// getXlInfo and getIcount.
			msg.what = xindex;
			msg.obj = this;
			mHandler.sendMessage(msg);

		} catch (IOException e) {
			// All three catch blocks send the same what 99 with no obj, so the handler cannot tell
			// the failure kinds apart.
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
		} catch (JSONException | NumberFormatException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
		}
	}

	private static String sqlText(String s) {
		// Doubles every single quote; null passes through as null.
		return s == null ? null : s.replace("'", "''");
	}

}
