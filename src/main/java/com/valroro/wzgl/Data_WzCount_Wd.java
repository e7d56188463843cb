/*
 * Worker thread that counts one user's rows in V_WzInfo_All through the SOAP operation
 * TY_Select_With, matching that user on the yhid column. The optional tjmc search, cs substring
 * and csmc filters go into the where clause. Nothing happens until start(). After run, the
 * caller's Handler receives what equal to the constructor's index, with getIcount holding the row
 * count, or what 99 for any failure or fault body.
 */
package com.valroro.wzgl;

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

public class Data_WzCount_Wd extends Thread {
	private Context Con;
	private long UserId;
	
	/**
	 * Initializing this field calls the no-argument Handler constructor on the building thread,
	 * which needs a Looper even though the constructor then replaces the value.
	 */
	public Handler mHandler=new Handler();
	private int xindex;
	private String strSerach;
	private String strType;
	private String strSpx;
	private String strScs;
	/**
	 * ICount is set to 0 just before the JSON parse, so it stays 0 when parsing fails and also
	 * before any run.
	 */
	private int ICount;
    public Data_WzCount_Wd(Context Con,long Uid,Handler mHandler,int index,String strSerach,String strType,String strSpx,String strScs) {
    	this.Con=Con;
    	this.UserId=Uid;
    	this.mHandler=mHandler;
    	// This value is echoed as msg.what when the call succeeds, so it has to differ from 99,
    	// the failure code.
    	this.xindex=index;

    	this.strSerach=strSerach;
    	this.strType=strType;
    	this.strSpx=strSpx;
    	this.strScs=strScs;
    }
	public int  getIcount()
	{
		return ICount;
	}
	// Doubles single quotes so user text cannot break out of the SQL string literal
	private static String escapeSql(String s)
	{
		// Each quote is doubled, so a'b becomes a''b. Null is returned as null, yet run calls
		// equals on the three filters, so none of them may be null.
		return s==null?null:s.replace("'", "''");
	}
	public void run() {   
	    super.run();

	    strSerach=escapeSql(strSerach);
	    strType=escapeSql(strType);
	    strScs=escapeSql(strScs);

	    SoapObject soapObject_Base=new SoapObject("HYT_JYAC","TY_Select_With");
	    soapObject_Base.addProperty("tabName", "V_WzInfo_All");
	    soapObject_Base.addProperty("zd", "tjmc");
	    soapObject_Base.addProperty("px","JlSj");
	    soapObject_Base.addProperty("size", "1000");
	    soapObject_Base.addProperty("page", "1");
	    // Both empty and 全部 mean no filter on cs or csmc. For example, an empty search, cs bj,
	    // csmc 全部 and user 3 produce "and cs like '%bj%' and yhid=3".
	    if(strSerach.equals(""))
	    {
	    	if(strScs.equals("")||strScs.equals("全部"))
	    	{
	    		if(strType.equals("")||strType.equals("全部"))
		    		soapObject_Base.addProperty("strWhere", "and yhid="+String.valueOf(UserId));
		    	else
		    		soapObject_Base.addProperty("strWhere", "and csmc='"+strType+"' and yhid="+String.valueOf(UserId));
	    	}else
	    	{
	    		if(strType.equals("")||strType.equals("全部"))
		    		soapObject_Base.addProperty("strWhere", "and cs like '%"+strScs+"%' and yhid="+String.valueOf(UserId));
		    	else
		    		soapObject_Base.addProperty("strWhere", "and cs like '%"+strScs+"%' and csmc='"+strType+"' and yhid="+String.valueOf(UserId));
	    	}
	    }else
	    {
	    	if(strScs.equals("")||strScs.equals("全部"))
	    	{
	    		if(strType.equals("")||strType.equals("全部"))
	    			soapObject_Base.addProperty("strWhere", "and tjmc like '%"+strSerach+"%' and yhid="+String.valueOf(UserId));
		    	else
		    		soapObject_Base.addProperty("strWhere", "and tjmc like '%"+strSerach+"%' and csmc='"+strType+"' and yhid="+String.valueOf(UserId));
	    	}else
	    	{
	    		if(strType.equals("")||strType.equals("全部"))
	    			soapObject_Base.addProperty("strWhere", "and cs like '%"+strScs+"%' and tjmc like '%"+strSerach+"%' and yhid="+String.valueOf(UserId));
		    	else
		    		soapObject_Base.addProperty("strWhere", "and tjmc like '%"+strSerach+"%' and cs like '%"+strScs+"%' and csmc='"+strType+"' and yhid="+String.valueOf(UserId));
	    	}
	    }
	   
	    // Rows are fetched instead of a total, so the count is however many rows page 1 of size
	    // 1000 returns.
	    soapObject_Base.addProperty("getcount", "false");
	    soapObject_Base.addProperty("order", strSpx);
	    soapObject_Base.addProperty("key", "YOUR_SERVICE_KEY");

	    SoapSerializationEnvelope soapEnvelope_Base=new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    soapEnvelope_Base.bodyOut=soapObject_Base;
	    soapEnvelope_Base.dotNet =true;
	    soapEnvelope_Base.setOutputSoapObject(soapObject_Base);

	    HttpTransportSE httpTransportSE_Base=new HttpTransportSE("http://soap-service.example:8765");
	    try
	    {
	    	String strSop="HYT_JYAC/TY_Select_With";
	    	httpTransportSE_Base.call(strSop, soapEnvelope_Base);
	    	// Any response body that is not a SoapObject, such as a fault, is reported with what
	    	// 99, and the method returns before parsing.
	    	if(!(soapEnvelope_Base.bodyIn instanceof SoapObject))
	    	{
	    		Message msg=new Message();
	    		msg.what=99;
	    		mHandler.sendMessage(msg);
	    		return;
	    	}
	    	SoapObject object_Base=(SoapObject)soapEnvelope_Base.bodyIn;      
	    	String strresult=object_Base.getProperty(0).toString();
	    	ICount=0;
            JSONObject jsonObject_Resutl = new JSONObject(strresult);
		    jsonObject_Resutl.length();
            // A JSON object without a rows array throws JSONException, which the catch below turns
            // into what 99.
            JSONArray Json_list = jsonObject_Resutl.getJSONArray("rows");
            ICount=Json_list.length();
            Message msg=new Message();
    	    // ICount is already set when this message is sent, so the receiver can read it on
    	    // seeing xindex.
    	    msg.what=xindex;
    	    mHandler.sendMessage(msg);
	    }catch(IOException exception)
	    {
	    	System.out.println(exception.getMessage());
	    	exception.printStackTrace();
	    	Message msg=new Message();
	    	msg.what=99;
	    	mHandler.sendMessage(msg);
	    }catch(XmlPullParserException xmlException)
	    {
	    	System.out.println(xmlException.getMessage());
	    	xmlException.printStackTrace();
	    	Message msg=new Message();
	    	msg.what=99;
	    	mHandler.sendMessage(msg);
	    }catch (JSONException e) {
	    	System.out.println(e.getMessage());
	    	e.printStackTrace();
	    	Message msg=new Message();
	    	msg.what=99;
	    	mHandler.sendMessage(msg);
	    }
	}

}
