/*
 * Uploads one finished run to the SOAP service on a worker thread and tells the caller's Handler
 * whether the server accepted it. All values arrive through the constructor and are only read in
 * run(). run() sends them as string properties, reads the first reply property as an integer and
 * picks the Message code from it. A positive reply yields what equal to the caller's index, with
 * no payload. Zero, a negative number, an unparsable reply or any transport or parse error all
 * yield what 102.
 */
package com.valroro.yd;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/*
 * 上传跑步记录到服务器，失败时发送 102
 */
public class Data_Yd_Add_Loc extends Thread {
	
	private String startTime = "";
	private String endTime = "";
	private String khEndTime = "";
	private double mileage = 0.0;
	private double khMileage = 0.0;
	private int isKh = 0;
	private double calories = 0.0;
	private double khCalories = 0.0;
	private int score = 0;
	private int khScore = 0;
	private int pbState = 0;
	private int pbCount = 0;
	private double version = 0.0;
	private int isQuestion = 0;
	
	/**
	 * Built before the constructor body runs, so constructing this thread needs a Looper on the
	 * current thread, even though the field is then replaced by the caller's Handler.
	 */
	public Handler mHandler = new Handler();
	private int index;
	private Context context;
	private long userId;
	private int cdId;
	
	public Data_Yd_Add_Loc(long userId, int cdId, String startTime, String endTime, String khEndTime, double mileage, double khMileage, int score, int khScore, int isKh, double calories, double khCalories, 
			int pbState, int pbCount, double version, int isQuestion, Handler handler,int index) {
		this.mHandler = handler;
		this.cdId = cdId;
		this.userId = userId;
		this.index = index;
		this.startTime = startTime;
		this.endTime = endTime;
		this.khEndTime = khEndTime;
		this.mileage = mileage;
		this.khMileage = khMileage;
		this.isKh = isKh;
		this.calories = calories;
		this.khCalories = khCalories;
		this.score = score;
		this.khScore = khScore;
		this.pbState = pbState;
		this.pbCount = pbCount;
		this.version = version;
		this.isQuestion = isQuestion;
	}
	
	@Override
	public void run() {
		super.run();
		String METHOD_NAME = "Ins_Yd_CdPb_A";
		SoapObject request = new SoapObject("HYT_JYAC", METHOD_NAME);
		request.addProperty("yhid", String.valueOf(userId));
		request.addProperty("cdid", String.valueOf(cdId));
		request.addProperty("qssj", startTime);
		request.addProperty("jssj", endTime);
		request.addProperty("khjssj", khEndTime);
		// Doubles use Double.toString, so 3.25 is sent as "3.25", but values of ten million or
		// more switch to exponent form such as "1.0E7".
		request.addProperty("gls", String.valueOf(mileage));
		request.addProperty("khgls", String.valueOf(khMileage));
		request.addProperty("iskh", String.valueOf(isKh));
		request.addProperty("Kcal", String.valueOf(calories));
		request.addProperty("KhKcal", String.valueOf(khCalories));
		// KhSc carries khScore and Sc carries score. The constructor takes score before khScore,
		// so keep the argument order and these keys matched.
		request.addProperty("KhSc", String.valueOf(khScore));
		request.addProperty("Sc", String.valueOf(score));
		request.addProperty("pbwczt", String.valueOf(pbState));
		request.addProperty("pbcscs", String.valueOf(pbCount));
		request.addProperty("version", String.valueOf(version));
		request.addProperty("IsQuestion", String.valueOf(isQuestion));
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
			
			int result = Integer.valueOf(strResult);
			// Only a value above zero counts as accepted: "57" goes to the index branch, while "0"
			// or "-1" goes to 102.
			if(result>0){
				Message msg = new Message();
				msg.what = index;
				mHandler.sendMessage(msg);
			}else{
				Message msg = new Message();
				msg.what = 102;
				mHandler.sendMessage(msg);
			}
			
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 102;
			mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 102;
			mHandler.sendMessage(msg);
		} catch (Exception e){
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 102;
			mHandler.sendMessage(msg);
		}
	}
}
