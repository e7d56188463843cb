/*
 * Fetches the point history for strCh between strQsSj and strJsSj from a SOAP service on a worker
 * thread, turns it into a list of map points and sums the length of the path. run() parses the
 * JSON "rows" and converts positive GPS coordinates with AMap's CoordinateConverter. It skips a
 * row whose "wd" repeats the previous one and adds each segment's length in metres to Ijl. After
 * the Handler gets what = index, GetClDataHis() and getD_Gls() give the points and the kilometres.
 * A message with what = 99 means the call or the parsing failed.
 */
package com.valroro.cldd;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Data_Cl_HisGl extends Thread {
    public Handler mHandler = new Handler();
    private String strCh;
    private int xindex;
    private String strQsSj;
    private String strJsSj;
    private Context Con;
    private LatLng Lg1;
    private LatLng Lg2;
    /**
     * Distance in kilometres, recomputed from Ijl on every getD_Gls() call.
     */
    private double D_Gls = 0.00;
    private ArrayList<LatLng> Pts_Gj = new ArrayList<LatLng>();
    /**
     * Running path length in whole metres; each segment is truncated to int before it is added.
     */
    private int Ijl = 0;
    private CoordinateConverter converter;
    private int ICount;
    private long Uid;

    public ArrayList<LatLng> GetClDataHis(){
        return Pts_Gj;
    }
    public double getD_Gls(){
        // Converts metres to kilometres; for example, Ijl = 2500 gives 2.5.
        D_Gls=Double.valueOf(Ijl)/1000;
        return D_Gls;

    }

    public Data_Cl_HisGl(long Uid,Context Con, Handler mHandler,int index,String StrCh,String strQsSj,String strJsSj) {
        // Both start at (0, 0), so the first kept point has no predecessor with a positive
        // latitude and adds no distance.
        Lg1 = new LatLng(0, 0);
        Lg2 = new LatLng(0, 0);
        this.Con = Con;
        this.mHandler = mHandler;
        xindex = index;
        strCh = StrCh;
        this.strQsSj = strQsSj;
        this.strJsSj = strJsSj;
        this.Uid=Uid;

    }

    @Override
    public void run() {
        super.run();

        String strInsUrl = "http://soap.example:8765";
        SoapObject soapObject = new SoapObject("HYT_JYAC", "APP_Sel_By_CLID_LSGJ");
        soapObject.addProperty("Cph", strCh);
        soapObject.addProperty("userid", Uid);
        soapObject.addProperty("kssj", strQsSj);
        soapObject.addProperty("jssj", strJsSj);
        soapObject.addProperty("key", "YOUR_SERVICE_KEY");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = soapObject;//设置传出的soapObject
        envelope.dotNet = true;
        envelope.setOutputSoapObject(soapObject);
        HttpTransportSE httpTransportSE = new HttpTransportSE(strInsUrl);

        try {
            String strSop = "HYT_JYAC/APP_Sel_By_CLID_LSGJ";
            httpTransportSE.call(strSop, envelope);//调用
            // 获取返回的数据
            SoapObject soapObject1 = (SoapObject) envelope.bodyIn;
            String strOutput = soapObject1.getProperty(0).toString();
            ICount = 0;

            JSONObject Json = new JSONObject(strOutput);
            Json.length();
            JSONArray jarr = Json.getJSONArray("rows");
            converter = new CoordinateConverter(Con);
            converter.from(CoordinateConverter.CoordType.GPS);
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            LatLng Lg;
            String strTmp="";

            for (int i = 0; i < jarr.length(); i++) {
                ICount++;
                JSONObject JSONOBJ = jarr.getJSONObject(i);

                // Only consecutive rows are compared, and only by the "wd" string. Rows 30.1,
                // 30.1, 30.2 keep two points, while a later return to 30.1 is kept again.
                if (!(JSONOBJ.getString("wd").toString().equals(strTmp))){
                    strTmp=JSONOBJ.getString("wd").toString();
                    Lg = new LatLng(Double.parseDouble(JSONOBJ.getString("wd").toString()), Double.parseDouble(JSONOBJ.getString("jd").toString()));
                    // Only points with positive latitude and longitude are converted from GPS;
                    // others, such as 0,0 fixes, are kept as received.
                    if (Lg.latitude > 0 && Lg.longitude > 0) {
                        converter.coord(Lg);
                        Lg = converter.convert();
                    }
                    Lg1 = Lg;
                    // A segment is measured only when both ends have a positive latitude, so a
                    // point with zero or negative latitude adds no distance to or from its
                    // neighbours.
                    if (Lg2.latitude > 0 && Lg1.latitude > 0) {
                        // add up the segment lengths of the track
                        Ijl += (int) AMapUtils.calculateLineDistance(Lg1, Lg2);
                    }
                    Lg2 = Lg1;
                    Pts_Gj.add(Lg);
                }


            }

            Message message = new Message();
            message.what = xindex;
            // arg1 counts every returned row, including those skipped as repeats, so it can be
            // larger than the size of GetClDataHis().
            message.arg1 = jarr.length();
            mHandler.sendMessage(message);//执行
        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message message = new Message();
            message.what = 99;
            mHandler.sendMessage(message);//执行
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message message = new Message();
            message.what = 99;
            mHandler.sendMessage(message);//执行
        }
    }
}
