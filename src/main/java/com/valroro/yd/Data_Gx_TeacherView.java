/*
 * Loads the teachers of one institution through a SOAP query on a worker thread, filtered by
 * scope, unit name and teacher name, and builds one Item_TeacherView per JSON row into xInfo.
 * queryType picks rows with inslevel other than 4 or equal to 4, and also which bind count is
 * read; queryLevel picks school, department or class filtering. After starting the thread the
 * caller waits for a message whose what is the constructor's index on success and 99 on any caught
 * failure, and only then reads getxInfo.
 */
package com.valroro.yd;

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

public class Data_Gx_TeacherView extends Thread {
	private Context Con;
	/**
	 * Echoed as Message.what on success; failures send 99 instead, so an index of 99 could not be
	 * told apart from a failure.
	 */
	private int xindex;// 加载数据类型（更新、加载下一页）
	public Handler mHandler = new Handler();
	private int institutionId = 0;// 高校Id
	private int queryType = 0;// 查询类型（0--辅导员信息 1--体育老师信息）
	private int queryLevel = 0;// 级别（0--全校 1--院系 2--班级）
	private String strCxMc = "";// 查询的院系或班级名称
	private String strCxName = "";// 查询的教师名称
	
	private Item_TeacherView item;
	private int bindCount;// 可绑定数
	private String strGxMc;// 高校名称
	private String strYxMc;// 院系名称
	private String strBjMc;// 班级名称
	private String strLsMc;// 老师名称
	private String strLsDh;// 老师电话
	private String strLsXb;// 老师性别
	private String strLsTx;// 老师头像
	private String strQxMc;// 权限名称
	private int Ilsid;// 老师ID
	private int teacherLevel;// 老师等级
	/**
	 * Filled only by run; getxInfo returns this same list, complete once the success message is
	 * sent.
	 */
	private ArrayList<Item_TeacherView> xInfo = new ArrayList<Item_TeacherView>();

	public ArrayList<Item_TeacherView> getxInfo() {
		return xInfo;
	}

	/* 查询类型（0--辅导员信息 1--体育老师信息） */
	public Data_Gx_TeacherView(int institutionId, int queryType,
			int queryLevel, String strCxMc, String strCxName, Handler h,
			int index) {
		mHandler = h;
		this.xindex = index;
		this.institutionId = institutionId;
		this.queryType = queryType;
		this.queryLevel = queryLevel;
		this.strCxMc = strCxMc;
		this.strCxName = strCxName;
	}

