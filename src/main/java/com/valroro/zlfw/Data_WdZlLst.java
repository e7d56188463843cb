/*
 * Worker thread that builds one paged TY_Select request on V_ClZl and posts it over SOAP. It
 * parses the JSON "rows" answer into Item_ZlInfo objects and then notifies the caller's handler.
 * strSPxFs is always compared, and for types other than 3 the three filter strings are too, so
 * they must not be null. getXlInfo is complete only once the xindex message has arrived, and that
 * message carries this thread as obj.
 */
package com.valroro.zlfw;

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
 * 租赁信息列表: a page of V_ClZl. iType 0 my current offers (zt=0), 1 my past offers (zt=1),
 * 2 everyone's current offers (Map_main's rental search), 3 the one offer whose id is strSCs. Sends xindex when read, 99 when the call fails.
 */
public class Data_WdZlLst extends Thread
{
	private Context Con;
	private long UserId;
	private int xindex,iType,Isize,Ipage;
	private String strSCs,strSClPp,strSClLx,strSPxFs;
	private ArrayList<Item_ZlInfo> XlInfo = new ArrayList<Item_ZlInfo>();
	public Handler mHandler =new Handler();

	public Data_WdZlLst(Context Con,long Uid,Handler mHandler,int index,int iType,int Ipage,int Isize,
			String strSCs,String strSClPp,String strSClLx,String strSPxFs)
	{
		this.Con=Con;
		UserId=Uid;
		this.mHandler=mHandler;
		xindex=index;
		this.iType=iType;
		this.Ipage=Ipage;
		this.Isize=Isize;
		this.strSCs=strSCs;
		this.strSClPp=strSClPp;
		this.strSClLx=strSClLx;
		this.strSPxFs=strSPxFs;
	}

	public ArrayList<Item_ZlInfo> getXlInfo()
	{
		return XlInfo;
	}

	@Override
	public void run()
	{
		super.run();
		SoapObject request=new SoapObject("HYT_JYAC","TY_Select");
		request.addProperty("tabName", "V_ClZl");
		request.addProperty("zd", "clzlid,clid,zlxz,ywsj,cph,clpp,cllx,clmc,gsmc,lxr,lxdh,dj,yj,qsrq,jsrq,fbsj,lxdz,szcs,zlsm,jd,wd");
		// Only the exact text 日租金从低到高 sorts by daily price (dj), and anything else sorts by
		// publish time (fbsj); the same test sets "order" below.
		if(strSPxFs.equals("日租金从低到高"))
			request.addProperty("px", "dj");
		else
			request.addProperty("px", "fbsj");
		request.addProperty("size", String.valueOf(Isize));
		request.addProperty("page", String.valueOf(Ipage));
		String strWhe;
		// Any iType other than 1, 2 or 3 falls to the default, the user's current offers.
		switch(iType)
		{
			case 3:
				// For type 3, strSCs carries the offer id, not a city, so it is pasted as a number
				// and the filters below are skipped.
				strWhe="and clzlid="+strSCs;
				break;
			case 1:
				strWhe="and zt=1 and yhid="+UserId;
				break;
			case 2:
				strWhe="and zt=0";
				break;
			default:
				strWhe="and zt=0 and yhid="+UserId;
				break;
		}
		if(iType!=3)
		{
			// An empty value or 全部 means no filter for that column, and each given value is added
			// with AND. For example, strSCs 北京 with type 2 gives "and zt=0 and szcs like '%北京%'".
			if(!strSCs.equals("")&&!strSCs.equals("全部"))
				strWhe=strWhe+" and szcs like '%"+strSCs.replace("'", "''")+"%'";
			if(!strSClPp.equals("")&&!strSClPp.equals("全部"))
				strWhe=strWhe+" and clpp='"+strSClPp.replace("'", "''")+"'";
			if(!strSClLx.equals("")&&!strSClLx.equals("全部"))
				strWhe=strWhe+" and cllx='"+strSClLx.replace("'", "''")+"'";
		}
		request.addProperty("strWhere",strWhe);
		// No total count is asked for, only the page of rows.
		request.addProperty("getcount","false");
		if(strSPxFs.equals("日租金从低到高"))
			request.addProperty("order","false");
		else
			request.addProperty("order","true");
		request.addProperty("key","JYAC");

		SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut=request;
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE("http://service.example:8765");
		try
		{
			transport.call("HYT_JYAC/TY_Select", envelope);
			SoapObject object=(SoapObject) envelope.bodyIn;
			// The first property of the answer holds JSON text with a "rows" array; a missing key
			// or malformed text ends in the JSONException branch.
			JSONObject jr = new JSONObject(object.getProperty(0).toString());
			JSONArray ja = jr.getJSONArray("rows");
			for (int i = 0; i < ja.length(); i++)
			{
				JSONObject jinfo=ja.getJSONObject(i);
				// Dates arrive with "/" separators and are stored with "-".
				String strQsRq=jinfo.getString("qsrq").replace("/", "-");
				String strJsRq=jinfo.getString("jsrq").replace("/", "-");
				String strFbSj=jinfo.getString("fbsj").replace("/", "-");
				// Arguments follow Item_ZlInfo's constructor order; jd goes to x and wd to y.
				XlInfo.add(new Item_ZlInfo(F_Int(jinfo.getString("clzlid")),F_Int(jinfo.getString("clid")),
						F_Int(jinfo.getString("zlxz")),F_Int(jinfo.getString("ywsj")),
						jinfo.getString("cph"),jinfo.getString("clpp"),jinfo.getString("cllx"),jinfo.getString("clmc"),
						jinfo.getString("gsmc"),jinfo.getString("lxr"),jinfo.getString("lxdh"),
						F_Dbl(jinfo.getString("dj")),F_Dbl(jinfo.getString("yj")),strQsRq,strJsRq,strFbSj,
						jinfo.getString("lxdz"),jinfo.getString("szcs"),jinfo.getString("zlsm"),
						F_Dbl(jinfo.getString("jd")),F_Dbl(jinfo.getString("wd"))));
			}
			Message msg=new Message();
			msg.what=xindex;
			// The thread itself travels as obj, so the handler can call getXlInfo.
			msg.obj=this;
			mHandler.sendMessage(msg);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// Every failure path sends only 99 with no obj, and XlInfo keeps whatever rows were
			// added before the failure.
			mHandler.sendEmptyMessage(99);
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
			mHandler.sendEmptyMessage(99);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			mHandler.sendEmptyMessage(99);
		}
	}

	/**
	 * Parses through double, so "12.0" gives 12 and "3.9" gives 3; an empty string gives 0.
	 */
	private static int F_Int(String str)
	{
		return str.equals("") ? 0 : (int) Double.parseDouble(str);
	}

	private static double F_Dbl(String str)
	{
		// An empty string gives 0.0 instead of a parse failure.
		return str.equals("") ? 0 : Double.parseDouble(str);
	}
}
