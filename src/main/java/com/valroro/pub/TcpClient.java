/*
 * Runs a background thread that connects to a TCP server, sends one initial string, and then reads
 * text from the server until the connection ends. Each read is put together into frames marked
 * with $. Adjacent frames are split on $$ and passed one by one to F_ReadInfo, which recognises
 * heartbeat, exit and chat messages. Chat messages from other users are decoded from Base64,
 * stored in a local SQLite table and announced to the UI. Connection status goes to mHandler as
 * what=301 messages with connectState in arg1. The isRun flag is shared by run, closeSelf, B_IsRun
 * and CloseSk, and it controls the read loop.
 */
package com.valroro.pub;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.example.jyac.Item_Talk;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.Socket;

public class TcpClient extends Thread {
    private Socket socket = null;
    private OutputStream outputStream;
    private InputStream is;
    private DataInputStream dis;
    private PrintWriter pw;


    private Activity activity; //页面
    private TcpClient_A TcpC_A;
    /**
     * Keeps the read loop going. closeSelf, B_IsRun, CloseSk, end of stream, read errors and an
     * exit message all clear it. run sets it back to true after a successful connect.
     */
    private boolean isRun = true;
    private MyApplication AppData;

    private int serverPort = 5657;//端口号
    private String strSendNr = "";
    private int delayMs = 0;
    private String TAG = "TcpClient";
    public Handler mHandler = new Handler();
    private String serverIP = "server.example";//TCP服务器
    private String strUid = "";//u用户Id
    byte[] buff = new byte[1024*4];

    /**
     * Set to 1 after connecting and 0 when the connection fails or is lost. It is also overwritten
     * by each F_ReadInfo result: 0 for beat or chat, -1 for exit.
     */
    private int connectState = 0;
    private String rcvMsg;
    private int rcvLen;
    /**
     * Holds a frame that arrived over more than one read until its closing $ is seen. It is
     * cleared when a frame completes or a runtime error occurs.
     */
    private String strTmp = "";
    private String strTmp1 = "";
    private Context context;

    /**
     * strR is sent once right after connecting, and delayMs is waited before connecting.
     * activityC's application must be a MyApplication, or the cast throws.
     */
    public TcpClient(String strR, int delayMs,String strUid, Handler handlerC, Activity activityC,Context cc) {
        mHandler = handlerC;
        strSendNr = strR;
        this.delayMs = delayMs;
        activity = activityC;
        this.strUid =strUid;
        context = cc;
        AppData = (MyApplication) activity.getApplication();
    }

    public void closeSelf() {//关闭自己
        isRun = false;
    }

