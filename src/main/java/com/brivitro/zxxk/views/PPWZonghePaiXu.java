/*
 * Offers a popup for choosing a course sort order from a list of label/value maps, and reports the
 * choice to a Do_Confirm callback. getCourseSortLimit supplies the standard list: three maps whose
 * "key" is the shown label and whose "value" is an ordering clause, empty for the default.
 * getCourseAortLimitPopupWindow builds the popup and a DateAdapter. The adapter starts with the
 * "默认" label selected and moves the highlight to whichever row is tapped. Callers display the
 * returned PopupWindow themselves.
 */
package com.brivitro.zxxk.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brivitro.xn.R;
import com.brivitro.zxxk.interfaces.Do_Confirm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PPWZonghePaiXu {
    private PopupWindow popupWindow;
    private Context context;
    private DateAdapter dateAdapter;
    private LayoutInflater inflater;

    private PPWZonghePaiXu() {
    }

    /**
     * Each call returns a new instance, and selection state lives in that instance's adapter.
     */
    public static PPWZonghePaiXu getInstence() {
        PPWZonghePaiXu pwp = new PPWZonghePaiXu();
        return pwp;
    }

    /**
     * Every call creates a fresh adapter, so the highlight resets to "默认" even if this instance
     * showed another choice before.
     */
    public PopupWindow getCourseAortLimitPopupWindow(LayoutInflater inflater, final Do_Confirm<Map<String, String>> doConfirm, List<Map<String, String>> dateList) {
        View view = inflater.inflate(R.layout.lay_single_select_warp_content, null, true);
        this.popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setOutsideTouchable(false);
        this.context = inflater.getContext();
        ListView listView = (ListView) view.findViewById(R.id.lv_content);
        dateAdapter = new DateAdapter(dateList, inflater);
        // This default only matches when dateList has a row keyed "默认", as the first entry of
        // getCourseSortLimit is.
        dateAdapter.setSelectedKey("默认");
        listView.setAdapter(dateAdapter);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Map<String, String> itemMap = (Map<String, String>) parent.getAdapter().getItem(position);
                // The highlight moves before the callback runs, so a caller reshowing this same
                // popup sees the tapped row marked.
                dateAdapter.setSelectedKey(itemMap.get("key"));
                doConfirm.doConfirm(itemMap);
                popupWindow.dismiss();
            }

        });
        // Taps on the root view outside the rows close the popup without a callback, leaving the
        // selection unchanged.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        return this.popupWindow;
    }

    class DateAdapter extends BaseAdapter {
        private List<Map<String, String>> date;
        private LayoutInflater inflater;
        private String selectedKey;

        public DateAdapter(List<Map<String, String>> date, LayoutInflater inflater) {
            this.date = date;
            this.inflater = inflater;
        }

        public void setSelectedKey(String selectedKey) {
            this.selectedKey = selectedKey;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.date.size();
        }

        @Override
        public Map<String, String> getItem(int position) {
            return this.date.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_select_limit_left, null);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // E.g. after "时间" is tapped, that row turns base_blue and "默认" turns black_22. Each
            // map needs a non-null "key", or this equals call throws.
            if (getItem(position).get("key").equals(selectedKey)) {
                holder.ct_1.setTextColor(context.getResources().getColor(com.caldroid.R.color.base_blue));
            } else {
                holder.ct_1.setTextColor(context.getResources().getColor(R.color.black_22));
            }
            holder.ct_1.setText(getItem(position).get("key"));
            return convertView;
        }

        class ViewHolder {
            CheckedTextView ct_1;

            public ViewHolder(View view) {
                view.setTag(this);
                ct_1 = (CheckedTextView) view.findViewById(R.id.ct_1);
            }

        }
    }

    /**
     * Each call returns a new list of new maps, so callers may change it freely. The values are ""
     * for the default order and descending clauses on p_start_time and p_surplus_peoples.
     */
    public static List<Map<String, String>> getCourseSortLimit() {
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("key", "默认");
        map.put("value", "");
        list.add(map);

        Map<String, String> map1 = new HashMap<>();
        map1.put("key", "时间");
        map1.put("value", "p_start_time DESC");
        list.add(map1);

        Map<String, String> map2 = new HashMap<>();
        map2.put("key", "人数");
        map2.put("value", "p_surplus_peoples DESC");
        list.add(map2);
        return list;
    }

}
