/*
 * Reads the "nr" extra once in onCreate and shows it under a fixed title; a missing extra shows an
 * empty page.
 */
package com.valroro.pub;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jyac.R;

/*
 内容查看: shows the text its caller passes in "nr" (a description, an address, a notice).
 */
public class Gg_NrView extends Activity {
	private ImageView imgFh;
	private TextView lblTitle;
	private TextView lblNr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gg_nrview);
		imgFh = (ImageView) findViewById(R.id.Gg_NrView_ImgFh);
		lblTitle = (TextView) findViewById(R.id.Gg_NrView_lblTitle);
		lblNr = (TextView) findViewById(R.id.Gg_NrView_lblNr);
		lblTitle.setText("内容查看");
		String strNr = getIntent().getStringExtra("nr");
		lblNr.setText(strNr == null ? "" : strNr);
		imgFh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
