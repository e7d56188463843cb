/*
 * Records a vehicle service fee payment on a remote SOAP service from a background thread and
 * reports the outcome to the caller's Handler. The constructor fixes the payment details, the
 * discount arithmetic and a service period that starts today and runs for Ifwsc months or years
 * depending on the service code. run() sends them as one Ins_User_Info_MyCar_Jf request and posts
 * exactly one Message back. Callers construct the object, start the thread, then read the result
 * on their Handler.
 */
package com.valroro.sys;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_Zfjk_Add extends Thread {
    public Handler mHandler = new Handler();
    private Message msg = new Message();
    private long Uid;
    private String strZfSj;
    private String strJlSj;
    private double Dgmzj;
    private double Dgmdj;
    private int IGmsl;
    private String strBzSm;
    private int Ifwsc;
    private double Dzjfy;
    private String strZfFy;
    private String strZjFySm;
    private int Idxid;
    private double Dhjzj;
    private int Ifwno;
    private String strZxRq;
    private String strQsRq;
    private String strJsRq;
    private double Dzk;
    private String strZfbh;
    private int Ifwid;
    private Context Con;
    private int xindex;
    private int Izflx;

    public Data_Zfjk_Add(long muid,int Veh_ifwno,int Veh_ifwid,int u1,int u2,int zflx,double Dj,double zk,String zfbh,String strBz,String zfj,String zff,int vehid,Context Con0,Handler mh0,int mindex)
    {
        this.mHandler=mh0;
        this.Con=Con0;
        this.Uid=muid;
        this.Ifwsc=u2;//购买时长
        this.Ifwno=Veh_ifwno;
        this.Ifwid=Veh_ifwid;//缴费服务ID
        this.IGmsl=u1;//购买数量
        this.Dgmdj=Dj;
        this.Dzk=zk;
        this.strZfbh=zfbh;
        this.xindex=mindex;
        this.strBzSm =strBz;
        this.Idxid=vehid;//车辆ID
        this.Izflx=zflx;
        // With price 100, discount factor 0.75 and 3 periods, the discounted total is 225 and the
        // deduction is 75; the quantity u1 plays no part.
        this.Dhjzj=Dgmdj*Dzk* Ifwsc;
        this.Dzjfy=Dgmdj*(1-Dzk)* Ifwsc;
        this.strZjFySm="折扣为:"+String.valueOf(Dzk)+",扣减费用:"+String.valueOf(this.Dzjfy);
        this.strZfSj=zfj;
        // zff is sent unchanged as HjFy; the computed Dhjzj is not part of this request.
        this.strZfFy=zff;

        Date dt = new Date();
        SimpleDateFormat matter1=new SimpleDateFormat("yyyy-MM-dd");
        strZxRq = matter1.format(dt);
        SimpleDateFormat matter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        strJsRq = matter.format(dt);
        // The record time is the construction moment with seconds, taken before strJsRq is
        // overwritten with the end date below.
        strJlSj=strJsRq ;
        strQsRq=strZxRq ;
        Calendar rightNow =Calendar.getInstance();
        rightNow.setTime(dt);
        // Code 1002 adds Ifwsc months and code 1001 adds Ifwsc years; other codes leave the end
        // date equal to today.
        if (this.Ifwno==1002)//按月计费
        {
            rightNow.add(Calendar.MONTH,Ifwsc);
        }
        if (this.Ifwno==1001)//按年计费
        {
            rightNow.add(Calendar.YEAR,Ifwsc);
        }
        Date dt1=rightNow.getTime();
        strJsRq= matter1.format(dt1);
    }

    /**
     * Returns the construction time, which a caller can match against msg.obj in a success
     * message.
     */
    public String getStrJlSj(){return  strJlSj;};
    @Override
    public void run() {
        super.run();
        SoapObject Request = new SoapObject(
                "HYT_JYAC",
                "Ins_User_Info_MyCar_Jf");

        Request.addProperty("CLID",String.valueOf(Idxid));
        Request.addProperty("ZzFwID",String.valueOf(Ifwid));
        // DlsID, TcID, QtFy and QtFySm are always sent as literal zero or empty values.
        Request.addProperty("DlsID","0");
        Request.addProperty("ZzFy",String.valueOf(Dgmdj));
        Request.addProperty("TcID","0");
        Request.addProperty("KjFy",String.valueOf(Dzjfy));
        Request.addProperty("KjFySm",strZjFySm);
        Request.addProperty("HjFy",strZfFy);
        Request.addProperty("Bz",strBzSm);
        // The payment time comes from the caller's zfj, while JlRq carries the construction time.
        Request.addProperty("JfRq",strZfSj);
        Request.addProperty("JlRq",strJlSj);
        Request.addProperty("JlR","手机自助");
        Request.addProperty("QtFy","0");
        Request.addProperty("Zt","0");
        Request.addProperty("QtFySm","");
        Request.addProperty("FwQsRq",strQsRq);
        Request.addProperty("FwJsRq",strJsRq);
        Request.addProperty("FwNx",String.valueOf(Ifwsc));
        Request.addProperty("zk",String.valueOf(Dzk));
        Request.addProperty("zflx",String.valueOf(Izflx));
        Request.addProperty("zfbm",strZfbh);
        Request.addProperty("key", "API_KEY_PLACEHOLDER");

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                110);
        soapEnvelope.bodyOut = Request;
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(Request);
        HttpTransportSE ht = new HttpTransportSE("http://service.example:8765");
        try {
            String strSop="HYT_JYAC" + "/" + "Ins_User_Info_MyCar_Jf";

            ht.call(strSop, soapEnvelope);
            // Guards against a reply body that is not a SoapObject, such as a SOAP fault, and
            // reports it as failure 105 instead of throwing on the cast.
            if (!(soapEnvelope.bodyIn instanceof SoapObject)) {
                msg.arg1=0;
                msg.what =105;
                mHandler.sendMessage(msg);
                return;
            }
            SoapObject Sreturn = (SoapObject) soapEnvelope.bodyIn;
            // Success only when the first property reads exactly "true".
            if (Sreturn.getProperty(0).toString().equals("true")) {
                // The success message carries the caller's mindex in what, the service code in
                // arg1 and the record time in obj.
                msg.what = xindex;
                msg.arg1=Ifwno;
                msg.obj=strJlSj ;
                mHandler.sendMessage(msg);
            }
            else
            {
                msg.arg1=0;
                msg.what =105;
                mHandler.sendMessage(msg);
            }
        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            msg.what =105;
            mHandler.sendMessage(msg);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            msg.what =105;
            mHandler.sendMessage(msg);
        }
    }
}
