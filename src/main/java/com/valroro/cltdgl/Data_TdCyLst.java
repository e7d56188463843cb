/*
 * Loads the members of a team on a worker thread through the SOAP select service. The caller
 * supplies the whole where clause, the handler and the success code. Each JSON row fills one index
 * of several parallel arrays. run also records the creator id and a dash-joined list of member ids
 * that have yxjk set to "1". The handler then gets the success code, or 99 after a caught network,
 * XML or JSON error. The getters return the arrays themselves and are meant to be read after that
 * message.
 */
package com.valroro.cltdgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_TdCyLst  extends Thread  {

	/**
	 * User ids of rows whose yxjk is "1", each followed by "-", for example users 5 and 9 give
	 * "5-9-".
	 */
	private String strCyID;
	private String[] strJrSj = new String[100]; // 加入车队时间
	private String[] strUserName = new String[100]; // 司机名称
	private String[] strUserTx = new String[100]; // 司机头像地址
	private String[] strUserBz = new String[100]; // 司机备注
	/**
	 * Overwritten on every row, so after run it holds the cjrid of the last row, or 0 if no rows
	 * came back.
	 */
	private int Icjrid = 0; // 队长ID
	private int[] Iyxjk = new int[100]; // yxjk标志：1或0
	/**
	 * Unlike the string arrays and Iyxjk, this array and UserId are never reallocated. They stay
	 * at length 100, and only the first ICount entries come from the current reply.
	 */
	private int[] Izt = new int[100]; // 成员状态
	private int[] UserId = new int[100]; // 用户ID
	private int ICount;
	/**
	 * The complete where clause, passed through unchanged to the service. Unlike the other classes
	 * here, nothing prepends a team filter.
	 */
	private String strWhe;
	/**
	 * Reset to 0 in run and never changed there, so getIsqCount always reports 0 after a
	 * successful run.
	 */
	private int IsqCount;
	private int Itdid;
	private Context Con;
	private int xindex;
	public Handler mHandler = new Handler();

	// 初始化
	public Data_TdCyLst(Context X, int Itid, Handler mH, int xIndex,String str) {
		this.Con = X;
		this.Itdid = Itid;
		this.mHandler = mH;
		this.xindex = xIndex;
		this.strWhe = str;
	}
	public int getIcjrId(){
		return this.Icjrid;
	}
	public String[] getstrJrSj(){
		return this.strJrSj;
	}
	public int[] getIyxjk() {
		return this.Iyxjk;
	}
	public String[] getUserName() {
		return this.strUserName;
	}
	public String[] getUserTx() {
		return this.strUserTx;
	}
	public String[] getUserBz() {
		return this.strUserBz;
	}
	public int[] getIClZt() {
		return this.Izt;
	}
	public int getIcount() {
		return this.ICount;
	}
	public int getItdid() {
		return this.Itdid;
	}

	public int[] getIUserId() {
		return this.UserId;
	}

	public int getIsqCount() {
		return this.IsqCount;
	}
	public String getStrCyID() {
		return this.strCyID;
	}
	@Override
	public void run() {
		super.run();
		// 车队从业人员
		SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Select_With");
		soapObject.addProperty("tabName", "V_TdCyInfo");
		soapObject.addProperty("zd", "yhid,UserName,sqsj,spsj,cyzt,tdbh,usertx,bz,yxjk,cjrid");
		soapObject.addProperty("px", "UserName");
		// At most 100 rows, which also keeps row indexes inside the fixed 100-slot Izt and UserId
		// arrays.
		soapObject.addProperty("size", "100");
		soapObject.addProperty("page",  "1");
		soapObject.addProperty("strWhere", this.strWhe);
		soapObject.addProperty("getcount", "false");
		soapObject.addProperty("order", "true");
		soapObject.addProperty("key", "YOUR_SERVICE_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);

		HttpTransportSE ht = new HttpTransportSE("http://soap.service.example:8765");
		try {
			String strSop = "HYT_JYAC/TY_Select_With";
			ht.call(strSop, envelope);
			SoapObject result = (SoapObject) envelope.bodyIn;
			String str = result.getProperty(0).toString(); // 返回json字符串List
			this.ICount = 0;
			this.IsqCount=0;
			JSONObject json = new JSONObject(str);
			json.length();
			JSONArray jsonArray = json.getJSONArray("rows");
			// These five arrays are resized to the row count, so their length equals ICount after
			// success.
			this.strJrSj = new String[jsonArray.length()];
			this.strUserName = new String[jsonArray.length()];
			this.strUserBz = new String[jsonArray.length()];
			this.strUserTx = new String[jsonArray.length()];
			this.Iyxjk=new int[jsonArray.length()];
			strCyID="";
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject2 = jsonArray.getJSONObject(i);
				ICount += 1;
				// The join time shown for a member comes from the spsj field, not sqsj.
				strJrSj[i] = jsonObject2.getString("spsj").toString();
				strUserName[i] = jsonObject2.getString("username").toString();
				// parseInt on cjrid, cyzt or yhid throws NumberFormatException on empty or
				// non-numeric text, and that exception is not caught below.
				Icjrid =  Integer.parseInt(jsonObject2.getString("cjrid")) ;
				Izt[i] =  Integer.parseInt(jsonObject2.getString("cyzt")) ;
				UserId[i] =  Integer.parseInt(jsonObject2.getString("yhid")) ;
				strUserBz[i] = jsonObject2.getString("bz").toString();
				strUserTx[i] = jsonObject2.getString("usertx").toString();
				// A non-empty avatar path is turned into a full URL by prefixing the image server
				// base address; an empty path stays empty.
				if(!strUserTx[i].equals(""))
				{
					strUserTx[i] = "http://soap.service.example:8803/" + strUserTx[i];
				}
				// Only the exact string "1" counts. Any other value, including empty, leaves the
				// member out of strCyID and stores 0 in Iyxjk.
				if(jsonObject2.getString("yxjk").toString().equals("1"))
				{
					strCyID+=jsonObject2.getString("yhid")+"-";
				}
				if(jsonObject2.getString("yxjk").toString().equals("1"))
					Iyxjk[i]=1;
				else
					Iyxjk[i]=0;
			}
			if(strCyID.indexOf("-")>0)
			{
				strCyID.substring(1,strCyID.length()-1);
			}
			// Posted after every row is stored, so the arrays are complete when the handler gets
			// the success code.
			Message msg = new Message();
			msg.what = xindex;
			mHandler.sendMessage(msg);

		} catch (IOException e) {

			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			this.mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {

			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			this.mHandler.sendMessage(msg);
		} catch (JSONException e) {

			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			this.mHandler.sendMessage(msg);
		}

	}

}
