/*
 * Loads one page of the exercise ranking from the SOAP query service and turns each JSON row into
 * an Item_YdPx. The constructor stores the filter values. run() splices area, type, school, class,
 * level and the user ID into a call to IFN_SoprtsRanking_User, asks for a fixed column list, then
 * parses the reply's rows array. Every outcome, success or a caught failure, sends one Message
 * whose what is the caller's index and whose obj is this thread. The handler can tell results
 * apart only by what getLc() holds.
 */
package com.valroro.yd;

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

/*
 * 运动排行榜：學校、班級、個人
 */
public class Data_Yd_Pm extends Thread {
    /**
     * Built before the constructor body runs, so the constructing thread needs a Looper, even
     * though the caller's Handler replaces this field.
     */
    public Handler mHandler = new Handler();
    private int type;
    private String typeName;
    private int index;
    private Context context;
    private int page;
    private String content;
    private Item_YdPx item;
    private String userName;
    /**
     * Per-row scratch value taken from wdid. It is separate from userIdArg, which is the user sent
     * in the request.
     */
    private int userId;
    private int rank;
    private String where;
    private String avatar;
    private double mileage;
    private int score;
    private int top;
    private int areaId;
    private int schoolId;
    private int classId;
    private String school;
    private String squad;
    private String sex = "";
    private int likeCount = 0;
    private int Iwdbsl = 0;
    private int Ilwsl = 0;
    private int followCount = 0;
    private int memberType = 0;
    private int Ihgsl = 0;
    private int Ipcsl = 0;
    private double Dwcb = 0;
    private int isFollowed = 0;
    private int isMember = 0;
    private String province;
    private String city;
    private int level = 0;
    /**
     * Grows row by row in run(). A failure part way through leaves the rows parsed so far in
     * place.
     */
    private ArrayList<Item_YdPx> items = new ArrayList<>();
    private long userIdArg;

    public Data_Yd_Pm(long userId, int type, String typeName, String content, int areaId, int schoolId, int classId, int level, Handler handle, int index, int page) {
        this.userIdArg = userId;
        this.type = type;
        this.typeName = typeName;
        this.mHandler = handle;
        this.index = index;
        this.page = page;
        this.content = content;
        this.areaId = areaId;
        this.schoolId = schoolId;
        this.classId = classId;
        this.level = level;
    }

    /**
     * Returns the field itself, so the handler reading msg.obj sees the same list that run()
     * filled.
     */
    public ArrayList<Item_YdPx> getLc() {
        return items;
    }

