/*
 * Fetches one page of rows from a remote SOAP operation on a background thread and turns each row
 * into an Item_ClSp. The operation takes a table expression, a column list, a sort, a page size, a
 * page number and a where clause. The caller constructs the object with user, company, page and
 * filter-type values plus a Handler and a message code, then starts it. run() sends the request,
 * parses the JSON text in the reply and appends items to the list that getInfo() returns, then
 * messages the Handler with the given code.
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

//获取数据
public class Data_ClDd_ClSp extends Thread
{
	//入口参数
	private int Iqyid;
	private int Iuid;
	private int Ipage;
	private int Ilx;
	private String strWhe;
    public Handler mHandler=new Handler();
    private int xIndex;
	
	//出口参数
	private ArrayList<Item_ClSp> xInfo = new ArrayList<Item_ClSp>(); 
	
    /**
     * Returns the live list that run() fills, not a copy; it stays empty until rows are parsed, so
     * read it after the Handler message arrives.
     */
    public ArrayList<Item_ClSp> getInfo()
    {
    	return xInfo;
    }

	/**
	 * Only stores the arguments and sends nothing until the thread is started; Index becomes the
	 * what code of the completion message.
	 */
	public Data_ClDd_ClSp( int uid, int qyid,int page,int lx ,Handler handler,int Index)
	{
		Iqyid = qyid;
		Iuid = uid;
		Ipage = page;
		mHandler = handler;
		xIndex = Index;
		Ilx = lx;
	}
   
	@Override
	public void run() 
	{
		super.run();
  		SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select");
		// The user id is spliced into the table expression as an argument, so uid=7 sends
		// SubSys_Company_PhoneDispatch_MyApproving_IFN(7).
		rpc.addProperty("tabName", "SubSys_Company_PhoneDispatch_MyApproving_IFN("+String.valueOf(Iuid)+")");
		// The bracketed [name] column is later read from each row under the plain key name.
		rpc.addProperty("zd", "id,purposeofuse,startaddress,passaddress,endaddress,passengernum,predictkm,recordtime,usetime,watchkm,gpskm,actualkm,userch,lxmc,lxid,zt,outcome,income,returntime,thedrivername,[name],sj,remark,thedriverphone,gdsm,sptype,approvalphone,approvaltime,approvertx,theuserphone,companyid");
		rpc.addProperty("px", "zt,sj");
		rpc.addProperty("size", "10");
		rpc.addProperty("page", String.valueOf(Ipage));
		// With qyid=5 and lx=0 the clause sent is 'and companyid=5 and zt in (0,2,3)'; any other
		// lx sends 'and companyid=5 and zt=1'.
		if(Ilx == 0)
		{
			rpc.addProperty("strWhere", "and companyid="+String.valueOf(Iqyid)+" and zt in (0,2,3)");	
		}
		else
		{
			rpc.addProperty("strWhere", "and companyid="+String.valueOf(Iqyid)+" and zt=1");	
		}
		rpc.addProperty("getcount", "false");
		rpc.addProperty("order", "true");
		rpc.addProperty("key", "JYAC");
		// 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);		
		HttpTransportSE ht = new HttpTransportSE("http://dispatch.example:8765");
		SoapObject soapObject8;
		String sop = null;
		try 
		{
			String SOAP_ACTION = "HYT_JYAC"+"/"+"TY_Select";
			ht.call(SOAP_ACTION, envelope);
			// The reply body is cast to SoapObject, and its first property must be JSON text for
			// an object that holds a rows array.
			soapObject8 = (SoapObject)envelope.bodyIn;
			// 获取返回的数据
			sop = soapObject8.getProperty(0).toString();
			JSONObject json = new JSONObject(sop);//解析数据
		
			JSONArray array=json.getJSONArray("rows"); //拿出对象数组
			//循环拿出每一个JSON对象
			for (int i = 0; i < array.length(); i++)
			{				
				// Each row overwrites the scratch fields and then becomes one new item. A missing
				// key makes getString throw JSONException, which stops the loop but keeps the
				// items already added.
				JSONObject job_obt=array.getJSONObject(i);	
				// A non-numeric id, lxid, zt or sptype makes Integer.valueOf throw
				// NumberFormatException. That is not one of the caught types, so it leaves run()
				// right after the finally block has sent the message.
				Icdid = Integer.valueOf(job_obt.getString("id").toString());
				strYcSy = job_obt.getString("purposeofuse").toString();
				strQd = job_obt.getString("startaddress").toString();
				strTj = job_obt.getString("passaddress").toString();
				strZd = job_obt.getString("endaddress").toString();
				strCcRs = job_obt.getString("passengernum").toString();
				strYjGl = job_obt.getString("predictkm").toString();
				strSqSj = job_obt.getString("recordtime").toString();
				strYcSj = job_obt.getString("usetime").toString();
				strClLc = job_obt.getString("watchkm").toString();
				strGpsLc = job_obt.getString("gpskm").toString();
				strSjLc = job_obt.getString("actualkm").toString();
				strCph = job_obt.getString("userch").toString();
				strLxMc = job_obt.getString("lxmc").toString();
				IlxId = Integer.valueOf(job_obt.getString("lxid").toString());
				Izt = Integer.valueOf(job_obt.getString("zt").toString());
				strCbFy = job_obt.getString("outcome").toString();
				strSrFy = job_obt.getString("income").toString();
				strGcSj = job_obt.getString("returntime").toString();
				strSj = job_obt.getString("thedrivername").toString();
				strSqR = job_obt.getString("name").toString();
				strSqrDh = job_obt.getString("theuserphone").toString();
				strSpBz = job_obt.getString("remark").toString();
				strSjDh = job_obt.getString("thedriverphone").toString();
				strSpSj = job_obt.getString("approvaltime").toString();
				strGdSm = job_obt.getString("gdsm").toString();
				IspLx = Integer.valueOf(job_obt.getString("sptype").toString());
				strSqrTx = job_obt.getString("approvertx").toString();
								
				// The constructor call is positional and its order differs from the read order,
				// for example strSqrTx is passed before strSqrDh.
				xItem = new Item_ClSp(Icdid,strYcSy, strQd, strTj,strZd,strCcRs,strYjGl,strSqSj,strYcSj,strClLc,strGpsLc,strSjLc,strCph,strLxMc,IlxId,Izt,strCbFy,strSrFy,strGcSj,strSj,strSqR,strSqrTx,strSqrDh,strSpBz,strSjDh, strSpSj, strGdSm, IspLx);
				xInfo.add(xItem);				
			}
			
		} 
		catch (IOException e) 
		{
			// Caught failures are only logged, so the caller sees them as an empty or short list
			// rather than as a different message code.
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		catch (XmlPullParserException e) 
		{
			e.printStackTrace();
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		finally
		{
			// Runs on success, on caught failures and on uncaught exceptions alike, so each run
			// sends exactly one message with what=xIndex, and getInfo() is the only way to tell
			// the outcomes apart.
			Message a=new Message();
    		a.what=xIndex;
    		mHandler.sendMessage(a);	
		}
	}
  
   /**
    * Per-row scratch fields, refilled on every loop pass; after run() they hold the last parsed
    * row.
    */
   private int Icdid;
   private String strYcSy;
   private String strQd;
   private String strTj;
   private String strZd;
   private String strCcRs;
   private String strYjGl;
   private String strSqSj;
   private String strYcSj;
   private String strClLc;
   private String strGpsLc;
   private String strSjLc;
   private String strCph;
   private String strLxMc;
   private int IlxId;
   private int Izt;
   private String strCbFy;
   private String strSrFy;
   private String strGcSj;
   private String strSj;
   private String strSqR;
   private String strSqrTx;
   private String strSqrDh;
   private String strSpBz;
   private String strSjDh;
   private String strSpSj;
   private String strGdSm;
   private Item_ClSp xItem;
   private int IspLx;
}
