/*
 * Counts, on a background thread, the rows of FN_XcInFo_All_new for one user that have zt>=0 and
 * sfsc=1, optionally narrowed by an xcmc substring and an xclx value. run() escapes both inputs,
 * picks one of four strWhere forms and calls the SOAP method TY_Select. It stores the length of
 * the returned "rows" array in ICount and then sends Message.what equal to the constructor's
 * index. Any caught failure sends 99 instead. getIcount() is meaningful only after the success
 * message.
 */
package com.valroro.xcgl;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_XcCount_Sc extends Thread {

    // 定义Handler对象
    public Handler mHandler = new Handler();
    private int xindex;
    private Context Con;
    /**
     * Set only in run(), so it reads 0 until the query has finished.
     */
    private int ICount;
    private long UserId;
    private String strSpx;
    private String strSerach;
    private String strType;

    public int getIcount() {
        return ICount;
    }

    /**
     * strSerach and strType must be non-null, because run() calls replace and equals on them.
     */
    public Data_XcCount_Sc(Context Con, long Uid, Handler mHandler, int index, String strSerach, String strType) {
        this.Con = Con;
        UserId = Uid;
        this.mHandler = mHandler;
        this.xindex = index;
        this.strSerach = strSerach;
        this.strType = strType;
    }

    @Override
    public void run() {
        super.run();
        // 单引号转义，避免拼接进查询条件时被注入
        String strSerachSql = strSerach.replace("'", "''");
        String strTypeSql = strType.replace("'", "''");
        SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Select");
        // The user id is spliced into the function call used as the table name, for example
        // FN_XcInFo_All_new(42).
        soapObject.addProperty("tabName", "FN_XcInFo_All_new(" + String.valueOf(UserId) + ")");
        soapObject.addProperty("zd", "xcmc");
        soapObject.addProperty("px", "xcmc");
        // The count comes from the number of rows returned, so it can never exceed this page size
        // of 1000.
        soapObject.addProperty("size", "1000");
        soapObject.addProperty("page", "1");
        // An empty search or type omits that condition, and the literal 全部 counts as no type; for
        // example, search "tour" with type "" gives "and zt>=0 and sfsc=1 and xcmc like '%tour%'".
        if(strSerach.equals(""))
            if(strType.equals("") || strType.equals("全部"))
                soapObject.addProperty("strWhere","and zt>=0 and sfsc=1");
            else
                soapObject.addProperty("strWhere","and zt>=0 and sfsc=1 and xclx='" + strTypeSql + "'");
        else
        if(strType.equals("") || strType.equals("全部"))
            soapObject.addProperty("strWhere","and zt>=0 and sfsc=1 and xcmc like '%" + strSerachSql + "%'");
        else
            soapObject.addProperty("strWhere","and zt>=0 and sfsc=1 and xcmc like '%" + strSerachSql + "%' and xclx='" + strTypeSql + "'");
        // With getcount false the server sends rows instead of a total, so the count is derived
        // from the array length below.
        soapObject.addProperty("getcount", "false");
        soapObject.addProperty("order", "true");
        soapObject.addProperty("key", "YOUR_SERVICE_KEY");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = soapObject;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(soapObject);
        HttpTransportSE transport = new HttpTransportSE(
                "http://soap-server.example:8765");
        try {

            String strSop = "HYT_JYAC/TY_Select";
            transport.call(strSop, envelope);
            // A SOAP fault is thrown as an IOException subclass and reaches the IOException
            // handler, which sends 99.
            if (envelope.bodyIn instanceof SoapFault)
                throw (SoapFault) envelope.bodyIn;
            SoapObject object = (SoapObject) envelope
                    .bodyIn;
            String CountResult = object.getProperty(0).toString();
            ICount = 0;
            JSONObject jsonObj = new JSONObject(CountResult);
            int totalCount = jsonObj.length();
            JSONArray jsonarr = jsonObj.getJSONArray("rows");
            // For example, three returned rows make ICount 3, and an empty array makes it 0.
            ICount = jsonarr.length();


            // 向主线程发送消息
            android.os.Message msg = new android.os.Message();
            msg.what = xindex;
            mHandler.sendMessage(msg);
        } catch (IOException io) {
            System.out.println(io.getMessage());
            io.printStackTrace();
            android.os.Message msg = new android.os.Message();
            msg.what = 99;
            mHandler.sendMessage(msg);
        } catch (XmlPullParserException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            android.os.Message msg = new android.os.Message();
            msg.what = 99;
            mHandler.sendMessage(msg);
        } catch (JSONException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            android.os.Message msg = new android.os.Message();
            msg.what = 99;
            mHandler.sendMessage(msg);
        }

    }
}
