/*
 * Saves the image currently drawn in an ImageView as a PNG in a picture folder on external
 * storage, then broadcasts a media-scan request for the new file and shows a toast with the
 * outcome.
 */
package com.valroro.pub;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class F_ImageDeal {//该函数属于安卓界面下的图片处理
	
	private Context Con;
	private ImageView img;

	
	/**
	 * Package-private, so only classes in com.valroro.pub can create it; the context is used for
	 * toasts and the broadcast.
	 */
	F_ImageDeal(Context Con)
	{
		this.Con=Con;
	}
	/**
	 * 将图片存储到手机系统中
	 * */
	public void SaveImageToSysAlbum(ImageView img)
	{
		// The drawing cache captures what the view currently renders; if it comes back null, only
		// a failure toast is shown and nothing is written.
		img.buildDrawingCache();
		Bitmap bitmap=img.getDrawingCache();
		ByteArrayOutputStream baos=new ByteArrayOutputStream();
		if(bitmap==null)
		{
			Toast.makeText(Con, "图片下载失败!", Toast.LENGTH_SHORT).show();	
		}else{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] photoBytes=baos.toByteArray();
			File sdCard=Environment.getExternalStorageDirectory();
			String strPath=sdCard.getAbsolutePath()+"/picture";
			File dir=new File(strPath);
			// mkdir does nothing when the folder already exists, so calling it on every save is
			// harmless.
			if(!dir.isFile())
			{
				dir.mkdir();
			}
			SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");  
			// The name is the time to the second plus "_" and a random number from 0 to 99, so two
			// saves in the same second collide only if the random parts match.
			String strName = df.format(new Date())+"_"+String.valueOf((int)(Math.random() * 100));
			File file=new File(dir,strName+".png");//picture目录中存储图片
			try {
				FileOutputStream fos=new FileOutputStream(file);
				fos.write(photoBytes,0,photoBytes.length);
				fos.flush();
				fos.close();
				
				//通知媒体库扫描新文件
				Intent intent= new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");  
				Uri uri= Uri.fromFile(file);
				intent.setData(uri);
				Con.sendBroadcast(intent);
				Toast.makeText(Con, "图片已经保存完成!", Toast.LENGTH_SHORT).show();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}catch(IOException e){
				e.printStackTrace();
			}
			
		}
	}
	
	
}
