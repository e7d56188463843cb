/*
 * Downloads up to 100 unprocessed messages (fxzt=0) addressed to user Iuid on a worker thread,
 * newest send time first. Each JSON row has its content converted by type, becomes an Item_FxMsg
 * appended to xInfo, and is also inserted into the local ydpb_fxmsg table of the wdhl database.
 * Once all rows are handled, the Handler receives what=xindex and the caller can read getxInfo().
 * On a network, SOAP or JSON failure it receives what=99 instead.
 */
package com.valroro.yd;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.valroro.pub.DataBaseOpt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_FxMsg_Lst extends Thread {
	
	private Context Con;
	public Handler mHandler= new Handler();		
	private int Iuid,xindex;
	
	/**
	 * Shared with the caller through getxInfo(); it is filled on the worker thread and should be
	 * read only after the completion message.
	 */
	private ArrayList<Item_FxMsg> xInfo=new ArrayList<Item_FxMsg>();	
	private Item_FxMsg item;
	/**
	 * strPicPath is used as a raw prefix for picture files, so it must end with a path separator;
	 * for example, "dir/" yields "dir/<uuid>.jpg".
	 */
	private String strFsrName,strFsrTx,strFsrSex,strJsrName,strJsrTx,strJsrSex,strFsNr,strFsSj,strXxLy,strPicPath="";
	private int Iid,IfsrId,IjsrId,Ifslx,Izt,Ixxly,Iyysc;

	private String strFsYsNr="",strPicMc="";

	public Data_FxMsg_Lst(int suid,String strSdCardDir,Context mcon,Handler mHandler_,int index_){
		this.mHandler = mHandler_;		
		this.xindex=index_;
		this.Iuid=suid;	
		this.Con=mcon;
		this.strPicPath=strSdCardDir;
	}
	
	public ArrayList<Item_FxMsg> getxInfo(){
		return this.xInfo;	
	}
	
	@Override
	public void run() {
		super.run();
		
		//获取发给当前用户的未处理消息
		String strDotNet="TY_Select";
		int Ipapgesize=100;
		int Ipage=1;
		String strbOrder="true";

		//开始访问
		SoapObject soapObject=new SoapObject("HYT_JYAC",strDotNet);
		soapObject.addProperty("tabName", "Yd_FxMsg");			//表名
		soapObject.addProperty("zd", "ydfxid,"+"ydfxid,userid,jsrid,fssj,fxtitle,fxnr,fxlx,fxzt,yysc,usermc,usertx,usersex,jsrmc,jsrtx,jsrsex,xxly,xxlysm"); 						//字段
		soapObject.addProperty("px", "fssj");					//排序
		soapObject.addProperty("size", String.valueOf(Ipapgesize));	//页面宽度
		soapObject.addProperty("page", String.valueOf(Ipage));			//页码数
		soapObject.addProperty("strWhere", "and fxzt=0 and jsrid="+String.valueOf(this.Iuid));	//条件
		soapObject.addProperty("getcount","false");		//是否要算出个数
		soapObject.addProperty("order", strbOrder);		//排序方式（false:升序，true:降序）
		soapObject.addProperty("key", "YOUR_SERVICE_KEY");		//密钥
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut=soapObject;
		envelope.dotNet=true;		
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport=new HttpTransportSE("http://service.example:8765");
		try {		
			String strSop="HYT_JYAC/"+strDotNet;			
	    	//调用WebService			
			transport.call(strSop, envelope);
			//返回值解析
    		SoapObject result=(SoapObject)envelope.bodyIn;	
			String aa=result.getProperty(0).toString();
			Message newmsg = new Message();						
			
			JSONObject josljRow=new JSONObject(aa);
			josljRow.length();
			JSONArray josljRows=josljRow.getJSONArray("rows");
			// One ContentValues object is reused for every row; every key is put again on each
			// pass, so no value carries over from the previous row.
			ContentValues cValue = new ContentValues();
			DataBaseOpt DataMap=new DataBaseOpt(Con,"wdhl",null,1);
			SQLiteDatabase db=DataMap.getWritableDatabase();

			for(int i=0;i<josljRows.length();i++)
			{				
				JSONObject jsaRow =josljRows.getJSONObject(i);
				// Reset for each row, so a type other than 0, 1 or 2, or empty type-0 content,
				// stores an empty string.
				strFsNr="";
				strFsrName=jsaRow.getString("usermc").toString();
				strFsrTx=jsaRow.getString("usertx").toString();
				strFsrSex=jsaRow.getString("usersex").toString();
				IfsrId=Integer.parseInt(jsaRow.getString("userid").toString());
				strJsrName=jsaRow.getString("jsrmc").toString();
				strJsrTx=jsaRow.getString("jsrtx").toString();
				strJsrSex=jsaRow.getString("jsrsex").toString();				
				IjsrId=Integer.parseInt(jsaRow.getString("jsrid").toString());
				Ifslx=Integer.parseInt(jsaRow.getString("fxlx").toString());
				strFsYsNr=jsaRow.getString("fxnr").toString();
				switch (Ifslx) {
				case 0:
					if(!strFsYsNr.equals(""))
					{
						// Type 0 text is URL-decoded and then unescaped: a doubled backslash
						// becomes one, a literal backslash followed by r becomes a carriage
						// return, and an escaped right double quote loses its backslash.
						strFsNr=URLDecoder.decode(strFsYsNr,"UTF-8");
						strFsNr=strFsNr.replace("\\\\", "\\");					
						strFsNr=strFsNr.replace("\\r", "\r");
						strFsNr=strFsNr.replace("\\”","”");
						// Each literal backslash followed by n becomes a line break plus eight
						// spaces, and the whole text gets the same eight-space lead. For example,
						// "a" + backslash-n + "b" turns into eight spaces, a, a newline, eight
						// spaces, b.
						strFsNr="        "+strFsNr.replace("\\n","\n        ");
					}
					break;
				case 1:
					strFsNr=strFsYsNr;
					break;

				// Type 2 content is Base64 picture data; the item and the local row keep only the
				// saved file name, not the full path, or an empty string if saving failed.
				case 2:
					//客户端 缓存到本地，并返回路径
					strFsNr=getPicName(strFsYsNr);
					break;
				}
				strFsSj=jsaRow.getString("fssj").toString();
				Izt=Integer.parseInt(jsaRow.getString("fxzt").toString());
				Ixxly=Integer.parseInt(jsaRow.getString("xxly").toString());
				strXxLy=jsaRow.getString("xxlysm").toString();
				Iyysc=Integer.parseInt(jsaRow.getString("yysc").toString());
				Iid=Integer.parseInt(jsaRow.getString("ydfxid").toString());
				item = new Item_FxMsg(Iid,strFsrName,strFsrTx,strFsrSex,IfsrId,strJsrName,strJsrTx,strJsrSex,IjsrId,strFsNr,strFsSj,Ifslx,Izt,Ixxly,strXxLy,Iyysc,0,0);								
				xInfo.add(item);
				//写入本地数据库
				cValue.put("fsrid", IfsrId);
				cValue.put("fsrmc", strFsrName);
				cValue.put("fsrtx", strFsrTx);
				cValue.put("fsrsex", strFsrSex);
				cValue.put("jsrid", IjsrId);
				cValue.put("jsrmc", strJsrName);
				cValue.put("jsrtx", strJsrTx);
				cValue.put("jsrsex", strJsrSex);
				cValue.put("fssj", strFsSj);
				cValue.put("fstitle", "");
				cValue.put("fsnr", strFsNr);
				cValue.put("fslx", Ifslx);
				// Rows copied to the local table are stored with fszt 1, even though the server
				// rows were selected with fxzt 0.
				cValue.put("fszt", 1);
				cValue.put("yysc", Iyysc);
				cValue.put("xxly", Ixxly);
				cValue.put("xxlysm", strXxLy);
				cValue.put("temp2", "");
				db.insert("ydpb_fxmsg", null, cValue);		
			}
			// newmsg is created before parsing but sent only after every row is inserted and the
			// database is closed, so the receiver never sees a half-written batch.
			db.close();
			newmsg.what=xindex;
			mHandler.sendMessage(newmsg);
			
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message newmsg = new Message();						
			newmsg.what=99;
			mHandler.sendMessage(newmsg);
		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message newmsg = new Message();						
			newmsg.what=99;
			mHandler.sendMessage(newmsg);
		} catch (JSONException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message newmsg = new Message();						
			newmsg.what=99;
			mHandler.sendMessage(newmsg);
		}	
	}
	
	
	
    /**
     * Decodes Base64 text (NO_WRAP) to a bitmap and writes it as a quality-100 JPEG under
     * strPicPath, with a random UUID file name and parent folders created as needed. It returns
     * only the file name. Any exception, including bad Base64 or bytes BitmapFactory cannot
     * decode, is swallowed and yields "".
     */
    private String getPicName(String strNr)
    {
    	 FileOutputStream fos;   
    	 String strFileMc="";
	 	  try {  
		      byte[] bitmapArray = Base64.decode(strNr, Base64.NO_WRAP); 
		      Bitmap bmap = BitmapFactory.decodeByteArray(bitmapArray, 0,bitmapArray.length); 

		      //生成文件
		      String strFileMcJpg=UUID.randomUUID().toString();
			  File filePic;
		      filePic = new File(strPicPath+strFileMcJpg+".jpg");
		      if (!filePic.exists()) {
					filePic.getParentFile().mkdirs();
					filePic.createNewFile();
				}
		      fos = new FileOutputStream(filePic);       
				
		      bmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		      fos.flush();
		      fos.close();
		      strFileMc=strFileMcJpg+".jpg";	
	     }catch(Exception e){}
         return strFileMc;

    }

}
