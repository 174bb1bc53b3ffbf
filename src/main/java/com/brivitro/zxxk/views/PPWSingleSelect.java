/*
 * Shows a full-screen single-choice popup over a caller-supplied list of maps, and hands the
 * tapped map to a Do_Confirm callback before closing. Each row is labelled with its "key" entry.
 * getAllPopupWindow builds the popup and its DateAdapter, and must run before show, showAtLocation
 * or any notifDate that should take effect. The adapter colours base_blue the row whose key equals
 * the current selection, and colours all others black_22.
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivitro.xn.R;
import com.brivitro.zxxk.interfaces.Do_Confirm;

import java.util.List;
import java.util.Map;

public class PPWSingleSelect {
    public Context context;
    PopupWindow popupWindow;
    private DateAdapter dateAdapter;
    /**
     * Kept on the outer object, while the highlight itself is read from the adapter's own field.
     */
    String et_region_value;

    private PPWSingleSelect() {
    }

    ;

    /**
     * Each call returns a new instance, so nothing is shared between popups.
     */
    public static PPWSingleSelect getinstence() {
        PPWSingleSelect pwp = new PPWSingleSelect();
        return pwp;
    }

    public void show(View v) {
        popupWindow.showAsDropDown(v);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Only an existing adapter is updated and redrawn. Before getAllPopupWindow builds one, the
     * value is just stored here.
     */
    public void notifDate(String et_region_value) {
        this.et_region_value = et_region_value;
        if (dateAdapter != null) {
            dateAdapter.setEt_region_value(et_region_value);
        }
    }

    public PopupWindow getAllPopupWindow(LayoutInflater inflater, final Do_Confirm<Map<String, String>> doConfirm, List<Map<String, String>> dateList) {
        View view = inflater.inflate(R.layout.lay_single_select, null, true);
        this.popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setOutsideTouchable(false);
        this.context = inflater.getContext();
        ListView listView = (ListView) view.findViewById(R.id.lv_content);
        // The adapter keeps a reference to dateList rather than a copy, so its items are the
        // caller's maps.
        dateAdapter = new DateAdapter(dateList, inflater);
        listView.setAdapter(dateAdapter);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Map<String, String> itemMap = (Map<String, String>) parent.getAdapter().getItem(position);
                // The callback gets the caller's own map for that row, then the popup closes.
                doConfirm.doConfirm(itemMap);
                popupWindow.dismiss();
            }

        });
        // Taps on the root view outside the rows dismiss the popup without a callback.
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
        private String et_region_value;

        public DateAdapter(List<Map<String, String>> date, LayoutInflater inflater) {
            this.date = date;
            this.inflater = inflater;
        }

        public void setEt_region_value(String et_region_value) {
            // Redraws the visible rows so the new highlight shows at once.
            this.et_region_value = et_region_value;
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
                convertView = inflater.inflate(R.layout.item_select_region, null);
                holder = new ViewHolder(convertView);
            } else {
                // A recycled row already carries its ViewHolder as tag, set in the ViewHolder
                // constructor.
                holder = (ViewHolder) convertView.getTag();
            }
            // Every map needs a non-null "key", or this equals call throws. A null selection
            // leaves every row in black_22. E.g. with the selection "A", only the row keyed "A"
            // turns base_blue.
            if (getItem(position).get("key").equals(et_region_value)) {
                holder.tv_value.setTextColor(context.getResources().getColor(com.caldroid.R.color.base_blue));
            } else {
                holder.tv_value.setTextColor(context.getResources().getColor(R.color.black_22));
            }
            holder.tv_value.setText(getItem(position).get("key"));
            return convertView;
        }

        class ViewHolder {
            TextView tv_value;

            public ViewHolder(View view) {
                view.setTag(this);
                tv_value = (TextView) view.findViewById(R.id.tv_techer_name);
            }

        }

    }
}
