/*
 * Gets two per-user counts on a separate thread by embedding them as subqueries in the column list
 * of a TY_Select call on User_Serv_Pc. Because of this, the outer query only has to return one row
 * to carry the counts. The reply's first property is parsed as JSON, and the "dqsl" and "lssl"
 * values of its rows are stored as ints for getIdqsl and getIlssl. The handler receives the
 * constructor's index on success, or 99 on an IO, XML or JSON failure, including a reply body that
 * is not a SoapObject.
 */
package com.valroro.pcfw;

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

// 查询当前用户发布的拼车数量（zt=0 与 zt>0 两类）
public class Data_PcFbCount extends Thread {
    private Context Con;
    private long UserId;
    /**
     * Both counts start at 0 and stay 0 if the outer query returns no row, since the counts only
     * arrive attached to a row.
     */
    private int Idqsl = 0;
    private int Ilssl = 0;
    private int xindex;
    public Handler mHandler = new Handler();

    // 构造函数
    public Data_PcFbCount(Context context, long uid, Handler handler, int index) {
        Con = context;
        UserId = uid;
        mHandler = handler;
        xindex = index;
    }

    public int getIdqsl() {
        return Idqsl;
    }

    public int getIlssl() {
        return Ilssl;
    }

    @Override
    public void run() {
        super.run();
        // 向服务器请求拼车信息
        String namespace = "HYT_JYAC";
        String methodName = "TY_Select";
        SoapObject soapObject = new SoapObject(namespace, methodName);
        soapObject.addProperty("tabName", "User_Serv_Pc");
        // For user 42 the first subquery reads "(select count(*) from User_Serv_Pc where yhid=42
        // and zt=0) as dqsl"; the counts do not depend on which outer row carries them.
        soapObject.addProperty("zd", "pcid,(select count(*) from User_Serv_Pc where yhid=" + String.valueOf(UserId) + " and zt=0) as dqsl,(select count(*) from User_Serv_Pc where yhid=" + String.valueOf(UserId) + " and zt>0) as lssl");
        soapObject.addProperty("px", "pcid");
        // One row is enough because every row would repeat the same two counts.
        soapObject.addProperty("size", "1");
        soapObject.addProperty("page", "1");
        soapObject.addProperty("strWhere", "and pcid>0");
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
            String strSop = "HYT_JYAC/TY_Select";
            // 调用call方法请求WebService
            httpTransportSE.call(strSop, envelope);
            SoapObject ResponseXml;
            if (!(envelope.bodyIn instanceof SoapObject)) {
                // Turning a body that is not a SoapObject, such as a SOAP fault, into an
                // IOException routes it through the 99 path below instead of the cast.
                throw new IOException(String.valueOf(envelope.bodyIn));
            }
            ResponseXml = (SoapObject) envelope.bodyIn;
            // 将获取的内容封装成json对象的字符串格式
            String result = ResponseXml.getProperty(0).toString();
            // 将字符串解析成数组
            JSONObject ResultJson = new JSONObject(result);
            int irow = ResultJson.length();
            JSONArray Rows = ResultJson.getJSONArray("rows");
            for (int i = 0; i < Rows.length(); i++) {
                JSONObject Item_Row = Rows.getJSONObject(i);
                // The counts arrive as strings, so "3" becomes 3; if several rows came back, the
                // last one would win.
                Idqsl = Integer.valueOf(Item_Row.getString("dqsl").toString());
                Ilssl = Integer.valueOf(Item_Row.getString("lssl").toString());
            }
            Message msg = new Message();
            msg.what = xindex;
            mHandler.sendMessage(msg);
        } catch (IOException io) {
            System.out.println(io.getMessage());
            io.printStackTrace();
            Message msg = new Message();
            msg.what = 99;
            mHandler.sendMessage(msg);
        } catch (org.xmlpull.v1.XmlPullParserException e) {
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
        }
    }
}
