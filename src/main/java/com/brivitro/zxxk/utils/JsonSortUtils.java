/*
 * Sorts a JSON array of objects by two string-valued keys: first by sortKey1, and by sortKey2 only
 * when the first values tie. sortJsonArray copies the elements into a list and calls sort, which
 * chains two KeyComparator instances into one Comparator and sorts the list in place with
 * Collections.sort. The class holds no per-call state, so the shared instance from getIns can be
 * reused from any caller.
 */
package com.brivitro.zxxk.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonSortUtils {
    /**
     * Created eagerly when the class loads and returned by getIns; the class has no fields that
     * change, so this instance and a new one behave the same.
     */
    public static JsonSortUtils jsonSortUtils = new JsonSortUtils();

    public static JsonSortUtils getIns() {
        return jsonSortUtils;
    }

    /**
     * A null input gives an empty array rather than null. The input array is not reordered; the
     * result is a new JSONArray holding the same JSONObject instances in sorted order.
     */
    public JSONArray sortJsonArray(JSONArray jsonArray, String sortKey1, String sortKey2) {
        JSONArray valueJson = new JSONArray();
        if (jsonArray != null) {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                list.add(jsonObject);
            }
            sort(list, sortKey1, sortKey2);
            for (int i = 0; i < list.size(); i++) {
                valueJson.put(list.get(i));
            }
        }
        return valueJson;
    }

    /**
     * Sorts the given list in place. Collections.sort is stable, so objects equal on both keys
     * keep their input order.
     */
    public void sort(List<JSONObject> list, String sortKey1, String sortKey2) {
        final List<Comparator<JSONObject>> mCmpList = new ArrayList<Comparator<JSONObject>>();
        mCmpList.add(new KeyComparator(sortKey1).getIns());
        mCmpList.add(new KeyComparator(sortKey2).getIns());
        Comparator<JSONObject> cmp = new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject o1, JSONObject o2) {
                for (Comparator<JSONObject> comparator : mCmpList) {
                    // The first key whose comparison is non-zero decides, reduced to 1 or -1. For
                    // example, {a:"2",b:"x"} against {a:"10",b:"y"} on keys a,b gives
                    // "2".compareTo("10") > 0, so "10" sorts first: values compare as text, not
                    // numbers.
                    if (comparator.compare(o1, o2) > 0) {
                        return 1;
                    } else if (comparator.compare(o1, o2) < 0) {
                        return -1;
                    }
                }
                return 0;
            }
        };

        Collections.sort(list, cmp);
    }

    /**
     * Wraps one key name in a Comparator that reads both objects with optString. optString yields
     * an empty string for a missing key, so objects without the key sort before any object with a
     * non-empty value.
     */
    private class KeyComparator {

        String keyName;
        Comparator<JSONObject> compareOderDASC;

        public KeyComparator(String key) {
            keyName = key;
            compareOderDASC = new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject o1, JSONObject o2) {
                    String et_o1 = o1.optString(keyName);
                    String et_o2 = o2.optString(keyName);

                    return et_o1.compareTo(et_o2);
                }

            };
        }

        public Comparator<JSONObject> getIns() {
            return compareOderDASC;
        }
    }
}
