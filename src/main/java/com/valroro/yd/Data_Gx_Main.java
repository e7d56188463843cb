/*
 * Runs on a background thread: after an optional delay it makes one SOAP call, parses the JSON
 * text in the reply, and copies the fields of its row into string fields. It then posts a message
 * to the supplied Handler. A caller builds it with the two ids, a delay in seconds, the handler
 * and a message code, and starts it. When the handler gets what equal to xIndex, the caller reads
 * the results through the getters; it gets 99 when the call or parsing fails. The fields are
 * written on this thread and read on the handler's thread, so reads before the message see the
 * initial "" or "0" values.
 */
package com.valroro.yd;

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

public class Data_Gx_Main extends Thread {

	/**
	 * The field initializer runs before the constructor body, so a Handler is first created on the
	 * constructing thread and then replaced by the one passed in.
	 */
	public Handler mHandler = new Handler();
	/**
	 * Delay in seconds before the query; zero or a negative value skips the wait.
	 */
	private int Itim;
	private int Ixxid;
	private String strGxMc = "";
	private String strKhMc = "";
	private String startDate = "";
	private String endDate = "";
	private String strZrs = "";
	private String strKhRs = "";
	private String strYdRs = "";
	private String strKhGls = "";
	private String averageKm = "";
	private String strZdGls = "";
	private String strZxGls = "";
	private String strZgl = "0";
	private String ins3Count = "0";
	private String pendingIns3Count = "0";
	private String strTybSl = "0";
	private String strTybShSl = "0";
	private String strLsShSl = "0";
	/**
	 * Sent back as msg.what on success, while every failure sends 99, so the two can only be told
	 * apart if this is not 99.
	 */
	private int xIndex;

	private int enterpriseId;
	private long Uid;

	public Data_Gx_Main(long Uid, int enterpriseId, int Itim, Handler mHandler,
			int xIndex) {
		this.enterpriseId = enterpriseId;
		this.Uid = Uid;
		this.mHandler = mHandler;
		this.xIndex = xIndex;
		this.Itim = Itim;
	}

	/**
	 * 总公里数
	 * 
	 * @return
	 */
	public String getstrZgl() {
		return strZgl;
	}

	/**
	 * 行政班数量
	 * 
	 * @return
	 */
	public String getstrXzbSl() {
		return ins3Count;
	}

	/**
	 * 待审核行政班数量
	 * 
	 * @return
	 */
	public String getstrXzbShSl() {
		return pendingIns3Count;
	}

	/**
	 * 体育班数量
	 * 
	 * @return
	 */
	public String getstrTybSl() {
		return strTybSl;
	}

	/**
	 * 待审核体育班数量
	 * 
	 * @return
	 */
	public String getstrTybShSl() {
		return strTybShSl;
	}

	/**
	 * 待审核老师数量
	 * 
	 * @return
	 */
	public String getstrLsShSl() {
		return strLsShSl;
	}

	/**
	 * 记录id
	 * 
	 * @return
	 */
	public int getIxxid() {
		return Ixxid;
	}

	/**
	 * 顶部显示信息--校名称
	 * 
	 * @return
	 */
	public String getstrGxMc() {
		return strGxMc;
	}

	/**
	 * 顶部显示信息--考核标准名称
	 * 
	 * @return
	 */
	public String getstrKhMc() {
		return strKhMc;
	}

	/**
	 * 开始日期
	 * 
	 * @return
	 */
	public String getstrQsRq() {
		return startDate;
	}

	/**
	 * 结束日期
	 * 
	 * @return
	 */
	public String getstrJsRq() {
		return endDate;
	}

	/**
	 * 总人数
	 * 
	 * @return
	 */
	public String getstrZrs() {
		return strZrs;
	}

	/**
	 * 考核人数
	 * 
	 * @return
	 */
	public String getstrKhRs() {
		return strKhRs;
	}

	/**
	 * 已达人数
	 * 
	 * @return
	 */
	public String getstrYdRs() {
		return strYdRs;
	}

	/**
	 * 平均考核公里数
	 * 
	 * @return
	 */
	public String getstrKhGls() {
		return strKhGls;
	}

	/**
	 * 平均完成公里数
	 * @return
	 */
	public String getstrPjWcGls(){
		return averageKm;
	}
	
	/**
	 * 最多公里数
	 * 
	 * @return
	 */
	public String getstrZdGls() {
		return strZdGls;
	}

	/**
	 * 最小公里数
	 * 
	 * @return
	 */
	public String getstrZxGls() {
		return strZxGls;
	}

