/*
 * Background thread that calls the SOAP method TY_MyJkDx, sending the user id, a member id, a team
 * number and two flag strings. It parses the JSON text in the reply into string fields that the
 * getters return. The reply's rows array is walked in order and every row overwrites the same
 * fields, so after run only the last row's values are kept; with no rows every field stays null. A
 * Message whose what is xindex is sent on success and on every caught exception alike, so the
 * receiver can only tell failure from fields that are null or left over.
 */
package com.example.jyac;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_HyTdJkInfo extends Thread {

	private Handler mHandler = new Handler();

	private String strHyId,strTdBh,strTdMc,strTdClId,strTdCyId,strZyLx,strZyId,strNumWz;
	private String strNumLx,strZyMc,strXcRqId,strCySl,strClSl;
	private String strTdYjId,strTdCj,strHyYjId,strHyCj;
	private int xindex;
	private String strMyHyId, strMyTdNo, strMyTdClBs, strMyTdCyBs;
	private int Iuid;
	private Context Con;
	
	public Data_HyTdJkInfo(Context Con,int Iuid,String strMyHyId, String strMyTdNo,
			String strMyTdClBs, String strMyTdCyBs, Handler mHandler,
			int xindex) {
		this.mHandler = mHandler;
		this.Con = Con;
		this.xindex = xindex;
		this.strMyHyId = strMyHyId;
		this.strMyTdNo = strMyTdNo;
		this.strMyTdClBs = strMyTdClBs;
		this.strMyTdCyBs = strMyTdCyBs;
		this.Iuid = Iuid;
	}
		
	public String getStrHyId()
	{
		return this.strHyId;
	}
	public String getStrTdBh()
	{
		return this.strTdBh;
	}
	public String getStrTdMc()
	{
		return this.strTdMc;
	}
	public String getstrTdClId()
	{
		return this.strTdClId;
	}
	public String getstrTdCyId()
	{
		return this.strTdCyId;
	}
	public String getstrZyLx()
	{
		return this.strZyLx;
	}
	public String getstrZyId()
	{
		return this.strZyId;
	}
	public String getstrNumWz()
	{
		return this.strNumWz;
	}
	public String getstrNumLx()
	{
		return this.strNumLx;
	}
	public String getstrZyMc()
	{
		return this.strZyMc;
	}
	public String getstrXcRqId()
	{
		return this.strXcRqId;
	}
	public String getstrCySl()
	{
		return this.strCySl;
	}
	public String getstrClSl()
	{
		return this.strClSl;
	}
	public String getstrTdYjId()
	{
		return this.strTdYjId;
	}
	public String getstrTdCj()
	{
		return this.strTdCj;
	}
	public String getstrHyYjId()
	{
		return this.strHyYjId;
	}
	public String getstrHyCj()
	{
		return this.strHyCj;
	}
	
	@Override
	public void run() {
		super.run();

		SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_MyJkDx");
		soapObject.addProperty("yhid", String.valueOf(Iuid));
		soapObject.addProperty("hyid", this.strMyHyId);
		soapObject.addProperty("tdbh", this.strMyTdNo);
		soapObject.addProperty("clxsbs",this.strMyTdClBs);
		soapObject.addProperty("cyxsbs", this.strMyTdCyBs);
		soapObject.addProperty("key", "JYAC");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		// The request object is set both through bodyOut and setOutputSoapObject; dotNet true
		// makes ksoap2 write the parameters in the form a .NET web service expects.
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport = new HttpTransportSE(
				"http://api.example:8765");
		try {

			// The SOAP action is namespace and method joined by a slash, here HYT_JYAC/TY_MyJkDx.
			String strSop = "HYT_JYAC" + "/" + "TY_MyJkDx";
			transport.call(strSop, envelope);
			// 取出返回结果
			SoapObject re = (SoapObject) envelope.bodyIn;
			// The first property of the response body holds the whole result as a JSON string; a
			// ClassCastException or other runtime failure here lands in the final catch.
			String str = re.getProperty(0).toString();

			JSONObject result = new JSONObject(str);
			JSONArray nameList = result.getJSONArray("rows");
			for (int i = 0; i < nameList.length(); i++) {
				JSONObject jsonObject2 = nameList.getJSONObject(i);
				this.strHyId = jsonObject2.getString("hyid").toString();
				this.strTdBh = jsonObject2.getString("tdbh").toString();
				this.strTdMc = jsonObject2.getString("tdmc").toString();
				this.strTdClId = jsonObject2.getString("tdclid").toString();
				this.strTdCyId = jsonObject2.getString("tdcyid").toString();
				// Empty tdyj, tdcj, hyyj and hycj are stored as "0" rather than an empty string; a
				// missing key throws JSONException, leaving fields assigned earlier in this row
				// already changed.
				if(jsonObject2.getString("tdyj").toString().equals(""))
				{
					this.strTdYjId = "0";
				}else
				{
					this.strTdYjId = jsonObject2.getString("tdyj").toString();
				}
				
				if(jsonObject2.getString("tdcj").toString().equals(""))
				{
					this.strTdCj = "0";
				}else
				{
					this.strTdCj = jsonObject2.getString("tdcj").toString();
				}
				
				if(jsonObject2.getString("hyyj").toString().equals(""))
				{
					this.strHyYjId = "0";
				}else
				{
					this.strHyYjId = jsonObject2.getString("hyyj").toString();
				}
				if(jsonObject2.getString("hycj").toString().equals(""))
				{
					this.strHyCj = "0";
				}else
				{
					this.strHyCj = jsonObject2.getString("hycj").toString();
				}
				// zylx, zyid, numwz, numlx, cysl and clsl get the same empty-to-"0" rule, while
				// hyid, tdbh, tdmc, tdclid, tdcyid, zymc and xcrqid are kept even when empty.
				this.strZyLx = jsonObject2.getString("zylx").toString();
				if(this.strZyLx.equals(""))
				{
					this.strZyLx="0";
				}
				
				this.strZyId = jsonObject2.getString("zyid").toString();
				if(this.strZyId.equals(""))
				{
					this.strZyId="0";
				}
				this.strNumWz = jsonObject2.getString("numwz").toString();
				if(this.strNumWz.equals(""))
				{
					this.strNumWz="0";
				}
				this.strNumLx = jsonObject2.getString("numlx").toString();
				if(this.strNumLx.equals(""))
				{
					this.strNumLx="0";
				}
				this.strZyMc = jsonObject2.getString("zymc").toString();
				this.strXcRqId = jsonObject2.getString("xcrqid").toString();
				this.strCySl = jsonObject2.getString("cysl").toString();
				if(this.strCySl.equals(""))
				{
					this.strCySl="0";
				}
				this.strClSl = jsonObject2.getString("clsl").toString();
				if(this.strClSl.equals(""))
				{
					this.strClSl="0";
				}
			}
			// Sent only after the loop finishes, so on success every field reflects the last row.
			Message msg = new Message();
			msg.what = this.xindex;
			mHandler.sendMessage(msg);

		} catch (IOException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = this.xindex;
			mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = this.xindex;
			mHandler.sendMessage(msg);
		} catch (JSONException e) {
			Message msg = new Message();
			msg.what = this.xindex;
			mHandler.sendMessage(msg);
		}
		catch (Exception e) {
			Message msg = new Message();
			msg.what = this.xindex;
			mHandler.sendMessage(msg);
		}
	}

}
