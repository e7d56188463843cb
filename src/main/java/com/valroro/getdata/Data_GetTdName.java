/*
 * Loads up to 100 rows of v_tdgl matching a caller-given condition on a worker thread and turns
 * each into an Item_TdInfo appended to xInfo. run sends a TY_Select SOAP request, parses the JSON
 * string in the first result property, and reads each row into scratch fields before building the
 * item. The handler then gets the given index on success, or 99 on a network, SOAP, JSON or
 * runtime failure. getTdInfo and getIcount should be read after that message.
 */
package com.valroro.getdata;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valroro.cltdgl.Item_TdInfo;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_GetTdName extends Thread {
	public Handler mHandler = new Handler();
	private int xindex;
	private Context Con;
	private long Uid;
	private String strWhe;
	private String strTdName;
	private int iTdZt;
	private int iTdId;
	private int ICjrId;
	private int IMytdCount;
	private int IQttdCount;
	private int ITdCy;
	private int ITdCar;
	private int ITdSqRs;
	private int Ilxid ;
	private String strLxMc;
	private int Icount;
	private int Ixclx;
	private int Iggsl;
	private String strLxr;
	private String strLxDh;
	/**
	 * Never cleared; since a Thread can be started only once, it holds the rows of a single run.
	 */
	private ArrayList<Item_TdInfo> xInfo=new ArrayList<Item_TdInfo>();
	private Item_TdInfo Item;


	/**
	 * 初始化数据
	 * @param Con
	 *            活动Activity
	 * @param uid
	 *            用户ID
	 * @param strWhe
	 *            查询条件
	 * @param mHandler
	 *            消息处理
	 * @param index
	 *            成功时发送的消息值
	 */
	public Data_GetTdName(Context Con,long uid,String strWhe,
			 Handler mHandler,int index) {
		this.Con = Con;
		this.Uid=uid;
		this.strWhe=strWhe;
		this.mHandler = mHandler;
		xindex=index;
	}
	
	/**
	 * Returns the live list, not a copy, so reading it while run is still adding can see a partial
	 * list.
	 */
	public ArrayList<Item_TdInfo> getTdInfo(){
		return xInfo;
	}
	
	public int getImytdCount(){
		return IMytdCount;
	}
	
	public int getIQttdCount(){
		return IQttdCount;
	}
	
	public int getIcount(){
		return Icount;
	}
	

	// 子线程
	@Override
	public void run() {
		super.run();
				SoapObject request = new SoapObject("HYT_JYAC", "TY_Select");// 调用指定的Web
																// Service
				request.addProperty("tabName", "v_tdgl");
				// ggsl is a correlated subquery per row, and zrs is renamed rs. The loop reads
				// these aliases in lowercase, and JSON key lookups must match exactly.
				request.addProperty("zd", "yhid,TdID,TdMc,CjrID,lxr,lxdh,TdBh,zrs as rs,sqrs,zcs,zt,lxid,lxmc,xclx,(select count(*) from cltd_tzgg where tdno=tdbh) as ggsl");
				request.addProperty("px", "TdMc");// 排序字段
				request.addProperty("size", "100");
				request.addProperty("page", "1");
				request.addProperty("strWhere", strWhe);
				request.addProperty("getcount", "false");
				request.addProperty("order", "true");
				request.addProperty("key", "JYAC");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapSerializationEnvelope.VER11);
				envelope.bodyOut = request;
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE transport = new HttpTransportSE("http://service.example:8765");
				try {
					String SOAP_ACTION = "HYT_JYAC/TY_Select";
					transport.call(SOAP_ACTION, envelope);
					SoapObject object = (SoapObject) envelope.bodyIn;// 由SoapObject类型可以知道
																		// 返回的复杂信息
					String result = object.getProperty(0).toString();
					// Reset before parsing, so an empty rows array leaves all three at 0.
					IMytdCount=0;
					IQttdCount=0;
					Icount=0;
					JSONObject jsonObj = new JSONObject(result);
					int pageCount = jsonObj.length();
					// 获取key为rows里面的数据
					JSONArray jsonArray = jsonObj.getJSONArray("rows");// 获取到rows这个键对应的数据
					for (int i = 0; i < jsonArray.length(); i++) {
						// Counted before the row is parsed, so after a failure mid-row Icount is
						// one more than xInfo.size(). On success they are equal.
						Icount++;
						org.json.JSONObject jsontemp = jsonArray.getJSONObject(i);
						// Cleared per row so no value carries over from the previous row.
						strTdName="";
						iTdZt=0;
						iTdId=0;
						ICjrId=0;
						ITdCy=0;
						ITdCar=0;
						ITdSqRs=0;
						Ilxid=0;
						Ixclx=0;
						Iggsl=0;
						strTdName=jsontemp.getString("tdmc").toString();
						// parseInt needs numeric text. For example, zt "1" gives 1, while ""
						// throws NumberFormatException, which is caught below as a
						// RuntimeException.
						iTdZt=Integer.parseInt(jsontemp.getString("zt").toString());
						iTdId=Integer.parseInt(jsontemp.getString("tdbh").toString());
						ITdCy=Integer.parseInt(jsontemp.getString("rs").toString());
						ITdCar=Integer.parseInt(jsontemp.getString("zcs").toString());
						ICjrId=Integer.parseInt(jsontemp.getString("cjrid").toString());
						ITdSqRs=Integer.parseInt(jsontemp.getString("sqrs").toString());
						Ixclx=Integer.parseInt(jsontemp.getString("xclx").toString());
						Iggsl=Integer.parseInt(jsontemp.getString("ggsl").toString());
						strLxr=jsontemp.getString("lxr").toString();
						strLxDh=jsontemp.getString("lxdh").toString();
						// lxid alone may be empty, which maps to 0.
						if (jsontemp.getString("lxid").toString().equals("")){
							Ilxid=0;
						}else{
							Ilxid=Integer.parseInt(jsontemp.getString("lxid").toString());
						}
						strLxMc=jsontemp.getString("lxmc").toString();
						// The literal zeros are fixed values for slots not read from this query's
						// columns.
						Item = new Item_TdInfo(strTdName,iTdZt,iTdId,ITdCar,ITdCy,
								ICjrId,ITdSqRs,Ilxid,strLxMc,0,0,Ixclx,0,0,strLxr,strLxDh,Iggsl,0);
						xInfo.add(Item);
						
						
					}
					Message msg = new Message();
					msg.what = xindex;// 消息(一个整型值)
					mHandler.sendMessage(msg);
				}catch (IOException e) {
						System.out.println(e.getMessage());
						e.printStackTrace();
						Message msg = new Message();
						// On 99, xInfo keeps any items added before the failure.
						msg.what = 99;
						mHandler.sendMessage(msg);

				}catch (XmlPullParserException e) {
						System.out.println(e.getMessage());
						e.printStackTrace();
						Message msg = new Message();
						msg.what = 99;
						mHandler.sendMessage(msg);
	
				}catch (JSONException | RuntimeException e) {
						System.out.println(e.getMessage());
						e.printStackTrace();
						Message msg = new Message();
						msg.what = 99;
						mHandler.sendMessage(msg);
				}	

		}

}
