/*
 * Fetches, on a worker thread, the lxId and LxMC rows of a server-side table function for one
 * user, sorted by JlSj, and turns each into an Adp_XlInfo_Item. Rows are appended to the list
 * returned by getXlInfo and counted in ICount. The caller's Handler then receives what equal to
 * the constructor index, or 99 if the SOAP call or JSON parsing throws. The list and the count
 * should be read only after that message.
 */
package com.valroro.cltdgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valroro.xlgl.Adp_XlInfo_Item;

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

public class Data_TdGl_SelXl extends Thread{
    private Context Con;
    private long UserId;
    private ArrayList<Adp_XlInfo_Item> XlInfo=new ArrayList<Adp_XlInfo_Item>();
    /**
     * Number of rows counted in the latest run; reset to 0 just before parsing starts.
     */
    private int ICount;
    private String strXlName="";
    private String strLxMc="";
    private int IXlId=0;
    private Adp_XlInfo_Item item;
    public Handler mHandler = new Handler();
    private int xindex;
    public Data_TdGl_SelXl(Context Con,long Uid,Handler Handler, int index){
        // Con is stored here but not read anywhere in run.
        this.Con=Con;
        UserId=Uid;
        mHandler = Handler;
        xindex=index;
    }
    public  ArrayList<Adp_XlInfo_Item> getXlInfo(){
        return this.XlInfo;
    }
    public int getIcount(){
        return this.ICount;
    }
    public void run() {
        super.run();

        SoapObject rpc = new SoapObject( "HYT_JYAC","TY_Select");
        // The user id goes inside the table name as a function argument, e.g. Uid 7 gives
        // "FN_LxInFo_All_new(7)", so the where fragment carries no user filter.
        rpc.addProperty("tabName","FN_LxInFo_All_new("+String.valueOf(UserId)+")");
        rpc.addProperty("zd","lxId,LxMC");
        rpc.addProperty("px","JlSj");
        rpc.addProperty("size","100");
        rpc.addProperty("page","1");
        // Keeps only rows where sfsc or sffxr is 1; the parentheses group the two tests so the
        // leading "and" applies to both.
        rpc.addProperty("strWhere","and (sfsc=1 or sffxr=1)");
        rpc.addProperty("getcount","false");
        rpc.addProperty("order","true");
        rpc.addProperty("key","YOUR_SERVICE_KEY");
        SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        Envelope.bodyOut =rpc;
        Envelope.dotNet =true;
        Envelope.setOutputSoapObject(rpc);
        HttpTransportSE httpSE = new HttpTransportSE("http://soap.server.example:8765");

        try {
            String strSop="HYT_JYAC/TY_Select";
            httpSE.call(strSop, Envelope);

            SoapObject object = (SoapObject) Envelope.bodyIn;
            String strSoap1= object.getProperty(0).toString();
            ICount=0;
            JSONObject j = new JSONObject(strSoap1);
            j.length();
            JSONArray jsonArray = j.getJSONArray("rows");

            for (int i = 0; i < jsonArray.length(); i++) {
                // The per-row fields are cleared at the top of each pass, so a value never carries
                // over from the previous row.
                strXlName="";
                strLxMc="";
                IXlId=0;
                // Counted before the row is read, so if reading this row throws, ICount ends one
                // higher than the list size.
                ICount=ICount+1;
                JSONObject result=jsonArray.getJSONObject(i);
                // strXlName and strLxMc both read the lower-case key "lxmc"; only strLxMc is
                // passed on to the item.
                strXlName=result.getString("lxmc").toString();
                strLxMc=result.getString("lxmc").toString();
                IXlId=Integer.parseInt((result.getString("lxid").toString()));
                // The name goes in the fourth slot and the id in the first int slot; all other
                // arguments are blank or 0.
                item=new Adp_XlInfo_Item("","","",strLxMc,"","","","","",IXlId,0,0,0,0,0,0,0,0,0,0,"","","",0,0,0,"","","","","",0);
                XlInfo.add(item);
            }
            Message msg = new Message();
            // Sent after the whole array has been read, so getXlInfo and getIcount agree when the
            // handler sees this code.
            msg.what = xindex;
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 99;
            mHandler.sendMessage(msg);
        } catch (XmlPullParserException e) {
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
