/*
 * Shows a fixed, two-entry list of responsible-person types and returns the tapped one to the
 * caller. getSchoolType builds the entries from a comma-separated string; each entry is a map with
 * the label under "key" and a 1-based number under "value". init feeds this list to the adapter.
 * getSchoolTypeKey uses the same list to turn a number back into its label. Paging and
 * pull-to-refresh are switched off because the list is built locally.
 */
package com.brivitro.zxxk.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.gc.materialdesign.xlisview.XListView;
import com.brivitro.xn.R;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.utils.AppManager;
import com.brivitro.zxxk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectSchoolPersonType extends BaseActivity implements AdapterView.OnItemClickListener {
    private XListView xListView;
    private LayoutRipple lr_back;
    private TextView tv_title;
    private ChooseCategoryAdapter adapter;
    private Intent intent;
    private LinearLayout ll_pop;
    private String selectedDate;

    private LayoutInflater inflater;

    protected void findViews() {
        setContentView(R.layout.activity_select_unit_2);
        inflater = getLayoutInflater();
        // The label passed in as selectedDate is marked with a check in getView.
        selectedDate = getIntent().getStringExtra("selectedDate");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("选择类型");
        lr_back = (LayoutRipple) findViewById(R.id.lr_back);
        xListView = (XListView) findViewById(R.id.xListView);
        ll_pop = (LinearLayout) findViewById(R.id.ll_pop);
        ll_pop.setVisibility(View.GONE);
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        xListView.setOnItemClickListener(this);
    }

    @Override
    protected void init() {
        adapter = new ChooseCategoryAdapter(getSchoolType());
        xListView.setAdapter(adapter);
    }

    /****************************
     * 获取
     */
    public static String getSchoolTypeKey(String value) {
        // Scans the list for an entry whose "value" equals the argument and returns its label. For
        // "2" this is the second label; an empty or unmatched value returns an empty string.
        ArrayList<Map<String, String>> arr = getSchoolType();
        for (Map<String, String> item : arr) {
            if (!TextUtils.isEmpty(value)
                    && item.get("value").equals(value)) {
                return item.get("key");
            }
        }
        return "";
    }

    /**
     * 负责人类型列表
     */
    public static ArrayList<Map<String, String>> getSchoolType() {
        // Labels are numbered by their position in the split string, starting at 1, so "第一责任人"
        // gets "1" and "专项负责人" gets "2". Empty pieces are skipped but still use up a number.
        ArrayList<Map<String, String>> period = new ArrayList<>();
        String schoolTypeARrr = "第一责任人,专项负责人";
        String[] schoolTypeARrrs;
        if (TextUtils.isEmpty(schoolTypeARrr)) {
            schoolTypeARrrs = new String[]{""};
        } else {
            schoolTypeARrrs = schoolTypeARrr.split(",");
        }
        for (int i = 0; i < schoolTypeARrrs.length; i++) {
            if (!TextUtils.isEmpty(schoolTypeARrrs[i])) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("key", schoolTypeARrrs[i]);
                map.put("value", (i + 1) + "");
                period.add(map);
            }
        }
        return period;
    }

    @Override
    protected void setListeners() {
        lr_back.setOnClickListener(this);
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.lr_back:
                AppManager.getAppManager().finishActivity(mContext);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The code treats list position 0 as a non-data row, so position 1 maps to adapter item 0.
        if (position >= 1) {
            Intent intent = new Intent();
            if (adapter != null) {
                try {
                    // The result carries the label under "key" and its number under "value", the
                    // same pair that getSchoolTypeKey reads.
                    Map<String, String> items = adapter.getItem(position - 1);
                    intent.putExtra("key", items.get("key"));
                    intent.putExtra("value", items.get("value"));
                    setResult(RESULT_OK, intent);
                    mContext.finish();
                } catch (Exception e) {
                    ToastUtil.show(mContext, "资源单位数据异常");
                }
            }
        }
    }

    public class ChooseCategoryAdapter extends BaseAdapter {
        private ArrayList<Map<String, String>> dateArr;

        public ChooseCategoryAdapter(ArrayList<Map<String, String>> arr) {
            this.dateArr = arr;
        }

        @Override
        public int getCount() {
            return dateArr.size();
        }

        @Override
        public Map<String, String> getItem(int position) {
            return dateArr.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_select_unit, null);
                // New rows create a ViewHolder that tags itself onto the view; recycled rows read
                // it back from the tag.
                holder = new ViewHolder(convertView, position);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Map<String, String> itemDate = getItem(position);
            // A row shows the check mark when its label equals selectedDate, ignoring case. The
            // else branch hides the mark, so a recycled view does not keep an old one.
            if (itemDate.get("key").equalsIgnoreCase(selectedDate)) {
                holder.iv_is_check.setVisibility(View.VISIBLE);
            } else {
                holder.iv_is_check.setVisibility(View.GONE);
            }
            holder.tv_school_name.setText(itemDate.get("key"));
            return convertView;
        }


        class ViewHolder {
            LinearLayout llay_content;
            TextView tv_school_name;
            ImageView iv_is_check;

            public ViewHolder(View view, int position) {
                llay_content = (LinearLayout) view.findViewById(R.id.llay_content);
                tv_school_name = (TextView) view.findViewById(R.id.tv_school_name);
                iv_is_check = (ImageView) view.findViewById(R.id.iv_is_check);
                view.setTag(this);
            }
        }
    }
}
