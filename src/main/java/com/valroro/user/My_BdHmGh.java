/*
 * Lets the current user (the first entry of MyApplication's info list) rebind the account to a new
 * 11-digit mobile number after confirming a 4-digit SMS code. The code link first has
 * Data_GgPdOnly check the number (what 2), then F_sendMSM sends the code; its reply (what 10)
 * stores the code in strYzm and starts a Tim_DjS countdown that ticks as what 12. Saving compares
 * the typed code with strYzm, rechecks the number (what 3), then updates user_info through
 * Data_GgEdit and closes on what 4. Every worker reports through mHandler, and the what code given
 * to it selects the branch.
 */
package com.valroro.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.getdata.Data_SendMSM;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Data_GgPdOnly;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

import java.security.SecureRandom;
import java.util.Random;

import org.kobjects.base64.Base64;

public class My_BdHmGh extends Activity {
	
	private ImageView imgFh;   //返回按钮
	private EditText txtXsjh;  //新手机号
	private EditText txtYSjh;  //原手机号
	private EditText txtYzM;   //验证码
	private TextView lblYzmFs; //验证码发送
	private TextView btnOk;    //保存
    private Data_GgEdit D_Edit;
    private Data_GgPdOnly D_Pd;
    private MyApplication AppData;
    /**
     * Countdown length. Each tick shows Itim minus the tick's arg1 as the seconds left before a
     * resend.
     */
    private final int Itim=30;	
    private Tim_DjS T_d;
	/**
	 * Becomes true only once a countdown is started, so T_d is never touched while still null.
	 */
	private boolean B_Yzm=false;
	/**
	 * Stays empty until a code arrives. Because the typed code must be 4 characters, an empty
	 * value can never match.
	 */
	private String strYzm="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_bdhmgh);
		AppData=(MyApplication)getApplication();
		btnOk=(TextView)findViewById(R.id.My_BdHmGh_btnOk);
		imgFh=(ImageView)findViewById(R.id.My_BdHmGh_ImgFh);
		txtXsjh=(EditText)this.findViewById(R.id.My_BdHmGh_txtXhm);
		txtYSjh=(EditText)this.findViewById(R.id.My_BdHmGh_txtYhm);
		txtYzM=(EditText)this.findViewById(R.id.My_BdHmGh_txtYzm);
		// The current login number is shown for reference only and cannot be edited.
		txtYSjh.setEnabled(false);
		lblYzmFs=(TextView)this.findViewById(R.id.My_BdHmGh_lblHqYzm);
		txtYSjh.setText(AppData.getP_MyInfo().get(0).getstrUserDlZh());
		imgFh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Stops a running countdown before leaving so it does not keep posting ticks.
				if(B_Yzm) T_d.setB_b(false);
				finish();
			}
		});
		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(txtXsjh.getText().toString().equals("")||txtXsjh.getText().length()!=11){Toast.makeText(My_BdHmGh.this,"新手机号为空或您的手机号不正确,请核实!",Toast.LENGTH_LONG).show();return;}
				if(txtYzM.getText().toString().equals("")||txtYzM.getText().length()!=4){Toast.makeText(My_BdHmGh.this,"请正确填写给您发送的短信验证码!短信验证码为4位数!",Toast.LENGTH_LONG).show();return;}
				// Checked last, after length, so a missing or short code gets the more specific
				// message.
				if(!txtYzM.getText().toString().equals(strYzm)){Toast.makeText(My_BdHmGh.this,"验证码有误!请正确填写给您发送的短信验证码!",Toast.LENGTH_LONG).show();return;}
				// The same check as the send step, repeated at save time under what 3 so its
				// result goes to the update branch. Quotes are doubled inside the SQL literal.
				D_Pd=new Data_GgPdOnly(My_BdHmGh.this,0,"and UserDlZh='"+txtXsjh.getText().toString().replace("'","''")+"' and userzt=0",mHandler,3,"UserDlZh","User_Info","UserDlZh");
				D_Pd.start();
			}
		});
		lblYzmFs.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(txtXsjh.getText().toString().equals("")||txtXsjh.getText().length()!=11){Toast.makeText(My_BdHmGh.this,"用户手机号为空或您的手机号不正确,请核实!",Toast.LENGTH_LONG).show();return;}
				// The number field stays locked from the check through the send, so the code goes
				// to the number that was checked.
				lblYzmFs.setText("正在发送");txtXsjh.setEnabled(false);lblYzmFs.setEnabled(false);
				D_Pd=new Data_GgPdOnly(My_BdHmGh.this,0,"and UserDlZh='"+txtXsjh.getText().toString().replace("'","''")+"' and userzt=0",mHandler,2,"UserDlZh","User_Info","UserDlZh");
				D_Pd.start();
			}
		});
	}
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				// Takes the code only when arg2 is 1.
				if(msg.arg2==1) strYzm=String.valueOf(msg.arg1);
				break;
			case 2://发送短信
				 // Zero from the check means no active account uses the number, so the SMS may be
				 // sent. Anything else unlocks the form again.
				 if(D_Pd.GetIzt()==0){
					 F_sendMSM();
				 }else{
					 Toast.makeText(My_BdHmGh.this,"新手机号已被使用,请核实,如有问题请联系客服!",Toast.LENGTH_LONG).show();lblYzmFs.setText("获取验证码");lblYzmFs.setEnabled(true);txtXsjh.setEnabled(true);
				 }
				break;
			case 3:
				 if(D_Pd.GetIzt()==0){ 
					 String strWheA="userid="+String.valueOf(AppData.getP_MyInfo().get(0).getIUserId());
					 // The login account and the contact phone are both set to the new number.
					 String strUpA ="userdlzh='"+txtXsjh.getText().toString().replace("'","''")+"',userlxdh='"+txtXsjh.getText().toString().replace("'","''")+"'";
					 D_Edit=new Data_GgEdit("user_info",strWheA,strUpA,mHandler,My_BdHmGh.this,4,0);
					 D_Edit.start();	 
				 }else{
					 Toast.makeText(My_BdHmGh.this,"此手机号已被他人使用,请核实,如有疑问,请联系客服!",Toast.LENGTH_LONG).show();
				 }
				break;
			case 4:
				 Toast.makeText(My_BdHmGh.this,"重新绑定手机号完成,下次请使用新手机号码登录!",Toast.LENGTH_LONG).show();
				 finish();
				 break;
			case 10:
				 strYzm=String.valueOf(msg.arg1);lblYzmFs.setEnabled(true);
				 Toast.makeText(My_BdHmGh.this,"短信验证码已发送到您的手机上,请填写验证码完成密码重置!",Toast.LENGTH_LONG).show();
				 T_d=new Tim_DjS(Itim,My_BdHmGh.this,mHandler,12);
				 T_d.start();
				 B_Yzm=true;lblYzmFs.setEnabled(false);txtXsjh.setEnabled(false);
				break;
			case 12://定时器
				 // For example, arg1 5 shows "25秒后重发". At arg1 31 the difference is negative, so
				 // the timer is stopped and the link is re-enabled.
				 if((Itim-msg.arg1)>=0){ 
					 lblYzmFs.setText(String.valueOf(Itim-msg.arg1)+"秒后重发");
				 }else{
					 T_d.setB_b(false);lblYzmFs.setText("发送验证码");lblYzmFs.setEnabled(true);txtXsjh.setEnabled(true);
				 }
				break;
			case 13:
				lblYzmFs.setText("获取验证码");lblYzmFs.setEnabled(true);txtXsjh.setEnabled(true);
				break;
			case 99://短信验证码发送失败			
				Toast.makeText(My_BdHmGh.this,"验证码发送失败!",Toast.LENGTH_LONG).show();lblYzmFs.setText("获取验证码");lblYzmFs.setEnabled(true);txtXsjh.setEnabled(true);
				break;
			case 100://短信验证码过期
				 Toast.makeText(My_BdHmGh.this,"短信验证码已过期!",Toast.LENGTH_LONG).show();
				 break;
			case 101://短信验证码建立失败
				Toast.makeText(My_BdHmGh.this,"短信验证码建立失败!请尝试重新建立",Toast.LENGTH_LONG).show();lblYzmFs.setText("获取验证码");lblYzmFs.setEnabled(true);txtXsjh.setEnabled(true);
				break;
			case 102:
				Toast.makeText(My_BdHmGh.this,"用户注册失败,请重新注册",Toast.LENGTH_LONG).show();
				break;
			}
			super.handleMessage(msg);
		}
	};
	public void F_sendMSM(){
		String Pwd = "SMS_PASSWORD_PLACEHOLDER";
		Base64 base64= new Base64();     
		String pwdb=base64.encode(Pwd.getBytes());
		int  max = 9999;
		int  min = 1000;
		Random  random = new SecureRandom();
		// nextInt(9999) gives 0–9998. Taking it mod 9000 gives 0–8999, and adding 1000 gives
		// 1000–9999, always 4 digits. For example, 9500 becomes 500 and then 1500.
		int s = random.nextInt(max) % 9000 + min;
		// The code is passed both in the message text and as a number. The what-10 branch reads
		// the number back from arg1.
		Data_SendMSM D_Send=new Data_SendMSM(My_BdHmGh.this,"SMS_ACCOUNT_PLACEHOLDER",pwdb,"您的注册验证码为:"+String.valueOf(s)+",请您在30分钟内进行注册!",txtXsjh.getText().toString(),s,mHandler,10);
		D_Send.start();;
	}
}
