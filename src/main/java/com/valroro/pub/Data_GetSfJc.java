/*
 * Looks up the boundary coordinates of one province by name. run fetches up to 100 rows of
 * Yq_SfQy, each with sfmc and eight coordinate columns. It scans them in sfmc order and takes the
 * first row whose sfmc occurs inside the strSf passed to the constructor. That row's sfmc goes to
 * strSfJc and its coordinates to the eight double fields read by the getters. The reply code is
 * posted whether or not a row matched, and failures post 0 rather than 99.
 */
package com.valroro.pub;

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

//根据省份简称获取省份坐标
public class Data_GetSfJc extends Thread {
    /**
     * All eight values stay 0.0 when no row matches, because run only assigns them inside the
     * matching branch.
     */
    private double Dlx,Dly,Drx,Dry,Dtx,Dty,Dbx,Dby;
    /**
     * strSfJc stays empty when nothing matches. After the success message, this is how a caller
     * can tell a miss from a hit.
     */
    private String strSf="",strSfJc="";
    public Handler mHandler = new Handler();
    private int xindex;
    public Data_GetSfJc(String strSf,Handler mHandler,int index) {
        this.strSf=strSf;
        this.mHandler=mHandler;
        this.xindex=index;

    }

    public double getDlx() {return Dlx;}
    public double getDly() {return Dly;}
    public double getDrx() {return Drx;}
    public double getDry() {return Dry;}
    public double getDtx() {return Dtx;}
    public double getDty() {return Dty;}
    public double getDbx() {return Dbx;}
    public double getDby() {return Dby;}
    public String GetstrSfJc() {return strSfJc;}


    @Override
    public void run() {
        super.run();
        SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select");
        rpc.addProperty("tabName", "Yq_SfQy");
        // by is bracketed because BY is a reserved word in SQL.
        rpc.addProperty("zd", "sfmc,lx,ly,rx,ry,tx,ty,bx,[by]");
        rpc.addProperty("px", "sfmc");
        rpc.addProperty("size", "100");
        rpc.addProperty("page", "1");
        // Leaving out empty sfmc matters for the contains test below: every string contains the
        // empty string, so an empty row would match any input.
        rpc.addProperty("strWhere", "and sfmc<>''");
        rpc.addProperty("getcount", "false");
        rpc.addProperty("order", "true");
        rpc.addProperty("key", "YOUR_SERVICE_KEY");


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = rpc;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE ht = new HttpTransportSE("http://soap.example:8765");
        try {
            // 调用
            final String strSop="HYT_JYAC/TY_Select";
            ht.call(strSop, envelope);
            SoapObject bodyIn  = (SoapObject) envelope.bodyIn;
            String str = bodyIn.getProperty(0).toString();
            JSONObject Jso = new JSONObject(str);
            int count=Jso.length();
            JSONArray Jsa=Jso.getJSONArray("rows");
            for(int p=0;p<Jsa.length();p++){
                JSONObject job=Jsa.getJSONObject(p);
                // A row matches when its name is a substring of the input, so an input of abcd
                // matches a row named bc. Because rows are scanned in sfmc order and the loop
                // breaks on the first hit, an earlier-sorted name that also occurs in the input
                // wins.
                if (strSf.contains((job.getString("sfmc")).toString())) {
                    strSfJc=(job.getString("sfmc")).toString();
                    // Each column pair is stored crosswise: lx goes into Dly and ly into Dlx, and
                    // likewise for r, t and b. As a result, getDlx returns the ly column.
                    Dly=Double.valueOf((job.getString("lx")).toString());
                    Dlx=Double.valueOf((job.getString("ly")).toString());
                    Dry=Double.valueOf((job.getString("rx")).toString());
                    Drx=Double.valueOf((job.getString("ry")).toString());
                    Dty=Double.valueOf((job.getString("tx")).toString());
                    Dtx=Double.valueOf((job.getString("ty")).toString());
                    Dby=Double.valueOf((job.getString("bx")).toString());
                    Dbx=Double.valueOf((job.getString("by")).toString());
                    break;
                }
            }

            //回调上层线程数据
            Message msg = new Message();
            msg.what =xindex;
            mHandler.sendMessage(msg);

        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();
            msg.what =0;
            mHandler.sendMessage(msg);
        } catch (XmlPullParserException | NumberFormatException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();
            msg.what =0;
            mHandler.sendMessage(msg);
        } catch (JSONException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();
            msg.what =0;
            mHandler.sendMessage(msg);
        }

    }


}
