// Stands in for the servers behind the app. The JVM settings http.proxyHost=127.0.0.1 and
// http.proxyPort=8765 send every HTTP call of the app here as a proxy request, so one port answers
// for all of them, told apart by the port of the address the app called:
//   a SOAP POST (8765: HYT_JYAC, SPORT_SERVICE)  -> Service / NamedMethods on H2 (schema.sql, seed.sql)
//   9001 (the SMS web service: sendSms)          -> sends nothing; NamedMethods may note it; "success"
//   a GET (8803, 8801: the file hosts)           -> the files the app uploaded (Files), else 404
// The talk relay (Relay) listens on 127.0.0.1:5657, where stubs/hosts sends server.example, and
// the H2 database on 127.0.0.1:8766, so a test reaches the data from any class loader (db()).
// main starts it alone; tests call start() (once per JVM, later calls do nothing) and db().
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.h2.tools.RunScript;
import org.h2.tools.Server;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

public final class StubServer {
	/** The database, for every class loader and process of this machine (db() connects here). */
	public static final String URL = "jdbc:h2:tcp://127.0.0.1:8766/mem:stubserver";
	public static final int DB_PORT = 8766, TALK_PORT = 5657;
	private static final String MEM = "jdbc:h2:mem:stubserver;MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;"
			+ "CASE_INSENSITIVE_IDENTIFIERS=TRUE;IGNORECASE=TRUE;DB_CLOSE_DELAY=-1";
	private static Connection db;
	private static boolean started, verbose;

	private StubServer() {
	}

	public static void main(String[] args) throws InterruptedException {
		verbose = true;
		start();
		System.out.println("stubserver: HTTP proxy (SOAP, SMS, files) on 127.0.0.1:" + port() + ", talk relay on 127.0.0.1:" + TALK_PORT
				+ ", database " + URL);
		new CountDownLatch(1).await();
	}

