/*
 * Fetches one page of place records for a user from the SOAP service on a worker thread. run
 * builds a TY_Select request against FN_WzInFo_One(userId), picks one of five filter clauses from
 * the search text, city and type, then turns each JSON row into an Item_WzSel appended to WzInfo
 * while ICount counts them. On success the handler gets the constructor's index as what; on a
 * network, XML or JSON failure it gets 99, and WzInfo may already hold rows parsed before the
 * failure. Read getWzInfo and getIcount only after the message arrives.
 */
package com.valroro.pub;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_SelWzLst extends Thread{//查找
	private long UserId;
	private int ICount;
	private ArrayList<Item_WzSel> WzInfo=new ArrayList<Item_WzSel>();

	private String strWzMc;
	private String strWzLx;
	private String strWzMs;
	private String strWzPic;
	private String strWzPicLst;
	private int ItjId;
	private double Dx;
	private double Dy;
	private int Isel;
	private int Isfsc;

	private String strSerach;
	private String strSpx;
	private int iType;
	private String strType;//类型
	private int Ipage;
	private int Isize;
	private String strScs;
	private int xindex;
	private Context Con;
	public Handler mHandler=new Handler();
	private Item_WzSel item;
	private int Itdid;
	/**
	 * 构造函数，index作为成功时回调消息的what值
	 * */
	public Data_SelWzLst(long Uid,Handler mHandler,int index,String strSerach,int Ipage,int Isize,String strType,String strScs)
	{
		this.UserId=Uid;
		this.mHandler=mHandler;
		this.xindex=index;
		this.strSerach=strSerach;
		this.strScs=strScs;
		this.Isize=Isize;
		this.Ipage=Ipage;
		this.strType=strType;
	}
	public int getIcount()
	{
		return ICount;
	}
	public ArrayList<Item_WzSel> getWzInfo()
	{
		return WzInfo;
	}
	
	/**
	 * 重写run()方法，执行查询
	 * */
	public void run()
	{
		super.run();
		SoapObject obj=new SoapObject("HYT_JYAC","TY_Select");//此处第一个参数是命名空间

		// The table name is a call on the user's id, e.g. Uid 15 gives " FN_WzInFo_One(15)".
		obj.addProperty("tabName"," FN_WzInFo_One("+String.valueOf(UserId)+")");
		obj.addProperty("zd", "tjid,sf,cs,tjmc,csmc,zpdz,zpdz_lst,x,y,sfsc,sffxr,fxzt,bz");
		obj.addProperty("px", "tjmc");
		// Size and page go to the service as decimal strings.
		obj.addProperty("size", String.valueOf(Isize));
		obj.addProperty("page", String.valueOf(Ipage));
		// A non-empty search text takes precedence: city and type are then ignored and only the
		// name match applies.
		if(strSerach.equals(""))
		{
			//城市
			if(strScs.equals("")||strScs.equals("全部城市"))
			{
				//类型
				if(strType.equals("")||strType.equals("全部类型"))
				{
					obj.addProperty("strWhere", "and ( (fxzt=1 and sfsc=1) or (sffxr=1))");
				}else{
					// The type must equal csmc exactly; single quotes are doubled so the value
					// stays one SQL string literal, e.g. O'Hare becomes O''Hare.
					obj.addProperty("strWhere", "and csmc='"+this.strType.replace("'", "''")+"' and ( (fxzt=1 and sfsc=1)  or (sffxr=1))");
				}
			}else{
				//类型
				if(strType.equals("")||strType.equals("全部类型"))
				{
					// City is matched as a substring of cs through like '%…%'.
					obj.addProperty("strWhere", "and cs like '%"+this.strScs.replace("'", "''")+"%' and ( (fxzt=1 and sfsc=1) or ( sffxr=1))");
				}else{
					obj.addProperty("strWhere", "and cs like '%"+this.strScs.replace("'", "''")+"%' and csmc='"+this.strType.replace("'", "''")+"' and ( (fxzt=1 and sfsc=1) or  sffxr=1)");
				}
			}

		}else{
			// Search text is matched as a substring of the name column tjmc.
			obj.addProperty("strWhere", "and tjmc like '%"+strSerach.replace("'", "''")+"%' and ((zt=1 and sfsc=1) or sffxr=1)");
		}
		obj.addProperty("getcount", "false");
		obj.addProperty("order", "true");
		obj.addProperty("key", "YOUR_SERVICE_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = obj;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(obj);
		HttpTransportSE ht = new HttpTransportSE("http://soap.example:8765");
		String strJsonAnswer;
		try {
			String strSop="HYT_JYAC/TY_Select";
			ht.call(strSop, envelope);//与IP对应的web服务进行连接
			SoapObject result=(SoapObject)envelope.bodyIn;
			strJsonAnswer=result.getProperty(0).toString();
			// Reset before parsing so the count equals the rows added by this call.
			ICount=0;
			//解析json数据
			JSONObject jsonObject;
			jsonObject = new JSONObject(strJsonAnswer);
			jsonObject.length();
			JSONArray jsonArray = jsonObject.getJSONArray("rows");
			for(int i=0;i<jsonArray.length();i++)
			{
				ICount++;
				strWzMc="";
				strWzLx="";
				strWzMs="";
				strWzPic="";
				strWzPicLst="";
				ItjId=0;
				Dx=0;
				Dy=0;
				Isfsc=0;
				Isel=0;
				JSONObject row=jsonArray.getJSONObject(i);
				strWzMc=row.getString("tjmc").toString();
				strWzMs=row.getString("bz").toString();
				// tjid arrives as a string; a non-numeric value throws NumberFormatException,
				// which none of the catches below handles, so no message would be posted.
				ItjId=Integer.parseInt(row.getString("tjid").toString());
				//系统，x跟y互换
			
				Dx=Double.parseDouble( String.format(Locale.US,"%.6f",Double.valueOf(row.getString("y").toString())));
				Dy=Double.parseDouble(String.format(Locale.US,"%.6f",Double.valueOf(row.getString("x").toString())));
				strWzLx=row.getString("csmc").toString();
				strWzPic=row.getString("zpdz").toString();
				strWzPicLst=row.getString("zpdz_lst").toString();
				Isfsc=Integer.parseInt( row.getString("sfsc").toString());
				// Isel is always 0 here.
				item=new Item_WzSel(ItjId,strWzMc,strWzLx,strWzMs,strWzPic,strWzPicLst,Dx,Dy,Isfsc,Isel);//Isel只是设个初值
				WzInfo.add(item);
			}
			
			Message msg=new Message();
			msg.what=xindex;
			this.mHandler.sendMessage(msg);
		}catch (IOException e){
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg=new Message();
			// Every failure uses the fixed what 99 rather than the caller's index.
			msg.what=99;
			this.mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg=new Message();
			msg.what=99;
			this.mHandler.sendMessage(msg);
		} catch (JSONException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg=new Message();
			msg.what=99;
			this.mHandler.sendMessage(msg);
		}
	}
}
