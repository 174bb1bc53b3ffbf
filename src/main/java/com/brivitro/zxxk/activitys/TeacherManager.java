/*
 * Activity that shows a paged, filterable list of teacher accounts from the "Auth.lists" service
 * and, for a tapped row, either opens a detail screen or submits that teacher through
 * "Order.insert". Each filter popup stores its chosen value in a field and calls onRefresh, which
 * resets page to 1 and sends REQUEST_LIST. send2web turns the non-empty filter fields into request
 * arguments and hands them to RequestThread together with the handler. TeacherHandler gets the
 * reply JSON string keyed by the request flag, then replaces or extends the adapter data and turns
 * pull-to-load on or off. The page field is shared by requests and replies: onLoadMore increments
 * it before sending, and a failed append moves it back.
 */
package com.brivitro.zxxk.activitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.gc.materialdesign.xlisview.XListView;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.interfaces.Do_Confirm;
import com.brivitro.zxxk.interfaces.Do_Confirm_Do;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.AppManager;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.ToastUtil;
import com.brivitro.zxxk.views.MyOnDismissListener;
import com.brivitro.zxxk.views.PPWSelectRegion;
import com.brivitro.zxxk.views.PPWSingleSelect;
import com.brivitro.zxxk.views.PoPouSocialSearch;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherManager extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    /**
     * Current 1-based page sent as args[p]; onRefresh resets it to 1, onLoadMore raises it, and a
     * failed append lowers it again.
     */
    private int page = 1;
    /**
     * Page size sent as every_page_num; a first page with fewer rows than this turns load-more off
     * unless total_page later turns it back on.
     */
    private int pageCout = 10;
    private LayoutInflater inflater;
    private TeacherHandler handler = new TeacherHandler();
    private ChooseCategoryAdapter adapter;
    /**
     * The three flags travel as Message.what and pick the reply branch in TeacherHandler.
     */
    private static final int REQUEST_LIST = 1;
    private static final int REQUEST_LIST_ADD = 2;
    private static final int ADD_TK_TEACHER = 3;

    /**
     * Header holding the "no data" text; it stays in the list, and tv_nodate is shown or hidden
     * instead of the header being removed.
     */
    View headView;
    private TextView tv_nodate;
    private TextView tv_title;
    private LayoutRipple lr_back;
    private XListView xListView;
    private RelativeLayout ll_condition_1;
    private RelativeLayout ll_condition_3;
    private RelativeLayout ll_condition_4;
    private RelativeLayout ll_condition_5;
    private CheckBox cb_1;
    private CheckBox cb_3;
    private CheckBox cb_4;
    private CheckBox cb_5;
    private View line5;
    /**
     * When non-empty, a row tap submits the teacher to Order.insert instead of opening details;
     * together with account type "21" it also presets the region filter.
     */
    private String rr_id;
    private String p_id;
    /**
     * Region filter value, either preset from the account's region or set by the region popup,
     * which overrides any preset.
     */
    private String region;
    private PopupWindow show_name;
    private PopupWindow show_id;
    private PopupWindow show_jijiao;
    private PopupWindow show_project;
    private PopupWindow show_region;

    //搜索栏
    private PPWSingleSelect ppwSingleSelect;
    private PoPouSocialSearch poPouSocialSearch;
    //筛选状态
    private String name;
    private String jijiaohao;
    private String id;
    /**
     * Holds the category code "1" to "4" chosen in the category popup.
     */
    private String jiaoshileibie;


    /**
     * 初始化界面并读取传入参数
     */
    @Override
    protected void findViews() {
        setContentView(R.layout.activity_teacher_manager);
        rr_id = getIntent().getStringExtra("rr_id");
        p_id = getIntent().getStringExtra("p_id");

        // isEmpty is checked first, so the account type is only compared when rr_id is present.
        if (!TextUtils.isEmpty(rr_id) && Appl.getAppIns().getA_type().equals("21")) {
            region = Appl.getAppIns().getA_region();
        }
        inflater = getLayoutInflater();
        // Inflated with no parent; it is attached to the list later by addHeaderView.
        headView = mContext.getLayoutInflater().inflate(R.layout.layout_nodata_head, null);
        tv_nodate = (TextView) headView.findViewById(R.id.tv_nodate);
        tv_nodate.setText("暂无相关数据");

        lr_back = (LayoutRipple) findViewById(R.id.lr_back);
        xListView = (XListView) findViewById(R.id.xListView);
        tv_title = (TextView) findViewById(R.id.tv_title);


        //筛选
        ll_condition_1 = (RelativeLayout) findViewById(R.id.ll_condition_1);
        ll_condition_3 = (RelativeLayout) findViewById(R.id.ll_condition_3);
        ll_condition_4 = (RelativeLayout) findViewById(R.id.ll_condition_4);
        ll_condition_5 = (RelativeLayout) findViewById(R.id.ll_condition_5);

        ll_condition_1.setOnClickListener(this);
        ll_condition_3.setOnClickListener(this);
        ll_condition_4.setOnClickListener(this);
        ll_condition_5.setOnClickListener(this);

        cb_1 = (CheckBox) findViewById(R.id.cb_1);
        cb_3 = (CheckBox) findViewById(R.id.cb_3);
        cb_4 = (CheckBox) findViewById(R.id.cb_4);
        cb_5 = (CheckBox) findViewById(R.id.cb_5);

        line5 = findViewById(R.id.line5);

        //账号类型为99时才显示区域筛选
        if ("99".equals(Appl.getAppIns().getA_type())) {
            ll_condition_5.setVisibility(View.VISIBLE);
            line5.setVisibility(View.VISIBLE);
        } else {
            ll_condition_5.setVisibility(View.GONE);
            line5.setVisibility(View.GONE);
        }

        tv_title.setText("教师管理");

        xListView.addHeaderView(headView);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(this);

        // Runs last because the popups need inflater and the checkboxes set above.
        initAir();
    }

    /**
     * 初始化二级筛选框
     */
    void initAir() {
        poPouSocialSearch = PoPouSocialSearch.getInstence();
        //筛选框的监听
        show_name = poPouSocialSearch.getKeyWorldsPopupWindow(inflater,
                new Do_Confirm_Do() {

                    @Override
                    public void doConfirm(Object obj) {
                        name = (String) obj;
                        onRefresh();
                    }
                }, cb_1, "2");
        // Each popup gets a dismiss listener bound to its own checkbox.
        show_name.setOnDismissListener(new MyOnDismissListener(cb_1));

        show_id = poPouSocialSearch.getKeyWorldsPopupWindow(inflater,
                new Do_Confirm_Do() {

                    @Override
                    public void doConfirm(Object obj) {
                        id = (String) obj;
                        onRefresh();
                    }
                }, cb_3, "2");
        show_id.setOnDismissListener(new MyOnDismissListener(cb_3));


        //确认提交的项目内容
        Do_Confirm projectConfirm = new Do_Confirm<Map<String, String>>() {

            @Override
            public void doConfirm(Map<String, String> map) {

                jiaoshileibie = map.get("value");
                onRefresh();
            }

        };
        show_project = poPouSocialSearch.getProjectStatusPopupWindow(inflater,
                projectConfirm, PoPouSocialSearch.getbackboneList());
        show_project.setOnDismissListener(new MyOnDismissListener(cb_4));


        ppwSingleSelect = PPWSingleSelect.getinstence();
        // The region list comes from getRegionLimitSiense(true); the picked "value" replaces
        // region and reloads page 1.
        show_region = ppwSingleSelect.getAllPopupWindow(inflater, new Do_Confirm<Map<String, String>>() {

            @Override
            public void doConfirm(Map<String, String> obj) {
                region = obj.get("value");
                onRefresh();
            }
        }, PPWSelectRegion.getRegionLimitSiense(true));
        show_region.setOnDismissListener(new MyOnDismissListener(cb_5));


    }

    @Override
    protected void init() {
        // Loads page 1 with whatever filter fields are set at this point, including a preset
        // region.
        onRefresh();

    }

    @Override
    protected void setListeners() {
        lr_back.setOnClickListener(this);
    }


    @Override
    protected void widgetClick(View v) {
        // Opening the name, account or category popup checks its box and unchecks the other two;
        // the region toggle only touches cb_5. Tapping an open popup's bar again dismisses it and
        // unchecks its box.
        switch (v.getId()) {

            case R.id.lr_back:
                AppManager.getAppManager().finishActivity(mContext);
                break;
            case R.id.ll_condition_1:
                if (show_name.isShowing()) {
                    show_name.dismiss();
                    cb_1.setChecked(false);
                } else {
                    show_name.showAsDropDown(v);
                    cb_1.setChecked(true);
                    cb_4.setChecked(false);
                    cb_3.setChecked(false);
                }
                break;
            case R.id.ll_condition_2:
                if (show_jijiao.isShowing()) {
                    show_jijiao.dismiss();
                } else {
                    show_jijiao.showAsDropDown(v);
                    cb_1.setChecked(false);
                    cb_3.setChecked(false);
                    cb_4.setChecked(false);
                }
                break;
            case R.id.ll_condition_3:
                if (show_id.isShowing()) {
                    show_id.dismiss();
                    cb_3.setChecked(false);
                } else {
                    show_id.showAsDropDown(v);
                    cb_3.setChecked(true);
                    cb_1.setChecked(false);
                    cb_4.setChecked(false);
                }
                break;
            case R.id.ll_condition_4:
                if (show_project.isShowing()) {
                    show_project.dismiss();
                    cb_4.setChecked(false);
                } else {
                    show_project.showAsDropDown(v);
                    cb_4.setChecked(true);
                    cb_1.setChecked(false);
                    cb_3.setChecked(false);
                }
                break;
            case R.id.ll_condition_5:
                if (show_region.isShowing()) {
                    show_region.dismiss();
                    cb_5.setChecked(false);
                } else {
                    show_region.showAsDropDown(v);
                    cb_5.setChecked(true);
                }
                break;
        }
    }

    /**
     * Called at the start of every reply branch so both the refresh and load-more indicators stop,
     * whatever the outcome.
     */
    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        // page must be reset before sending, because the reply handler compares page with
        // total_page.
        page = 1;
        send2web(REQUEST_LIST);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; if the append reply fails, TeacherHandler lowers
        // it, so a pull from page 2 that fails on page 3 leaves page at 2 and the next pull asks
        // for 3 again.
        page = page + 1;
        send2web(REQUEST_LIST_ADD);
    }


    public void send2web(int flag) {
        // a_type is fixed at "1" and rows are ordered by a_id ascending; the filters below are
        // added only when non-empty.
        Map<String, Object> partmers = new HashMap<>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_type]", "1");//老师的类别
        partmers.put("args[s_id]", Appl.getAppIns().getS_id());
        partmers.put("args[order]", "a_id ASC");

        if (!TextUtils.isEmpty(name)) {
            partmers.put("args[a_realname]", name);
        }

        if (!TextUtils.isEmpty(region)) {
            partmers.put("args[a_region]", region);
        }

        if (!TextUtils.isEmpty(name)) {
            partmers.put("args[a_realname]", name);
        }

        if (!TextUtils.isEmpty(id)) {
            partmers.put("args[a_account]", id);
        }

        if (!TextUtils.isEmpty(jijiaohao)) {
            partmers.put("args[a_account2]", jijiaohao);
        }

        // Codes "1" to "4" are sent as integers; any other non-empty value adds no category
        // filter.
        if (!TextUtils.isEmpty(jiaoshileibie)) {
            if (jiaoshileibie.equals("1")) {
                partmers.put("args[a_backbone_category]", 1);
            } else if (jiaoshileibie.equals("2")) {
                partmers.put("args[a_backbone_category]", 2);
            } else if (jiaoshileibie.equals("3")) {
                partmers.put("args[a_backbone_category]", 3);
            } else if (jiaoshileibie.equals("4")) {
                partmers.put("args[a_backbone_category]", 4);
            }
        }
        // Page number and page size go with every request, along with is_page set to "1".
        partmers.put("args[p]", page);
        partmers.put("args[is_page]", "1");
        partmers.put("args[every_page_num]", pageCout);

        // The reply reaches TeacherHandler with this flag in msg.what and the JSON text in
        // msg.obj.
        new RequestThread(handler, "Auth.lists", flag, partmers);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are the rows in front of the data, one of them headView, so position 2
        // maps to item 0; adapter is null until the first list reply.
        if (position >= 2 && adapter != null) {
            try {
                // getItem never returns null; a missing row gives an empty object, so optString
                // yields "".
                JSONObject item = adapter.getItem(position - 2);

                if (!TextUtils.isEmpty(rr_id)) {

                    // With rr_id present, the row is submitted in place of opening TeacherDetail.
                    addTKTeacher(item);
                } else {
                    Intent intent = new Intent(mContext, TeacherDetail.class);
                    intent.putExtra("teacher_id", item.optString("a_id"));
                    startActivity(intent);

                }
            } catch (Exception e) {
                ToastUtil.show(mContext, "资源单位数据异常");
            }
        }

    }

    /**
     * Builds the Order.insert arguments from the tapped row's a_id, a_type and a_region plus this
     * screen's p_id, with p_is_rural fixed at "1".
     */
    private void addTKTeacher(JSONObject item) {
        LogUtils.i("meiyu", "" + item);
        Map<String, Object> partmers = new HashMap<>();
        partmers.put("args[a_id]",item.optString("a_id"));
        partmers.put("args[a_type]", item.optString("a_type"));
        partmers.put("args[p_is_rural]", "1");
        partmers.put("args[p_id]", p_id);
        partmers.put("args[a_region]",item.optString("a_region"));
        LogUtils.i("meiyu", "" + partmers);
        new RequestThread(handler, "Order.insert", ADD_TK_TEACHER, partmers, false, true);
    }

    /**
     * 教师列表适配器
     *
     */
    public class ChooseCategoryAdapter extends BaseAdapter {

        /**
         * Never null after the constructor, so getCount and addDate use it directly.
         */
        private JSONArray dateArr;

        public ChooseCategoryAdapter(JSONArray dateArr) {
            this.dateArr = dateArr == null ? new JSONArray() : dateArr;
        }

        /**
         * 添加数据
         *
         * @param addDateArr
         */
        public void addDate(JSONArray addDateArr) {
            // A null page leaves the data unchanged.
            if (addDateArr == null) {

            } else {
                for (int i = 0; i < addDateArr.length(); i++) {
                    // Rows are appended in order; a non-object element is stored as null and later
                    // read back as an empty object by getItem.
                    dateArr.put(addDateArr.optJSONObject(i));

                }
            }
        }

        @Override
        public int getCount() {

            return dateArr.length();
        }

        @Override
        public JSONObject getItem(int position) {

            // An out-of-range or non-object entry yields an empty object, so the row is drawn
            // blank, not failing.
            JSONObject object = dateArr.optJSONObject(position);
            if (object == null) {
                object = new JSONObject();
            }
            return object;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new view gets its holder built and tagged; a recycled view reuses the holder
            // stored in its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_teacher, null);
                holder = new ViewHolder(convertView, position);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            JSONObject itemDate = getItem(position);


            String name = itemDate.optString("a_realname");
            // optInt gives 0 when the key is missing or not a number, which falls to the blank
            // label below.
            int backbone = itemDate.optInt("a_backbone_category");
            holder.tv_teacher_name.setText(name);
            holder.tv_account.setText(itemDate.optString("a_account"));


            // Codes 1 to 4 are the same ones the category filter sends.
            if (backbone == 1) {
                holder.tv_backbone.setText("市级骨干教师");

            } else if (backbone == 2) {
                holder.tv_backbone.setText("市级学科带头人");

            } else if (backbone == 3) {
                holder.tv_backbone.setText("特级教师");
            } else if (backbone == 4) {
                holder.tv_backbone.setText("正高级教师");
            } else {
                holder.tv_backbone.setText(" ");
            }


            return convertView;
        }

        class ViewHolder {

            LinearLayout llay_content;
            TextView tv_teacher_name;
            TextView tv_account;
            TextView tv_backbone;


            public ViewHolder(View convertView, int position) {
                llay_content = (LinearLayout) convertView.findViewById(R.id.llay_content);
                tv_teacher_name = (TextView) convertView.findViewById(R.id.tv_teacher_name);
                tv_account = (TextView) convertView.findViewById(R.id.tv_account);
                tv_backbone = (TextView) convertView.findViewById(R.id.tv_backbone);


                // Tagging ties the holder to the view so getView can reuse it.
                convertView.setTag(this);
            }


        }

    }

    private class TeacherHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply first dismisses the loading indicator, whatever its flag.
            dismissLoading();
            // Replies carry the response text as a String in msg.obj.
            String strJson = (String) msg.obj;
            switch (msg.what) {
                case REQUEST_LIST:
                    onLoad();
                    // A false result from checkJson means the reply is parsed; true takes the
                    // empty-list path below.
                    if (!CheckJsonDate.checkJson(mContext, strJson)) {
                        try {
                            JSONObject jsonObject = new JSONObject(strJson);
                            JSONArray dateArr = CheckJsonDate
                                    .getJsonArrary(jsonObject.optJSONObject("list"));
                            // Three rules run in order and later ones win: short page, then
                            // total_page, then empty data. Example: 8 rows with total_page "3" on
                            // page 1 first disables load-more, then re-enables it because 1 < 3.
                            if (dateArr != null && dateArr.length() < pageCout) {
                                xListView.setPullLoadEnable(false);
                            } else {
                                xListView.setPullLoadEnable(true);
                            }
                            String total_page = jsonObject.optString("total_page"); // 取得总页数
                            LogUtils.e("总页数", "" + total_page);
                            if (!TextUtils.isEmpty(total_page)) {
                                // 不为空, 对比页码, 若已是最后一页, 不再加载更多
                                int total_page_num = 1;
                                try {
                                    LogUtils.e("总页数", total_page + "");
                                    total_page_num = Integer.parseInt(total_page);
                                    LogUtils.e("总页数", total_page_num + "");
                                } catch (Exception e) {

                                }
                                if (page >= total_page_num) {
                                    xListView.setPullLoadEnable(false);
                                } else {
                                    xListView.setPullLoadEnable(true);
                                }
                            }
                            // A missing or empty list shows the no-data text and always disables
                            // load-more.
                            if (dateArr == null) {

                                tv_nodate.setVisibility(View.VISIBLE);
                                xListView.setPullLoadEnable(false);
                            } else {
                                if (dateArr.length() > 0) {
                                    tv_nodate.setVisibility(View.GONE);
                                } else {

                                    tv_nodate.setVisibility(View.VISIBLE);
                                    xListView.setPullLoadEnable(false);
                                }
                            }
                            // A refresh replaces the whole adapter, dropping any pages appended
                            // earlier.
                            adapter = new ChooseCategoryAdapter(dateArr);
                            xListView.setAdapter(adapter);
                        } catch (JSONException e) {
                            LogUtils.e("解析异常", e.toString());
                            // A parse failure falls back to an empty list with the no-data text
                            // shown.
                            adapter = new ChooseCategoryAdapter(new JSONArray());
                            xListView.setAdapter(adapter);
                            tv_nodate.setVisibility(View.VISIBLE);
                            xListView.setPullLoadEnable(false);
                        }
                    } else {
                        adapter = new ChooseCategoryAdapter(new JSONArray());
                        xListView.setPullLoadEnable(false);
                        xListView.setAdapter(adapter);
                        tv_nodate.setVisibility(View.VISIBLE);
                    }
                    break;
                case REQUEST_LIST_ADD:
                    onLoad();
                    // Appending uses the same total_page rule as a refresh, but never touches the
                    // no-data text.
                    if (!CheckJsonDate.checkJson(mContext, strJson)) {
                        try {
                            JSONObject jsonObject = new JSONObject(strJson);
                            JSONArray dateArr = CheckJsonDate
                                    .getJsonArrary(jsonObject.optJSONObject("list"));
                            String total_page = jsonObject.optString("total_page"); // 取得总页数
                            LogUtils.e("总页数", "" + total_page);
                            if (!TextUtils.isEmpty(total_page)) {
                                // 不为空, 对比页码, 若已是最后一页, 不再加载更多
                                int total_page_num = 1;
                                try {
                                    LogUtils.e("总页数", total_page + "");
                                    total_page_num = Integer.parseInt(total_page);
                                    LogUtils.e("总页数", total_page_num + "");
                                } catch (Exception e) {

                                }
                                if (page >= total_page_num) {
                                    xListView.setPullLoadEnable(false);
                                } else {
                                    xListView.setPullLoadEnable(true);
                                }
                            }

                            xListView.setVisibility(View.VISIBLE);
                            // With no adapter yet, the new rows are dropped while page keeps its
                            // raised value.
                            if (adapter != null) {
                                adapter.addDate(dateArr);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            LogUtils.e("解析异常", e.toString());
                            // Rolls page back so the next pull asks for the same page again.
                            page = page - 1;
                        }
                    } else {
                        page = page - 1;
                    }
                    break;
                // Shows the server's info text; only status "0" keeps the screen open, and a
                // missing status reads as "" and also closes it.
                case ADD_TK_TEACHER:
                    onLoad();
                    if (!CheckJsonDate.checkJson(mContext, strJson)) {
                        try {
                            JSONObject jsonObject = new JSONObject(strJson);
                            LogUtils.i("meiyu", "" + jsonObject);
                            ToastUtil.show(mContext, jsonObject.optString("info"));
                            if (!jsonObject.optString("status").equals("0")) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
            }
        }
    }

}
