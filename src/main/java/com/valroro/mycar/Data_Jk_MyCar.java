/*
 * Fetches live monitoring data for the given vehicles on a background thread and hands the parsed
 * list to a Handler. run() may sleep first, then calls APP_Sel_User_Car with the vehicle string
 * and user id and reads the JSON "rows" array. Each GPS point is converted to the AMap coordinate
 * system, and overspeed, staleness and distance-to-me values are derived before the
 * caller-supplied list is refilled. That same list goes out as Message.obj, so the caller and this
 * thread share it. Every path ends with one Message whose what equals the caller's index.
 */
package com.valroro.mycar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

//定时实时获取车辆监控数据
public class Data_Jk_MyCar extends Thread {
    private Context Con;
    private AMapUtils aMapU = null;
    private String strAllCh;
    private long L_Uid;
    public Handler mHandler = new Handler();
    private int xindex;
    private int I_Zt;
    private Cl_His_ItemData ClDataHis;
    /**
     * Owned by the caller and passed in. run() clears and refills it, and GetClData() returns it.
     */
    private ArrayList<Cl_His_ItemData> CarInfo;
    CoordinateConverter converter;
    LatLng lg, lga, lgy;//原始坐标系,高德坐标系
    /**
     * Set only when both constructor coordinates are positive; otherwise it stays null.
     */
    LatLng lgx;//我的坐标
    private String J_strCh, J_strSj, J_strNc, strPp;
    private double J_Dwd, J_Djd, x, y;
    private int J_ics, J_iSd, J_iXs, ICount, Isxzt, Ijl, ICj, IYj, Itype;

    public Data_Jk_MyCar(Context con, Handler mHandler, String StrAllCh,
                         int xIndex, ArrayList<Cl_His_ItemData> ClD, long Luid, int Izt, double x, double y) {

        this.Con = con;
        this.mHandler = mHandler;
        this.strAllCh = StrAllCh;
        this.xindex = xIndex;
        this.CarInfo = ClD;
        this.L_Uid = Luid;
        this.I_Zt = Izt;
        this.x = x;
        this.y = y;
        if (x > 0 && y > 0)
            this.lgx = new LatLng(x, y);
    }

    public void setstrAllCh(String stA) {
        this.strAllCh = stA;
    }

    public ArrayList<Cl_His_ItemData> GetClData() {
        return this.CarInfo;
    }

