/*
 * Plain file helpers called one at a time; none of them keeps state. Read and delete work on
 * paths. writeBytesToFile also signals a Handler when it finishes, so a caller can write on a
 * worker thread and react on the Handler's thread.
 */
package com.valroro.pub;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers for the voice clips of the talk screen.
 */
public class Deal_Files {

	public boolean fileIsExists(String fileName) {
		// A null path returns false instead of throwing.
		return fileName != null && new File(fileName).exists();
	}

	public boolean deleteFile(String fileName) {
		File file = new File(fileName);
		// Returns false for a missing path or a directory, since only plain files pass isFile.
		return file.isFile() && file.delete();
	}

	/** The whole content of the file. */
	public byte[] readInputStream(String fileName) throws FileNotFoundException {
		// A missing file throws FileNotFoundException to the caller. A read error later is
		// printed, and the bytes read so far are returned.
		FileInputStream in = new FileInputStream(fileName);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return out.toByteArray();
	}

	/** Writes the bytes to the file (making its folder), then sends message `what` to hd. */
	public static void writeBytesToFile(byte[] bytes, String fileName, Handler hd, int what) throws IOException {
		File file = new File(fileName);
		if (file.getParentFile() != null) {
			// The mkdirs result is not checked; if the folder cannot be made, the FileOutputStream
			// constructor throws.
			file.getParentFile().mkdirs();
		}
		// An existing file is overwritten, not appended to.
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(bytes);
		} finally {
			out.close();
		}
		// The message is sent only after a successful write and close; a write failure throws
		// before it.
		Message msg = new Message();
		msg.what = what;
		hd.sendMessage(msg);
	}
}
