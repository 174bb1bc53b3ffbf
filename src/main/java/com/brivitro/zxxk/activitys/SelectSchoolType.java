/*
 * Shows a single-choice list of school types taken from the app's key configuration and returns
 * the picked one to the calling activity. findViews binds the views and reads the current choice
 * from the "selectedDate" extra. init needs the list view that findViews bound, and fills the
 * adapter from getSchoolType. A tap on list position n (n ≥ 1) reads adapter item n−1 and finishes
 * with RESULT_OK, carrying its "key" (type name) and "value" (index string). getSchoolType and
 * getSchoolTypeKey are static, so they translate between index and name without an instance.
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
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.utils.AppManager;
import com.brivitro.zxxk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择学校类型
 *
 */
public class SelectSchoolType extends BaseActivity implements AdapterView.OnItemClickListener {
    private LayoutRipple lr_back;
    private TextView tv_title;
    private XListView xListView;
    private LinearLayout ll_pop;
    private LayoutInflater inflater;
    private ChooseCategoryAdapter adapter;
    private Intent intent;
    /**
     * Current choice passed in by the caller, compared with each row's name to decide where the
     * check mark goes; it is null if the extra is absent, and then no row is marked.
     */
    private String selectedDate;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_select_unit_2);
        inflater = getLayoutInflater();
        selectedDate = getIntent().getStringExtra("selectedDate");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("选择类型");
        lr_back = (LayoutRipple) findViewById(R.id.lr_back);
        xListView = (XListView) findViewById(R.id.xListView);
        ll_pop = (LinearLayout) findViewById(R.id.ll_pop);
        // The list is a fixed local set, so the popup area is hidden and both pull-to-load and
        // pull-to-refresh are turned off.
        ll_pop.setVisibility(View.GONE);
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        xListView.setOnItemClickListener(this);
    }

    /**
     * Reverse lookup from an index string to a type name: it rebuilds the list and returns the key
     * of the first entry whose value matches. With SCHOOL_TYPE "A,,B", the value "2" gives "B"; a
     * null or empty value, or one with no match, gives an empty string.
     */
    public static String getSchoolTypeKey(String value) {

        ArrayList<Map<String, String>> arr = getSchoolType();
        for (Map<String, String> item : arr) {
            if (!TextUtils.isEmpty(value) && item.get("value").equals(value))
                return item.get("key");
        }
        return "";
    }

    @Override
    protected void init() {
        adapter = new ChooseCategoryAdapter(getSchoolType());
        xListView.setAdapter(adapter);

    }

    /**
     * Splits the SCHOOL_TYPE config string on commas into maps of key = name and value = position
     * in the split array. Empty pieces are skipped but still use up an index, so "A,,B" yields {A,
     * 0} and {B, 2}.
     */
    public static ArrayList<Map<String, String>> getSchoolType() {
        ArrayList<Map<String, String>> period = new ArrayList<Map<String, String>>();
        String schoolTypeARrr = (String) Appl.getAppIns().getKeyConfig().get("SCHOOL_TYPE");

        String[] schoolTypeARrrs;
        if (TextUtils.isEmpty(schoolTypeARrr)) {
            // A single empty element makes the loop add nothing, so a missing or empty config
            // yields an empty list rather than null.
            schoolTypeARrrs = new String[]{""};
        } else {
            schoolTypeARrrs = schoolTypeARrr.split(",");
        }

        for (int i = 0; i < schoolTypeARrrs.length; i++) {
            if (!TextUtils.isEmpty(schoolTypeARrrs[i])) {
                Map<String, String> map = new HashMap();
                map.put("key", schoolTypeARrrs[i]);
                map.put("value", i + "");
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
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is not a data row; list positions run one ahead of the adapter, so position n
        // maps to item n−1.
        if (position >= 1) {
            Intent intent = new Intent();
            if (adapter != null) {
                // An index past the data throws from getItem; the exception is caught and reported
                // with a toast, and the screen stays open.
                try {
                    Map<String, String> item =
                            adapter.getItem(position - 1);
                    intent.putExtra("key", item.get("key"));
                    intent.putExtra("value", item.get("value"));
                    setResult(RESULT_OK, intent);
                    mContext.finish();
                } catch (Exception e) {
                    ToastUtil.show(mContext, "资源单位数据异常");
                }
            }
        }
    }

    /**
     * Adapter over the map list built by getSchoolType; each row shows the entry's key and a check
     * mark when it is the caller's current choice.
     */
    public class ChooseCategoryAdapter extends BaseAdapter {
        private ArrayList<Map<String, String>> dateArr;

        public ChooseCategoryAdapter(ArrayList<Map<String, String>> dateArr) {
            this.dateArr = dateArr;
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
            // Rows are recycled: a new view gets a ViewHolder stored as its tag, and a reused view
            // gets its holder back from that tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_select_unit, null);
                holder = new ViewHolder(convertView, position);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 绑定数据
            Map<String, String> itemDate = getItem(position);
            // Case-insensitive match of the name against the caller's choice. The else branch is
            // needed so a recycled row does not keep a check mark from its previous item.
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
