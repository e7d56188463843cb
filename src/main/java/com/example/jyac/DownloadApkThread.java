/*
 * Runs off the UI thread. It opens an HTTP connection, streams the body into a file in 8 KB chunks
 * and posts progress to the handler each time the whole percentage changes. The cancel flag is
 * checked before each read, so a cancel ends the loop at the next chunk, and the partial file is
 * then deleted without any message. Any IOException also deletes the file and, unless the run was
 * cancelled, reports the failure.
 */
package com.example.jyac;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's apk from strUrl to savePath/wdhl.apk. It reports to the handler:
 * 9 progress (obj the text, arg2 the percentage), 8 done, 16 a message to show and 10 to close
 * the progress popup when the download failed. setBcancelUpdate(true) stops it.
 */
public class DownloadApkThread extends Thread {
	private String strUrl;
	private String savePath;
	private Handler mHandler;
	/**
	 * Volatile because the UI thread sets it while this thread polls it in the read loop.
	 */
	private volatile boolean bcancelUpdate = false;

	public DownloadApkThread(String strUrl, String savePath, Handler mHandler) {
		this.strUrl = strUrl;
		this.savePath = savePath;
		this.mHandler = mHandler;
	}

	public void setBcancelUpdate(boolean bcancelUpdate) {
		this.bcancelUpdate = bcancelUpdate;
	}

	@Override
	public void run() {
		File apkFile = new File(savePath, "wdhl.apk");
		try {
			// Creates the target folder first; mkdirs leaves an existing folder as it is.
			new File(savePath).mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(strUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			// Turns any status other than 200 into an IOException, so it takes the same failure
			// path: the file is deleted, then messages 16 and 10 are sent.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			long length = conn.getContentLengthLong();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(apkFile);
			try {
				byte[] buf = new byte[8192];
				long count = 0;
				int lastPercent = -1;
				int len;
				while (!bcancelUpdate && (len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
					count += len;
					// An unknown length (-1) shows 0 percent throughout. For example, 4194304
					// bytes read of 8388608 gives 4194304 * 100 / 8388608 = 50. The multiplication
					// stays in long, so it does not overflow.
					int percent = length > 0 ? (int) (count * 100 / length) : 0;
					// Sends at most one message per whole percent, about 101 for a known length,
					// rather than one per chunk.
					if (percent != lastPercent) {
						lastPercent = percent;
						Message msg = new Message();
						msg.what = 9;
						msg.arg2 = percent;
						// Math.max keeps the shown total from falling below the bytes read when
						// the length is unknown.
						msg.obj = String.format("正在下载: %.2fM/%.2fM", count / 1048576.0, Math.max(length, count) / 1048576.0);
						mHandler.sendMessage(msg);
					}
				}
			} finally {
				out.close();
				in.close();
				conn.disconnect();
			}
			// Streams are already closed here, so the half-written file can be deleted.
			if (bcancelUpdate) {
				apkFile.delete();
				return;
			}
			mHandler.sendEmptyMessage(8);
		} catch (IOException e) {
			// The file may be partial or may not exist; either way nothing is left at the target
			// path.
			apkFile.delete();
			if (bcancelUpdate) {
				return;
			}
			Message msg = new Message();
			msg.what = 16;
			msg.obj = "新版本下载失败,请稍后再试!";
			mHandler.sendMessage(msg);
			mHandler.sendEmptyMessage(10);
		}
	}
}