    /**
     * Writes the string's bytes in the platform default charset. outputStream is null until run
     * has opened the socket.
     */
    public  void send(String str) {
        try {
            outputStream.write(str.getBytes());
            outputStream.flush();
        } catch ( IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void run(){
        String strInfo="";
        try {
            Thread.sleep(delayMs);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        {

            try {
                // Drops any earlier socket before opening a new one. CloseSk clears isRun, and the
                // flag is set back to true below on success.
                CloseSk();
                socket = new Socket(serverIP, serverPort);
                // A read that gets no data for 5000 ms throws SocketTimeoutException, which is an
                // IOException. The catch below then ends the loop, so the server has to send
                // something, such as heartbeats, at least that often.
                socket.setSoTimeout(5000);
                pw = new PrintWriter(socket.getOutputStream(), true);
                outputStream = socket.getOutputStream();
                is = socket.getInputStream();
                dis = new DataInputStream(is);
                if (socket.isConnected()) {
                    connectState = 1;
                    Message msg = new Message();
                    msg.what = 301;
                    // This first 301 message carries the OutputStream in obj with arg1 1. The
                    // final 301 message carries the last text read instead.
                    msg.obj = outputStream;
                    msg.arg1 = connectState;
                    mHandler.sendMessage(msg);// 给UI线程发送消息
                    isRun = true;
                    send(strSendNr);

                } else {
                    connectState = 0;
                    isRun =false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                isRun = false;
                connectState = 0;
            }

            while (isRun) {           // 获取指定端口的输入流
                try {
                    if(socket.isConnected()) {
                        // A new zero-filled buffer is used for each read and the whole 4096 bytes
                        // are decoded. trim() removes the trailing zero chars, so a 3-byte read
                        // "$a$" becomes "$a$" again.
                        byte[] buffer = new byte[1024*4];
                        int readLen = dis.read(buffer);
                        if (readLen == -1) {//服务器已关闭连接
                            isRun = false;
                            connectState = 0;
                            break;
                        }
                        strInfo = new String(buffer,"UTF-8").trim();

                        // Heartbeat markers are removed only from reads longer than 30 chars. A
                        // short read that is just "$beat$" goes through framing, and F_ReadInfo
                        // returns 0 for it.
                        if (strInfo.length()>30)
                        {
                            strInfo = strInfo.replace("$beat$","");//心跳字符串
                        }
                        // Any read containing "login" is skipped entirely.
                        if (!strInfo.contains("login")) {//用户登陆处理
                            if (strInfo.trim().length() > 1) {
                                //以$开头$结尾为一条信息，末尾不是$时不执行F_ReadInfo，先缓存到strTmp
                                if (strInfo.substring(0, 1).equals("$")) {//判断第0个字符是否为$
                                    // Starting a new frame throws away any partial fragment still
                                    // held in strTmp.
                                    strTmp = "";
                                    if (strInfo.substring(strInfo.length() - 1, strInfo.length()).equals("$")) {
                                        // Example: "$beat,1$$chat,X,Y$" loses its outer $ to give
                                        // "beat,1$$chat,X,Y", which splits into "beat,1" and
                                        // "chat,X,Y".
                                        strTmp = strInfo.substring(1, strInfo.length() - 1);
                                        for (String strM : strTmp.split("\\$\\$")) {//一次读到的多条信息($$相连)逐条处理
                                            connectState = F_ReadInfo(strM);
                                            // Stops at the first exit message, so any later
                                            // messages in the same read are not handled.
                                            if (connectState == -1) break;
                                        }
                                        strTmp = "";
                                        if(connectState==-1){
                                            isRun=false;
                                        }
                                    } else {
                                        // A frame whose start arrived without its closing $ is
                                        // kept, leading $ included, until a later read completes
                                        // it.
                                        strTmp = strTmp + strInfo;
                                    }

                                } else {
                                    strTmp = strTmp + strInfo;
                                    // Once the joined text ends with $, the leading $ from the
                                    // first fragment and the trailing $ are cut off, and the
                                    // result is split like a whole frame.
                                    if (strTmp.substring(strTmp.length() - 1, strTmp.length()).equals("$")) {//判断最后一个字符是否为$
                                        strTmp = strTmp.substring(1, strTmp.length() - 1);
                                        for (String strM : strTmp.split("\\$\\$")) {
                                            connectState = F_ReadInfo(strM);
                                            if (connectState == -1) break;
                                        }
                                        strTmp = "";
                                        if(connectState==-1){
                                            isRun=false;
                                        }
                                    }
                                }
                            }
                        }
                        }
                        else {
                        isRun = false;
                        connectState = 0;
                    }



                } catch (IOException e) {

                    isRun = false;
                    connectState = 0;
                    break;
                } catch (RuntimeException e) {//格式不对的消息丢弃,继续读取
                    strTmp = "";
                }
            }

            // After the loop, the streams are closed and a final 301 message reports connectState
            // with the last text read. If closing throws, arg1 is forced to 0.
            try
            {
                if(socket!=null)
                {
                    pw.close();
                    is.close();
                    dis.close();
                    socket.close();
                }
                Message msg = new Message();
                msg.what = 301;
                msg.arg1 = connectState;
                msg.obj = strInfo;
                mHandler.sendMessage(msg);// 给UI线程发送消息
            }
            catch (Exception eu)
            {
                Message msg = new Message();
                msg.what = 301;
                msg.arg1 = 0;
                msg.obj = strInfo;
                mHandler.sendMessage(msg);// 给UI线程发送消息
            }

        }

    }
    /**
     * Also clears isRun, so a running read loop stops after its current read. Close errors are
     * ignored.
     */
    public void CloseSk(){
        if(socket!=null)
        {
            try
            {
                isRun = false;
                connectState = 0;
                pw.close();
                is.close();
                dis.close();
                socket.close();
            }
            catch (IOException es) {}
            catch (Exception elk) {}
        }
    }

    /**
     * Joins the UTF-16 code of each char with commas: "AB" gives "65,66", and an empty string
     * gives "".
     */
    public static String stringToAscii(String value)
    {
        StringBuffer sbu = new StringBuffer();
        char[] chars = value.toCharArray(); //将字符串转为字符数组
        for (int i = 0; i < chars.length; i++) {
            if(i != chars.length - 1)
            {
                sbu.append((int)chars[i]).append(",");
            }
            else {
                sbu.append((int)chars[i]);
            }
        }
        return sbu.toString();
    }

    /**
     * Fields are split on commas, and the first field picks the type. With no comma, the whole
     * text is checked instead. The result is -1 when "exit" is found and 0 otherwise, including
     * for chat messages and unknown text.
     */
    public int F_ReadInfo(String strReadInfo) throws UnsupportedEncodingException {//读取服务发回消息
        String[] strA = strReadInfo.split(",");
        String strB = "";
        String strC = "";
        int Izt=0;
        String s = strReadInfo.substring(0,strReadInfo.length());
        if (strA.length>1){//依次处理 beat,exit,chat

            //心跳
            if(strA[0].contains("beat")){
                Izt=0;
            }
            if(strA[0].contains("exit")){
                //断线
                Izt=-1;
            }
            if(strA[0].contains("chat")){
              //新消息
                //第二段信息解码
                byte[] bitArr = Base64.decode(strA[1], Base64.DEFAULT);
                strB = new String(bitArr, "UTF-8").trim();
                //0群号,1接收人,2对象名称,3备用,4发送时间,5类型(0文字,1图片,2语音),6语音时长
                String[] strNr=strB.split(",");
                // Only text messages (type 0) have their body decoded. Image and voice bodies are
                // stored still in Base64.
                if(Integer.valueOf(strNr[5])==0){
                    byte[] bitArr1 = Base64.decode(strA[2], Base64.DEFAULT);
                    strC = new String(bitArr1, "UTF-8").trim();
                }
                //发信人不是UId,才入库操作
                if( Integer.parseInt(strUid)==Integer.parseInt(strNr[1])){

                }else {
                    //将新消息录入库中
                    switch (Integer.valueOf(strNr[5])) {
                        case 0://消息
                            S_AddTalkLocData(Integer.valueOf(strNr[5]), strC, strUid, strNr[1], strNr[4], strNr[2], strNr[3], strNr[0], "1",strNr[6]);
                            break;
                        case 1://图片
                            S_AddTalkLocData(Integer.valueOf(strNr[5]), strA[2], strUid, strNr[1], strNr[4], strNr[2], strNr[3], strNr[0], "1",strNr[6]);
                            break;
                        case 2://语音
                            S_AddTalkLocData(Integer.valueOf(strNr[5]), strA[2], strUid, strNr[1], strNr[4], strNr[2], strNr[3], strNr[0], "1",strNr[6]);
                            break;
                        default:
                            break;
                    }
                }
            }
        }else
        {
            //心跳
            if(s.contains("beat")){
                Izt=0;//表示链接正常
            }
            if(s.contains("exit")){
                //断线
                Izt=-1;//表示断线了
            }
        }
        return Izt;
    }
    public void B_IsRun(boolean T){
        isRun = T;
    }

    /**
     * Returns 0 when an active network is connected or connecting and -1 otherwise. If the check
     * throws, result stays 0.
     */
    public int checkOnlineState() {//判断是否有网络接入
        int result = 0;
        ConnectivityManager CManager; //用于管理网络连接状态
        NetworkInfo NInfo; //当前活动网络的连接信息
        CManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);//获取连接状态
        NInfo = CManager.getActiveNetworkInfo();
        if (NInfo != null)
        {
            try {
                if (NInfo.isConnectedOrConnecting())//判断是否有网络接通，或是否正在接通
                {
                    result = 0;
                    return result;
                }
                else {
                    result = -1;
                }
            } catch (Exception ek) {
                ek.printStackTrace();
            }
        }
        else {
            result = -1;
        }
        return result;
    }

    /**
     * Opens database "wdhl" at version 1, inserts one row into histalk with xxzt 0, and closes it.
     * Any exception is swallowed, which also skips the notifications.
     */
    private void S_AddTalkLocData(int Ilx,String strNr,String strFsr,String strJsr,String strFsSj,String strDxMc,String strTmp,String strTdNo,String strFsLx,String strYySc){
        try {
            ContentValues cValue = new ContentValues();
            DataBaseOpt baseOperate = new DataBaseOpt(context, "wdhl", null, 1);
            SQLiteDatabase db = baseOperate.getWritableDatabase();
            cValue.put("xxlx", Ilx);
            cValue.put("xxnr", strNr);
            cValue.put("fsr", strFsr);
            cValue.put("jsr", strJsr);
            cValue.put("fssj", strFsSj);
            cValue.put("dxmc", strDxMc);
            cValue.put("tmp", strTmp);
            cValue.put("fslx", strFsLx);
            cValue.put("tdno", strTdNo);
            cValue.put("yysc", strYySc);
            cValue.put("xxzt", 0);
            db.insert("histalk",null,cValue);//插入
            db.close();
            // Sends mHandler a what=301 message with arg1 2 and the group number in arg2. When the
            // group handler is set, it also gets a what=16 message carrying the new Item_Talk.
            // From F_ReadInfo, strJsr is always a value that differs from strUid, so this branch
            // runs there.
            if(Integer.parseInt(strUid)!=Integer.parseInt(strJsr)){
                Message msg = new Message();
                msg.arg2 = Integer.valueOf(strTdNo);
                msg.what = 301;
                msg.arg1=2;
                mHandler.sendMessage(msg);
                //更新群信息
                if(AppData.getP_TdHandler()!=null){
                    Message msg1 = new Message();
                    msg1.arg2 = Integer.valueOf(strTdNo);
                    msg1.what = 16;
                    Item_Talk item_talk= new Item_Talk(strFsr,strJsr,strDxMc,strNr,strFsSj,Ilx,Integer.valueOf(strUid),Integer.valueOf(strTdNo),1,strTmp,1,strTdNo,strYySc,1,0);
                    msg1.obj =item_talk;
                    AppData.getP_TdHandler().sendMessage(msg1);
                }
            }
        }catch (Exception ee){

        }

    }

}
