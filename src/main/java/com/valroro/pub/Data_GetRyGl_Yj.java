/*
 * Downloads the ordered point list of one scope from T_ActiveScope_Point and turns it into map
 * coordinates. The constructor takes the asid to query, the Handler and the reply code. run
 * requests id, asid, lat and lng for that asid sorted by id, converts each row into an AMap LatLng
 * and appends it to ArrYj. On success it posts the reply code, and on any exception it posts 99.
 * getArrYj should be read only after that reply arrives.
 */
package com.valroro.pub;

import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.model.LatLng;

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

//加载活动范围坐标点
public class Data_GetRyGl_Yj extends Thread {
    private int Icount;
    private String strWhe;
    private ArrayList<LatLng> ArrYj = new ArrayList<LatLng>();
    public Handler mHandler = new Handler();
    private int Iyjid, xindex;

    public Data_GetRyGl_Yj(int Iyjid, Handler mHandler, int index) {
        this.Iyjid = Iyjid;
        this.mHandler = mHandler;
        this.xindex = index;
    }

    //获取越界点集合
    public ArrayList<LatLng> getArrYj() {
        // Returns the same list run fills, not a copy. If a row fails to parse, the points before
        // it stay in the list even though 99 is posted.
        return ArrYj;
    }

    @Override
    public void run() {
        super.run();
        SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select_Two");
        rpc.addProperty("tabName", "wdhlsport.dbo.T_ActiveScope_Point");
        rpc.addProperty("zd", "id,asid,lat,lng");
        // Ordering by id makes the list order follow the stored id sequence of the points.
        rpc.addProperty("px", "id");
        // The id is concatenated as a decimal integer, so Iyjid 42 gives the condition asid=42 and
        // no quoting is needed.
        rpc.addProperty("strWhere", "  asid=" + String.valueOf(this.Iyjid));
        rpc.addProperty("key", "YOUR_SERVICE_KEY");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = rpc;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE ht = new HttpTransportSE("http://soap.example:8765");
        try {
            // 调用
            final String strSop = "HYT_JYAC/TY_Select_Two";
            ht.call(strSop, envelope);
            SoapObject bodyIn = (SoapObject) envelope.bodyIn;
            String str = bodyIn.getProperty(0).toString();
            Icount = 0;
            JSONObject Jso = new JSONObject(str);
            int count = Jso.length();
            JSONArray Jsa = Jso.getJSONArray("rows");
            for (int p = 0; p < Jsa.length(); p++) {
                Icount++;
                JSONObject job = Jsa.getJSONObject(p);
                // lat and lng are read as strings and then parsed, so a non-numeric value throws
                // NumberFormatException, which only the final catch-all handles. LatLng takes
                // latitude first, which matches the lat, lng order here.
                ArrYj.add(new LatLng(Double.valueOf(job.getString("lat")
                        .toString()), Double.valueOf(job.getString("lng")
                        .toString())));
            }

            //回调上层线程数据
            Message msg = new Message();
            msg.what = xindex;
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
        } catch (Exception e) {

            Message msg = new Message();
            msg.what = 99;
            mHandler.sendMessage(msg);
        }
    }

}
