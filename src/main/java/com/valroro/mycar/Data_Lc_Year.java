/*
 * Loads monthly mileage totals for a year view on a background thread. run() queries the view
 * V_User_Dx_LcTj through the generic TY_Select_With SOAP method, filtered by the caller's where
 * clause and sorted by xmonth. Each row becomes an Item_ClLc that is appended to xInfo. A success
 * is signalled by a Message carrying only the caller's index, after which the handler reads the
 * list via getLc(). A failure sends nothing.
 */
package com.valroro.mycar;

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

//里程年统计
public class Data_Lc_Year extends Thread {

    private Item_ClLc xItem ;
    private int xIndex;
    private Context Con;
    private String strWhe;
    public Handler mHandler = new Handler();
    /**
     * Appended to but never cleared, so a repeated run() on the same instance adds duplicate rows.
     */
    private ArrayList<Item_ClLc> xInfo=new ArrayList<Item_ClLc>();

    public Data_Lc_Year(Context con, String strwhere, Handler mHandler, int index) {
        Con = con;
        this.strWhe = strwhere;
        this.mHandler = mHandler;
        this.xIndex = index;
    }

    /**
     * Returns the live list that run() fills on its own thread. Read it only after the success
     * message.
     */
    public ArrayList<Item_ClLc> getLc() {
        return this.xInfo;
    }

    @Override
    public void run() {
        super.run();
        SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Select_With");
        soapObject.addProperty("tabName", "V_User_Dx_LcTj");
        soapObject.addProperty("zd", "clid,xyeaar,xmonth,xdis");
        soapObject.addProperty("px", "xmonth");
        // Only page 1 with up to 100 rows is fetched, which bounds how many months can come back.
        soapObject.addProperty("size", "100");
        soapObject.addProperty("page", "1");
        // The caller's where clause is forwarded unchanged to the service.
        soapObject.addProperty("strWhere", this.strWhe);
        soapObject.addProperty("getcount", "false");
        soapObject.addProperty("order", "true");
        soapObject.addProperty("key", "YOUR_API_KEY");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = soapObject;//由于是发送请求，所以是设置bodyOut
        envelope.dotNet = true;
        envelope.setOutputSoapObject(soapObject);



        HttpTransportSE transport = new HttpTransportSE("http://service.example:8765");
        try {
            String strSop = "HYT_JYAC/TY_Select_With";

            transport.call(strSop, envelope);//调用
            // 获取返回的数据
            SoapObject object = (SoapObject) envelope.bodyIn; //获取返回的数据
            String str = object.getProperty(0).toString(); //获取返回的结果 webservcie 的返回结果为json字符串
            JSONObject obj = new JSONObject(str);//将json字符串转换为json对象
            JSONArray jsonArray = obj.getJSONArray("rows");//转换为json数组,有字符串名称为“rows”
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject obj1 = jsonArray.getJSONObject(j);
                // The label joins year and month text with a dash exactly as received, with no
                // zero padding. Year Y and month M give "Y-M". xdis is kept as a string.
                xItem=new Item_ClLc(obj1.getString("xyeaar").toString()+"-"+obj1.getString("xmonth").toString(),obj1.getString("xdis").toString());
                xInfo.add(xItem);
            }
            Message msg = new Message();
            msg.what = xIndex;
            // The message carries no data; the handler must call getLc() to get the rows.
            mHandler.sendMessage(msg);


        } catch (IOException e) {
            // Errors are only logged and no message is posted, so the handler is never told that
            // the load failed.
            System.out.println(e.getMessage());
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

}
