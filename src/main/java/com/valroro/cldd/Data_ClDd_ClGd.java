/*
 * Loads one page of ten dispatch records for a user and company through the TY_Select SOAP call on
 * a worker thread, mapping each JSON row to an Item_ClGd in xInfo. The constructor's lx picks
 * in-progress records (state 0 or 1) or archived ones (state 2). The thread sends the caller's
 * index as the what code on failure too. Callers can therefore tell an error from success only by
 * what getInfo holds.
 */
package com.valroro.cldd;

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

public class Data_ClDd_ClGd extends Thread{
	/**
	 * This and the fields below are scratch values overwritten for every row before its Item_ClGd
	 * is built. After run they hold the last row's values.
	 */
	private int Icdid=0;
	private String strYcSy="";//用车事由
	private String strQd="";//启点
	private String strTj="";//途径
	private String strZd="";//终点
	private String strCcRs="";//乘车人数
	private String strYjGl="";//预计公里
	private String strSqSj="";//申请时间
	private String strYcSj="";//用车时间
	private String strClLc="";//车辆里程
	private String strGpsLc="";//GPS里程
	private String strSjLc="";//实际里程
	private String strCph="";//车号
	private String strLxMc="";//路线名称
	private int IlxId=0;
	private int Izt=0;//状态
	private String strCbFy="";//成本费用
	private String strSrFy="";//收入费用
	private String strGcSj="";//归车时间
	private String strSj="";//司机名称
	private String strSpR="";//审批人
	private String strSpSj="";//审批时间
	private String strSpBz="";//审批备注
	
	private String strSqR="";//申请人
	private String strSqrDh="";//申请人电话
	private String strSqrTx="";//申请人头像
	private String strSprDh="";//审批人电话
	
	private String strGdSm="";//归档说明
	private String strCcSj="";//乘车时间
	private int Imbgl=0;//目标公里
	
	private Item_ClGd xItem;
	private String strWhe;//条件
	public Handler mHandler=new Handler();
	private int Ilx=0;
	private ArrayList<Item_ClGd> xInfo=new ArrayList<Item_ClGd>();
	private int Iuid=0;
	private int xIndex;
	private int Ipage=1;//页码
	private int Iqyid=0;//企业ID
	//lx=0进行中，其他归档
	public Data_ClDd_ClGd(int Iuid,int Iqyid,int page,int lx,Handler mHandler,int index){
		// Iuid goes into the table function name, Iqyid into the company filter and page into the
		// page property.
		this.Iuid=Iuid;
		this.Iqyid=Iqyid;
		this.mHandler=  mHandler;
		this.xIndex=index;
		this.Ipage=page;
		this.Ilx=lx;
	}
	