	// 转义单引号，防止拼接到查询条件中的文本破坏语句
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public void run() {
		super.run();
		// 通过SoapObject 传递一个包含要调用的方法等信息的SoapObject对象
		SoapObject rpc_s = new SoapObject("HYT_JYAC", "TY_Select_Sport");

		// The institution id is spliced into the server function call as text, e.g.
		// IFN_Institution_Permission(5).
		rpc_s.addProperty("tabName",
				"IFN_Institution_Permission("
						+ String.valueOf(institutionId) + ")");
		rpc_s.addProperty(
				"zd",
				"inslevel,rolename,wdid,usertx,insid,mname,iname,ins2name,msex,ins3name,xzbnum,tybnum");
		// 排序字段
		rpc_s.addProperty("px", "mname");
		// 分页大小
		rpc_s.addProperty("size", "1000");
		// 页码
		rpc_s.addProperty("page", "1");

		// Every branch ends its filter with inslevel <>4 for queryType 0 and inslevel =4
		// otherwise; a queryLevel outside 0 to 2 adds no strWhere at all. Typed text passes
		// through escapeSql, so a name ab'c becomes mname like '%ab''c%'.
		switch (queryLevel) {
		case 0:// 全校
			// At school level the ins2name filter applies only when a unit name is given, and the
			// name filter only when a teacher name is given.
			if (strCxMc.equals("")) {
				if (strCxName.equals("")) {
					if (queryType == 0) {
						rpc_s.addProperty("strWhere", "and wdid>0 and inslevel <>4");
					} else {
						rpc_s.addProperty("strWhere", "and wdid>0 and inslevel =4");
					}
				} else {
					if (queryType == 0) {
						rpc_s.addProperty("strWhere", "and wdid>0 and mname like '%" + escapeSql(strCxName) + "%' and inslevel <>4");
					} else {
						rpc_s.addProperty("strWhere", "and wdid>0 and mname like '%" + escapeSql(strCxName) + "%' and inslevel =4");
					}
				}
			} else {
				if (strCxName.equals("")) {
					if (queryType == 0) {
						rpc_s.addProperty("strWhere", "and wdid>0 and ins2name='" + escapeSql(strCxMc) + "' and inslevel <>4");
					} else {
						rpc_s.addProperty("strWhere", "and wdid>0 and ins2name='" + escapeSql(strCxMc) + "' and inslevel =4");
					}
				} else {
					if (queryType == 0) {
						rpc_s.addProperty("strWhere", "and wdid>0 and mname like '%" + escapeSql(strCxName) + "%' and ins2name='"
								+ escapeSql(strCxMc) + "' and inslevel <>4");
					} else {
						rpc_s.addProperty("strWhere", "and wdid>0 and mname like '%" + escapeSql(strCxName) + "%' and ins2name='"
								+ escapeSql(strCxMc) + "' and inslevel =4");
					}
				}

			}
			break;
		case 1:
			// Department level always adds the ins2name clause, even for an empty unit name, and
			// filters on userid and teachername rather than the wdid and mname columns used by the
			// other levels.
			if (strCxName.equals("")) {
				if (queryType == 0) {
					rpc_s.addProperty("strWhere", "and userid>0 and ins2name='" + escapeSql(strCxMc) + "' and inslevel <>4");
				} else {
					rpc_s.addProperty("strWhere", "and userid>0 and ins2name='" + escapeSql(strCxMc) + "' and inslevel =4");
				}
			} else {
				if (queryType == 0) {
					rpc_s.addProperty("strWhere", "and userid>0 and teachername like '%" + escapeSql(strCxName) + "%' and ins2name='"
							+ escapeSql(strCxMc) + "' and inslevel <>4");
				} else {
					rpc_s.addProperty("strWhere", "and userid>0 and teachername like '%" + escapeSql(strCxName) + "%' and ins2name='"
							+ escapeSql(strCxMc) + "' and inslevel =4");
				}
			}
			break;
		case 2:
			// Class level matches the unit name against ins3name instead of ins2name.
			if (strCxName.equals("")) {
				if (queryType == 0) {
					rpc_s.addProperty("strWhere", "and wdid>0 and ins3name='" + escapeSql(strCxMc) + "' and inslevel <>4");
				} else {
					rpc_s.addProperty("strWhere", "and wdid>0 and ins3name='" + escapeSql(strCxMc) + "' and inslevel =4");
				}
			} else {
				if (queryType == 0) {
					rpc_s.addProperty("strWhere", "and wdid>0 and mname like '%" + escapeSql(strCxName) + "%' and ins3name='" + escapeSql(strCxMc)
							+ "' and inslevel <>4");
				} else {
					rpc_s.addProperty("strWhere", "and wdid>0 and mname like '%" + escapeSql(strCxName) + "%' and ins3name='" + escapeSql(strCxMc)
							+ "' and inslevel =4");
				}
			}
			break;
		}
		// 是否要记录总数
		rpc_s.addProperty("getcount", "false");
		// 是否需要排序
		rpc_s.addProperty("order", "true");
		// 密码
		rpc_s.addProperty("key", "YOUR_SERVICE_KEY");

		// 创建一个SoapSerializationEnvelope类的对象，并传入SOAP协议的版本号，从而构建SOAP请求信息
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// 设置SoapSerializationEnvelope对象传出的SoapObject
		envelope.bodyOut = rpc_s;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc_s); // 将包含参数等信息的SoapObject对象设置为SoapSerializationEnvelope对象的传出对象信息
		// 创建一个HttpTransportSE对象，传递WebService服务器的链接
		HttpTransportSE httpSE = new HttpTransportSE(
				"http://soap.service.example:8765");
		// 调用WebService
		try {
			String methodNameSpace = "HYT_JYAC/";
			String soapActionName = methodNameSpace + rpc_s.getName();

			httpSE.call(soapActionName, envelope);
			// 获取WebService的返回结果
			SoapObject o = (SoapObject) envelope.bodyIn;
			// 获取数据绑定

			String resultJSONStr = o.getProperty(0).toString(); // 获取字符串
			JSONObject dataList = new JSONObject(resultJSONStr);
			dataList.length();

			JSONArray jsonArray = dataList.getJSONArray("rows"); // 获取行

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject oj = jsonArray.getJSONObject(i);
				strGxMc = oj.getString("iname").toString();
				strYxMc = oj.getString("ins2name").toString();
				strBjMc = oj.getString("ins3name").toString();
				strLsMc = oj.getString("mname").toString();
				// No phone column is requested in the field list, so the phone is always empty.
				strLsDh = "";
				strLsXb = oj.getString("msex").toString();
				strLsTx = oj.getString("usertx").toString();
				strQxMc = oj.getString("rolename").toString();
				// The bind count comes from xzbnum for queryType 0 and from tybnum otherwise,
				// matching the kind of teacher requested.
				if (queryType == 0) {
					bindCount = Integer.parseInt(oj.getString("xzbnum")
							.toString());
				} else {
					bindCount = Integer.parseInt(oj.getString("tybnum")
							.toString());
				}
				Ilsid = Integer.parseInt(oj.getString("wdid").toString());
				teacherLevel = Integer.parseInt(oj.getString("inslevel")
						.toString());
				// Levels 1 to 4 replace the server's rolename with a fixed label; any other level
				// keeps rolename as returned.
				switch (teacherLevel) {
				case 1:// 校级
					strQxMc = "校级管理";
					break;
				case 2:// 院系
					strQxMc = "院系管理";
					break;
				case 3:// 班级
					strQxMc = "班级管理";
					break;
				case 4:// 体育组
					strQxMc = "体育班管理";
					break;
				}
				// Scratch fields are copied into a fresh item per row, so the next row's values do
				// not change earlier items.
				item = new Item_TeacherView(strGxMc, strYxMc, strBjMc,
						strLsMc, strLsDh, strLsXb, strLsTx, strQxMc,
						bindCount, Ilsid,teacherLevel);
				xInfo.add(item);
			}
			// Sent only after every row is added, so xInfo is complete when the handler sees the
			// index.
			Message msg = new Message();
			msg.what = xindex;
			mHandler.sendMessage(msg);
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();

			Message msg = new Message();
			// Failures use the fixed code 99 instead of the index; rows added before a
			// JSONException stay in xInfo.
			msg.what = 99;
			mHandler.sendMessage(msg);

		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();

			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
		} catch (JSONException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();

			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
		}
	}
}
