/*
 * Sends a heartbeat on a fixed interval over the stream passed in, which the constructor casts to
 * OutputStream. It sleeps first, so the first beat goes out one interval after start.
 */
package com.valroro.pub;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Keeps a talk connection alive: every interval it writes the heartbeat "$beat$" to the socket's
 * output stream (as TcpClient_B writes a message), until closeSelf or a write fails.
 */
public class TcpClient_A extends Thread {
	private OutputStream outputStream;
	private int intervalMs;
	private volatile boolean isRun = true;

	public TcpClient_A(Object ekt, int intervalMs) {
		outputStream = (OutputStream) ekt;
		this.intervalMs = intervalMs;
	}

	public void closeSelf() {
		isRun = false;
		// interrupt() wakes the thread from sleep at once, so it stops without waiting out the
		// interval.
		interrupt();
	}

	@Override
	public void run() {
		while (isRun) {
			try {
				sleep(intervalMs);
				outputStream.write("$beat$".getBytes());
				outputStream.flush();
			} catch (InterruptedException | IOException e) {
				isRun = false;
			}
		}
	}
}
