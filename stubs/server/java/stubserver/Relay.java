// Stand-in for the talk server at server.example:5657 that com.valroro.pub.TcpClient connects to
// and TcpClient_A / TcpClient_B write to. Its protocol: frames "$...$"; "$beat$" is the heartbeat
// (answered, and sent to every client every few seconds, since a client gives up after 5 seconds
// of silence); "$chat,<base64 header>,<base64 body>$" is a message, relayed as it is to every
// other client; "$exit$" ends the connection; other frames (the login) need no answer.
package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class Relay {
	private static final List<Client> CLIENTS = new CopyOnWriteArrayList<>();

	private Relay() {
	}

	static void start(int port) throws IOException {
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		daemon("talk-relay", () -> {
			while (true) {
				try {
					Client c = new Client(server.accept());
					CLIENTS.add(c);
					daemon("talk-client", c::read);
				} catch (IOException e) {
					return;
				}
			}
		});
		daemon("talk-beat", () -> {
			while (true) {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					return;
				}
				for (Client c : CLIENTS)
					c.send("beat");
			}
		});
	}

	private static void daemon(String name, Runnable r) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
	}

	private static final class Client {
		private final Socket socket;
		private final OutputStream out;

		Client(Socket socket) throws IOException {
			this.socket = socket;
			this.out = socket.getOutputStream();
		}

		// Bytes are kept one char each (ISO-8859-1), so frames pass on unchanged.
		void read() {
			StringBuilder buf = new StringBuilder();
			byte[] b = new byte[4096];
			try (InputStream in = socket.getInputStream()) {
				for (int n; (n = in.read(b)) > 0;) {
					buf.append(new String(b, 0, n, StandardCharsets.ISO_8859_1));
					for (int s, e; (s = buf.indexOf("$")) >= 0 && (e = buf.indexOf("$", s + 1)) > 0;) {
						String frame = buf.substring(s + 1, e).trim();
						buf.delete(0, e + 1);
						if (!frame.isEmpty() && !frame(frame))
							return;
					}
				}
			} catch (IOException e) {
				// the client went away
			} finally {
				close();
			}
		}

		private boolean frame(String frame) {
			if (frame.equals("beat"))
				send("beat");
			else if (frame.startsWith("chat,")) {
				for (Client c : CLIENTS)
					if (c != this)
						c.send(frame);
			} else if (frame.equals("exit")) {
				send("exit");
				return false;
			}
			return true;
		}

		void send(String frame) {
			try {
				synchronized (out) {
					out.write(("$" + frame + "$").getBytes(StandardCharsets.ISO_8859_1));
					out.flush();
				}
			} catch (IOException e) {
				close();
			}
		}

		private void close() {
			CLIENTS.remove(this);
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}
}
