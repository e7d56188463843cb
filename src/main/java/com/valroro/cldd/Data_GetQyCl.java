/*
 * Fetches up to 500 rows for company IqyId from a SOAP table query on a worker thread and turns
 * each row into an Item_ClInfo in the list returned by getInfo(). Ilx chooses which filter is sent
 * to the server. The finally block always posts one message with the caller's code, so the caller
 * reads getInfo() after it arrives. On failure the list holds only the rows parsed before the
 * error, possibly none.
 */
package com.valroro.cldd;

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

public class Data_GetQyCl extends Thread {
    public Handler mHandler = new Handler();
    private int IqyId = 0;
    private int xIndex;
    private int Ilx;

    /**
     * Scratch fields for the row being parsed. They are used only to build each Item_ClInfo and
     * end up holding the last row's values.
     */
    private int Iclid;
    private String strCh;
    private String strClDdZt;
    private String strSxZt;
    private String strClZt;
    private String strSxSj;
    private int Iqdzt = 0;
    private int Iisyj = 0;
    private double Dx;
    private double Dy;

    private Item_ClInfo xItem;
    /**
     * Filled only by run(), and getInfo() hands out this same list. Reading it before the message
     * arrives can see a partly filled list.
     */
    private ArrayList<Item_ClInfo> xInfo = new ArrayList<Item_ClInfo>();

    public ArrayList<Item_ClInfo> getInfo() {
        return xInfo;
    }

    public Data_GetQyCl(int qyid, int lx, Handler mHandler, int xIndex) {
        IqyId = qyid;
        this.mHandler = mHandler;
        this.xIndex = xIndex;
        Ilx = lx;

    }

    @Override
    public void run() {
        super.run();
        try {
            String strInsUrl = "http://soap.example:8765";

            SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Select");
            soapObject.addProperty("tabName", "SubSys_Company_Vechile_Phone_IFN(" + String.valueOf(IqyId) + ")");
            soapObject.addProperty("zd", "userch,clid,clddzt,sxzt,clzt,jd,wd,sxsj,isstart,isyj");
            soapObject.addProperty("px", "clddzt,userch");
            // Size 500 and page 1 mean only the first 500 rows are requested; no further pages are
            // fetched.
            soapObject.addProperty("size", "500");
            soapObject.addProperty("page", "1");
            // Ilx 0 sends the narrower where clause, which restricts both clddzt and clzt to
            // single values. Any other Ilx only excludes two clzt values.
            if (Ilx == 0) {
                soapObject.addProperty("strWhere", "and clddzt ='待派' and clzt='正常'");
            } else {
                soapObject.addProperty("strWhere", "and (clzt<>'注销' and clzt<>'过期') ");
            }

            soapObject.addProperty("getcount", "false");
            soapObject.addProperty("order", "false");
            soapObject.addProperty("key", "YOUR_SERVICE_KEY");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = soapObject;//设置传出的soapObject
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObject);
            HttpTransportSE httpTransportSE = new HttpTransportSE(strInsUrl);
            String strSop = "HYT_JYAC/TY_Select";
            httpTransportSE.call(strSop, envelope);//调用
            // 获取返回的数据
            SoapObject soapObject1 = (SoapObject) envelope.bodyIn;
            String strOutput = soapObject1.getProperty(0).toString();

            JSONObject Json = new JSONObject(strOutput);
            JSONArray jarr = Json.getJSONArray("rows");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject JSONOBJ = jarr.getJSONObject(i);
                // A non-numeric clid throws NumberFormatException. That exception passes the
                // catches, the finally still posts the message, and the thread then ends with the
                // exception.
                Iclid = Integer.valueOf(JSONOBJ.getString("clid").toString());
                strCh = JSONOBJ.getString("userch").toString();
                strClDdZt = JSONOBJ.getString("clddzt").toString();
                strSxZt = JSONOBJ.getString("sxzt").toString();
                strClZt = JSONOBJ.getString("clzt").toString();
                strSxSj = JSONOBJ.getString("sxsj").toString();
                // isyj and isstart default to 0, and jd and wd to 0.0, when they are missing or
                // not numeric. The getString fields above throw JSONException if they are absent.
                Iisyj = JSONOBJ.optInt("isyj");
                Iqdzt = JSONOBJ.optInt("isstart");
                Dx = JSONOBJ.optDouble("jd", 0);
                Dy = JSONOBJ.optDouble("wd", 0);
                xItem = new Item_ClInfo(Iclid, strCh, strClDdZt, strSxZt, strClZt, strSxSj, Iqdzt, Iisyj, Dx, Dy);
                xInfo.add(xItem);
            }
        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            Message message = new Message();
            message.what = xIndex;
            mHandler.sendMessage(message);//执行
        }
    }
}
