/*
 * Fetches the distinct non-empty sfmc values of ary_dqcs on a background thread. run sends
 * TY_Select_Two over a derived table of distinct names, sorted by sfmc, and copies each row's sfmc
 * into the strSf array. It signals completion by posting the constructor's reply code to the
 * Handler, and every failure posts 99. Callers read getArrSf only after the success reply.
 */
package com.valroro.pub;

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

//加载省份
public class Data_GetSf extends Thread {
    private int Icount;
    private String  strWhe ,strSf[];
    public Handler mHandler = new Handler();
    private int xindex;


    public Data_GetSf(Context Con,Handler mHandler,int index) {
        strWhe=strWhe;
        this.mHandler=mHandler;
        this.xindex=index;


    }

    /**
     * Returns null until parsing begins. A failure partway through the rows leaves the later slots
     * null.
     */
    public String[] getArrSf(){return strSf;}

    @Override
    public void run() {
        super.run();
        SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select_Two");
        // with(nolock) is a SQL Server hint that reads without taking shared locks, so the list
        // can include rows from uncommitted changes.
        rpc.addProperty("tabName", "(select distinct sfmc from ary_dqcs with(nolock)) a");
        rpc.addProperty("zd", "sfmc");
        rpc.addProperty("px", "sfmc");
        rpc.addProperty("strWhere", "  sfmc<>''");
        rpc.addProperty("key", "YOUR_SERVICE_KEY");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = rpc;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE ht = new HttpTransportSE("http://soap.example:8765");
        try {
            // 调用
            final String strSop="HYT_JYAC/TY_Select_Two";
            ht.call(strSop, envelope);
            SoapObject bodyIn  = (SoapObject) envelope.bodyIn;
            String str = bodyIn.getProperty(0).toString();
            Icount=0;
            JSONObject Jso = new JSONObject(str);
            int count=Jso.length();
            JSONArray Jsa=Jso.getJSONArray("rows");
            // The array is allocated from the row count before the loop, so each index p matches
            // row p.
            strSf=new String[Jsa.length()];
            for(int p=0;p<Jsa.length();p++){
                Icount++;
                JSONObject job=Jsa.getJSONObject(p);
                strSf[p]=(job.getString("sfmc")).toString();
            }

            //回调上层线程数据
            Message msg = new Message();
            msg.what =xindex;
            mHandler.sendMessage(msg);

        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();
            msg.what =99;
            mHandler.sendMessage(msg);
        } catch (XmlPullParserException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();
            msg.what =99;
            mHandler.sendMessage(msg);
        } catch (JSONException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();
            msg.what =99;
            mHandler.sendMessage(msg);
        }catch (Exception e){

            Message msg = new Message();
            msg.what =99;
            mHandler.sendMessage(msg);
        }
    }


}
