/*
 * Loads the distinct csmc values of ary_dqcs for one sfmc value on a background thread. The
 * constructor stores the Handler, the reply code and the sfmc value, and substitutes a fixed
 * default name when that value is empty. run sends a paged TY_Select_With request and appends each
 * returned csmc to Arr in csmc order. It then posts the reply code, while IOException,
 * XmlPullParserException and JSONException post 99. getArrCs is meant to be read after that
 * message arrives.
 */
package com.valroro.pub;

import android.content.Context;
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

//加载城市
public class Data_GetCs extends Thread {
    private int Icount;
    private String  strWhe;
    public Handler mHandler = new Handler();
    private int xindex;
    private String strSf="";
    private ArrayList<String> Arr =new ArrayList<String>();


    /**
     * strSf must not be null, because equals is called on it directly and a null value would throw
     * here in the constructor.
     */
    public Data_GetCs(Context Con,Handler mHandler,String strSf,int index) {
        strWhe=strWhe;
        this.mHandler=mHandler;
        this.xindex=index;
        this.strSf=strSf;
        if (this.strSf.equals("")){
            this.strSf="北京";
        }

    }

    /**
     * Returns the live list the thread appends to, not a copy. It is empty before run finishes and
     * may hold only the leading rows if parsing fails midway.
     */
    public ArrayList<String> getArrCs(){return Arr;}

    @Override
    public void run() {
        super.run();
        SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select_With");
        // 转义单引号，防止拼接SQL出错
        rpc.addProperty("tabName", "(select distinct csmc from ary_dqcs where sfmc='"+strSf.replace("'", "''")+"') a");
        rpc.addProperty("zd", "csmc");
        rpc.addProperty("px", "csmc");
        // Only page 1 at a size of 1000 is requested, and run never asks for a further page.
        rpc.addProperty("size", "1000");
        rpc.addProperty("page","1");
        // Unlike the TY_Select_Two requests, which pass a bare condition, this where text begins
        // with and.
        rpc.addProperty("strWhere", "and csmc<>''");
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
            final String strSop="HYT_JYAC/TY_Select_With";
            ht.call(strSop, envelope);
            // A SOAP fault does not arrive as a SoapObject body. Turning it into an IOException
            // sends it to the 99 branch instead of raising a ClassCastException, which no catch
            // here handles.
            if (!(envelope.bodyIn instanceof SoapObject)) {
                throw new IOException("Invalid SOAP response body");
            }
            SoapObject bodyIn  = (SoapObject) envelope.bodyIn;
            String str = bodyIn.getProperty(0).toString();
            Icount=0;
            JSONObject Jso = new JSONObject(str);
            int count=Jso.length();
            JSONArray Jsa=Jso.getJSONArray("rows");
            for(int p=0;p<Jsa.length();p++){
                Icount++;
                JSONObject job=Jsa.getJSONObject(p);
                Arr.add((job.getString("csmc")).toString());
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
        }
    }


}
