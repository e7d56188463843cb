/*
 * Sends one message to the user named by the extras. The send button passes the current user, the
 * recipient and the trimmed text to a Data_FxMsg_Add thread. That thread reports back through hd:
 * what 1 closes the screen with result 1, and what 215 re-enables the button so the user can try
 * again.
 */
package com.valroro.yd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

/**
 * 飞信Ta: writes one message to the user named by the extras (jsrid, jsrname, jsrsex, jsrtx),
 * with the source text jsrly and source code fxly, through Data_FxMsg_Add.
 */
public class Yd_Fx_Add extends Activity
{
	private ImageView imgFh;
	private TextView lblTitle,lblLy;
	private EditText txtNr;
	private Button btnOk;
	public MyApplication AppData;
	/**
	 * Ijsrid and Ifxly default to 0 when their extras are missing. The String extras become null
	 * if absent.
	 */
	private int Ijsrid,Ifxly;
	private String strJsrName,strJsrSex,strJsrTx,strJsrLy;
	private Data_FxMsg_Add D_Add;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yd_fx_add);
		AppData=(MyApplication)getApplication();
		imgFh=(ImageView)findViewById(R.id.Yd_Fx_Add_ImgFh);
		lblTitle=(TextView)findViewById(R.id.Yd_Fx_Add_lblTitle);
		lblLy=(TextView)findViewById(R.id.Yd_Fx_Add_lblLy);
		txtNr=(EditText)findViewById(R.id.Yd_Fx_Add_txtNr);
		btnOk=(Button)findViewById(R.id.Yd_Fx_Add_btnOk);
		Intent It=getIntent();
		Ijsrid=It.getIntExtra("jsrid", 0);
		strJsrName=It.getStringExtra("jsrname");
		strJsrSex=It.getStringExtra("jsrsex");
		strJsrTx=It.getStringExtra("jsrtx");
		strJsrLy=It.getStringExtra("jsrly");
		Ifxly=It.getIntExtra("fxly", 0);
		lblTitle.setText("飞信"+strJsrName);
		lblLy.setText(strJsrLy);
		imgFh.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		btnOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String strNr=txtNr.getText().toString().trim();
				// Text that is empty after trimming is refused with a toast, and nothing is sent.
				if(strNr.equals(""))
				{
					Toast.makeText(Yd_Fx_Add.this, "请输入飞信内容!", Toast.LENGTH_SHORT).show();
					return;
				}
				// The sender comes from the first entry of AppData.getP_MyInfo(), so that list
				// must hold at least one entry before a send.
				Item_MyInfo My=AppData.getP_MyInfo().get(0);
				// The button is disabled before the thread starts, so a second tap cannot send a
				// duplicate. Only a what 215 result turns it back on.
				btnOk.setEnabled(false);
				// getIUserId is cast to int before it is passed. The final 1 is the what value
				// that hd treats as a successful send.
				D_Add=new Data_FxMsg_Add((int)My.getIUserId(),My.getStrUserName(),My.getStrUserSex(),My.getStrUserTx(),
						Ijsrid,strJsrName,strJsrSex,strJsrTx,0,"飞信",strNr,Ifxly,strJsrLy,0,0,"",hd,1);
				D_Add.start();
			}
		});
	}

	private Handler hd=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			case 1:
				Toast.makeText(Yd_Fx_Add.this, "飞信已发送!", Toast.LENGTH_SHORT).show();
				// Result code 1 lets the calling screen know that a message was sent before this
				// screen closes.
				setResult(1);
				finish();
				break;
			case 215:
				btnOk.setEnabled(true);
				Toast.makeText(Yd_Fx_Add.this, "发送失败,请检查网络!", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
