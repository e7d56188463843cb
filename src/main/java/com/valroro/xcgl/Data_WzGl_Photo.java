/*
 * Loads, on a background thread, the photo rows whose tjid equals Iwzid through the SOAP method
 * TY_Select_With and keeps them in parallel lists. run() sends the request and parses the "rows"
 * array of the returned JSON string. For each row it appends to Arr, Arr_lst, ArrMc and ArrBz, so
 * one index refers to the same row in every list. It then notifies the handler with Message.what
 * set to the constructor's index, or 99 when the transport, XML or JSON step throws. Callers
 * should read the getters, which return the live lists, only after that message.
 */
package com.valroro.xcgl;

import android.content.Context;
import android.os.Handler;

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

public class Data_WzGl_Photo extends Thread {

    // 定义Handler对象
    public Handler mHandler = new Handler();
    /**
     * Becomes Message.what on success, letting one handler tell several requests apart.
     */
    private int xindex;
    private Context Con;
    /**
     * Spliced as a number into the tjid condition of strWhere.
     */
    public int Iwzid;
    private String strDz = "", strDz_Lst = "", strMc = "", strBz = "";

    private int Iype;
    private int ICount;
    private int Ijhid;

    private String strWhe;
    private ArrayList<String> Arr = new ArrayList<String>();
    private ArrayList<String> Arr_lst = new ArrayList<String>();
    private ArrayList<String> ArrMc = new ArrayList<String>();
    private ArrayList<String> ArrBz = new ArrayList<String>();
    private ArrayList<String> ArrId = new ArrayList<String>();

    /**
     * Stores arguments only; the query runs when start() executes run() on this thread.
     */
    public Data_WzGl_Photo(int iWzid, Context Con, Handler mHandler, int index) {
        this.Con = Con;
        this.mHandler = mHandler;
        this.xindex = index;
        this.Iwzid = iWzid;
    }

    public ArrayList<String> GetArrId() {
        return ArrId;
    }

    /**
     * Full-size photo URLs, one per row, in zpid order.
     */
    public ArrayList<String> GetArrPic() {
        return Arr;
    }

    /**
     * URLs built from zpdz_lst, index-aligned with GetArrPic.
     */
    public ArrayList<String> GetArrPic_Lst() {
        return Arr_lst;
    }

    /**
     * Raw zpdz values, the same paths as GetArrPic but without the host prefix.
     */
    public ArrayList<String> GetArrMc() {
        return ArrMc;
    }

    public ArrayList<String> GetArrBz() {
        return ArrBz;
    }


    @Override
    public void run() {
        super.run();
        SoapObject ysoapObject = new SoapObject("HYT_JYAC", "TY_Select_With");
        ysoapObject.addProperty("tabName", "User_LxGl_Zp");
        ysoapObject.addProperty("zd", "zpdz,zpdz_lst,zpsm");
        ysoapObject.addProperty("px", "zpid");
        // A page size of 10000 on page 1 fetches all matching rows in one call, up to that cap.
        ysoapObject.addProperty("size", Integer.valueOf(10000));
        ysoapObject.addProperty("page", "1");
        // For example, Iwzid 12 yields " and tjid=12 and zpdz like '%.jpg'", which limits results
        // to .jpg entries for that id.
        ysoapObject.addProperty("strWhere", " and tjid=" +String.valueOf(Iwzid) + " and zpdz like '%.jpg'");
        ysoapObject.addProperty("getcount", "false");
        ysoapObject.addProperty("order", "true");
        ysoapObject.addProperty("key", "YOUR_SERVICE_KEY");
        SoapSerializationEnvelope yenvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        yenvelope.bodyOut = ysoapObject;
        yenvelope.dotNet = true;
        yenvelope.setOutputSoapObject(ysoapObject);
        HttpTransportSE ytransport = new HttpTransportSE("http://soap-server.example:8765");
        try {
            String strSop = "HYT_JYAC/TY_Select_With";
            ytransport.call(strSop, yenvelope);
            // SoapFault is an IOException subclass in ksoap2, so the fault thrown here is handled
            // by the IOException branch below.
            if (yenvelope.bodyIn instanceof SoapFault) {
                throw (SoapFault) yenvelope.bodyIn;
            }
            SoapObject yso = (SoapObject) yenvelope.bodyIn;
            String rResult = yso.getProperty(0).toString();
            ICount = 0;
            JSONObject jsonObj = new JSONObject(rResult);
            int totalCount = jsonObj.length();
            // A missing "rows" key raises JSONException and leads to 99; zero rows leaves the
            // lists empty and still sends the success message.
            JSONArray jsonarr = jsonObj.getJSONArray("rows");
            for (int i = 0; i < jsonarr.length(); i++) {
                ICount++;
                JSONObject jsonobj = jsonarr.getJSONObject(i);
                // Prefixes the photo host so each entry is a full URL.
                Arr.add("http://soap-server.example:8803/" + jsonobj.getString("zpdz").toString());
                Arr_lst.add("http://soap-server.example:8803/" + jsonobj.getString("zpdz_lst").toString());
                ArrMc.add(jsonobj.getString("zpdz").toString());
                ArrBz.add(jsonobj.getString("zpsm").toString());
            }

            // 向主线程发送消息
            android.os.Message msg = new android.os.Message();
            msg.what = xindex;
            mHandler.sendMessage(msg);
        } catch (IOException io) {
            System.out.println(io.getMessage());
            io.printStackTrace();
            android.os.Message msg = new android.os.Message();
            msg.what = 99;
            mHandler.sendMessage(msg);
        } catch (XmlPullParserException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            android.os.Message msg = new android.os.Message();
            msg.what = 99;
            mHandler.sendMessage(msg);
        } catch (JSONException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            android.os.Message msg = new android.os.Message();
            msg.what = 99;
            mHandler.sendMessage(msg);
        }

    }
}
