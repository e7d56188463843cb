/*
 * Runs on its own thread and loads up to 50 rows for user Iuid from the SOAP service. The rows are
 * read from the JSON "rows" array and each one becomes an Item_PbCd that is appended to CdInfo.
 * When done, the thread posts a message to mHandler with what=xindex and arg1 set to the row
 * count. On failure it posts what=xindex with arg1 left at 0. The caller should read GetPbCdInfo
 * after that message, because the list is filled before the message is sent.
 */
package com.example.jyac;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_PbCdLst extends Thread {

	private Context Con;
    private Handler mHandler=new Handler();
    private int xindex,Iuid;
    /**
     * A Thread can be started only once, so this list starts empty on every run. After a run it
     * holds exactly the parsed rows.
     */
    private ArrayList<Item_PbCd> CdInfo = new ArrayList<Item_PbCd>();
    private Item_PbCd xItem;
    private int ICdNc,ICdWc,Isc_boy,Isc_gril,Isel,Iid;
    private String strBz,strCdMc;
    
 public Data_PbCdLst(int Iuid,Handler mHandler,int xindex)
 {		
	     this.mHandler=mHandler;
	     this.xindex=xindex;	
	     this.Iuid=Iuid;	
	}  
 
 /**
  * Returns the live list, not a copy. Items added by run are visible to whoever holds the
  * reference.
  */
 public ArrayList<Item_PbCd> GetPbCdInfo()
 {
   	return CdInfo;
 }
	@Override
	public void run()
	{
		super.run();
		String WebService_Url="HYT_JYAC/TY_Select";
		
		SoapObject aRequest=new SoapObject("HYT_JYAC","TY_Select");
					   // The user id is placed inside the table expression, so Iuid selects which
					   // rows the service returns. Results are sorted by cdmc and limited to page
					   // 1 of size 50.
					   aRequest.addProperty("tabName","FN_UserRun_GetCd("+String.valueOf(Iuid)+")");
					   aRequest.addProperty("zd","id,cdmc,cd,outcd,scboy,scgirl,cdsm");
					   aRequest.addProperty("px","cdmc");
					   aRequest.addProperty("size","50");
					   aRequest.addProperty("page","1");
					   aRequest.addProperty("strWhere","and id>0");  					   
					   aRequest.addProperty("getcount","false");
					   aRequest.addProperty("order","false");
					   aRequest.addProperty("key","JYAC");
					   SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);  
					   envelope.bodyOut=aRequest;  
					   envelope.dotNet=true;  
					   //之后，我们将其按照SOAP消息的格式设置到envelope里面。
					   envelope.setOutputSoapObject(aRequest);
					   //定义访问地址  
					   HttpTransportSE ht=new HttpTransportSE("http://ws.example:8765");
					   try 
					   {  			
						   
						    ht.call(WebService_Url, envelope); 
						    SoapObject xJD=(SoapObject) envelope.bodyIn;
						    String rpcResult=xJD.getProperty(0).toString(); 

						    JSONObject json=new JSONObject(rpcResult); 
						    json.length();			
						    JSONArray  jason=json.getJSONArray("rows");
						    // The count is taken before the loop. For example, with 3 rows arg1
						    // becomes 3 and CdInfo ends with 3 items.
						    int Icount=jason.length();
							for(int i=0;i<jason.length();i++)  
							{ 
								JSONObject jsonObjectTmp=jason.getJSONObject(i);  
								
								// Each numeric column arrives as text and is parsed with
								// Integer.valueOf, so id, cd, outcd, scboy and scgirl must hold
								// integer strings.
								Iid=Integer.valueOf(jsonObjectTmp.getString("id").toString());
					            ICdNc=Integer.valueOf(jsonObjectTmp.getString("cd").toString());
					            ICdWc=Integer.valueOf(jsonObjectTmp.getString("outcd").toString());
					            strCdMc=jsonObjectTmp.getString("cdmc").toString();
					            strBz=jsonObjectTmp.getString("cdsm").toString();
					            Isc_boy = Integer.valueOf(jsonObjectTmp.getString("scboy").toString());
					            Isc_gril = Integer.valueOf(jsonObjectTmp.getString("scgirl").toString());	
					            // Every item starts with its selection flag cleared. Selection
					            // state is not taken from the server.
					            Isel = 0;
								// xItem and the other fields are reused for each row. Only the
								// list holds each row's own Item_PbCd.
								xItem=new Item_PbCd(strCdMc, Iid, ICdNc, ICdWc, Isc_boy, Isc_gril, strBz,Isel);
								CdInfo.add(xItem);
							}
							   
							{
							    Message msg=new Message();
			            	    msg.arg1=Icount;
			            	    msg.what=xindex;
			            	    mHandler.sendMessage(msg);
							}
							
					   } catch (IOException e) {  
						   // Every failure path below posts the same what code as success, with
						   // arg1 defaulting to 0. An empty result and a failed call therefore
						   // look alike to the handler, and CdInfo may hold any rows parsed before
						   // a JSON error.
						   e.printStackTrace();
						   {
							    Message msg=new Message();
			            		msg.what=xindex;
			            		mHandler.sendMessage(msg);
		            	    }
					   } catch (XmlPullParserException e) {  
						   System.out.println(e.getMessage());
						   e.printStackTrace(); 
						   {
							    Message msg=new Message();
			            		msg.what=xindex;
			            		mHandler.sendMessage(msg);
		            	    }
					   } catch (JSONException e) {	
						   System.out.println(e.getMessage());
						   e.printStackTrace();  
						   {
							    Message msg=new Message();
			            		msg.what=xindex;
			            		mHandler.sendMessage(msg);
		            	    }
					   }			
	}
}
