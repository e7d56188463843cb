package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.sql.Connection;
import java.sql.Statement;

// The app's way to the stub server: ksoap2 calls and GETs to its *.example addresses, which the
// JVM settings of the build (http.proxyHost/Port, jdk.net.hosts.file) send to 127.0.0.1.
public class StubServerTest {
	@BeforeClass
	public static void rows() throws Exception {
		StubServer.start();
		try (Connection c = StubServer.db(); Statement s = c.createStatement()) {
			s.execute("CREATE TABLE T_StubTest (id INT PRIMARY KEY, MName VARCHAR, gls DOUBLE, zt INT)");
			for (int i = 1; i <= 5; i++)
				s.execute("INSERT INTO T_StubTest VALUES (" + i + ", 'n" + i + "', " + i * 1.5 + ", " + i % 2 + ")");
		}
	}

	// As the Data_* threads call: the first property of bodyIn is the <MethodResult> text.
	private static String call(String method, String... args) throws Exception {
		SoapObject rpc = new SoapObject("HYT_JYAC", method);
		for (int i = 0; i < args.length; i += 2)
			rpc.addProperty(args[i], args[i + 1]);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		new HttpTransportSE("http://service.example:8765").call("HYT_JYAC/" + method, envelope);
		return ((SoapObject) envelope.bodyIn).getProperty(0).toString();
	}

	@Test
	public void selectsAPageInOrder() throws Exception {
		assertEquals("{\"rows\":[{\"id\":\"5\",\"mname\":\"n5\",\"gls\":\"7.5\"},{\"id\":\"3\",\"mname\":\"n3\",\"gls\":\"4.5\"}]}",
				call("TY_Select", "tabName", "T_StubTest", "zd", "id,MName,gls", "px", "id", "size", "2", "page", "1",
						"strWhere", "and zt=1", "getcount", "false", "order", "true", "key", "K"));
	}

	@Test
	public void updatesAndAnswersFaults() throws Exception {
		assertEquals("true", call("TY_Update", "tabName", "T_StubTest", "set", "MName='x'", "where", "id=4", "key", "K"));
		assertEquals("{\"rows\":[{\"mname\":\"x\"}]}", call("TY_Select_Two", "tabName", "T_StubTest", "zd", "MName", "px", "id",
				"strWhere", "id=4", "key", "K"));
		try {
			call("No_Such_Method", "key", "K");
			fail();
		} catch (SoapFault expected) {
			assertTrue(expected.getMessage().contains("No_Such_Method"));
		}
	}

	@Test
	public void servesUploadedFilesOnly() throws Exception {
		Files.put("upload/test/a.jpg", new byte[] {1, 2, 3});
		HttpURLConnection c = (HttpURLConnection) new URL("http://img.example:8803/upload/test/a.jpg").openConnection();
		try (InputStream in = c.getInputStream()) {
			assertEquals(3, in.readAllBytes().length);
		}
		assertEquals(404, ((HttpURLConnection) new URL("http://img.example:8803/upload/none.jpg").openConnection()).getResponseCode());
	}

	@Test
	public void relaysTalk() throws Exception {
		try (Socket a = new Socket("server.example", StubServer.TALK_PORT); Socket b = new Socket("server.example", StubServer.TALK_PORT)) {
			b.setSoTimeout(5000);
			b.getOutputStream().write("$login,2$".getBytes());
			Thread.sleep(300);
			a.getOutputStream().write("$chat,aGVhZGVy,Ym9keQ==$".getBytes());
			String got = "";
			while (!got.contains("$chat"))
				got += new String(b.getInputStream().readNBytes(1));
			got += new String(b.getInputStream().readNBytes(19));
			assertTrue(got, got.endsWith("$chat,aGVhZGVy,Ym9keQ==$"));
		}
	}
}
