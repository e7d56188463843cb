/*
 * Shows HTML markup carried in the url extra, with the title from the title extra, in a
 * full-screen WebView set up the same way as the URL viewer. The markup is loaded through
 * loadDataWithBaseURL with no base URL. Back navigation steps through WebView history before
 * closing the screen, and synCookies enables cookies and drops session cookies whenever it is
 * called.
 */
package com.valroro.pub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jyac.R;

public class Gg_WebView_Data  extends Activity {
    private ImageView 					  imgFh;
	private TextView                     lblTitle;
	private WebView 					 Wb;
    private String strTitle="";
    private String strUrl="";
    
@Override
protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.gg_web);
  setStatusBarFullTransparent();
  
	//绑定控件
	imgFh=(ImageView) findViewById(R.id.Gg_WEb_ImgFh);
	lblTitle=(TextView) findViewById(R.id.Gg_WEb_lblTitle);
	Wb=(WebView) findViewById(R.id.Gg_WEb_webView);
	
	// 支持js
	Wb.getSettings().setJavaScriptEnabled(true);
	// Together with clearCache below, this keeps resources that the HTML references from being
	// served from an earlier session.
	Wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
	Wb.getSettings().setUseWideViewPort(true);                //自适应屏幕
	// With the wide viewport set above, the content opens zoomed out so that its full width fits
	// the screen.
	Wb.getSettings().setLoadWithOverviewMode(true);
	Wb.getSettings().setDefaultZoom(ZoomDensity.FAR);
	Wb.getSettings().setRenderPriority(RenderPriority.HIGH);
	Wb.getSettings().setSupportMultipleWindows(true);
	Wb.getSettings().setDomStorageEnabled(true);
	Wb.getSettings().setAppCacheEnabled(false);
	Wb.clearCache(true);
	Wb.clearHistory();
	Wb.clearFormData();
	
	//绑定到上一页的数据
	Intent It=getIntent();
	// The url extra holds HTML text, not an address. With a null base URL, relative links and
	// resources in it resolve against about:blank rather than against any server.
	strUrl =It.getStringExtra("url");
	strTitle =It.getStringExtra("title");
	
	lblTitle.setText(strTitle);
	// finish() only schedules closing, so setup continues and the empty document is still loaded
	// into the view.
	if(strUrl.equals("")){
		finish();
	}
	
	imgFh.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	});
	
	//"url"中传入的是HTML内容，直接加载
	Wb.loadDataWithBaseURL(null,strUrl, "text/html", "utf-8",null);
}

protected void setStatusBarFullTransparent() {
	 
     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          //21表示5.0
          Window window = getWindow();
          window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
          window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                               View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
          window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
          window.setStatusBarColor(Color.TRANSPARENT);
     }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	      //19表示4.4
          getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
     }
 }

//监听系统back操作
@Override
public void onBackPressed() {
  // Back first steps through pages reached from links in the loaded HTML, and closes the screen
  // only once there is no earlier page.
  if(Wb.canGoBack()){
  	Wb.goBack();
  }else{
     finish();
  }
}


  public void synCookies()  {  
      // createInstance must run before CookieManager is used on older platforms.
      // removeSessionCookie drops cookies that have no expiry and keeps persistent ones.
      CookieSyncManager.createInstance(this);  
      CookieManager cookieManager = CookieManager.getInstance();  
      cookieManager.setAcceptCookie(true);  
      cookieManager.removeSessionCookie();  
 	 }  

}
