/*
 * Finds, on a background thread, how many comma-separated ids the xcrqid field holds for one xcid
 * in V_User_XcGl_A, and delivers that number in a Message. run() asks TY_Select_With for at most
 * one row ordered by jlsj. It splits that row's xcrqid value on commas and posts Message.what
 * equal to the constructor's index with arg1 set to the count. Any transport, XML or JSON error
 * posts 99.
 */
package com.valroro.xcgl;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_XcGl_Days extends Thread {

    // 定义Handler对象
    public Handler mHandler = new Handler();
    /**
     * Becomes Message.what on success; the count travels in arg1.
     */
    private int xindex;
    private int Ixcid;
    /**
     * Starts at 0, so a reply with no rows reports 0.
     */
    private int Its = 0;

    /**
     * The Context argument is not stored; only the id, handler and index are kept.
     */
    public Data_XcGl_Days(Context Con, int Ixcid, Handler mHandler, int index) {
        this.Ixcid = Ixcid;
        this.mHandler = mHandler;
        this.xindex = index;
    }

    @Override
    public void run() {
        super.run();
        SoapObject ysoapObject = new SoapObject("HYT_JYAC", "TY_Select_With");
        ysoapObject.addProperty("tabName", "V_User_XcGl_A");
        ysoapObject.addProperty("zd", "xcid,xcrqid");
        ysoapObject.addProperty("px", "jlsj");
        // Page size 1 means the loop below sees at most one row.
        ysoapObject.addProperty("size", "1");
        ysoapObject.addProperty("page", "1");
        // For example, Ixcid 5 gives "and xcid=5".
        ysoapObject.addProperty("strWhere", "and xcid=" + String.valueOf(Ixcid));
        ysoapObject.addProperty("getcount", "false");
        ysoapObject.addProperty("order", "true");
        ysoapObject.addProperty("key", "YOUR_SERVICE_KEY");
        SoapSerializationEnvelope yenvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        yenvelope.bodyOut = ysoapObject;
        yenvelope.dotNet = true;
        yenvelope.setOutputSoapObject(ysoapObject);
        HttpTransportSE ytransport = new HttpTransportSE("http://soap-server.example:8765");
        try {
            String strSop = "HYT_JYAC/TY_Select_With";
            ytransport.call(strSop, yenvelope);
            SoapObject yso = (SoapObject) yenvelope.bodyIn;
            String rResult = yso.getProperty(0).toString();
            JSONObject jsonObj = new JSONObject(rResult);
            int totalCount = jsonObj.length();
            JSONArray jsonarr = jsonObj.getJSONArray("rows");
            for (int i = 0; i < jsonarr.length(); i++) {
                JSONObject jsonobj = jsonarr.getJSONObject(i);
                // getString throws JSONException if xcrqid is absent, which ends in the 99
                // message.
                String strRqId = jsonobj.getString("xcrqid").toString();
                // An empty string would otherwise split into one empty element and report 1, so it
                // is mapped to 0 here.
                if(strRqId.equals(""))
                    Its = 0;
                else {
                    String[] arr = strRqId.split(",");
                    // For example, "3,7,9" gives 3; String.split drops trailing empty strings, so
                    // "3,7," gives 2.
                    Its = arr.length;
                }
            }

            // 向主线程发送消息
            android.os.Message msg = new android.os.Message();
            msg.what = xindex;
            // The receiver reads the count from arg1.
            msg.arg1 = Its;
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
