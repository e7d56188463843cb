/*
 * Downloads a URL into a file on a worker thread when external storage is mounted, reporting
 * progress to a handler. Each read posts what 9 with arg1 as total length, arg2 as percent and obj
 * as display text; end of stream posts 8; a malformed URL or IO failure posts 10. Calling
 * setBcancelUpdate(true) from another thread ends the loop after the current chunk.
 */
package com.valroro.pub;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Gg_Download extends Thread {//提供下载功能的类
	public Handler mHandler = new Handler();
	private String strUrl;
	private int progress;
	private int Icd;
	private String strName;
	private String strSavePath;
	private String mSavePath;
	private boolean cancelUpdate = false;
	private int Itype;

	public Gg_Download(String strUrl, String strSavePath, String strName,
			Handler mHandler, int Itype) {
		this.strUrl = strUrl;
		this.mHandler = mHandler;
		this.strSavePath = strSavePath;
		this.strName = strName;
		this.Itype = Itype;
	}

	/**
	 * After a cancel the loop exits without posting 8 or 10, and the partly written file is left
	 * on disk.
	 */
	public void setBcancelUpdate(boolean cancelUpdate) {
		this.cancelUpdate = cancelUpdate;
	}

	public void run() {// 重写基类run()方法，Thread.start()，之后即会自动执行run()
		try {
			// 判断SD 是否存在
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				URL url = new URL(strUrl); // 创建URL
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection(); // 创建链接
				// Asks the server not to compress the body, so the reported length describes the
				// bytes that will actually be read.
				conn.setRequestProperty("Accept-Encoding", "identity");
				conn.connect(); // 连接
				int length = conn.getContentLength(); // 获取文件大小
				InputStream is = conn.getInputStream(); // 创建输入流
				File file = new File(strSavePath); // 定义文件存贮路径
				if (!file.exists()) { // 目录是否存在
					// mkdir creates only the last level of the path, so the parent folders must
					// already exist.
					file.mkdir(); // 创建目录
				}
				File apkFile = new File(strSavePath, strName);
				FileOutputStream fos = new FileOutputStream(apkFile);
				int count = 0;
				byte buf[] = new byte[1024]; // 创建byte 类型数组1024个字节
				do {
					int numread = is.read(buf); // 循环读取
					count += numread;
					// Percent of bytes received, e.g. count 512000 of length 1024000 gives 50.
					progress = (int) (((float) count / length) * 100);
					Message msg = new Message();
					msg.arg1 = length;
					msg.arg2 = progress;
					if (this.Itype == 0)// 文字
						msg.obj = "下载:" + progress + "%";
					else {
						// Kilobytes here are count/1000 with integer division, e.g. 512000 of
						// 1024000 gives "已下载:512kb/共:1024kb(50%)".
						msg.obj = "已下载:" + count / 1000 + "kb/" + "共:" + length
								/ 1000 + "kb" + "(" + progress + "%" + ")";
					}
					msg.what = 9;
					mHandler.sendMessage(msg);// 传值给Handler

					// read returns -1 at end of stream; the progress message above is still posted
					// for that read before 8 is sent.
					if (numread <= 0) { // 读取完毕
						mHandler.sendEmptyMessage(8);
						break;
					}

					fos.write(buf, 0, numread); // 写入本次读取的字节
				} while (!cancelUpdate); // 取消时停止下载
				fos.close();
				is.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			// 下载失败
			mHandler.sendEmptyMessage(10);
		} catch (IOException e) {
			e.printStackTrace();
			// 下载失败
			mHandler.sendEmptyMessage(10);
		}
	}
}
