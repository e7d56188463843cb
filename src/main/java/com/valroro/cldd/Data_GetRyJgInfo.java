/*
 * Runs on its own thread to fetch summary statistics for one company id from a SOAP service and
 * reports the result through a Handler. run sends a TY_Exc_Sport request naming a stored
 * procedure, parses the JSON rows from the reply, stores the counts in fields and derives two
 * whole-number percentages from them, then sends a message whose what is xIndex. IO, XML parse and
 * JSON errors send empty message 99 instead. The getters return values written on the worker
 * thread, so they should be read after the xIndex message is handled.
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

public class Data_GetRyJgInfo extends Thread {
    public Handler mHandler = new Handler();
    private int Iqyid = 0;
    private int xIndex;

    private int Iclid;
    private double Dpbgls;
    private int Izlbs;
    private int Igpssl;
    private int Igpszxsl;
    private int Igpssxbfb;
    private int Irysl;
    private int Iryzxsl;
    private int Iryzxbfb;
    private int Ifbsl;
    private int Ibmsl;
    private int Iyjbjsl;
    private int Ijkbjsl;
    private int Itzsl;

    public double getDpbgls() {
        return Dpbgls;
    }

    public int getIzlbs() {
        return Izlbs;
    }

    public int getIgpssl() {
        return Igpssl;
    }

    public int getIgpszxsl() {
        return Igpszxsl;
    }

    public int getIgpssxbfb() {
        return Igpssxbfb;
    }

    public int getIrysl() {
        return Irysl;
    }

    public int getIryzxsl() {
        return Iryzxsl;
    }

    public int getIryzxbfb() {
        return Iryzxbfb;
    }

    public int getIfbsl() {
        return Ifbsl;
    }

    public int getIbmsl() {
        return Ibmsl;
    }

    public int getIyjbjsl() {
        return Iyjbjsl;
    }

    public int getIjkbjsl() {
        return Ijkbjsl;
    }

    public int getItzsl() {
        return Itzsl;
    }

    /**
     * qyid is appended to the procedure text, and xIndex is the code sent to the handler on
     * success.
     */
    public Data_GetRyJgInfo(int qyid, Handler mHandler, int xIndex) {
        this.mHandler = mHandler;
        this.xIndex = xIndex;
        Iqyid = qyid;
    }

    @Override
    public void run() {
        super.run();
        try {
            String strInsUrl = "http://soap.example:8765";

            SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Exc_Sport");
            // The procedure name and id are joined by a space, e.g. qyid 7 gives
            // PRO_GetInsStatistic 7.
            soapObject.addProperty("tabname", "PRO_GetInsStatistic " + String.valueOf(Iqyid));
            soapObject.addProperty("key", "YOUR_SERVICE_KEY");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = soapObject;//设置传出的soapObject
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObject);
            HttpTransportSE httpTransportSE = new HttpTransportSE(strInsUrl);
            String strSop = "HYT_JYAC/TY_Exc_Sport";
            // Blocks on network I/O, so this must stay off the UI thread.
            httpTransportSE.call(strSop, envelope);//调用
            // 获取返回的数据
            SoapObject soapObject1 = (SoapObject) envelope.bodyIn;
            String strOutput = soapObject1.getProperty(0).toString();

            JSONObject Json = new JSONObject(strOutput);
            JSONArray jarr = Json.getJSONArray("rows");
            // A later row overwrites the fields set by an earlier one, and an empty array leaves
            // the fields unchanged.
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject JSONOBJ = jarr.getJSONObject(i);

                // The raw khgls value is scaled down by 1000, e.g. 12500 becomes 12.5.
                Dpbgls = Double.valueOf(JSONOBJ.getString("khgls").toString())/1000;
                Izlbs = Integer.valueOf(JSONOBJ.getString("stepnum").toString());
                Igpssl = Integer.valueOf(JSONOBJ.getString("gpsnum").toString());
                Igpszxsl = Integer.valueOf(JSONOBJ.getString("gpsonlinenum").toString());
                // Dividing as doubles avoids integer truncation, and the result is floored, e.g.
                // 37 online of 40 gives 92.5, stored as 92. A zero total does not throw: 0 of 0
                // gives NaN, which the cast turns into 0.
                Igpssxbfb = (int) Math.floor(Double.valueOf(Igpszxsl)/Double.valueOf(Igpssl)*100);
                Irysl = Integer.valueOf(JSONOBJ.getString("membernum").toString());
                Iryzxsl = Integer.valueOf(JSONOBJ.getString("memberonlinenum").toString());
                // Same floored percentage for members, computed only after both member counts from
                // this row are parsed.
                Iryzxbfb = (int) Math.floor(Double.valueOf(Iryzxsl)/Double.valueOf(Irysl)*100);
                Ifbsl = Integer.valueOf(JSONOBJ.getString("ins2num").toString());
                Ibmsl = Integer.valueOf(JSONOBJ.getString("ins3num").toString());
                Iyjbjsl = Integer.valueOf(JSONOBJ.getString("alarmnumscope").toString());
                Ijkbjsl = Integer.valueOf(JSONOBJ.getString("alarmnumhealth").toString());
                Itzsl = Integer.valueOf(JSONOBJ.getString("noticenum").toString());
            }

            // Sent only after every row has been parsed, so the handler sees complete values for
            // the last row.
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
        } catch (JSONException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(99);
        }
    }
}
