/*
 * Reads JSON replies: checkJson reports whether a reply carries an error code, and the other
 * methods collect the object-valued members of a JSONObject into a JSONArray or reorder a
 * JSONArray by one named field. Sorting copies the elements into a list, sorts it with one of four
 * comparators, and builds a new array from the result. The comparators hold the field name and
 * compare elements as strings (ascending or descending) or as ints. getSortJsonArrary and
 * getSortJsonArraryByNum feed the collected array straight into the matching sort.
 */
package com.brivitro.zxxk.thread;

import android.content.Context;

import com.brivitro.zxxk.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Description:json数据处理
 * 
 */
public class CheckJsonDate {

	/**
	 * 返回true表示没有返回数据或返回数据中带有错误码
	 */
	public static boolean checkJson(Context context, String strJson) {
		// A null reply counts as an error. For text, any errCode whose trimmed string form is
		// non-empty, "0" included, logs errMessage and returns true. Text that is not a JSON
		// object, or that lacks errCode or errMessage, throws JSONException and yields false.
		if (strJson != null) {
			try {
				JSONObject jsonObja = new JSONObject(strJson);
				String stutus;
				stutus = jsonObja.get("errCode").toString().trim();
				if (stutus != null && !"".equals(stutus)) {
					String errMessage = (String) jsonObja.get("errMessage");
					LogUtils.w("errMessage", errMessage);
					return true;
				}

			} catch (JSONException e) {
				return false;
			}
			return false;
		}
		return true;
	}

	/**
	 * Keeps only members whose values are JSON objects, in keys() order; strings, numbers and
	 * arrays make getJSONObject throw and are skipped. A null object gives an empty array.
	 */
	public static JSONArray getJsonArrary(JSONObject object) {
		JSONArray array = new JSONArray();
		if (object != null) {
			Iterator<String> it = object.keys();
			while (it.hasNext()) {
				String key = it.next();
				JSONObject obj = null;
				if (object.opt(key) != null) {
					try {
						if (object.getJSONObject(key) == null) {
							continue;
						}
						obj = object.getJSONObject(key);
					} catch (Exception e) {
						continue;
					}
				}

				array.put(obj);
			}
		}

		return array;

	}

	/**
	 * A null object returns an empty array and skips the sort.
	 */
	public static JSONArray getSortJsonArrary(JSONObject object, String sortName) {
		JSONArray array = new JSONArray();
		if (object != null) {
			Iterator<String> it = object.keys();
			while (it.hasNext()) {
				String key = it.next();
				JSONObject obj = null;
				if (object.opt(key) != null) {
					try {
						if (object.getJSONObject(key) == null) {
							continue;
						}
						obj = object.getJSONObject(key);
					} catch (Exception e) {
						continue;
					}
				}
				array.put(obj);
			}

			array = sortJsonArrayByDate(array, sortName);
		}
		return array;
	}

	public static JSONArray getSortJsonArraryByNum(JSONObject object, String sortName) {
		JSONArray array = new JSONArray();
		if (object != null) {
			Iterator<String> it = object.keys();
			while (it.hasNext()) {
				String key = it.next();
				JSONObject obj = null;
				if (object.opt(key) != null) {
					try {
						if (object.getJSONObject(key) == null) {
							continue;
						}
						obj = object.getJSONObject(key);
					} catch (Exception e) {
						continue;
					}
				}
				array.put(obj);
			}

			array = sortJsonArrayByNum(array, sortName);
		}
		return array;
	}

	/**
	 * Non-object entries become null in the list, and JsonComparator treats null as equal to
	 * anything. Order is by characters: "03-01" precedes "11-20", but unpadded "3-1" follows
	 * "11-20" because '3' is greater than '1'.
	 */
	public static JSONArray sortJsonArrayByDate(JSONArray mJSONArray, String dateName) {
		JSONArray mJSONArray1 = null;
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONObject jsonObj = null;
		if (mJSONArray == null) {
			mJSONArray = new JSONArray();
		}
		for (int i = 0; i < mJSONArray.length(); i++) {
			jsonObj = mJSONArray.optJSONObject(i);
			list.add(jsonObj);
		}

		JsonComparator pComparator = new JsonComparator(dateName);
		// Collections.sort is stable, so equal values keep input order, and missing fields read as
		// "" and come first.
		Collections.sort(list, pComparator);

		mJSONArray1 = new JSONArray();
		for (int i = 0; i < list.size(); i++) {
			jsonObj = list.get(i);
			mJSONArray1.put(jsonObj);
		}

		return mJSONArray1;
	}

