/*
 * Fetches a list of names and numeric ids from a SOAP service on a background thread and hands the
 * result back through a Handler. The caller supplies a filter string and a message code, then
 * starts the thread and waits for a message. That message carries the given index once every row
 * has been parsed into xInfo, or 99 if the call or the parsing failed. getTdInfo should be read
 * only after the success message, because run fills the list on the worker thread.
 */
package com.valroro.getdata;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valroro.cltdgl.Item_TdInfo;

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

public class Data_GetTdName_Dtg extends Thread {
    private  Context Con;
    private String strWhe;
    private Item_TdInfo Item;

    /**
     * Filled only by run. Rows parsed before a failure stay in the list, so it can be partly
     * filled when code 99 is sent.
     */
    private ArrayList<Item_TdInfo> xInfo  =new ArrayList<Item_TdInfo>();
    public Handler mHandler =new Handler();
    private int xindex;
    private String strTdName;
    private int iTdId;
    private int iTdZt;
    private long Uid;

    /**
     * index becomes Message.what on success. It should differ from 99, the failure code, or the
     * caller cannot tell the two outcomes apart.
     */
    public Data_GetTdName_Dtg(Context Con, long Uid, String strWhe, Handler mHandler, int index) {
        this.Con = Con;
        this.Uid=Uid;
        this.strWhe=strWhe;
        this.mHandler =mHandler;
        this.xindex=index;
    }
    public ArrayList<Item_TdInfo> getTdInfo(){
        return xInfo;
    }


    @Override
    public void run() {


        super.run();


        // Asks for page 1 with size 100, sorted by TdMc, with strWhe passed through unchanged as
        // the filter and no total count requested.
        SoapObject request = new SoapObject("HYT_JYAC", "TY_Select");


        request.addProperty("tabName", "V_TdInfo");
        request.addProperty("zd", "TdID,TdMc,TdBh");
        request.addProperty("px","TdMc");
        request.addProperty("size", "100");
        request.addProperty("page","1");
        request.addProperty("strWhere", strWhe);
        request.addProperty("getcount","false"); //不获取总记录数
        request.addProperty("order","true");
        request.addProperty("key", "YOUR_KEY");


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransportSE = new HttpTransportSE("http://api.example:8765");
        try {
            String strSop="HYT_JYAC/TY_Select";
            httpTransportSE.call(strSop, envelope);
            // The first property of the response body is a JSON text whose rows array holds one
            // object per record; the code reads its fields by lower-case keys.
            SoapObject resultSoapObject_xyd = (SoapObject) envelope.bodyIn;
            String str =resultSoapObject_xyd.getProperty(0).toString();

            JSONObject obj_xyd = new JSONObject(str);
            obj_xyd.length();

            JSONArray userList_xyd = obj_xyd.getJSONArray("rows");

            for (int i = 0; i < userList_xyd.length(); i++) {

                JSONObject jsonObject = userList_xyd.getJSONObject(i);

                //String
                strTdName = "";

                //int
                iTdId=0;
                //String

                strTdName = jsonObject.getString("tdmc").toString();

                //int
                iTdId=Integer.parseInt(jsonObject.getString("tdbh").toString());


                // Only the name and the number parsed from tdbh are taken from the row. A
                // non-numeric tdbh throws NumberFormatException, which the RuntimeException branch
                // below catches.
                Item =new Item_TdInfo(strTdName,0,iTdId,0,0,0,0,0,"",0,0,0,0,0,"","",0,0);
                xInfo.add(Item);
            }

            Message message_x = new Message();
            message_x.what = xindex;
            // 给Handler对象设置一个标识，方允以后分辨
            mHandler.sendMessage(message_x);
        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            // Every failure path sends the same 99, so the handler cannot tell a network error
            // from a parse error.
            Message message_x = new Message();
            message_x.what = 99;
            // 给Handler对象设置一个标识，方允以后分辨
            mHandler.sendMessage(message_x);
        } catch (XmlPullParserException | RuntimeException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message message_x = new Message();
            message_x.what = 99;
            // 给Handler对象设置一个标识，方允以后分辨
            mHandler.sendMessage(message_x);
        } catch (JSONException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message message_x = new Message();
            message_x.what = 99;
            // 给Handler对象设置一个标识，方允以后分辨
            mHandler.sendMessage(message_x);
        }




    }
}
