/*
 * Queries the web service for a list of monitored targets on a background thread, turns each JSON
 * row into an Item_MapJkInfo and reports to the caller's Handler. The constructor stores the query
 * filters, the viewer's own position (lgx) and the distance and polygon limits. run() sleeps Izt
 * ms, makes one SOAP call, then converts coordinates and computes speed, distance and range states
 * for each row, starting a Data_SendMsg_Add_A thread for each alert. Per-row values live in
 * instance fields that each iteration overwrites before it builds the item. Callers read the list
 * through GetClData() once the Handler message arrives.
 */
package com.example.jyac;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.valroro.pub.Data_SendMsg_Add_A;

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

public class Data_JkDxInfo_A extends Thread {

	private String strMy="";
	private String strHy="";
	private String strTdCar="";
	private String strTdCy="";
	private String strPcCar="";
	private String strTx="";
	private String strSxSj="";
	private String strClPp="";
	private String strSbh = "";
	private int ISd=0;
	private int IXs=0;
	private int Icj=0;
	private int IFx=0;
	private int xindex=0;
	private int Iuid;
	private int ICjZt=0;
	private int Iyjzt=0;
	private int Izxzt=0;
	private double x=0;
	private double y=0;
	private double Dlwjl=0;
	private int Ijklx=0;
	private int Ifl=0;
	private int Icszt=0;
	private int Izhzt=0;
	
	private int Idxid=0;
	private int Isydl=0;
	private int Idlbjzt=0;
	
	private String strCh;

	private Context Con;

	private int Izt;
	
	private int Igj;
	private int Igz;
	private int Iuserid;
	
	/**
	 * Filled only by run(), and GetClData() returns this same list, so read it after the
	 * completion message because rows are appended on the worker thread.
	 */
	private ArrayList<Item_MapJkInfo> JkInfo=new ArrayList<Item_MapJkInfo>();
	private AMapUtils aMapU = null;
	public Handler mHandler = new Handler();
	private int IHyCj=0;
	private int ITdCj=0;
	
	private ArrayList<LatLng> ArrHy = new ArrayList<LatLng>();
	private ArrayList<LatLng> ArrTd = new ArrayList<LatLng>();

	public Data_JkDxInfo_A(String strMy,String strHy,String strTdCar,String strTdCy,String strPcCar,
			 int Iuid,int Izt,Context Con,Handler mHandler,int xindex,double x,double y,
			 int Ihycj,int Itdcj,ArrayList<LatLng> ArrHyYj,ArrayList<LatLng> ArrTdYj,int Iqyid) {
		// Replaces the default handler, so every result message goes to the caller's handler with
		// what = xindex.
		this.mHandler = mHandler;
		
		// lgx is the reference point for every distance below; it is set only when both values are
		// positive and otherwise stays null.
		if (x>0&&y>0)
			lgx = new LatLng(x,y);
		this.strMy=strMy;
		this.strHy=strHy;
		this.strTdCar=strTdCar;
		this.strTdCy=strTdCy;
		this.strPcCar=strPcCar;
		this.Izt=Izt;
		this.Con=Con;
		this.xindex=xindex;
		this.Iuid=Iuid;
		this.IHyCj=Ihycj;
		this.ITdCj=Itdcj;
		this.ArrHy=ArrHyYj;
		this.ArrTd=ArrTdYj;
		this.Iqyid=Iqyid;
	}
	
	private int Ijl=0;
	private int Iqyid=0;
	
	
	

	public ArrayList<Item_MapJkInfo> GetClData(){
		return JkInfo;
	}
	CoordinateConverter converter;

	LatLng lg;
	LatLng lga;
	LatLng lgy;
	LatLng lgx;
	@Override
	public void run() {
		super.run();
		
		String METHOD_NAME = "TY_Sel_Exc";

		// 命名空间
		String NAMESPACE = "HYT_JYAC";
		// EndPoint
		String ENDPOINT ="http://service.example:8765";  
		// SOAP Action
		String METHOD = NAMESPACE + "/" + METHOD_NAME;
		// 指定WebService的命名空间和调用的方法名
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);

