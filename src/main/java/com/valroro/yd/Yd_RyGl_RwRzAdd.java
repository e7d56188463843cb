/*
 * Adds one log entry to a task team. The OK button checks the trimmed text, disables itself and
 * starts a Data_RyGl_RzAdd worker thread that reports back through hd on the main thread. hd
 * treats what 1 as saved: it answers result 1 and closes the screen. It treats what 99 as a
 * failure and turns the button back on so the user can try again.
 */
package com.valroro.yd;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pub.MyApplication;

/**
 * 写日志: adds one log entry to a task team ("tdno"), through Data_RyGl_RzAdd; answers 1 when
 * saved, so the team list can reload its counts.
 */
public class Yd_RyGl_RwRzAdd extends Activity
{
	private ImageView imgFh;
	private EditText txtNr;
	private Button btnOk;
	public MyApplication AppData;
	private int Itdno;
	private Data_RyGl_RzAdd D_Add;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yd_rygl_rwrzadd);
		AppData=(MyApplication)getApplication();
		imgFh=(ImageView)findViewById(R.id.Yd_RyGl_RwRzAdd_ImgFh);
		txtNr=(EditText)findViewById(R.id.Yd_RyGl_RwRzAdd_txtNr);
		btnOk=(Button)findViewById(R.id.Yd_RyGl_RwRzAdd_btnOk);
		// Defaults to 0 when the caller passed no "tdno" extra, and is handed on unchecked.
		Itdno=getIntent().getIntExtra("tdno", 0);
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
				if(strNr.equals(""))
				{
					Toast.makeText(Yd_RyGl_RwRzAdd.this, "请输入日志内容!", Toast.LENGTH_SHORT).show();
					return;
				}
				// Disabled so a second tap cannot start a second save while the first is running;
				// only the 99 branch of hd turns it back on.
				btnOk.setEnabled(false);
				// The user id comes from the first MyInfo entry and is cast to int; hd handles
				// what 1 as saved and 99 as failed.
				D_Add=new Data_RyGl_RzAdd((int)AppData.getP_MyInfo().get(0).getIUserId(),Itdno,strNr,hd,1);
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
				Toast.makeText(Yd_RyGl_RwRzAdd.this, "日志已保存!", Toast.LENGTH_SHORT).show();
				setResult(1);
				finish();
				break;
			case 99:
				btnOk.setEnabled(true);
				Toast.makeText(Yd_RyGl_RwRzAdd.this, "保存失败,请检查网络!", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
