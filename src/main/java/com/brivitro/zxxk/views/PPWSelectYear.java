/*
 * Shows a full-screen popup listing school years fetched from the server, and passes the tapped
 * year's map to a Do_Confirm callback before closing. getYearPopupWindow must run first: it
 * creates the popup and list and sends the year request. The reply reaches the handler, which
 * turns it into a new DateAdapter installed on the list. od_year is the year value to highlight.
 * notifDate updates it on the live adapter, and requests the years again when there is no adapter
 * yet or it holds no rows.
 */
package com.brivitro.zxxk.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.interfaces.Do_Confirm;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PPWSelectYear {
    public Context context;
    private String tag = "PPWSelectYear";
    private PopupWindow popupWindow;
    ListView listView;
    private DateAdapter dateAdapter;
    LayoutInflater inflater;
    String od_year;

    private PPWSelectYear() {
    }

    ;

    /**
     * Each call builds a new, separate instance, so the popup, adapter and selected year are never
     * shared between callers.
     */
    public static PPWSelectYear getinstence() {
        PPWSelectYear pwp = new PPWSelectYear();
        return pwp;
    }

    /**
     * Needs getYearPopupWindow to have run, since popupWindow is null until then.
     */
    public void show(View v) {
        popupWindow.showAsDropDown(v);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * With a live adapter the highlight changes at once. With no adapter or zero rows it requests
     * the years again, and the adapter built from the reply picks up the year stored here.
     */
    public void notifDate(String od_year) {
        this.od_year = od_year;
        if (dateAdapter != null) {
            dateAdapter.setEt_region_value(od_year);
        }
        if (dateAdapter == null || dateAdapter.getCount() == 0) {
            getYears();
        }
    }

    public PopupWindow getYearPopupWindow(LayoutInflater inflater,
                                          final Do_Confirm doConfirm) {
        View view = inflater.inflate(R.layout.popou_select_year, null, true);
        // Full-screen and focusable, so the popup covers the caller's screen while open.
        this.popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setOutsideTouchable(false);
        this.context = inflater.getContext();
        this.inflater = inflater;
        this.listView = (ListView) view.findViewById(R.id.lv_content);
        // The list stays empty until the reply to this request is handled, so the popup may be
        // shown before any rows exist.
        getYears();
        listView.setOnItemClickListener(new OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Map<String, String> itemMap = (Map<String, String>) parent.getAdapter().getItem(position);
                // The callback receives the row's map, holding its yearKey label and yearValue
                // year, before the popup closes.
                doConfirm.doConfirm(itemMap);
                popupWindow.dismiss();
            }

        });
        // Clicks on the root view itself, outside the rows, close the popup without calling
        // doConfirm.
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        return this.popupWindow;
    }

    public void getYears() {
        // The account id and sort value come from the Appl instance. REQUEST_YEAR tags the request
        // so handleMessage routes its reply to the year case.
        Map<String, Object> partmers = new HashMap<String, Object>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_sort]", Appl.getAppIns().getA_sort());
        new RequestThread(handler, "School.getCurrentYear",
                REQUEST_YEAR, partmers);
    }

    class DateAdapter extends BaseAdapter {
        private List<Map<String, String>> date;
        private LayoutInflater inflater;
        private String od_year;
        boolean isEnableDelete = false;

        public DateAdapter(List<Map<String, String>> date, LayoutInflater inflater) {
            this.date = date;
            this.inflater = inflater;
        }

        public void setEt_region_value(String od_year) {
            this.od_year = od_year;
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
            // ViewHolder stores itself as the view's tag, so recycled rows reuse their looked-up
            // TextView.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_select_year, null);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // yearValue is always set when the handler builds the rows, so equals has a non-null
            // receiver. A null od_year simply leaves every row in black_22.
            if(getItem(position).get("yearValue").equals(od_year)){
                holder.tv_value.setTextColor(context.getResources().getColor(com.caldroid.R.color.base_blue));
            }else {
                holder.tv_value.setTextColor(context.getResources().getColor(R.color.black_22));
            }
            holder.tv_value.setText(getItem(position).get("yearKey"));
            return convertView;
        }

        class ViewHolder {
            TextView tv_value;

            public ViewHolder(View view) {
                view.setTag(this);
                tv_value = (TextView) view.findViewById(R.id.tv_value);
            }

        }
    }

    /**
     * Sent with the request by getYears and matched in the handler's switch, so both uses must
     * stay equal.
     */
    public final int REQUEST_YEAR = 102;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String strJson = (String) msg.obj;
            switch (msg.what) {
                case REQUEST_YEAR:
                    // The reply is parsed only when checkJson returns false.
                    if (!CheckJsonDate.checkJson(context, strJson)) {
                        try {
                            JSONObject object = new JSONObject(strJson);
                            try {
                                // Takes the first four characters of semester, e.g. "2023" from a
                                // value starting with 2023. A shorter string throws, and the inner
                                // catch logs it.
                                String semester = object.optString("semester").substring(0, 4);
                                List<Map<String, String>> date = new ArrayList<>();
                                int intSemester = Integer.parseInt(semester);
                                String c_grade = "7";
                                // With c_grade fixed at "7", limit is 7 - 6 = 1, so exactly one
                                // year entry is built.
                                int limit = Integer.parseInt(c_grade) - 6;
                                date.clear();
                                for (int i = 0; i < limit; i++) {
                                    Map<String, String> map = new HashMap<>();
                                    // For intSemester 2023 and i 0 this gives the label
                                    // "2023~2024学年" and the value "2023".
                                    map.put("yearKey", (intSemester - i) + "~" + (intSemester - i + 1) + "学年");
                                    map.put("yearValue", (intSemester - i) + "");
                                    date.add(map);
                                }
                                // Each successful response replaces the adapter, so the stored
                                // year is handed to the new adapter.
                                dateAdapter = new DateAdapter(date, inflater);
                                dateAdapter.setEt_region_value(od_year);
                                listView.setAdapter(dateAdapter);
                            } catch (Exception e) {
                                LogUtils.e(tag, "学年异常...");
                            }
                        } catch (Exception e) {
                            LogUtils.e(tag, "年度解析异常...");
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };
}
