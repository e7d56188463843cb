// Stand-in for the app's file host (port 8803, and 8801): keeps the files the app uploaded through
// the SOAP service, under the path their URL names, so the server hands them back.
package stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Files {
	private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

	private Files() {
	}

	/** Stores data under path ("upload/tx/a.jpg"), served at http://<any host>:8803/upload/tx/a.jpg. */
	public static void put(String path, byte[] data) {
		FILES.put(key(path), data);
	}

	/** The data stored under path, or null. */
	public static byte[] get(String path) {
		return FILES.get(key(path));
	}

	// IIS paths: no leading slash, case and %-escapes do not matter.
	private static String key(String path) {
		String p = URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8).replace('\\', '/');
		while (p.startsWith("/"))
			p = p.substring(1);
		return p.toLowerCase(Locale.ROOT);
	}
}