    @Override
    public void run() {
        //调用WebService
        SoapObject soapObject = new SoapObject("HYT_JYAC", "APP_Sel_User_Car");

        soapObject.addProperty("cph", this.strAllCh);
        soapObject.addProperty("uid", String.valueOf(this.L_Uid));
        soapObject.addProperty("key", "YOUR_API_KEY");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = soapObject;//由于是发送请求，所以是设置bodyOut
        envelope.dotNet = true;
        envelope.setOutputSoapObject(soapObject);

        HttpTransportSE transport = new HttpTransportSE("http://service.example:8765");
        try {
            // An empty vehicle string skips the network call and replies with arg1 0 and a null
            // obj.
            if (this.strAllCh.length() > 0) {
                if (this.I_Zt > 0)
                    sleep(I_Zt);
                String strSop = "HYT_JYAC/APP_Sel_User_Car";

                transport.call(strSop, envelope);//调用
                // 获取返回的数据
                SoapObject object2 = (SoapObject) envelope.bodyIn; //获取返回的数据
                String str = object2.getProperty(0).toString(); //获取返回的结果 webservcie 的返回结果为json字符串
                ICount = 0;//获取实时数据总数
                JSONObject obj = new JSONObject(str);//将json字符串转换为json对象
                int icount = obj.length();//获取json对象的长度
                JSONArray jsonArray = obj.getJSONArray("rows");//转换为json数组,有字符串名称为“rows”
                // The list is cleared only after the response has arrived and parsed as JSON. A
                // failed call therefore leaves the previous contents in place, while a failure
                // partway through the loop leaves a partial list.
                CarInfo.clear();
                converter = new CoordinateConverter(Con);
                // Incoming points are treated as raw GPS and converted to the AMap system before
                // they are stored.
                converter.from(CoordinateConverter.CoordType.GPS);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date dateM = new Date();
                DateFormat formatx = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The current time is formatted and later parsed back with the same pattern, so
                // both sides of the age comparison have whole-second precision.
                String timeM = formatx.format(dateM);

                for (int i = 0; i < jsonArray.length(); i++) {
                    ICount += 1;
                    Isxzt = 0;
                    JSONObject obj1 = jsonArray.getJSONObject(i);
                    // A blank wd or jd becomes 0, which the positivity check below treats as
                    // having no fix.
                    double xWd = obj1.getString("wd").toString().equals("") ? 0 : Double.parseDouble(obj1.getString("wd").toString());
                    double xJd = obj1.getString("jd").toString().equals("") ? 0 : Double.parseDouble(obj1.getString("jd").toString());
                    lg = new LatLng(xWd, xJd);
                    // Only a point with positive latitude and longitude is converted; any other
                    // point is stored as it came.
                    if (lg.latitude > 0 && lg.longitude > 0) {
                        converter.coord(lg);
                        lga = converter.convert();
                    } else
                        lga = lg;

                    J_Djd = lga.longitude;
                    J_Dwd = lga.latitude;
                    J_iSd = obj1.getString("sd").toString().equals("") ? 0 : (int) Double.parseDouble(obj1.getString("sd").toString());
                    J_iXs = obj1.getString("xssz").toString().equals("") ? 0 : Integer.parseInt(obj1.getString("xssz").toString());
                    // The overspeed flag is 1 only when a nonzero limit exists and the speed
                    // exceeds it. For example, sd 85 with xssz 80 gives 1, sd 85 with xssz 0 gives
                    // 0, and sd 80 with xssz 80 gives 0.
                    J_ics = (J_iSd > J_iXs) ? (J_iXs == 0 ? 0 : 1) : 0;
                    J_strSj = obj1.getString("sxsj").toString();
                    J_strCh = obj1.getString("userch").toString();
                    J_strNc = obj1.getString("usernc").toString();
                    strPp = obj1.getString("clpp").toString();
                    // A blank jklx defaults the monitor type to 1. The distance computed next is
                    // the straight-line distance in metres from lgx to the converted point,
                    // truncated to int, and it is 0 unless the raw wd and jd are both positive.
                    Itype = obj1.getString("jklx").toString().equals("") ? 1 : Integer.valueOf(obj1.getString("jklx").toString());
                    //计算与我相距的距离
                    if (xWd > 0 && xJd > 0 && lg.latitude > 0 && lg.longitude > 0)
                        Ijl = (int) aMapU.calculateLineDistance(this.lgx, this.lga);
                    else
                        Ijl = 0;

                    // The staleness flag becomes 1 when the upload time is missing or more than 10
                    // minutes old.
                    if (J_strSj.length() > 0) {
                        Date d2 = df.parse(timeM);
                        Date d22 = df.parse(J_strSj);
                        // 毫秒ms
                        long diff = d2.getTime() - d22.getTime();
                        // diff is in milliseconds. The day and hour terms added and subtracted in
                        // the condition below cancel out, so the test reduces to whole minutes of
                        // diff above 10. An upload 15 minutes old gives 15 and sets the flag;
                        // exactly 10 minutes does not.
                        long diffDays = diff / (24 * 60 * 60 * 1000);
                        long diffHours = diff / (60 * 60 * 1000) - diffDays * 24;
                        long diffMinutes = diff / (60 * 1000);
                        if (diffMinutes - diffDays * 24 * 60 - diffHours * 60 + diffHours * 60 + diffDays * 24 * 60 > 10)
                            Isxzt = 1; //实时数据超过10分钟 1
                    } else
                        Isxzt = 1; //无上传时间 1
                    // ICj and IYj are never assigned in run(), so they pass their default 0.
                    ClDataHis = new Cl_His_ItemData(J_strCh, J_Dwd, J_Djd, J_iSd, J_ics, J_iXs, 0, J_strSj, "", J_strNc, "", Itype, ICj, IYj, Isxzt, Ijl, strPp, false, 0);
                    CarInfo.add(ClDataHis);
                }
                Message msg = new Message();
                msg.what = xindex;
                // arg1 carries the row count, so a handler can check it without reading the list.
                msg.arg1 = jsonArray.length();
                msg.obj = CarInfo;
                mHandler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.arg1 = 0;
                msg.what = xindex;
                msg.obj = null;
                mHandler.sendMessage(msg);
            }
        } catch (IOException e) {
            // On any failure the reply sets only what, leaving arg1 0 and obj null, the same as
            // the empty-vehicle reply.
            e.printStackTrace();
            Message msg = new Message();
            msg.what = xindex;
            mHandler.sendMessage(msg);
        } catch (XmlPullParserException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();
            msg.what = xindex;
            mHandler.sendMessage(msg);
        } catch (JSONException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();
            msg.what = xindex;
            mHandler.sendMessage(msg);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = xindex;
            mHandler.sendMessage(msg);
        } catch (ParseException e) {
            Message msg = new Message();
            msg.what = xindex;
            mHandler.sendMessage(msg);
            e.printStackTrace();
        }
    }
}
