/*
 * Checks on a separate thread whether one car id still belongs to a user. It calls TY_Select on
 * User_Info_MyCar with userid, clid, cczt=0 and clzt>=0 as the conditions. Only whether the JSON
 * "rows" array is empty matters: a non-empty result stores the requested clid in Iuserclid, and an
 * empty one stores 0. The handler then receives the constructor's index on success, or 100 on an
 * IO, XML or JSON failure, and the caller reads the result through getIuserClId.
 */
package com.valroro.pcfw;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.CoordinateConverter;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_GetMyCar_A extends Thread {
    private Context Con;
    private long Uid;
    private int Iclid;
    private String strSop, strObjID;

    public Handler mHandler = new Handler();
    private int xIndex;
    CoordinateConverter converter;
    /**
     * Stays 0 until a matching row is found, so 0 means either not found or not yet known; a
     * requested clid of 0 would look the same as a miss.
     */
    private int Iuserclid = 0;

    // 构造函数
    public Data_GetMyCar_A(Context context, long id, int clid, Handler handler, int index) {
        Con = context;
        Uid = id;
        mHandler = handler;
        xIndex = index;
        Iclid = clid;
    }

    public int getIuserClId() {
        return Iuserclid;
    }

    @Override
    public void run() {
        super.run();
        // 向服务器请求用户车辆信息
        String namespace = "HYT_JYAC";
        String methodName = "TY_Select";
        SoapObject soapObject = new SoapObject(namespace, methodName);
        soapObject.addProperty("tabName", "User_Info_MyCar");
        soapObject.addProperty("zd", "clid");
        soapObject.addProperty("px", "UserCh");
        soapObject.addProperty("size", "100");
        soapObject.addProperty("page", "1");
        // For user 42 and car 7 this sends "and userid=42 and cczt=0 and clzt>=0 and clid=7".
        soapObject.addProperty("strWhere", "and userid=" + Uid + " and cczt=0 and clzt>=0 and clid=" + String.valueOf(Iclid));
        soapObject.addProperty("getcount", "false");
        soapObject.addProperty("order", "true");
        soapObject.addProperty("key", "YOUR_SERVICE_KEY");
        // 使用soap1.1协议创建envelop对象
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = soapObject;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(soapObject);
        // 创建HttpTransportSE对象，传递WebService服务器地址

        HttpTransportSE httpTransportSE = new HttpTransportSE("http://service.example:8765");
        try {
            // 调用call方法请求WebService
            strSop = "HYT_JYAC/TY_Select";
            httpTransportSE.call(strSop, envelope);
            SoapObject ResponseXml;
            ResponseXml = (SoapObject) envelope.bodyIn;
            // 将获取的内容封装成json对象的字符串格式
            String result = ResponseXml.getProperty(0).toString();
            // 将字符串解析成数组
            JSONObject ResultJson = new JSONObject(result);
            int irow = ResultJson.length();
            JSONArray Rows = ResultJson.getJSONArray("rows");
            // Row contents are never read; one matching row or many both count as a match.
            if (Rows.length() > 0) {
                // 车辆仍在该用户的车辆列表中
                Iuserclid = Iclid;
            } else {
                Iuserclid = 0;
            }

            Message msg = new Message();
            msg.what = xIndex;
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            System.out.print(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();
            // On failure Iuserclid keeps its earlier value, so the handler must check what before
            // trusting the getter.
            msg.what = 100;
            mHandler.sendMessage(msg);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 100;
            mHandler.sendMessage(msg);
        } catch (JSONException e) {
            Message msg = new Message();
            msg.what = 100;
            mHandler.sendMessage(msg);
            e.printStackTrace();
        }
    }
}
