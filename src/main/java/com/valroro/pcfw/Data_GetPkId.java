/*
 * Fetches on a separate thread the user ids linked to one PcId, reading the User_Serv_Pc_User
 * table through TY_Select and passing along the caller's page and size. The reply's first property
 * is parsed as JSON, and every non-empty "yhid" value in its "rows" array is appended to ArrUserId
 * in row order. The handler receives the constructor's index on success, or 99 when the call, the
 * XML or the JSON fails, including when the server answers with a SOAP fault. Callers read the
 * list with getPkUserId after the success message.
 */
package com.valroro.pcfw;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_GetPkId extends Thread {
    private int Ipcid;
    private int xindex;
    private int ICount;
    private Context Con;
    private ArrayList<String> ArrUserId = new ArrayList<>();
    public Handler mHandler = new Handler();
    private int Isize, Ipage;

    public Data_GetPkId(Context context, int pcid, Handler handler, int index, int page, int size) {
        Con = context;
        Ipcid = pcid;
        mHandler = handler;
        xindex = index;
        Isize = size;
        Ipage = page;
    }

    /**
     * Returns the field itself rather than a copy, so the caller sees, and can change, the same
     * list that run fills.
     */
    public ArrayList<String> getPkUserId() {
        return ArrUserId;
    }

    public int getIcount() {
        return ICount;
    }

    @Override
    public void run() {
        super.run();
        // 向服务器请求拼车信息
        String namespace = "HYT_JYAC";
        String methodName = "TY_Select";
        SoapObject soapObject = new SoapObject(namespace, methodName);
        soapObject.addProperty("tabName", "User_Serv_Pc_User");
        soapObject.addProperty("zd", "YhId");
        soapObject.addProperty("px", "yhid");
        // Page and size are sent as decimal strings, so page 2 with size 20 becomes "2" and "20".
        soapObject.addProperty("size", String.valueOf(Isize));
        soapObject.addProperty("page", String.valueOf(Ipage));
        soapObject.addProperty("strWhere", "and PcId=" + String.valueOf(Ipcid));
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
            // SoapFault is a subclass of IOException in ksoap2, so rethrowing it lands in the
            // IOException handler and reports 99 instead of reaching the cast below.
            if (envelope.bodyIn instanceof SoapFault)
                throw (SoapFault) envelope.bodyIn;
            ResponseXml = (SoapObject) envelope.bodyIn;
            // 将获取的内容封装成json对象的字符串格式
            String result = ResponseXml.getProperty(0).toString();
            // 将字符串解析成数组
            ICount = 0;
            JSONObject ResultJson = new JSONObject(result);
            int irow = ResultJson.length();
            JSONArray Rows = ResultJson.getJSONArray("rows");
            for (int i = 0; i < Rows.length(); i++) {
                JSONObject Item_Row = Rows.getJSONObject(i);
                // The JSON key is read in lower case as "yhid" even though the column was
                // requested as "YhId"; rows whose value is an empty string are skipped.
                if (!Item_Row.getString("yhid").toString().equals(""))
                    ArrUserId.add(Item_Row.getString("yhid").toString());
            }

            Message msg = new Message();
            msg.what = xindex;
            mHandler.sendMessage(msg);

        } catch (IOException io) {
            System.out.println(io.getMessage());
            io.printStackTrace();
            Message msg = new Message();
            // 99 is this class's failure code, used by all three catch blocks.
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
