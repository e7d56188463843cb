/*
 * Runs on its own thread to fetch one row for a named province from the Yq_SfQy table through the
 * TY_Select SOAP call. It keeps the province's short name and four corner points. The constructor
 * takes the name, the handler and an index, and run makes the call, parses the JSON rows array and
 * stores the values in fields. Once the handler gets a message whose what equals the index, the
 * getters return the parsed values. A network, XML or JSON failure sends what 0 instead, and the
 * fields keep their defaults.
 */
package com.valroro.yq;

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

public class Data_GetSfQy extends Thread {
    /*定义坐标点*/
    private double Dlx;
    private double Dly;
    private double Drx;
    private double Dry;
    private double Dtx;
    private double Dty;
    private double Dbx;
    private double Dby;
    private String strSfJc = ""; //简称
    /**
     * The constructor replaces this handler; it receives the one finish message.
     */
    public Handler mHandler = new Handler(); //执行结束命令
    private String strSf = ""; //省份名称
    private int xindex; //下标


    public Data_GetSfQy(String strSf, Handler mHandler, int index) {
        this.strSf = strSf;
        this.mHandler = mHandler;
        this.xindex = index;
    }

    /**
     * The getters return 0.0 until run has parsed a row, so they are read after the finish
     * message.
     */
    public double getDlx() {
        return Dlx;
    }

    public double getDly() {
        return Dly;
    }

    public double getDrx() {
        return Drx;
    }

    public double getDry() {
        return Dry;
    }

    public double getDtx() {
        return Dtx;
    }

    public double getDty() {
        return Dty;
    }

    public double getDbx() {
        return Dbx;
    }

    public double getDby() {
        return Dby;
    }

    public String GetstrSfJc() {
        return strSfJc;
    }


    @Override
    public void run() {
        super.run();
        // Namespace and method name of the request; strSop below repeats them as the SOAP action.
        SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Select");

        int Ityp = SoapEnvelope.VER11;
        String strSop = "HYT_JYAC/TY_Select"; //命名空间/接口名称
        String pUrl = "http://soap-service.example:8765"; //远程连接的服务器

        soapObject.addProperty("tabName", "Yq_SfQy");
        // The by column is wrapped in square brackets so the server's SQL does not read it as the
        // BY keyword.
        soapObject.addProperty("zd", "sfmc,lx,ly,rx,ry,tx,ty,bx,[by]");
        soapObject.addProperty("px", "sfmc");
        // size 1 and page 1 ask for at most one matching row.
        soapObject.addProperty("size", "1");
        soapObject.addProperty("page", "1");
        //单引号转义,防止条件语句被注入
        soapObject.addProperty("strWhere", "and sfmc='" + (strSf == null ? null : strSf.replace("'", "''")) + "'");
        soapObject.addProperty("getcount", "false");
        soapObject.addProperty("order", "true");
        soapObject.addProperty("key", "API_KEY_PLACEHOLDER");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(Ityp);
        envelope.bodyOut = soapObject;

        // dotNet makes ksoap2 encode the request in the form .NET web services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(soapObject);

        HttpTransportSE transport = new org.ksoap2.transport.HttpTransportSE(pUrl);

        try {
            transport.call(strSop, envelope);

            SoapObject object = (SoapObject) envelope.bodyIn;
            // The first property of the response body holds JSON text with a rows array.
            String x = object.getProperty(0).toString();
            JSONObject jsonObject = new JSONObject(x);
            jsonObject.length();
            JSONArray s = jsonObject.getJSONArray("rows");

            // Each row overwrites the same fields, so with several rows the last one wins; an
            // empty array leaves them at 0 and still reports success.
            for (int i = 0; i < s.length(); i++) {
                JSONObject jo = s.getJSONObject(i);

                strSfJc = jo.getString("sfmc").toString(); //简称
                //服务端的x/y与本地字段交叉对应
                Dly = Double.valueOf(jo.getString("lx").toString());
                Dlx = Double.valueOf(jo.getString("ly").toString());
                Dry = Double.valueOf(jo.getString("rx").toString());
                Drx = Double.valueOf(jo.getString("ry").toString());
                Dty = Double.valueOf(jo.getString("tx").toString());
                Dtx = Double.valueOf(jo.getString("ty").toString());
                Dby = Double.valueOf(jo.getString("bx").toString());
                Dbx = Double.valueOf(jo.getString("by").toString());
            }
            // Success is reported with what set to the constructor's index.
            Message msg = new Message();
            msg.what = xindex;
            mHandler.sendMessage(msg);

        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            // what 0 tells the handler the fetch failed.
            Message msg = new Message();
            msg.what = 0;
            mHandler.sendMessage(msg);

        } catch (XmlPullParserException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 0;
            mHandler.sendMessage(msg);
        } catch (JSONException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 0;
            mHandler.sendMessage(msg);
        }
    }

}
