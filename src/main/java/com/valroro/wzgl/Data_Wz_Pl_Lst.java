/*
 * Loads one page of up to 20 entries for an xlid from a generic paged-select SOAP service, turns
 * each JSON row into an Fx_PlItemData, adds it to a list owned by the caller, and then posts a
 * status Message. The list is passed in by reference and filled in place from this worker thread.
 * The caller should therefore read it, through GetItemData or its own reference, only after the
 * Message with what=index arrives. Network, XML or JSON errors post what=99 instead.
 */
package com.valroro.wzgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valroro.fxgl.Fx_PlItemData;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_Wz_Pl_Lst extends Thread {
    public Handler mHandler=new Handler();
    private Context Con;
    private int xindex;
    private int Ipage;
    private int IXlId;
    private int ICount;
    private int IzxId;
    private ArrayList<Fx_PlItemData> ItemData;
    private Fx_PlItemData[] entity;
    private String strRq;
    private String strUserNc;
    private String strNr;
    private int Ifxplid;
    private String strTx;
    private int ILoad;
    /**
     * iI picks append (0) or insert at the front (any other value), and ipage is the page number
     * sent to the service.
     */
    public Data_Wz_Pl_Lst(Context c,Handler handler, int index,int ipage,int iXlId,ArrayList<Fx_PlItemData> iID,int iI,int iZx) {
        this.Con=c;
        this.mHandler=handler;
        this.xindex=index;
        this.Ipage=ipage;
        this.IXlId=iXlId;
        this.ItemData=iID;
        this.ILoad=iI;
        this.IzxId=iZx;
    }
    /**
     * Returns the same list object the caller passed in, not a copy.
     */
    public ArrayList<Fx_PlItemData> GetItemData(){
        return this.ItemData;
    }
    public void run() {
        super.run();

        //创建SoapObject对象,执行命令
        SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select_With");
        rpc.addProperty("tabName", "V_XlPl_Info");
        rpc.addProperty("zd","plid,jlsj,zt,xlid,usernc,usertx,plnr");
        rpc.addProperty("px","jlsj");
        // The page size of 20 must match the full-page test below, which decides whether more
        // pages remain.
        rpc.addProperty("size","20");
        rpc.addProperty("page",String.valueOf(Ipage));

        // Built as a clause fragment, so IXlId 7 gives "and xlid=7".
        rpc.addProperty("strWhere","and xlid="+String.valueOf(IXlId));
        rpc.addProperty("getcount","false");
        rpc.addProperty("order","true");
        rpc.addProperty("key","YOUR_SERVICE_KEY");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.bodyOut = rpc;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        //创建HttpTransportSE对象,传递WebService服务器地址
        HttpTransportSE ht = new HttpTransportSE("http://soap.example:8765");
        //调用WebService
        try {

            String strSop="HYT_JYAC/TY_Select_With";
            ht.call(strSop , envelope);
            //获取返回的数据
            SoapObject object1 = (SoapObject)envelope.bodyIn;
            String resultsRequestSOAP=object1.getProperty(0).toString();
            ICount=0;
            // The first result is JSON text whose "rows" array holds the page. A missing key or
            // field throws JSONException and ends in what=99, and rows added before the failing
            // row stay in the list.
            JSONObject jsonObj=new JSONObject(resultsRequestSOAP);
            jsonObj.length();
            JSONArray jsonArray=jsonObj.getJSONArray("rows");
            entity=new Fx_PlItemData[jsonArray.length()];
            for(int i=0;i<jsonArray.length();i++){
                ICount++;
                JSONObject ojb=jsonArray.getJSONObject(i);
                strRq=ojb.getString("jlsj").toString();
                strUserNc=ojb.getString("usernc").toString();
                strNr=ojb.getString("plnr").toString();
                // Empty text skips all processing. Otherwise the text is URL-decoded as UTF-8 and
                // literal escape pairs become real characters, with doubled backslashes collapsed
                // first. Every line then gets an eight-space indent: "a\nb" with a literal
                // backslash-n becomes eight spaces, "a", a newline, eight spaces, "b".
                if(!strNr.equals("")) {
                    strNr = URLDecoder.decode(strNr, "UTF-8");
                    strNr = strNr.replace("\\\\", "\\");
                    strNr = strNr.replace("\\r", "\r");
                    strNr = strNr.replace("\\”", "”");

                    strNr="        "+strNr.replace("\\n", "\n"+"        ");
                }

                Ifxplid=Integer.parseInt(ojb.getString("plid").toString());
                strTx=ojb.getString("usertx").toString();
                entity[i]=new Fx_PlItemData(Con,strUserNc,strNr,strTx,strRq,Ifxplid);
                // With ILoad other than 0, row i goes to index i, so the page lands at the front
                // in received order: list [x,y] plus rows a,b becomes [a,b,x,y].
                if(ILoad==0) {
                    ItemData.add(entity[i]);
                }else{
                    ItemData.add(i,entity[i]);
                }
            }
            Message msg = new Message();
            msg.what=xindex;
            if(jsonArray.length()==20) {
                //还有更多
                msg.arg1=0;
            }else if(jsonArray.length()==0){
                //无数据
                msg.arg1=11;
            }else{
                // 1 to 19 rows gives 10, a partial page.
                msg.arg1=10;
            }

            if(jsonArray.length()>0) {
                // arg2 is the plid of the first row received, or 0 when the page is empty.
                msg.arg2 = Integer.parseInt(jsonArray.getJSONObject(0).getString("plid").toString());
            }else{
                msg.arg2=0;
            }
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            // All three failure kinds post the same what=99, with no detail in the Message.
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();
            msg.what=99;
            mHandler.sendMessage(msg);
        } catch (XmlPullParserException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();
            msg.what=99;
            mHandler.sendMessage(msg);
        } catch (JSONException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();
            msg.what=99;
            mHandler.sendMessage(msg);
        }
    }
}
