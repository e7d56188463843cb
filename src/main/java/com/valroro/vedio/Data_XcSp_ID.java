/*
 * Looks up the xczpid of the single User_XcGl_Zp row matching strWhe through the TY_Select_With
 * SOAP call. Adp_SpView passes a condition on zpdz here. On success the thread posts xindex with
 * arg1 set to the id as an int. It posts 99 when no row matches or when the call or the parsing
 * fails, so the handler cannot tell those two cases apart.
 */
package com.valroro.vedio;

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

public class Data_XcSp_ID extends Thread {
    private String strXcZpID;
    private String strWhe;
    public Handler mHandler = new Handler();
    private Context Con;
    private int ICount;
    private int xindex;

    public Data_XcSp_ID(Context Con, Handler mHandler, int index, String strWhe) {
        this.Con = Con;
        this.mHandler = mHandler;
        this.xindex = index;
        this.strWhe = strWhe;
    }

    @Override
    public void run() {
        super.run();
        SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Select_With");
        soapObject.addProperty("tabName", "User_XcGl_Zp");
        // Only the id column is requested, which keeps the reply to one field per row.
        soapObject.addProperty("zd", "xczpid");
        soapObject.addProperty("px", "xczpid");
        // size 1 and page 1 limit the reply to at most one row.
        soapObject.addProperty("size", "1");
        soapObject.addProperty("page", "1");
        soapObject.addProperty("strWhere", strWhe);
        soapObject.addProperty("getcount", "false");
        soapObject.addProperty("order", "true");
        soapObject.addProperty("key", "YOUR_SERVICE_KEY");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = soapObject;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(soapObject);
        HttpTransportSE transport = new HttpTransportSE("http://app-server.example:8765");
        String str;
        try {
            String strSop = "HYT_JYAC/TY_Select_With";
            transport.call(strSop, envelope);
            SoapObject so = (SoapObject) envelope.bodyIn;
            // The first property of the SOAP body is the JSON text holding the rows array.
            str = so.getProperty(0).toString();
            ICount = 0;
            JSONObject result = new JSONObject(str);
            result.length();
            JSONArray nameList = result.getJSONArray("rows");
            // Each row overwrites strXcZpID, so with several rows the last one would win.
            for (int i = 0; i < nameList.length(); i++) {
                ICount++;
                JSONObject jsonObject2 = nameList.getJSONObject(i);
                strXcZpID = jsonObject2.getString("xczpid").toString();
            }
            Message msg = new Message();
            // strXcZpID starts as null and is set only when a row came back, so null means there
            // was no match.
            if (strXcZpID == null) {
                msg.what = 99;
                mHandler.sendMessage(msg);
                return;
            }
            msg.what = xindex;
            // Assumes the id text is numeric. A non-numeric value throws NumberFormatException,
            // which none of the catches below handle, so no message would be posted.
            msg.arg1 = Integer.valueOf(strXcZpID);
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();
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
