/*
 * Looks up the "id" of the SubSys_Company_Employee_V row whose wdid equals the given user id,
 * using a SOAP table query on a worker thread. Whatever happens, the finally block posts one
 * message with the caller's code. The caller must read getIclglUid() after that message and treat
 * 0 as not found or failed.
 */
package com.valroro.cldd;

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

public class Data_GetClGlUid extends Thread{
    public Handler mHandler = new Handler();
    private int Iuid = 0;
    private int xIndex;
    /**
     * Stays 0 unless a row is parsed; if more than one row arrives, the last one wins.
     */
    private int IclglUid=0;

    public Data_GetClGlUid(int userid, Handler mHandler, int xIndex) {
        this.Iuid = userid;
        this.mHandler = mHandler;
        this.xIndex = xIndex;
    }

    public int getIclglUid(){
        return IclglUid;
    }

    @Override
    public void run() {
        super.run();
        try {
            String strInsUrl = "http://soap.example:8765";

            SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Select");
            soapObject.addProperty("tabName", "SubSys_Company_Employee_V");
            soapObject.addProperty("zd", "id");
            soapObject.addProperty("px", "id");
            soapObject.addProperty("size", "1");
            soapObject.addProperty("page", "1");
            // The user id is appended into the where clause; for example, Iuid 42 gives "and
            // wdid=42".
            soapObject.addProperty("strWhere", "and wdid="+String.valueOf(Iuid));
            soapObject.addProperty("getcount", "false");
            soapObject.addProperty("order", "false");
            soapObject.addProperty("key", "YOUR_SERVICE_KEY");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = soapObject;//设置传出的soapObject
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObject);
            HttpTransportSE httpTransportSE = new HttpTransportSE(strInsUrl);
            String strSop="HYT_JYAC/TY_Select";
            httpTransportSE.call(strSop, envelope);//调用
            // 获取返回的数据
            SoapObject soapObject1 = (SoapObject) envelope.bodyIn;
            String strOutput = soapObject1.getProperty(0).toString();

            JSONObject Json = new JSONObject(strOutput);
            JSONArray jarr = Json.getJSONArray("rows");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject JSONOBJ = jarr.getJSONObject(i);
                IclglUid=Integer.valueOf(JSONOBJ.getString("id").toString());
            }
        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            Message message = new Message();
            message.what = xIndex;
            mHandler.sendMessage(message);//执行
        }

    }
}