	public static JSONArray sortJsonArrayByNum(JSONArray mJSONArray, String dateName) {
		JSONArray mJSONArray1 = null;
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONObject jsonObj = null;
		if (mJSONArray == null) {
			mJSONArray = new JSONArray();
		}
		for (int i = 0; i < mJSONArray.length(); i++) {
			jsonObj = mJSONArray.optJSONObject(i);
			list.add(jsonObj);
		}
		// Only the first element picks the comparator: an int value there selects numeric order
		// for all elements, anything else selects string order. optString gives "" for a missing
		// field and parseInt("") throws, so that case sorts as strings. An empty array or a
		// non-object first entry returns the input instance unsorted.
		if (list.size() > 0) {
			JSONObject tempDate = list.get(0);
			if (tempDate != null) {
				String tempName = tempDate.optString(dateName);
				if (tempName != null) {
					try {
						// The result is discarded; the call only tests the value, e.g. "10" passes
						// while "10.5" and "3000000000" throw.
						Integer.parseInt(tempName);
						JsonComparatorNum pComparator = new JsonComparatorNum(dateName);
						Collections.sort(list, pComparator);

						mJSONArray = new JSONArray();
						for (int i = 0; i < list.size(); i++) {
							jsonObj = list.get(i);
							mJSONArray.put(jsonObj);
						}
					} catch (Exception e) {
						JsonComparator pComparator = new JsonComparator(dateName);
						Collections.sort(list, pComparator);

						mJSONArray = new JSONArray();
						for (int i = 0; i < list.size(); i++) {
							jsonObj = list.get(i);
							mJSONArray.put(jsonObj);
						}
					}

				}
			}
		}

		return mJSONArray;
	}

	/**
	 * Values arrive as their string form through optString; object must not be null, since keys()
	 * is called on it directly.
	 */
	public static Map<String, String> getConfig(JSONObject object) {
		Map<String, String> con = new HashMap<String, String>();
		Iterator<String> it = object.keys();
		while (it.hasNext()) {
			String key = it.next();
			String obj = object.optString(key);
			con.put(key, obj);
		}
		return con;
	}

	/**
	 * "desc" sorts descending, "asc" ascending, and any other order, null included, copies the
	 * input order unchanged. A null array yields an empty one.
	 */
	public static JSONArray sortJsonArrayByDate(JSONArray mJSONArray, String dateName, String order) {
		JSONArray mJSONArray1 = null;
		if (mJSONArray == null) {
			mJSONArray1 = new JSONArray();
		} else {
			List<JSONObject> list = new ArrayList<JSONObject>();
			JSONObject jsonObj = null;
			for (int i = 0; i < mJSONArray.length(); i++) {
				jsonObj = mJSONArray.optJSONObject(i);
				list.add(jsonObj);
			}

			if ("desc".equals(order)) {
				JsonComparatorDESC pComparator = new JsonComparatorDESC(dateName);
				Collections.sort(list, pComparator);
			} else if ("asc".equals(order)) {
				JsonComparatorASC pComparator = new JsonComparatorASC(dateName);
				Collections.sort(list, pComparator);
			}

			mJSONArray1 = new JSONArray();
			for (int i = 0; i < list.size(); i++) {
				jsonObj = list.get(i);
				mJSONArray1.put(jsonObj);
			}
		}
		return mJSONArray1;
	}

	public static class JsonComparator implements Comparator<JSONObject> {
		String dateName = "";

		JsonComparator(String dateNameIn) {
			this.dateName = dateNameIn;
		}

		public int compare(JSONObject json1, JSONObject json2) {

			int i = 0;
			if (json1 == null || json2 == null) {
				return i;
			}

			String date1 = json1.optString(dateName);
			String date2 = json2.optString(dateName);

			if (date1.compareTo(date2) < 0) {
				i = -1;
			} else if (date1.compareTo(date2) > 0) {
				i = 1;
			}
			return i;
		}
	}

	/**
	 * Values that Integer.parseInt rejects count as 0. With "9" and "10", 9 comes first here,
	 * while string order puts "10" first.
	 */
	public static class JsonComparatorNum implements Comparator<JSONObject> {
		String dateName = "";

		JsonComparatorNum(String dateNameIn) {
			this.dateName = dateNameIn;
		}

		public int compare(JSONObject json1, JSONObject json2) {

			int i = 0;
			if (json1 == null || json2 == null) {
				return i;
			}
			int date1 = 0;
			try {
				date1 = Integer.parseInt(json1.optString(dateName));
			} catch (Exception e) {

			}
			int date2 = 0;
			try {
				date2 = Integer.parseInt(json2.optString(dateName));
			} catch (Exception e) {

			}

			// Comparing with > and < instead of returning date1 - date2 avoids int overflow for
			// values far apart.
			if (date1 > date2) {
				i = 1;
			} else if (date1 < date2) {
				i = -1;
			}
			return i;
		}
	}

	public static class JsonComparatorASC implements Comparator<JSONObject> {
		String dateName = "";

		JsonComparatorASC(String dateNameIn) {
			this.dateName = dateNameIn;
		}

		public int compare(JSONObject json1, JSONObject json2) {

			int i = 0;
			if (json1 == null || json2 == null) {
				return i;
			}

			String date1 = json1.optString(dateName);
			String date2 = json2.optString(dateName);

			if (date1.compareTo(date2) < 0) {
				i = -1;
			} else if (date1.compareTo(date2) > 0) {
				i = 1;
			}
			return i;
		}
	}

	/**
	 * Swaps the signs of the string comparison, so larger values come first.
	 */
	public static class JsonComparatorDESC implements Comparator<JSONObject> {
		String dateName = "";

		JsonComparatorDESC(String dateNameIn) {
			this.dateName = dateNameIn;
		}

		public int compare(JSONObject json1, JSONObject json2) {

			int i = 0;
			if (json1 == null || json2 == null) {
				return i;
			}
			String date1 = json1.optString(dateName);
			String date2 = json2.optString(dateName);

			if (date1.compareTo(date2) < 0) {
				i = 1;
			} else if (date1.compareTo(date2) > 0) {
				i = -1;
			}

			return i;
		}
	}
}
