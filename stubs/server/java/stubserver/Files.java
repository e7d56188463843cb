// Stand-in for the app's file host (port 8803, and 8801): keeps the files the app uploaded through
// the SOAP service, under the path their URL names, so the server hands them back. They are kept
// on disk, so the server and a test see the same files from any class loader.
package stubserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

public final class Files {
	private static final Path DIR = Paths.get(System.getProperty("java.io.tmpdir"), "stubserver-files-" + StubServer.port());

	private Files() {
	}

	/** Stores data under path ("upload/tx/a.jpg"), served at http://<any host>:8803/upload/tx/a.jpg. */
	public static void put(String path, byte[] data) {
		try {
			Path f = file(path);
			java.nio.file.Files.createDirectories(f.getParent());
			java.nio.file.Files.write(f, data);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The data stored under path, or null. */
	public static byte[] get(String path) {
		try {
			Path f = file(path);
			return java.nio.file.Files.isRegularFile(f) ? java.nio.file.Files.readAllBytes(f) : null;
		} catch (IOException e) {
			return null;
		}
	}

	// IIS paths: no leading slash, case and %-escapes do not matter; nothing outside DIR.
	private static Path file(String path) {
		String p = URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8).replace('\\', '/');
		Path f = DIR.resolve(p.replaceAll("^/+", "").toLowerCase(Locale.ROOT)).normalize();
		return f.startsWith(DIR) ? f : DIR.resolve("-");
	}
}