	/**
	 * Starts the server with a database from /schema.sql and the reference rows of /seed.sql. Does nothing when it runs already,
	 * also when another class loader of this JVM (Robolectric's) or another process started it.
	 */
	public static synchronized void start() {
		if (started)
			return;
		started = true;
		try {
			HttpServer http;
			try {
				http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port()), 50);
			} catch (BindException e) {
				System.err.println("stubserver: port " + port() + " is taken, using the stub server that runs there");
				return;
			}
			System.setProperty("h2.bindAddress", "127.0.0.1");
			db = org.h2.Driver.load().connect(MEM, new Properties());
			for (String f : new String[] { "/schema.sql", "/seed.sql" })
				try (InputStream script = StubServer.class.getResourceAsStream(f)) {
					if (script != null)
						RunScript.execute(db, new InputStreamReader(script, StandardCharsets.UTF_8));
					else
						System.err.println("stubserver: no " + f + " on the class path, the database lacks it");
				}
			Server.createTcpServer("-tcpPort", String.valueOf(DB_PORT), "-tcpDaemon").start();
			http.createContext("/", StubServer::handle);
			http.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stubserver");
				t.setDaemon(true);
				return t;
			}));
			// started from a daemon thread, its dispatcher thread is a daemon too: a test JVM can end
			Thread starter = new Thread(http::start);
			starter.setDaemon(true);
			starter.start();
			starter.join();
			Relay.start(TALK_PORT);
		} catch (IOException | SQLException | InterruptedException e) {
			throw new IllegalStateException("stubserver did not start: " + e, e);
		}
	}

	/** A new connection to the server's database (after start()), e.g. for a test to insert rows. */
	public static Connection db() throws SQLException {
		start();
		// not DriverManager: it knows only the drivers of the application class loader
		return org.h2.Driver.load().connect(URL, new Properties());
	}

	static int port() {
		return Integer.parseInt(System.getProperty("http.proxyPort", "8765"));
	}

	private static void handle(HttpExchange x) throws IOException {
		try (x) {
			URI u = x.getRequestURI();
			String host = x.getRequestHeaders().getFirst("Host");
			int port = u.getPort() > 0 ? u.getPort() : host != null && host.matches(".*:\\d+") ? Integer.parseInt(host.replaceAll(".*:", "")) : 80;
			byte[] body = x.getRequestBody().readAllBytes();
			if (x.getRequestMethod().equals("POST") && new String(body, StandardCharsets.UTF_8).trim().startsWith("<")) {
				soap(x, body, port);
				return;
			}
			byte[] file = x.getRequestMethod().equals("GET") ? Files.get(u.getRawPath()) : null;
			if (verbose)
				System.out.println("stubserver: " + x.getRequestMethod() + " " + u + (file == null ? " -> 404" : ""));
			if (file == null)
				send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			else
				send(x, 200, u.getPath().matches("(?i).*\\.(jpe?g|png|gif)") ? "image/" + u.getPath().replaceAll(".*\\.", "").toLowerCase().replace("jpg", "jpeg")
						: "application/octet-stream", file);
		}
	}

	// Reads <Body><Method xmlns=NS><arg>value</arg>...</Method></Body>, answers
	// <MethodResponse xmlns=NS><MethodResult>text</MethodResult></MethodResponse>, or a soap:Fault.
	private static void soap(HttpExchange x, byte[] body, int port) throws IOException {
		String env, method, ns;
		Map<String, String> args = new LinkedHashMap<>();
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newDefaultInstance();
			f.setNamespaceAware(true);
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Element root = f.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
			Element m = child(child(root, "Body"), null);
			env = root.getNamespaceURI();
			method = m.getLocalName();
			ns = m.getNamespaceURI() == null ? "" : m.getNamespaceURI();
			for (Element a = child(m, null); a != null; a = next(a))
				args.put(a.getLocalName(), a.getTextContent());
		} catch (Exception e) {
			fault(x, "http://schemas.xmlsoap.org/soap/envelope/", "soap:Client", "not a SOAP request: " + e);
			return;
		}
		String answer;
		try {
			synchronized (StubServer.class) {
				answer = Service.call(method, args, db);
			}
		} catch (Exception e) {
			System.err.println("stubserver: " + method + " " + args + " failed: " + e);
			if (port != 9001) {
				fault(x, env, "soap:Server", method + ": " + e.getMessage());
				return;
			}
			answer = null;
		}
		if (port == 9001)
			answer = "success"; // the SMS service: nothing is sent
		if (answer == null) {
			System.err.println("stubserver: unknown method " + method + " " + args);
			fault(x, env, "soap:Client", "Server did not recognize the method " + method);
			return;
		}
		if (verbose)
			System.out.println("stubserver: " + method + " " + args + " -> " + (answer.length() > 300 ? answer.substring(0, 300) + "..." : answer));
		send(x, 200, "text/xml; charset=utf-8", envelope(env, "<" + method + "Response xmlns=\"" + escape(ns) + "\"><" + method + "Result>"
				+ escape(answer) + "</" + method + "Result></" + method + "Response>"));
	}

	private static void fault(HttpExchange x, String env, String code, String text) throws IOException {
		send(x, 500, "text/xml; charset=utf-8", envelope(env, "<soap:Fault><faultcode>" + code + "</faultcode><faultstring>" + escape(text)
				+ "</faultstring><detail /></soap:Fault>"));
	}

	private static byte[] envelope(String env, String body) {
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + escape(env) + "\"><soap:Body>" + body
				+ "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange x, int status, String type, byte[] data) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream os = x.getResponseBody()) {
			os.write(data);
		}
	}

	private static String escape(String s) {
		StringBuilder b = new StringBuilder();
		for (char c : s.toCharArray()) {
			if (c == '&')
				b.append("&amp;");
			else if (c == '<')
				b.append("&lt;");
			else if (c == '>')
				b.append("&gt;");
			else if (c == '"')
				b.append("&quot;");
			else if (c == '\r')
				b.append("&#13;");
			else if (c >= 0x20 || c == '\t' || c == '\n')
				b.append(c);
		}
		return b.toString();
	}

	private static Element child(Element e, String localName) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName())))
				return (Element) n;
		return null;
	}

	private static Element next(Element e) {
		for (Node n = e.getNextSibling(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				return (Element) n;
		return null;
	}
}
