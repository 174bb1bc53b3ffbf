package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * The server's records, in memory. At start each seed/NAME.json or NAME.PART.json (a JSON array) adds to table NAME,
 * seed/config.json the config of Public.init, and every file under seed/files the file served at its
 * relative path. A seed value "@+Nd" or "@-Nd HH:mm" is that many days from the start (00:00 or the
 * time given), in unix seconds, so seeded courses stay in the future.
 */
public class Db {
	static final Map<String, List<JSONObject>> tables = new HashMap<>();
	/** skey → logged-in account. */
	static final Map<String, JSONObject> sessions = new HashMap<>();
	static final Map<String, byte[]> files = new HashMap<>();
	static JSONObject config = new JSONObject();
	private static boolean loaded;
	private static final Pattern RELATIVE = Pattern.compile("@([+-]\\d+)d(?: (\\d\\d):(\\d\\d))?");

	static synchronized void load() throws IOException {
		if (loaded) {
			return;
		}
		Path dir = Paths.get(System.getProperty("stubserver.seed", "stubs/server/seed"));
		try (Stream<Path> s = Files.list(dir)) {
			for (Path p : (Iterable<Path>) s::iterator) {
				String name = p.getFileName().toString();
				if (!name.endsWith(".json")) {
					continue;
				}
				String text = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
				try {
					if (name.equals("config.json")) {
						config = new JSONObject(text);
					} else {
						JSONArray a = new JSONArray(text);
						List<JSONObject> rows = table(name.substring(0, name.indexOf('.')));
						for (int i = 0; i < a.length(); i++) {
							rows.add(resolve(a.getJSONObject(i)));
						}
					}
				} catch (Exception e) {
					throw new IOException("bad seed file " + p, e);
				}
			}
		}
		Path fileDir = dir.resolve("files");
		if (Files.isDirectory(fileDir)) {
			try (Stream<Path> s = Files.walk(fileDir)) {
				for (Path p : (Iterable<Path>) s::iterator) {
					if (Files.isRegularFile(p)) {
						files.put("/" + fileDir.relativize(p).toString().replace(File.separatorChar, '/'), Files.readAllBytes(p));
					}
				}
			}
		}
		loaded = true;
	}

	private static JSONObject resolve(JSONObject row) throws Exception {
		for (Iterator<String> it = row.keys(); it.hasNext(); ) {
			String k = it.next();
			Object v = row.get(k);
			if (v instanceof String) {
				Matcher m = RELATIVE.matcher((String) v);
				if (m.matches()) {
					LocalTime t = m.group(2) == null ? LocalTime.MIDNIGHT : LocalTime.of(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
					long s = LocalDate.now().plusDays(Long.parseLong(m.group(1))).atTime(t).atZone(ZoneId.systemDefault()).toEpochSecond();
					row.put(k, String.valueOf(s));
				}
			} else if (v instanceof JSONObject) {
				resolve((JSONObject) v);
			}
		}
		return row;
	}

	public static List<JSONObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** The first row of the table whose field reads value, or null. */
	public static JSONObject find(String table, String field, String value) {
		for (JSONObject row : table(table)) {
			if (row.optString(field).equals(value)) {
				return row;
			}
		}
		return null;
	}

	/** As find, but an empty row when there is none. */
	public static JSONObject get(String table, String field, String value) {
		JSONObject row = find(table, field, value);
		return row == null ? new JSONObject() : row;
	}

	/** The rows of the table whose field reads value. */
	public static List<JSONObject> where(String table, String field, String value) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject row : table(table)) {
			if (row.optString(field).equals(value)) {
				out.add(row);
			}
		}
		return out;
	}

	/** One more than the largest numeric id of the field in the table. */
	public static String nextId(String table, String field) {
		long max = 0;
		for (JSONObject row : table(table)) {
			max = Math.max(max, row.optLong(field));
		}
		return String.valueOf(max + 1);
	}

	/** Now, in unix seconds, as the app's times are. */
	public static long now() {
		return System.currentTimeMillis() / 1000;
	}

	public static void putFile(String path, byte[] data) {
		files.put(path, data);
	}

	public static byte[] file(String path) {
		synchronized (Db.class) {
			return files.get(path);
		}
	}
}
