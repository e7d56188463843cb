/*
 * Loads one page of comments through the generic query method TY_Select_With on a background
 * thread and turns each row into an Fx_PlItemData in ItemData. The caller reads ItemData through
 * GetItemData after the done message. The caller supplies the page number, page size, filter
 * clause and load mode. run() decodes each comment's text, builds the items, then sends what equal
 * to its index, with arg1 describing how full the page was and arg2 holding the first row's id.
 * Any network, XML or JSON failure sends 99 instead.
 */
package com.valroro.xcgl;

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
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_XcGl_Pl_Lst extends Thread  {
	/**
	 * strRq, strUserNc, strNr and strTx hold one row's values and are overwritten on every pass of
	 * the parsing loop.
	 */
	private String strRq ;      				
	private String strUserNc ;      				
	private String strNr ;      					
 	private String strTx;      					
 	private String strWhe;
	private String strSize;
 	private int ILoad;

	private Context Con;								
 	public Handler mHandler = new Handler();   	
    private int xindex; 							
    private int Ipage; 								
    private int ICount;								
    
    private int Ifxplid;

    
    
    private Fx_PlItemData entity[];			
	/**
	 * GetItemData hands out this same list, so the caller and this thread share it, and only run()
	 * adds to it.
	 */
	private ArrayList<Fx_PlItemData> ItemData = new ArrayList<Fx_PlItemData>();	
	public ArrayList<Fx_PlItemData> GetItemData(){return ItemData;}	
    
	@Override
	public void run(){
    	super.run();
    	//创建SoapObject对象	
        SoapObject request = new SoapObject( "HYT_JYAC" , "TY_Select_With" );       
        request.addProperty("tabName", "v_xcgl_pl");
        request.addProperty("zd", "xcplid,plsj,plnr,username,usertx");
        request.addProperty("px", "plsj");
        // The page size is passed through as text. arg1 below treats exactly 20 rows as a full
        // page, so its codes match only when strSize is "20".
        request.addProperty("size", strSize);
        request.addProperty("page", String.valueOf(Ipage));
        // strWhe goes to the service unchanged as the filter clause, so the caller must supply the
        // whole condition.
        request.addProperty("strWhere", strWhe);
        request.addProperty("getcount", "false");
        request.addProperty("order", "true");
        request.addProperty("key","YOUR_API_KEY");
        //创建SoapSerializationEnvelope 对象，同时指定soap版本号
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request; 
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE("http://service.example:8765");
        try {
            String strNs	= "HYT_JYAC";
            String strMd	= "TY_Select_With";
            String strSop	= strNs+"/"+strMd;
        	ht.call(strSop, envelope);
        	SoapObject object = (SoapObject) envelope.bodyIn;
        	String str = object.getProperty(0).toString();
            ICount = 0;
            JSONObject data=new JSONObject(str);                   //转换为json格式
	   	 	data.length();
	  	 	JSONArray arr = data.getJSONArray("rows");
	  	 	entity   = new  Fx_PlItemData[arr.length()];
	  	 	for (int j = 0; j < arr.length(); j++) { 
	  	 	   	ICount = ICount+1;	
	  	 	   	JSONObject temp = arr.getJSONObject(j); 
	  	 	   	strRq = temp.getString("plsj").toString();
	  	 		strUserNc = temp.getString("username").toString();
	  	 		strNr = temp.getString("plnr").toString();
	  	 		// Empty text skips decoding. Otherwise the text is URL-decoded, which can throw
	  	 		// UnsupportedEncodingException, an IOException reported as 99. Escapes are then
	  	 		// restored: a doubled backslash becomes one, backslash-r becomes a carriage
	  	 		// return, an escaped closing quote loses its backslash, and backslash-n becomes a
	  	 		// newline plus eight spaces. With the leading eight spaces, every line is
	  	 		// indented; for example "hi\nyo" becomes two lines, each starting with eight
	  	 		// spaces.
	  	 		if (!strNr.equals("")) {
	  	 			strNr=URLDecoder.decode(strNr,"UTF-8").replace("\\\\", "\\");	
					strNr = strNr.replace("\\r", "\r");
					strNr = strNr.replace("\\”", "”");
					strNr = "        "+strNr.replace("\\n","\n        ");
	  	 		}
	  	 		// Integer.parseInt throws NumberFormatException on a non-numeric id, and run()
	  	 		// catches only IO, XML and JSON exceptions.
	  	 		Ifxplid = Integer.parseInt(temp.getString("xcplid").toString());
	  	 		strTx = temp.getString("usertx").toString();
	  	 			
	  	 		entity[j] = new  Fx_PlItemData(Con,strUserNc,strNr,strTx,strRq,Ifxplid);    			
	  	 		// ILoad 0 appends rows at the end. Any other value inserts row j at index j, so
	  	 		// the new page lands in front of the existing items in its own order; for example,
	  	 		// existing [A,B] plus rows [x,y] gives [x,y,A,B].
	  	 		if (ILoad==0) {
		  	 		ItemData.add(entity[j]);      				
	  	 		}else{
		  	 		ItemData.add(j, entity[j]);      				
	  	 		}
	  	 	} 
   			
			Message msg = new Message();  
        	msg.what=xindex;	
        	// arg1 codes: 0 when exactly 20 rows came back, 11 when none came back, and 10 for 1
        	// to 19 rows.
        	if (arr.length()==20) {
            	msg.arg1=0;			
			}else {
            	if (arr.length()==0) {
                	msg.arg1=11;			
				}else {
                	msg.arg1=10;			
				}
			}
        	// arg2 is the xcplid of the first row in reply order, or 0 for an empty page.
        	if (arr.length()>0) {
        		msg.arg2=Integer.parseInt(arr.getJSONObject(0).getString("xcplid").toString());
			}else {
				msg.arg2=0;
			}
        	mHandler.sendMessage(msg);	
        } catch (IOException e) {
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
	
	/**
	 * Only stores the arguments; nothing is fetched until start() runs run() on the new thread.
	 */
	public Data_XcGl_Pl_Lst (Context Con, Handler mHandler, int index,int page, String strSize, String strWhe, int ILoad){
			this.Con=Con;
			this.mHandler=mHandler;
			this.xindex=index;
			this.Ipage=page;
			this.strWhe=strWhe;
			this.strSize=strSize;
			this.ILoad=ILoad;
	}
    
}
