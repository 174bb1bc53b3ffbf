package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's server, on 127.0.0.1: POST /Api takes the app's form or multipart requests
 * (method, format, version, ts, args[...], skey, sign), checks them (Api) and answers JSON; a GET of
 * any other path serves a stored file (covers, avatars, QR codes, the update apk).
 * Records live in memory (Db), loaded at start from the seed files in stubs/server/seed.
 * Alone: mvn -q test-compile exec:java [-Dserver.port=8080]
 */
public class StubServer {
	/** Requests being answered now, and when the last one ended: tests wait for the app to settle by them. */
	public static final AtomicInteger busy = new AtomicInteger();
	public static volatile long lastDone;
	private final HttpServer http;

	private StubServer(HttpServer http) {
		this.http = http;
	}

	/** Starts a server on 127.0.0.1 at the port (0: any free port). */
	public static StubServer start(int port) throws IOException {
		Db.load();
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", StubServer::handle);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.start();
		return new StubServer(http);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
	}

	private static void handle(HttpExchange ex) throws IOException {
		busy.incrementAndGet();
		try {
			String path = ex.getRequestURI().getPath();
			byte[] out;
			String type;
			if ("POST".equals(ex.getRequestMethod()) && "/Api".equals(path)) {
				Req r = parse(ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
				out = Api.answer(r).toString().getBytes(StandardCharsets.UTF_8);
				type = "application/json; charset=utf-8";
			} else {
				out = Db.file(path);
				type = path.endsWith(".png") ? "image/png" : "application/octet-stream";
			}
			if (out == null) {
				ex.sendResponseHeaders(404, -1);
			} else {
				ex.getResponseHeaders().set("Content-Type", type);
				ex.sendResponseHeaders(200, out.length);
				ex.getResponseBody().write(out);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
			lastDone = System.currentTimeMillis();
			busy.decrementAndGet();
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		in.transferTo(b);
		return b.toByteArray();
	}

	/** Reads a url-encoded or a multipart/form-data body. */
	static Req parse(String contentType, byte[] body) throws IOException {
		Map<String, String> params = new LinkedHashMap<>();
		Map<String, Req.Upload> files = new LinkedHashMap<>();
		if (contentType != null && contentType.startsWith("multipart/form-data")) {
			String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
			String all = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
				int headEnd = part.indexOf("\r\n\r\n");
				if (headEnd < 0) {
					continue;
				}
				String head = part.substring(0, headEnd);
				String data = part.substring(headEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
				String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
				byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
				if (head.contains("filename=\"")) {
					String filename = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
					files.put(name, new Req.Upload(new String(filename.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), bytes));
				} else {
					params.put(name, new String(bytes, StandardCharsets.UTF_8));
				}
			}
		} else {
			for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
				if (!pair.isEmpty()) {
					int eq = pair.indexOf('=');
					String k = eq < 0 ? pair : pair.substring(0, eq);
					String v = eq < 0 ? "" : pair.substring(eq + 1);
					params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
				}
			}
		}
		return new Req(params, files);
	}

	public static void main(String[] args) throws IOException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Server stand-in at " + s.url() + " (the app's setting: -Dzxxk.server=" + s.url() + ")");
	}
}