		// 设置需调用WebService接口需要传入的参数
		rpc.addProperty("tabname", "pro_wdax_jkinfo '"+sqlText(strMy)+"','"+sqlText(strHy)+"','"+sqlText(strTdCar)+"','"+sqlText(strTdCy)+"','"+
				sqlText(strPcCar)+"','"+String.valueOf(Iuid)+"','','"+String.valueOf(Iqyid)+"'");
		// The tabname value above is a command string naming pro_wdax_jkinfo with eight quoted
		// arguments; each text argument passes through sqlText so embedded single quotes are
		// doubled, and the seventh argument is always empty.
		rpc.addProperty("key", "JYAC");
		// 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		// 设置是否调用的是.Net开发的WebService
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		
		HttpTransportSE ht = new HttpTransportSE(ENDPOINT);
		// Every failure below, including an interrupted sleep or any parse error, sends what =
		// xindex with arg1 = -1; success leaves arg1 at 0 and puts the row count in arg2.
		try {
			// 延迟Izt毫秒后再查询
			if (Izt>0) sleep(Izt);
			// 调用WebService
			ht.call(METHOD, envelope);
			// 获取返回的数据
			SoapObject object = (SoapObject) envelope.bodyIn;
			// 获取返回的结果
			String res = object.getProperty(0).toString();

			JSONObject js = new JSONObject(res); 
			int s=js.length(); 
			// A response without a "rows" array throws JSONException and is reported as a failure.
			JSONArray cj = js.getJSONArray("rows");
			// One converter is created per run with GPS as the source type, and every row reuses
			// it.
			converter = new CoordinateConverter(Con);
			// CoordType.GPS 待转换坐标类型
			converter.from(CoordinateConverter.CoordType.GPS);
			int k=cj.length();
			
			for (int j = 0;j < cj.length(); j++) { 
				
				JSONObject temp = cj.getJSONObject(j); 
				
				// Each optional numeric field maps an empty string to 0; any other non-numeric
				// text throws and ends the whole batch through the catch-all, leaving the rows
				// already added in JkInfo.
				if (temp.getString("dxid").toString().equals("")||temp.getString("dxid").toString().equals(null))
					Idxid=0;
				else
					Idxid=Integer.valueOf(temp.getString("dxid").toString());
				
				if (temp.getString("yjzt").toString().equals("")||temp.getString("yjzt").toString().equals(null))
					Iyjzt=0;
				else
					Iyjzt=Integer.valueOf(temp.getString("yjzt").toString());
				
				if (temp.getString("sxzt").toString().equals("")||temp.getString("sxzt").toString().equals(null))
					Izxzt=0;
				else
					Izxzt=Integer.valueOf(temp.getString("sxzt").toString());
					
				if (temp.getString("jklx").toString().equals("")||temp.getString("jklx").toString().equals(null))
					Ijklx=0;
				else
					Ijklx=Integer.valueOf(temp.getString("jklx").toString());
				
				if (temp.getString("cjsz").toString().equals("")||temp.getString("cjsz").toString().equals(null))
					Icj=0;
				else
					Icj=Integer.valueOf(temp.getString("cjsz").toString());
				
				if (temp.getString("fx").toString().equals("")||temp.getString("fx").toString().equals(null))
					IFx=0;
				else
					IFx=Integer.valueOf(temp.getString("fx").toString());
				
				if (temp.getString("xssz").toString().equals("")||temp.getString("xssz").toString().equals(null))
					IXs=0;
				else
					IXs=Integer.valueOf(temp.getString("xssz").toString());
				
				if (temp.getString("sd").toString().equals("")||temp.getString("sd").toString().equals(null))
					ISd=0;
				else
					ISd=Integer.valueOf(temp.getString("sd").toString());

				if (temp.getString("dlbjzt").toString().equals("")||temp.getString("dlbjzt").toString().equals(null))
					Idlbjzt=0;
				else
					Idlbjzt=Integer.valueOf(temp.getString("dlbjzt").toString());
				
				if (temp.getString("gj").toString().equals("")||temp.getString("gj").toString().equals(null))
					Igj=0;
				else
					Igj=Integer.valueOf(temp.getString("gj").toString());
				
				if (temp.getString("gz").toString().equals("")||temp.getString("gz").toString().equals(null))
					Igz=0;
				else
					Igz=Integer.valueOf(temp.getString("gz").toString());
				
				// userid has no empty check, so an empty value also ends the batch through the
				// catch-all.
				Iuserid=Integer.valueOf(temp.getString("userid").toString());
				strCh=temp.getString("userch").toString();
				
				strSbh=temp.getString("sbbh").toString();
				
				// The avatar path is prefixed with the image server base only when it is
				// non-empty.
				if (temp.getString("usertx").toString().equals("")||temp.getString("usertx").toString().equals(null))
					strTx="";
				else
					strTx="http://service.example:8803/"+temp.getString("usertx").toString();
				
				
				if (temp.getString("sxsj").toString().equals("")||temp.getString("sxsj").toString().equals(null))
					strSxSj="";
				else
					strSxSj=temp.getString("sxsj").toString();
				
				if (temp.getString("clpp").toString().equals("")||temp.getString("clpp").toString().equals(null))
					strClPp="";
				else
					strClPp=temp.getString("clpp").toString();
				
				if (temp.getString("fl").toString().equals("")||temp.getString("fl").toString().equals(null))
					Ifl=0;
				else
					Ifl=Integer.valueOf(temp.getString("fl").toString());
				
				if (temp.getString("sydl").toString().equals("")||temp.getString("sydl").toString().equals(null))
					Isydl=0;
				else
					Isydl=Integer.valueOf(temp.getString("sydl").toString());
					
				// "wd" goes to x and is used as latitude, and "jd" goes to y as longitude,
				// matching new LatLng(x, y) below.
				if (temp.getString("wd").toString().equals("")||temp.getString("wd").toString().equals(null))
					x=0.0;
				else
					x=Double.parseDouble(temp.getString("wd").toString());
				
				if (temp.getString("jd").toString().equals("")||temp.getString("jd").toString().equals(null))
					y=0.0;
				else
					y=Double.parseDouble(temp.getString("jd").toString());
				
				// sourceLatLng待转换坐标
				lg = new LatLng(x, y);
				// For fl values 1, 3 and 7, a pair with both parts positive is converted by
				// CoordinateConverter; other types, and pairs with a non-positive part, are used
				// as received.
				if (Ifl==1 || Ifl==3 || Ifl==7) {
					if (lg.latitude > 0 && lg.longitude > 0) {
						converter.coord(lg);
						// 执行转换操作
						lga = converter.convert();
					} else {
						lga = lg;
					}
				}
				else
					lga = new LatLng(x, y);
				
				//limit speed
				if (IXs > 0) {
					// Example: xssz 80 and sd 95 give Icszt 1, while sd 80 gives 0 because the
					// comparison is strict; a limit of 0 turns the check off.
					if (ISd > IXs)
						Icszt = 1;
					else
						Icszt = 0;
				} else
					Icszt = 0;

				
				// Distance in metres from lgx, truncated to a whole number, or 0 when the row has
				// no positive coordinate pair.
				if (x > 0 && y > 0 && lg.latitude > 0 && lg.longitude > 0)
					Dlwjl = (int) AMapUtils.calculateLineDistance(lgx, lga);
				else
					Dlwjl = 0;
				
				// Reset for every row so that one row's alert state does not carry over to the
				// next.
				ICjZt=0;
				// Only types 2, 3 and 4 get distance and range checks: type 2 uses IHyCj and
				// ArrHy, while types 3 and 4 use ITdCj and ArrTd.
				if (Ifl==2||Ifl==3||Ifl==4) {
					//scope warning
					if (IHyCj>0 && Ifl==2) {
						Ijl=(int) AMapUtils.calculateLineDistance(lgx, lga);
						// Strictly greater than the limit. Example: IHyCj 1500 and Ijl 2300 give
						// "1.5公里", "2.3公里" and an excess of "800米"; exactly 1000 is still shown as
						// "1000米".
						if (Ijl>IHyCj) {
							ICjZt=1;
							String strMsgSzjl;
							if (IHyCj>1000)
								strMsgSzjl="您所设置的距离为:"+String.format("%.1f", IHyCj/1000.0)+"公里";
							else
								strMsgSzjl="您所设置的距离为:"+String.valueOf(IHyCj)+"米";
							
							String strMsgJJ;
							if (Ijl>1000)
								strMsgJJ=String.format("%.1f", Ijl/1000.0)+"公里";
							else
								strMsgJJ=String.valueOf(Ijl)+"米";
							
							String strMsgCj;
							if (Ijl-IHyCj>1000)
								strMsgCj="已超距:"+String.format("%.1f", (Ijl-IHyCj)/1000.0)+"公里";
							else
								strMsgCj="已超距:"+String.valueOf(Ijl-IHyCj)+"米";
							
							// Each alert starts its own sender thread, and nothing here suppresses
							// repeats, so every run that finds this target out of range sends
							// again.
							D_SendMsg=new Data_SendMsg_Add_A(Iuid, "好友超距报警", "好友:"+strCh+"已超距,和你之间的距离为:"+strMsgJJ+","+strMsgSzjl+","+strMsgCj);
							D_SendMsg.start();
						}
						else
							ICjZt=0;
					}
					
					// Same distance alert as above for type 3, measured against the team limit
					// ITdCj.
					if (ITdCj>0 && Ifl==3) {
						Ijl=(int) AMapUtils.calculateLineDistance(lgx, lga);
						if (Ijl>ITdCj) {
							ICjZt=1;
							
							String strMsgSzjl;
							if (ITdCj>1000)
								strMsgSzjl="您所设置的距离为:"+String.format("%.1f", ITdCj/1000.0)+"公里";
							else
								strMsgSzjl="您所设置的距离为:"+String.valueOf(ITdCj)+"米";
							
							String strMsgJJ;
							if (Ijl>1000)
								strMsgJJ=String.format("%.1f", Ijl/1000.0)+"公里";
							else
								strMsgJJ=String.valueOf(Ijl)+"米";
							
							String strMsgCj;
							if (Ijl-ITdCj>1000)
								strMsgCj="已超距:"+String.format("%.1f", (Ijl-ITdCj)/1000.0)+"公里";
							else
								strMsgCj="已超距:"+String.valueOf(Ijl-ITdCj)+"米";
							
							D_SendMsg=new Data_SendMsg_Add_A(Iuid, "团队车辆超距报警", "团队车辆:"+strCh+"已超距,和你之间的距离为:"+strMsgJJ+","+strMsgSzjl+","+strMsgCj);
							D_SendMsg.start();
						}
						else
							ICjZt=0;
					}
					
					// Type 4 uses the same team limit as type 3, with a different alert title.
					if (ITdCj>0 && Ifl==4) {
						Ijl=(int) AMapUtils.calculateLineDistance(lgx, lga);
						if (Ijl>ITdCj) {
							ICjZt=1;
							
							String strMsgSzjl;
							if (ITdCj>1000)
								strMsgSzjl="您所设置的距离为:"+String.format("%.1f", ITdCj/1000.0)+"公里";
							else
								strMsgSzjl="您所设置的距离为:"+String.valueOf(ITdCj)+"米";
							
							String strMsgJJ;
							if (Ijl>1000)
								strMsgJJ=String.format("%.1f", Ijl/1000.0)+"公里";
							else
								strMsgJJ=String.valueOf(Ijl)+"米";
							
							String strMsgCj;
							if (Ijl-ITdCj>1000)
								strMsgCj="已超距:"+String.format("%.1f", (Ijl-ITdCj)/1000.0)+"公里";
							else
								strMsgCj="已超距:"+String.valueOf(Ijl-ITdCj)+"米";
							
							D_SendMsg=new Data_SendMsg_Add_A(Iuid, "团队成员超距报警", "团队成员:"+strCh+"已超距,和你之间的距离为:"+strMsgJJ+","+strMsgSzjl+","+strMsgCj);
							D_SendMsg.start();
						}
						else
							ICjZt=0;
					}
					
					// A polygon needs at least three vertices. Its result overwrites the yjzt read
					// from the row and is computed from the raw x and y, not the converted lga.
					if (ArrHy.size()>2 && Ifl==2) {
						Iyjzt=overRange(x,y,ArrHy);
						if (Iyjzt==1) {
							D_SendMsg=new Data_SendMsg_Add_A(Iuid, "您的好友越界报警", "您的好友:"+strCh+"已超越您所设定的范围。");
							D_SendMsg.start();
						}
					}
					
					if (ArrTd.size()>2 && Ifl==3) {
						Iyjzt=overRange(x,y,ArrTd);
						if (Iyjzt==1) {
							D_SendMsg=new Data_SendMsg_Add_A(Iuid, "团队车辆越界报警", "团队车辆:"+strCh+"已超越您所设定的范围。");
							D_SendMsg.start();
						}
					}
					if (ArrTd.size()>2 && Ifl==4) {
						Iyjzt=overRange(x,y,ArrTd);
						if (Iyjzt==1) {
							D_SendMsg=new Data_SendMsg_Add_A(Iuid, "团队成员越界报警", "团队成员:"+strCh+"已超越您所设定的范围。");
							D_SendMsg.start();
						}
					}
				}
				
				// Built from the current field values; Izhzt is never assigned here, so it is
				// always 0.
				xItem = new Item_MapJkInfo(strCh,lga,ISd,IXs,Icj,IFx,strSxSj,ICjZt,Iyjzt,Izxzt,Dlwjl,strTx,
						Ijklx,Ifl,Icszt,Izhzt,strClPp,Idxid,Igj,Igz,Iuserid,Isydl,strSbh,Idlbjzt);
		     
				JkInfo.add(xItem);
					
			} 
			// Sent once after all rows; arg2 is 0 when the response has no rows.
			Message msg = new Message();
	 		 msg.what = xindex;
	 		 msg.arg2=JkInfo.size();
	 		 mHandler.sendMessage(msg);
			
		} catch (IOException e) {
			Message msg = new Message();
	 		 msg.what = xindex;
	 		 msg.arg1=-1;
	 		 mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			Message msg = new Message();
	 		 msg.what = xindex;
	 		 msg.arg1=-1;
	 		 mHandler.sendMessage(msg);
		} catch (JSONException e) {
			Message msg = new Message();
	 		 msg.what = xindex;
	 		 msg.arg1=-1;
	 		 mHandler.sendMessage(msg);
		} catch (InterruptedException e) {
			Message msg = new Message();
	 		 msg.what = xindex;
	 		 msg.arg1=-1;
	 		 mHandler.sendMessage(msg);
		} catch (Exception e) {
			Message msg = new Message();
	 		 msg.what = xindex;
	 		 msg.arg1=-1;
	 		 mHandler.sendMessage(msg);
		}	 	
	}
	/**
	 * 按点阵表与过该点纬度的交点计数判断是否超界
	 * @param _jd 点的纬度
	 * @param _wd 点的经度
	 * @param Arr 存储点阵表
	 * @return 超界为1，否则为0
	 */
	private int overRange(double _jd, double _wd, ArrayList<LatLng> Arr) {
		// Crossing-count test: counts the polygon edges whose longitude at the point's latitude
		// lies east of _wd. An odd count means inside (0), and an even or zero count means outside
		// (1). Example with vertices (0,0),(0,10),(10,10),(10,0): point (5,5) crosses only the
		// edge at longitude 10, so cnt is 1 and the result is 0; point (5,15) crosses nothing, so
		// the result is 1.
		int YjZt = 0;
		try {
			int j = 0;
			int cnt = 0;
			for (int i = 0; i < Arr.size(); i++) {
				// j runs one step ahead of i, and the last vertex pairs with index 0 to close the
				// polygon.
				if (i==(Arr.size()-1)) {
					j=0;
				} else {
					j++;
				}
				// Skipping edges of equal latitude prevents a division by zero in the formula
				// below.
				if (Arr.get(i).latitude == Arr.get(j).latitude)
					continue;
				// The half-open range makes a vertex shared by two edges count only once.
				if (((_jd >= Arr.get(i).latitude)
						&& (_jd < Arr.get(j).latitude))
						|| ((_jd >= Arr.get(j).latitude)
						&& (_jd < Arr.get(i).latitude))) {
					if ((Arr.get(j).longitude - Arr.get(i).longitude)
							* (_jd - Arr.get(i).latitude)
							/ (Arr.get(j).latitude - Arr.get(i).latitude)
							+ Arr.get(i).longitude > _wd)
						cnt++;
				}

			}

			if (cnt == 0)
				YjZt = 1;
			else if (cnt % 2 > 0)
				YjZt = 0;
			else
				YjZt = 1;
			return YjZt;
		} catch (Exception e) {
		}
		// Reached only after an exception in the loop, which therefore reports 0 (inside).
		return YjZt;
	}

		
	private static String sqlText(String s) {
		// A null input becomes the text "null"; example: O'Neil becomes O''Neil.
		return String.valueOf(s).replace("'", "''");
	}

	/**
	 * Holds only the most recently started sender thread.
	 */
	private Data_SendMsg_Add_A D_SendMsg;
	private Item_MapJkInfo xItem;
}