    @Override
    public void run() {
        super.run();

        String METHOD_NAME = "TY_Select_Sport";
        SoapObject request = new SoapObject("HYT_JYAC", METHOD_NAME);
        // With areaId 5, type 2, schoolId 7, classId 9, level 1 and user 42 this gives
        // IFN_SoprtsRanking_User(5,2,'0',0,7,9,1,'',1,42); the other arguments are fixed.
        request.addProperty("tabName", "IFN_SoprtsRanking_User(" + String.valueOf(areaId) + "," + String.valueOf(type) + ",'0',0," + String.valueOf(schoolId) + "," + String.valueOf(classId) + "," + String.valueOf(level) + ",'',1," + String.valueOf(userIdArg) + ")");
        request.addProperty("zd", "oname,osex,usertx,ins2name,ins3name,khgls,wdid,ranking,khsc,istop,yddz,zhye,lwsl,gzsl,hylx,hgsl,clsl,termpercent,isgz,ishy,usersf,usercs,pageflag");
        request.addProperty("px", "pageflag");
        request.addProperty("size", "100");
        // page is passed as an int object rather than a string, unlike the other properties.
        request.addProperty("page", page);
        // Leaves out rows with an empty oname.
        request.addProperty("strWhere", " and oname<>''");
        request.addProperty("getcount", "false");
        request.addProperty("order", "false");
        request.addProperty("key", "JYAC");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE("http://sport.example:8765");
        try {
            String strSop = "HYT_JYAC/" + METHOD_NAME;
            ht.call(strSop, envelope);
            SoapObject resultRequest = (SoapObject) envelope.bodyIn;
            String strResult = resultRequest.getProperty(0).toString();
            JSONObject jsonObject = new JSONObject(strResult);
            JSONArray jsonArray = jsonObject.getJSONArray("rows");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                userName = object.getString("oname").toString();
                sex = object.getString("osex").toString();
                avatar = object.getString("usertx").toString();
                school = object.getString("ins2name").toString();
                squad = object.getString("ins3name").toString();
                String temp_mileage = object.getString("khgls").toString();
                if (temp_mileage.equals("")) {
                    mileage = 0.0;
                } else {
                    // khgls is divided by 1000, so "12500" becomes 12.5; a blank value becomes
                    // 0.0.
                    mileage = Double.valueOf(object.getString("khgls").toString()) / 1000.0;
                }
                // wdid and ranking have no blank check. An empty or non-integer value throws
                // NumberFormatException and ends the loop.
                userId = Integer.valueOf(object.getString("wdid").toString());
                rank = Integer.valueOf(object.getString("ranking").toString());
                String temp_score = object.getString("khsc").toString();
                if (temp_score.equals("")) {
                    score = 0;
                } else {
                    score = Integer.valueOf(object.getString("khsc").toString());
                }
                String temp_istop = object.getString("istop").toString();
                // The counters from istop through ishy are parsed the same unguarded way. Any one
                // failing stops parsing and jumps to the catch, keeping earlier rows.
                top = Integer.valueOf(temp_istop);
                String temp_likecount = object.getString("yddz").toString();
                likeCount = Integer.valueOf(temp_likecount);
                String temp_wdbsl = object.getString("zhye").toString();
                Iwdbsl = Integer.valueOf(temp_wdbsl);
                String temp_lwsl = object.getString("lwsl").toString();
                Ilwsl = Integer.valueOf(temp_lwsl);
                String temp_followcount = object.getString("gzsl").toString();
                followCount = Integer.valueOf(temp_followcount);
                String temp_memebertype = object.getString("hylx").toString();
                memberType = Integer.valueOf(temp_memebertype);
                String temp_hgsl = object.getString("hgsl").toString();
                Ihgsl = Integer.valueOf(temp_hgsl);
                String temp_pcsl = object.getString("clsl").toString();
                Ipcsl = Integer.valueOf(temp_pcsl);
                String temp_wcb = object.getString("termpercent").toString();
                // termpercent is parsed as a double and passed on as is, without the division
                // applied to khgls.
                Dwcb = Double.valueOf(temp_wcb);
                String temp_isfollowed = object.getString("isgz").toString();
                isFollowed = Integer.valueOf(temp_isfollowed);
                String temp_ismember = object.getString("ishy").toString();
                isMember = Integer.valueOf(temp_ismember);
                //添加城市和省份信息
                province = object.getString("usersf").toString();
                city = object.getString("usercs").toString();
                // Argument order must match the Item_YdPx constructor; the eighth and tenth
                // arguments are fixed at 0 and the empty string here.
                item = new Item_YdPx(userName, avatar, school, squad, mileage, rank, score, 0, userId, "", sex, likeCount, Iwdbsl, Ilwsl, top, followCount, memberType, Ihgsl, Ipcsl, (Dwcb), isFollowed, isMember,province,city);
                this.items.add(item);
            }
            Message msg = new Message();
            msg.what = index;
            // obj carries this thread so the handler can call getLc() on it.
            msg.obj = this;
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            Message msg = new Message();
            msg.what = index;
            msg.obj = this;
            mHandler.sendMessage(msg);
        } catch (XmlPullParserException e) {
            Message msg = new Message();
            msg.what = index;
            msg.obj = this;
            mHandler.sendMessage(msg);
        } catch (JSONException | ClassCastException | NumberFormatException e) {
            Message msg = new Message();
            msg.what = index;
            msg.obj = this;
            mHandler.sendMessage(msg);
        }
    }
}
