/*
 * Runs on its own thread to fetch one row of statistics for a company id and user id from a SOAP
 * service, then reports the outcome through a Handler. run builds a TY_Select request, blocks on
 * the HTTP call, parses the JSON text in the reply and copies each named value into an int field
 * that the getters return. On success it sends a message whose what is xIndex. On an IO, XML
 * parse, JSON, cast or number-format error it sends an empty message 99. The fields are written on
 * the worker thread, so callers should read the getters only after the xIndex message arrives.
 */
package com.valroro.cldd;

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

public class Data_GetClDdInfo extends Thread {
    /**
     * The constructor replaces this default with the caller's handler.
     */
    public Handler mHandler = new Handler();
    private int Iuid = 0;
    private int xIndex;
    private int Iqyid = 0;

    private int Ikpcl;
    private int Iypcl;
    private int Iclsl;
    private int Izcclsl;
    private int Igpssl;
    private int Igpszxsl;
    private int Idqpczrw;
    private int Idqpczxrw;
    private int Ispsl;
    private int Ibjsl;
    private int Iqx;
    private int Iclid;

    /**
     * userid and qyid go into the query text. xIndex becomes the message code on success, which
     * lets one handler tell several loaders apart, so it should differ from 99, the failure code.
     */
    public Data_GetClDdInfo(int userid,int qyid, Handler mHandler, int xIndex) {
        this.Iuid = userid;
        this.mHandler = mHandler;
        this.xIndex = xIndex;
        Iqyid=qyid;
    }

    public int getIkpcl() {
        return Ikpcl;
    }

    public int getIypcl() {
        return Iypcl;
    }

    public int getIclsl() {
        return Iclsl;
    }

    public int getIzcclsl() {
        return Izcclsl;
    }

    public int getIgpssl() {
        return Igpssl;
    }

    public int getIgpszxsl() {
        return Igpszxsl;
    }

    public int getIdqpczrw() {
        return Idqpczrw;
    }

    public int getIdqpczxrw() {
        return Idqpczxrw;
    }

    public int getIspsl() {
        return Ispsl;
    }

    public int getIbjsl() {
        return Ibjsl;
    }

    public int getIqx() {
        return Iqx;
    }

    @Override
    public void run() {
        super.run();
        try {
            String strInsUrl = "http://soap.example:8765";

            SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Select");
            // The table name embeds a call with both ids, e.g. qyid 12 and userid 5 give
            // SubSys_Company_Phone_Staistics(12,5).
            soapObject.addProperty("tabName", "SubSys_Company_Phone_Staistics("+String.valueOf(Iqyid)+","+String.valueOf(Iuid)+")");
            soapObject.addProperty("zd", "cid,carnumdp,carnumyp,carnum,carnumzc,carnumsx,rwnum,rwnumzx,rwnumsp,alarmnum,myauth");
            soapObject.addProperty("px", "cid");
            // Size 1 and page 1 ask the service for a single row.
            soapObject.addProperty("size", "1");
            soapObject.addProperty("page", "1");
            soapObject.addProperty("strWhere", "and cid>0");
            soapObject.addProperty("getcount", "false");
            soapObject.addProperty("order", "false");
            soapObject.addProperty("key", "YOUR_SERVICE_KEY");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = soapObject;//设置传出的soapObject
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObject);
            HttpTransportSE httpTransportSE = new HttpTransportSE(strInsUrl);
            String strSop="HYT_JYAC/TY_Select";
            // Blocks until the service answers, which is why the request runs inside a Thread.
            httpTransportSE.call(strSop, envelope);//调用
            // 获取返回的数据
            SoapObject soapObject1 = (SoapObject) envelope.bodyIn;
            // The first property of the reply holds JSON text containing a rows array.
            String strOutput = soapObject1.getProperty(0).toString();
            JSONObject Json = new JSONObject(strOutput);
            JSONArray jarr = Json.getJSONArray("rows");
            // With several rows the last one wins. With none, the fields keep their previous
            // values (0 if never set) and success is still reported.
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject JSONOBJ = jarr.getJSONObject(i);
                // Each value arrives as a string and is parsed with Integer.valueOf. A missing key
                // throws JSONException and non-numeric text throws NumberFormatException, and both
                // end in message 99.
                Ikpcl = Integer.valueOf(JSONOBJ.getString("carnumdp").toString());
                Iypcl = Integer.valueOf(JSONOBJ.getString("carnumyp").toString());
                Iclsl = Integer.valueOf(JSONOBJ.getString("carnum").toString());
                Izcclsl = Integer.valueOf(JSONOBJ.getString("carnumzc").toString());
                Igpssl = Integer.valueOf(JSONOBJ.getString("carnum").toString());
                Igpszxsl = Integer.valueOf(JSONOBJ.getString("carnumsx").toString());
                Idqpczrw = Integer.valueOf(JSONOBJ.getString("rwnum").toString());
                Idqpczxrw = Integer.valueOf(JSONOBJ.getString("rwnumzx").toString());
                Ispsl = Integer.valueOf(JSONOBJ.getString("rwnumsp").toString());
                Ibjsl = Integer.valueOf(JSONOBJ.getString("alarmnum").toString());
                Iqx = Integer.valueOf(JSONOBJ.getString("myauth").toString());
            }
            Message message = new Message();
            message.what = xIndex;
            mHandler.sendMessage(message);//执行
        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            mHandler.sendEmptyMessage(99);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(99);
        } catch (JSONException | ClassCastException | NumberFormatException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(99);
        }
    }
}