	@Override
	public void run() {
		super.run();

		// 延迟指定秒数后再查询
		if (Itim > 0) {
			try {
				// Seconds are turned into milliseconds, e.g. Itim 5 sleeps 5000 ms; an interrupt
				// is only printed, and the query still goes ahead.
				Thread.sleep(Itim * 1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}

		SoapObject detail = new SoapObject("HYT_JYAC", "TY_Select_Sport"); // 动作
		// The table name is a call expression built from the ids, e.g. enterpriseId 12 and Uid 345
		// give "IFN_Statistic_Ins(12,345)".
		detail.addProperty("tabName", "IFN_Statistic_Ins("
				+ String.valueOf(enterpriseId) + "," + String.valueOf(Uid)
				+ ")");
		// Every key read with getString in the loop below must appear in this list, or getString
		// throws JSONException and the handler gets 99.
		detail.addProperty(
						"zd",
						"iname,ename,esdate,eedate,zrs,khrs,ydrs,khgls,averexamgls,averkhgls,maxgls,mingls,ins3num,dshins3num,insunnum,dshinsunnum,dshmanagernum,id");
		detail.addProperty("px", "id");
		// Together with page 1, this asks the service for a single row.
		detail.addProperty("size", "1");
		detail.addProperty("page", "1");
		detail.addProperty("strWhere", "and id>0");
		detail.addProperty("getcount", "false");
		detail.addProperty("order", "true");
		detail.addProperty("key", "YOUR_API_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = detail; // 要告诉被调用方法的外部类型,方法的参数,这样会在传值的时候自动封装类型
		envelope.dotNet = true;
		envelope.setOutputSoapObject(detail);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(
				"http://server.example:8765"); // 路径
		try {
			String strSop = "HYT_JYAC/TY_Select_Sport"; // SoapObject,命名空间,方法名称
			// Blocks this thread until the reply arrives; strSop is sent as the SOAP action.
			androidHttpTransport.call(strSop, envelope);
			SoapObject object1 = (SoapObject) envelope.bodyIn;
			// The first property of the reply body is expected to hold JSON text with a "rows"
			// array.
			String str = object1.getProperty(0).toString();
			JSONObject jsonObject = new JSONObject(str);
			JSONArray jsons = jsonObject.getJSONArray("rows");
			JSONObject obj;
			// Each row overwrites the same fields, so with several rows the last one wins; with no
			// rows nothing changes and the success message is still sent.
			for (int i = 0; i < jsons.length(); i++) {
				obj = jsons.getJSONObject(i);
				strGxMc = obj.getString("iname").toString();
				strKhMc = obj.getString("ename").toString();
				startDate = obj.getString("esdate").toString();
				endDate = obj.getString("eedate").toString();
				strZrs = obj.getString("zrs").toString();
				// Numeric fields map an empty string to "0", while the four text fields above keep
				// "" unchanged.
				if (strZrs.equals("")) {
					strZrs = "0";
				}

				strKhRs = obj.getString("khrs").toString();
				if (strKhRs.equals("")) {
					strKhRs = "0";
				}
				strYdRs = obj.getString("ydrs").toString();
				if (strYdRs.equals("")) {
					strYdRs = "0";
				}
				// The column order differs from the field names: averexamgls goes here, averkhgls
				// goes to averageKm, and khgls goes to strZgl.
				strKhGls = obj.getString("averexamgls").toString();
				if (strKhGls.equals("")) {
					strKhGls = "0";
				}
				
				averageKm = obj.getString("averkhgls").toString();
				if(averageKm.equals("")){
					averageKm = "0";
				}
				
				strZdGls = obj.getString("maxgls").toString();
				if (strZdGls.equals("")) {
					strZdGls = "0";
				}
				strZxGls = obj.getString("mingls").toString();
				if (strZxGls.equals("")) {
					strZxGls = "0";
				}
				strZgl = obj.getString("khgls").toString();
				if (strZgl.equals("")) {
					strZgl = "0";
				}

				ins3Count = obj.getString("ins3num").toString();
				if (ins3Count.equals("")) {
					ins3Count = "0";
				}
				pendingIns3Count = obj.getString("dshins3num").toString();
				if (pendingIns3Count.equals("")) {
					pendingIns3Count = "0";
				}

				strTybSl = obj.getString("insunnum").toString();
				if (strTybSl.equals("")) {
					strTybSl = "0";
				}
				strTybShSl = obj.getString("dshinsunnum").toString();
				if (strTybShSl.equals("")) {
					strTybShSl = "0";
				}
				strLsShSl = obj.getString("dshmanagernum").toString();
				if (strLsShSl.equals("")) {
					strLsShSl = "0";
				}

				Ixxid = Integer.valueOf(obj.getString("id").toString());

			}

			// Sent only after the whole loop has finished, so the getters are complete by the time
			// the handler sees xIndex.
			Message msg = new Message();
			msg.what = xIndex;
			mHandler.sendMessage(msg);

		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			// On any of these three failures, fields already assigned from a row keep those
			// values, so a partly filled result can remain alongside the 99 message.
			mHandler.sendEmptyMessage(99);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(99);
		} catch (JSONException e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(99);
		}

	}
}
