/*
 * Asks the service on a worker thread for the listed columns of rows whose gbrq is not empty, and
 * turns each JSON row into one Item_Yq_QgTj in Arr_SfTj, labelled by its "sf" column. Besides
 * copying columns it derives a one-decimal percentage from qlnumcs over qznumcs. The handler gets
 * a message whose what is the constructor's index once every row is added, and only then should
 * xQgSfTj be read, since it returns the list the thread fills. A caught exception sends no
 * message.
 */
package com.valroro.yq;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_Yq_QgSfTj extends Thread {

    public Handler mHandler = new Handler();
    private int IljQz, Iysbl, Iljzy, Iljsw, Ixzqz, Ixzys, Ixzzy, Ixzsw,Iyqzcsnum,Iyqqlcssum;
    private float Fzyl, Fswl, Fqgb,FqlBfb;
    private double Dx, Dy;
    private int xIndex;
    private String strZxRq, strSfMc;
    private Item_Yq_QgTj xItem;
    private ArrayList<Item_Yq_QgTj> Arr_SfTj = new ArrayList<Item_Yq_QgTj>();


    public Data_Yq_QgSfTj(Handler handler, int index) {
        mHandler = handler;
        xIndex = index;
    }

    public ArrayList<Item_Yq_QgTj> xQgSfTj() {
        return Arr_SfTj;
    }
    public void run() {

        super.run();
        SoapObject request = new SoapObject("HYT_JYAC", "TY_Select");

        request.addProperty("tabName", "YqDataNewly_Province_IFN()");
        request.addProperty("zd", "sf,gbrq,qzzsl,yszsl,zzysl,zswsl,xzqzsl,xzyssl,xzzysl,xzswsl,persw,perzy,qznumcs,qlnumcs,perqzinall,jd,wd");
        request.addProperty("px", "qzzsl");
        request.addProperty("size", "1000");
        request.addProperty("page", "1");
        request.addProperty("strWhere", "and gbrq<>''");
        request.addProperty("getcount", "false");
        request.addProperty("order", "false");
        request.addProperty("key", "YOUR_SERVICE_KEY");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;
        envelope.dotNet = true;
        // dotNet makes ksoap2 shape the body as .NET services expect; bodyOut and
        // setOutputSoapObject set the same outgoing object.
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE("http://service.example:8765");
        try {
            String strSop;
            strSop = "HYT_JYAC/TY_Select";
            httpTransport.call(strSop, envelope);
            SoapObject resultJson = (SoapObject) envelope.bodyIn;
            String strJson = resultJson.getProperty(0).toString();
            JSONObject jsondata = new JSONObject(strJson);
            JSONArray rows = jsondata.getJSONArray("rows");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject object = rows.getJSONObject(i);
                // gbrq is kept exactly as returned, without the trimming the per-date loader
                // applies.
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
                strSfMc = object.getString("sf").toString();
                Dx=Double.valueOf(object.getString("jd").toString());
                Dy=Double.valueOf(object.getString("wd").toString());
                // Both counts are parsed as ints before the division, so a non-numeric value
                // throws NumberFormatException, which is not caught and ends the thread without a
                // message.
                Iyqzcsnum=Integer.valueOf(object.getString("qznumcs").toString());
                Iyqqlcssum=Integer.valueOf(object.getString("qlnumcs").toString());
                // Float division keeps the fraction: qlnumcs 1 and qznumcs 3 give 33.333..., and 3
                // over 8 gives 37.5. With qznumcs 0 the result is Infinity, or NaN when both are
                // 0, rather than an exception.
                FqlBfb=Float.valueOf(Iyqqlcssum)/Float.valueOf(Iyqzcsnum)*100;
                // Rounds to one decimal, 33.333 to 33.3; Locale.US fixes the decimal point as a
                // dot so Float.valueOf can parse the text, which a comma-decimal locale would
                // break with NumberFormatException.
                FqlBfb=Float.valueOf(String.format(Locale.US,"%.1f", FqlBfb));
                // Unlike the per-date items, this one is given Fqgb, the two double columns, both
                // counts and the derived percentage instead of zeros.
                xItem = new Item_Yq_QgTj(strZxRq, IljQz, Iysbl, Iljzy, Iljsw,
                        Ixzqz, Ixzys, Ixzzy, Ixzsw, Fzyl, Fswl, Fqgb,
                        strSfMc,Dx,Dy,Iyqzcsnum,Iyqqlcssum,FqlBfb,-1);
                Arr_SfTj.add(xItem);
            }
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
