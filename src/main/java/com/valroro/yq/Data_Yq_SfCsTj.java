/*
 * Fetches on a worker thread the rows that TY_Sel_Exc returns for one caller-given sf value and
 * turns each JSON row into an Item_Yq_QgTj in Arr_SfCsTj. The sf string goes into the call text as
 * a quoted literal built by toSqlLiteral. The caller starts the thread and reads getSfCsTj only
 * after its Handler gets a message whose what equals the constructor's index; a caught exception
 * sends no message, and the list returned is the same one the thread fills.
 */
package com.valroro.yq;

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

public class Data_Yq_SfCsTj extends Thread {

    public Handler mHandler = new Handler();
    private int IljQz, Iysbl, Iljzy, Iljsw, Ixzqz, Ixzys, Ixzzy, Ixzsw;
    private float Fzyl, Fswl, Fqgb;
    private double Dx, Dy;
    private int xIndex;
    private String strZxRq, strSfMc, strSf;
    private Item_Yq_QgTj xItem;
    private ArrayList<Item_Yq_QgTj> Arr_SfCsTj = new ArrayList<Item_Yq_QgTj>();


    public Data_Yq_SfCsTj(String sf, Handler handler, int index) {
        mHandler = handler;
        xIndex = index;
        strSf = sf;
    }

    public ArrayList<Item_Yq_QgTj> getSfCsTj() {
        return Arr_SfCsTj;
    }

    /**
     * Doubles each single quote and wraps the text in N'...', so a'b becomes N'a''b' and its quote
     * cannot end the literal early; null becomes the bare word NULL.
     */
    private static String toSqlLiteral(String value) {
        if (value == null) {
            return "NULL";
        }
        return "N'" + value.replace("'", "''") + "'";
    }

    public void run() {

        super.run();
        SoapObject request = new SoapObject("HYT_JYAC", "TY_Sel_Exc");

        // With sf a'b the call text sent is Yq_Newly_Data_Pro 2,N'a''b'; a null sf gives
        // Yq_Newly_Data_Pro 2,NULL.
        request.addProperty("tabname", "Yq_Newly_Data_Pro 2," + toSqlLiteral(strSf));
        request.addProperty("key", "YOUR_SERVICE_KEY");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE("http://service.example:8765");
        try {
            String strSop;

            strSop = "HYT_JYAC/TY_Sel_Exc";

            httpTransport.call(strSop, envelope);

            SoapObject resultJson = (SoapObject) envelope.bodyIn;

            String strJson = resultJson.getProperty(0).toString();
            JSONObject jsondata = new JSONObject(strJson);
            JSONArray rows = jsondata.getJSONArray("rows");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject object = rows.getJSONObject(i);
                // gbrq is kept as returned, without trimming.
                strZxRq = object.getString("gbrq").toString();
                IljQz = Integer.valueOf(object.getString("qzzsl").toString());
                Iysbl = Integer.valueOf(object.getString("yszsl").toString());
                Iljzy = Integer.valueOf(object.getString("zzysl").toString());
                Iljsw = Integer.valueOf(object.getString("zswsl").toString());
                Ixzqz = Integer.valueOf(object.getString("xzqzsl").toString());
                Ixzys = Integer.valueOf(object.getString("xzyssl").toString());
                Ixzzy = Integer.valueOf(object.getString("xzzysl").toString());
                Ixzsw = Integer.valueOf(object.getString("xzswsl").toString());
                Fzyl = Float.valueOf(object.getString("perzy").toString());
                Fswl = Float.valueOf(object.getString("persw").toString());
                Fqgb = Float.valueOf(object.getString("perqzinall").toString());
                // The label comes from the "cs" column, not "sf", so each item is named by its cs
                // value.
                strSfMc = object.getString("cs").toString();
                Dx = Double.valueOf(object.getString("jd").toString());
                Dy = Double.valueOf(object.getString("wd").toString());
                // No count columns are read here, so zeros fill the three count-related places; -1
                // is passed last, as in the other loaders.
                xItem = new Item_Yq_QgTj(strZxRq, IljQz, Iysbl, Iljzy, Iljsw,
                        Ixzqz, Ixzys, Ixzzy, Ixzsw, Fzyl, Fswl, Fqgb,
                        strSfMc, Dx, Dy, 0, 0, 0, -1);
                Arr_SfCsTj.add(xItem);
            }
            // Sent even for an empty rows array, which leaves the list empty.
            Message msg = new Message();
            msg.what = xIndex;
            mHandler.sendMessage(msg);
            return;

        } catch (IOException e) {

            System.out.println(e.getMessage());
            e.printStackTrace();
        } catch (XmlPullParserException e) {

            e.printStackTrace();
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }
}