	/**
	 * The same list the worker fills. Read it after the index message, and use a new instance per
	 * page so rows don't pile up.
	 */
	public ArrayList<Item_ClGd> getInfo() {
		return xInfo;
	}
    @Override
	public void run() {
		super.run();		
		SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Select");
        // The user id is the function argument, so 8 gives
        // SubSys_Company_PhoneDispatch_MyArchiving_IFN(8). The zd list must name every key read
        // below, or getString throws JSONException.
        soapObject.addProperty("tabName","SubSys_Company_PhoneDispatch_MyArchiving_IFN("+String.valueOf(Iuid)+")");
        soapObject.addProperty("zd","id,purposeofuse,startaddress,passaddress,endaddress,passengernum,predictkm,recordtime,usetime,watchkm,gpskm,actualkm,userch,lxmc,lxid,zt,outcome,income,returntime,thedrivername,approvername,approvaltime,approvalphone,remark,theuserphone,gdsm,sqr,sqrtx,actualusetime,watchkmstandard,companyid");
        // Sorted by zt first, then sj.
        soapObject.addProperty("px","zt,sj");
        soapObject.addProperty("size", "10");
        soapObject.addProperty("page",String.valueOf(Ipage));
        // Example: lx 0 and company 5 send "and companyid=5 and zt in (0,1)". Any other lx sends
        // "and  companyid=5 and zt=2".
        if(Ilx==0){
            soapObject.addProperty("strWhere","and companyid="+String.valueOf(Iqyid)+" and zt in (0,1)");	
        }else{
            soapObject.addProperty("strWhere","and  companyid="+String.valueOf(Iqyid)+" and zt=2");		
        }
        soapObject.addProperty("getcount", "false");
        soapObject.addProperty("order", "true");
        soapObject.addProperty("key", "YOUR_API_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);

		HttpTransportSE transport = new HttpTransportSE("http://service.example:8765");
		try {
			String strSop = "HYT_JYAC/TY_Select";			
			transport.call(strSop, envelope);
			SoapObject object8 = (SoapObject) envelope.bodyIn;
			String	strResult =object8.getProperty(0).toString();
        	JSONObject jsonO = new JSONObject(strResult);   
        	JSONArray nameArray = jsonO.getJSONArray("rows");
			for(int i=0; i < nameArray.length();i++) {
                JSONObject jsonO2 = nameArray.getJSONObject(i);
                // id, lxid, zt and watchkmstandard must arrive as integer strings.
                this.Icdid=Integer.valueOf(jsonO2.getString("id").toString());
                this.strYcSy=jsonO2.getString("purposeofuse").toString();
                this.strQd=jsonO2.getString("startaddress").toString();
                this.strTj=jsonO2.getString("passaddress").toString();
                this.strZd=jsonO2.getString("endaddress").toString();
                this.strCcRs=jsonO2.getString("passengernum").toString();
                this.strYjGl=jsonO2.getString("predictkm").toString();
                this.strSqSj=jsonO2.getString("recordtime").toString();
                this.strYcSj=jsonO2.getString("usetime").toString();
                this.strClLc=jsonO2.getString("watchkm").toString();
                this.strGpsLc=jsonO2.getString("gpskm").toString();
                this.strSjLc=jsonO2.getString("actualkm").toString();
                this.strCph=jsonO2.getString("userch").toString();
                this.strLxMc=jsonO2.getString("lxmc").toString();
                this.IlxId=Integer.valueOf(jsonO2.getString("lxid").toString());
                this.Izt=Integer.valueOf(jsonO2.getString("zt").toString());
                this.Imbgl=Integer.valueOf(jsonO2.getString("watchkmstandard").toString());
                this.strCbFy=jsonO2.getString("outcome").toString();
                this.strSrFy=jsonO2.getString("income").toString();
                this.strGcSj=jsonO2.getString("returntime").toString();
                this.strSj=jsonO2.getString("thedrivername").toString();
                this.strSpR=jsonO2.getString("approvername").toString();
                this.strSpSj=jsonO2.getString("approvaltime").toString();
                this.strSpBz=jsonO2.getString("remark").toString();
                this.strSqrTx=jsonO2.getString("sqrtx").toString();
                this.strSprDh=jsonO2.getString("approvalphone").toString();
                this.strGdSm=jsonO2.getString("gdsm").toString();
                this.strSqR=jsonO2.getString("sqr").toString();
                this.strSqrDh=jsonO2.getString("theuserphone").toString();
                this.strCcSj=jsonO2.getString("actualusetime").toString();
                // Empty times are kept as they are. Otherwise every slash becomes a dash, so
                // "a/b/c" turns into "a-b-c".
                if(!this.strCcSj.equals("")){
                    this.strCcSj=this.strCcSj.replace("/", "-");	
                }                
				// Argument order follows Item_ClGd's constructor, not the field order above. The
				// applicant's name and phone come before the remark, approver and approval time.
				xItem=new Item_ClGd(Icdid,strYcSy,strQd,strTj,strZd,strCcRs,strYjGl,strSqSj,strYcSj,strClLc,
						strGpsLc,strSjLc,strCph,strLxMc,IlxId,Izt,strCbFy,strSrFy,strGcSj,strSj,strSqR,strSqrDh,strSpBz,strSpR,strSpSj,strSqrTx,strSprDh,strGdSm,strCcSj,Imbgl);
				xInfo.add(xItem);										
			}	
			Message msg=new Message();
			msg.what=xIndex;
			mHandler.sendMessage(msg);
        } catch(IOException e) {
          System.out.println(e.getMessage());
          e.printStackTrace();
          // Failures reuse the success code, so the caller gets the same what value with an empty
          // or partial list.
          mHandler.sendEmptyMessage(xIndex);
        } catch(XmlPullParserException e) {
          e.printStackTrace();
          mHandler.sendEmptyMessage(xIndex);
        }catch(JSONException e) {
      	  e.printStackTrace();
      	  mHandler.sendEmptyMessage(xIndex);
        }
	}	

}
