/*
 * Runs the phone-number sign-up screen, chaining background tasks whose results come back as
 * messages to mHandler. Send-code checks that the number is not already a user (what 2), then
 * checks that no pending code exists for it (what 3). It then generates and sends a code (what 1),
 * records it (what 10) and starts a countdown (what 12). Register sends the form to Data_UserReg
 * (what 4). On success it starts a balance grant, a balance edit and a welcome message, then
 * finishes with the credentials as the result.
 */
package com.valroro.user;

import android.app.Activity;
import android.content.Intent;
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
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Data_GgPdOnly;
import com.valroro.pub.Data_SysMsg_Add;
import com.valroro.pub.Gg_WebView;
import com.valroro.pub.Item_BaseArr;
import com.valroro.pub.MyApplication;

import java.security.SecureRandom;
import java.util.Random;

import org.kobjects.base64.Base64;

public class User_Reg extends Activity {

	private EditText  txtUserSjh,txtDxYz,txtMm,txtQrMm,txtTjr;
	private TextView  btnSend;
	private TextView  btnOk;
	private TextView  lblYhXy;
	private ImageView btnFh;
	private ImageView  imgQr;
	private Data_GgPdOnly    D_Pd;
	private Data_GgPdOnly    D_PdA;
	private Tim_DjS          T_d;
	private Data_GgEdit      D_edit;
	private Data_GgDel       D_del;
	private Data_UserReg     D_Reg;
	private Data_UserSrZc_Add  D_SrAdd;
	private Data_SysMsg_Add    D_msg;
	private MyApplication    AppData;
	/**
	 * Countdown length. Case 12 subtracts the timer's arg1 from it, so the button shows the
	 * seconds left until a new code may be requested.
	 */
	private final int Itim=300; 
	private TextView   lblYzM;
	private int        IyzmZt;
	private boolean    B_Yzm=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_reg);
		AppData=(MyApplication)getApplication();
		txtUserSjh=(EditText)findViewById(R.id.User_Reg_txtSjh);
		txtDxYz=(EditText)findViewById(R.id.User_Reg_txtDxYz);
		txtMm=(EditText)findViewById(R.id.User_Reg_txtYhMm);
		txtQrMm=(EditText)findViewById(R.id.User_Reg_txtMmQr);
		txtTjr=(EditText)findViewById(R.id.User_Reg_txtTjR);
		btnFh=(ImageView)findViewById(R.id.User_Reg_ImgFh);
		btnOk=(TextView)findViewById(R.id.User_Reg_btnReg);
		btnSend=(TextView)findViewById(R.id.User_Reg_btnSend);
		lblYhXy=(TextView)findViewById(R.id.User_Reg_lblXy);
		lblYzM=(TextView)findViewById(R.id.User_Reg_lblYzM);
		lblYzM.setVisibility(View.GONE);
		imgQr=(ImageView)findViewById(R.id.User_Reg_imgQr);
		// The tag holds the agreement checkbox state: 0 means unchecked and 1 means checked. The
		// click handler flips both the tag and the image, and Register refuses to proceed while
		// the tag is 0.
		imgQr.setTag(0);
		imgQr.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (Integer.valueOf(imgQr.getTag().toString())==0){
					imgQr.setTag(1);
					imgQr.setImageResource(R.drawable.t_gg_qr8);
				}
				else{
					imgQr.setTag(0);
					imgQr.setImageResource(R.drawable.t_gg_qr7);
				}
			}
		});
		lblYhXy.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
		        Intent It=new Intent();
		        It.putExtra("url", "http://www.app-host.example/userregxy.htm");
		        It.putExtra("title", "用户使用协议");
		        It.setClass(User_Reg.this, Gg_WebView.class);
		        startActivityForResult(It, 0);
			}
		});
		//点击发送短信
		btnSend.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (txtUserSjh.getText().toString().equals("")||txtUserSjh.getText().length()!=11){
					Toast.makeText(User_Reg.this, "用户手机号为空或您的手机号不正确,请核实!", Toast.LENGTH_LONG).show();
				}
				else{
					btnSend.setText("正在发送...");
					// The number field and button stay disabled until one of the handler branches
					// re-enables them. This keeps the number that the later steps read from
					// changing mid-chain.
					txtUserSjh.setEnabled(false); 
					btnSend.setEnabled(false);
					// Looks up User_Info for a row with this number whose userzt is not -1. The
					// answer is read back in case 2 through D_Pd.GetIzt().
					D_Pd=new Data_GgPdOnly(User_Reg.this,0,
							"and userdlzh='"+ txtUserSjh.getText().toString().replace("'", "''")+"' and userzt<>-1",mHandler,2,"userdlzh","User_Info","userdlzh");
					D_Pd.start();
				}
			}
		});
		//点击返回
		btnFh.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});	
		//点击注册
		btnOk.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (Integer.valueOf(imgQr.getTag().toString())==0){
					Toast.makeText(User_Reg.this,"注册前,请先确认您已经看过并确认接受本软件的使用协议!", Toast.LENGTH_LONG).show();
					return;
				}				
				if (txtUserSjh.getText().toString().equals("")||txtUserSjh.getText().length()!=11){
					Toast.makeText(User_Reg.this, "用户手机号为空或您的手机号不正确,请核实!", Toast.LENGTH_LONG).show();
					return;
				}
				// Only the length is checked here. The code's correctness is decided by
				// Data_UserReg and reported in case 4.
				if (txtDxYz.getText().toString().equals("")||txtDxYz.getText().length()!=4){
					Toast.makeText(User_Reg.this, "请正确填写给您发送的短信验证码!短信验证码为4位数!", Toast.LENGTH_LONG).show();
					return;
				}				
				// The password is trimmed for this check, for the match check and for the value
				// sent to Data_UserReg.
				if (txtMm.getText().toString().trim().length()<6){
					Toast.makeText(User_Reg.this,"请输入6-20位的密码!",Toast.LENGTH_LONG).show();
					return;
				}
				if (!txtMm.getText().toString().trim().equals(txtQrMm.getText().toString().trim())){
					txtQrMm.setText("");
					Toast.makeText(User_Reg.this,"两次输入的密码不一致,请重新输入确认密码!",Toast.LENGTH_LONG).show();
					return;
				}
				D_Reg=new Data_UserReg(txtUserSjh.getText().toString(),
						                 Integer.valueOf(txtDxYz.getText().toString()),
						                 txtUserSjh.getText().toString(),
						                 txtMm.getText().toString().trim(),
						                 txtTjr.getText().toString(),
						                 10,
						                 User_Reg.this,mHandler,4);
				D_Reg.start();
			}
		});


	}
	
	/**
	 * Created on the thread that builds the activity, so the background tasks' results are handled
	 * where the views may be updated. Tasks started with what 0 have no case and fall straight
	 * through to super.
	 */
	public Handler mHandler=new Handler(){
		public void handleMessage(Message msg){
			switch (msg.what){
			case 1:
				//往短信表中插入纪录
				Data_UserRegYzM D_YzMAdd=new
			             Data_UserRegYzM(txtUserSjh.getText().toString(),msg.arg1,txtUserSjh.getText().toString(),
							 User_Reg.this,mHandler,10);
				D_YzMAdd.start();
				//在界面中显示验证码
				lblYzM.setVisibility(View.VISIBLE);
				//启动定时器
				T_d=new Tim_DjS(Itim,User_Reg.this,mHandler,12);
				T_d.start();
				B_Yzm=true;
				break;
			case 2:
				// A GetIzt() of 0 means no active account uses the number. The next check looks
				// for an unexpired code in User_PhoneReg with zt=0.
				if (D_Pd.GetIzt()==0){
					D_PdA=new Data_GgPdOnly(User_Reg.this,0,
							"and usersjh='"+ txtUserSjh.getText().toString().replace("'", "''")+"' and zt=0",mHandler,3,"usersjh","User_PhoneReg","usersjh");
					D_PdA.start();
				}
				else{
					btnSend.setText("发送验证码");
					btnSend.setEnabled(true);
					txtUserSjh.setEnabled(true);
					Toast.makeText(User_Reg.this, "您的手机已经被注册过,不能再注册!", Toast.LENGTH_LONG).show();
				}
				break;
			case 3:
				// A GetIzt() of 0 means no pending code exists, so a new one is generated.
				// Otherwise the user is asked to wait.
				if (D_PdA.GetIzt()==0){
					//产生短信验证码，并发送
					F_sendMSM();
				}
				else{
					btnSend.setText("发送验证码");
					btnSend.setEnabled(true);
					txtUserSjh.setEnabled(true);
					Toast.makeText(User_Reg.this, "您的手机号刚已发送过验证码,请您5分钟后再次发送验证码!", Toast.LENGTH_LONG).show();
				}
				break;
			case 4:
				// arg1 above 0 is success. An arg2 of 1 is treated as an invalid code; any other
				// arg2 is used below as the new user's id.
				if (msg.arg1>0){
					if (msg.arg2==1){
						Toast.makeText(User_Reg.this, "用户注册码失效,请重新发送注册码!", Toast.LENGTH_LONG).show();
						return;
					}
					Toast.makeText(User_Reg.this, "用户注册成功,请您登陆", Toast.LENGTH_LONG).show();
					//给新注册用户赠送点数
					D_SrAdd=new Data_UserSrZc_Add(msg.arg2,0,String.valueOf(AppData.getP_BaseArr().get(0).getIcczcWdb()),"5",
	    					   "用户初次注册使用,系统赠送!", 0,User_Reg.this, mHandler, 0);
					D_SrAdd.start();
					//设置初次注册用户的账户余额
					D_edit=new Data_GgEdit("User_Info","userid="+ String.valueOf(msg.arg2),     
		                      "zhye="+ String.valueOf(AppData.getP_BaseArr().get(0).getIcczcWdb()),   
		                      mHandler,User_Reg.this,0,0);
					D_edit.start();
					//加入系统信息
					D_msg=new Data_SysMsg_Add(msg.arg2,"用户初次注册",
							        "敬爱的用户,感谢您使用云桥平台,首次注册系统将赠送您100云桥币!", 
							        User_Reg.this, mHandler, 0);
					D_msg.start();
					Intent  Ita=new Intent();
					Ita.putExtra("username", txtUserSjh.getText().toString());
					// The password is returned untrimmed, exactly as typed, with result code 2.
					Ita.putExtra("userpwd", txtMm.getText().toString());
					setResult(2,Ita);
					finish();
				}
				else{
					btnSend.setText("发送验证码");
					btnSend.setEnabled(true);
					txtUserSjh.setEnabled(true);
					Toast.makeText(User_Reg.this, "用户注册失败,请重新注册", Toast.LENGTH_LONG).show();
				}
				break;
			case 10:
			     Toast.makeText(User_Reg.this, "短信验证码已发送到您的手机上,请填写验证码完成注册!", Toast.LENGTH_LONG).show();
			     break;
			case 12:
				// Example: arg1 = 120 shows "180秒后发送". Once arg1 exceeds 300 the difference goes
				// negative and the else branch runs.
				if (Itim-msg.arg1>=0){
					btnSend.setText(String.valueOf(Itim-msg.arg1)+"秒后发送");
				}
				else{
					// Stops the timer, restores the controls, hides the code label and deletes the
					// pending User_PhoneReg row. This lets a new code be requested for the number.
					T_d.setB_b(false);
					btnSend.setText("发送验证码");
					btnSend.setEnabled(true);
					txtUserSjh.setEnabled(true);
					lblYzM.setVisibility(View.GONE);
					//将本次插入到短信息验证码表中的信息删除
					D_del=new Data_GgDel("UserSjh='"+ txtUserSjh.getText().toString().replace("'", "''")+"'","User_PhoneReg",mHandler,0,0);
					D_del.start();
				}
				break;
			case 99:
				//注册码发送失败
				Toast.makeText(User_Reg.this, "验证码发送失败!", Toast.LENGTH_LONG).show();
				btnSend.setText("发送验证码");
				lblYzM.setVisibility(View.GONE);
				btnSend.setEnabled(true);
				txtUserSjh.setEnabled(true);
				break;
		    //验证码已过期	
			case 100:
				Toast.makeText(User_Reg.this,"短信验证码已过期!",Toast.LENGTH_LONG).show();
			    btnSend.setText("发送验证码");
			    lblYzM.setVisibility(View.GONE);
				btnSend.setEnabled(true);
				txtUserSjh.setEnabled(true);
				break;	
			case 101:
				Toast.makeText(User_Reg.this,"短信验证码建立失败!请尝试重新建立",Toast.LENGTH_LONG).show();
			    btnSend.setText("发送验证码");
			    lblYzM.setVisibility(View.GONE);
				btnSend.setEnabled(true);
				txtUserSjh.setEnabled(true);
				break;
			case 102:
				//用户注册失败,请重新注册
				btnSend.setText("发送验证码");
				btnSend.setEnabled(true);
				txtUserSjh.setEnabled(true);
				lblYzM.setVisibility(View.GONE);
				Toast.makeText(User_Reg.this, "用户注册失败,请重新注册", Toast.LENGTH_LONG).show();
				break;
			}
		    super.handleMessage(msg);
		}
	};
	
	public void F_sendMSM(){
		String Pwd="YOUR_SMS_PASSWORD";
		final Base64 Bs64=new Base64();
		// The password is passed to Data_SendMSM Base64-encoded.
		String pwdb=(Bs64).encode(Pwd.getBytes());
		int max=9999;
		int min=1000;
		//产生短信验证码并发送
		Random random = new SecureRandom();
		// nextInt(9999) gives 0 to 9998. Taking it mod 9000 gives 0 to 8999, and adding 1000 gives
		// 1000 to 9999, always four digits. Example: 9500 % 9000 = 500, so the code is 1500.
		int s = random.nextInt(max)%(max-min+1) + min;
		// The code is put in the label, which case 1 makes visible once sending succeeds. Failure
		// cases 99, 100 and 101 hide it again.
		lblYzM.setText(String.valueOf(s));
		Data_SendMSM  D_Send=new Data_SendMSM(User_Reg.this,"YOUR_SMS_ACCOUNT",pwdb,"您的注册验证码为:"+ String.valueOf(s)
				                              + ",请您在30分钟内进行注册!",txtUserSjh.getText().toString(),s,mHandler,1);
		D_Send.start();
	}


}
