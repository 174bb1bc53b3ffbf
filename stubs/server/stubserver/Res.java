package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** Answers in the shapes the app reads, and the list work (filters, order, pages) the methods share. */
public class Res {
	public static JSONObject obj(Object... keysAndValues) {
		JSONObject o = new JSONObject();
		try {
			for (int i = 0; i < keysAndValues.length; i += 2) {
				o.put((String) keysAndValues[i], keysAndValues[i + 1]);
			}
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return o;
	}

	public static JSONObject ok(String info) {
		return obj("status", "1", "info", info);
	}

	/** A refusal: status 0, its text under info and under error (some screens show one, some the other). */
	public static JSONObject fail(String info) {
		return obj("status", "0", "info", info, "error", info);
	}

	/** A protocol error, which the app's CheckJsonDate.checkJson reports as such. */
	public static JSONObject error(String code, String message) {
		return obj("errCode", code, "errMessage", message);
	}

	/** The rows of page args[p] (args[every_page_num] rows a page, 10 by default) when args[is_page] is 1, else all: {list:[…], total_page}. */
	public static JSONObject page(List<JSONObject> rows, Req r) {
		JSONArray list = new JSONArray();
		int totalPage = pageOf(rows, r, row -> list.put(row));
		return obj("list", list, "total_page", totalPage);
	}

	/** As page, with list an object keyed by each row's idField. */
	public static JSONObject pageMap(List<JSONObject> rows, Req r, String idField) {
		JSONObject list = new JSONObject();
		int totalPage = pageOf(rows, r, row -> {
			try {
				list.put(row.optString(idField), row);
			} catch (Exception e) {
				throw new IllegalArgumentException(e);
			}
		});
		return obj("list", list, "total_page", totalPage);
	}

	private static int pageOf(List<JSONObject> rows, Req r, java.util.function.Consumer<JSONObject> out) {
		if (!"1".equals(r.arg("is_page").trim())) {
			rows.forEach(out);
			return 1;
		}
		int size = Math.max(1, r.intArg("every_page_num", 10));
		int p = Math.max(1, r.intArg("p", 1));
		rows.stream().skip((long) (p - 1) * size).limit(size).forEach(out);
		return Math.max(1, (rows.size() + size - 1) / size);
	}

	/** The rows whose every named field, where the request has args[field], reads one of its comma-separated values. */
	public static List<JSONObject> filter(List<JSONObject> rows, Req r, String... fields) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject row : rows) {
			boolean keep = true;
			for (String f : fields) {
				if (r.has(f) && !Arrays.asList(r.arg(f).split(",")).contains(row.optString(f))) {
					keep = false;
				}
			}
			if (keep) {
				out.add(row);
			}
		}
		return out;
	}

	/** Sorts by an order clause such as "p_start_time DESC" (numbers as numbers); ASC when no direction. */
	public static void order(List<JSONObject> rows, String order) {
		String[] parts = order.trim().split("\\s+");
		if (parts[0].isEmpty()) {
			return;
		}
		String field = parts[0];
		Comparator<JSONObject> c = (a, b) -> {
			String x = a.optString(field), y = b.optString(field);
			try {
				return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
			} catch (NumberFormatException e) {
				return x.compareTo(y);
			}
		};
		rows.sort(parts.length > 1 && parts[1].equalsIgnoreCase("DESC") ? c.reversed() : c);
	}

	/** Whether the time t (unix seconds) lies within args start_time and end_time, each in seconds or yyyy-MM-dd (that whole day). */
	public static boolean within(Req r, long t) {
		return t >= bound(r.arg("start_time"), 0, 0) && t <= bound(r.arg("end_time"), 1, Long.MAX_VALUE);
	}

	private static long bound(String v, int days, long none) {
		v = v.trim();
		try {
			return v.matches("\\d+") ? Long.parseLong(v) : LocalDate.parse(v).plusDays(days).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() - days;
		} catch (Exception e) {
			return none;
		}
	}

	/** Copies the request's args[field] into the row for each named field the request has. */
	public static void copy(Req r, JSONObject row, String... fields) {
		try {
			for (String f : fields) {
				if (r.params.containsKey("args[" + f + "]")) {
					row.put(f, r.arg(f));
				}
			}
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * The path at which the app looks for an uploaded image (MoreUtils): UPLOADS_ROOT_PATH + the
	 * config's section path + {id % 1000}/{id}/ + md5 + "." + ext, without a leading dot.
	 */
	public static String uploadPath(String sectionKey, long id, String md5, String ext) {
		String path = Db.config.optString("UPLOADS_ROOT_PATH") + Db.config.optString(sectionKey) + (id % 1000) + "/" + id + "/" + md5 + "." + ext;
		return path.startsWith(".") ? path.substring(1) : path;
	}
}
