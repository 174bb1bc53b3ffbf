/*
 * Lists school accounts page by page in an XListView and lets the user narrow the list by account,
 * school name and, for a_type "99" users, region. onRefresh resets page to 1 and send2web posts an
 * Auth.lists request tagged REQUEST_LIST; onLoadMore advances page and tags it REQUEST_LIST_ADD.
 * TeacherHandler receives the reply string, replaces the adapter on REQUEST_LIST or appends rows
 * on REQUEST_LIST_ADD, and switches pull-to-load on or off. Each filter popup stores its value in
 * a field and calls onRefresh, so every filter change restarts from the first page. Tapping a row
 * opens SchoolManagerInfo with that row's a_id.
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

public class SchoolManagerListActivity extends BaseActivity implements AdapterView.OnItemClickListener,XListView.IXListViewListener {

    /**
     * The request code comes back as msg.what, so it decides whether TeacherHandler replaces the
     * list or appends to it.
     */
    private static final int REQUEST_LIST =1;//列表
    private static final int REQUEST_LIST_ADD =2;//添加列表

    private LinearLayout lr_back;//返回键
    private TextView tv_title;//标题
    private XListView xListView;//列表
    private TextView tv_nodate;//空布局
    /**
     * Header row holding the empty-list message tv_nodate; it stays in the list and shifts item
     * positions.
     */
    View headView;

    private RelativeLayout ll_condition_2;// 条件帐户
    private RelativeLayout ll_condition_3;// 条件所在学校
    private RelativeLayout ll_condition_5;// 所在区域
    private CheckBox cb_2;
    private CheckBox cb_3;
    private CheckBox cb_5;
    private View line5;

    /**
     * The three filters are only sent when non-empty, so null or "" means no filter on that field.
     */
    private String schoolName;//学校名字
    private String region;//区域
    private String accountMumber;//学校账号
    /**
     * One-based page number: reset to 1 by onRefresh, raised by onLoadMore and lowered again when
     * an appended page fails.
     */
    private int page = 1;
    /**
     * Page size sent as every_page_num; a first page shorter than this turns pull-to-load off.
     */
    private int pageCout = 10;
    private PoPouSocialSearch poPouSocialSearch;
    private PPWSingleSelect ppwSingleSelect;

    private PopupWindow school_name;//关键字
    private PopupWindow show_number;//账号
    private PopupWindow show_region;//所在区域

    private SchoolManagerAdapter adapter;
    private TeacherHandler handler = new TeacherHandler();
    private LayoutInflater inflater;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_schoolmanager_list);
        inflater = getLayoutInflater();
        headView = mContext.getLayoutInflater().inflate(R.layout.layout_nodata_head, null);
        tv_nodate = (TextView) headView.findViewById(R.id.tv_nodate);
        tv_nodate.setText("暂无相关数据");
        lr_back = (LinearLayout) findViewById(R.id.lr_back);
        xListView = (XListView) findViewById(R.id.xListView);
        tv_title = (TextView)this.findViewById(R.id.tv_title);
        ll_condition_2 = (RelativeLayout) findViewById(R.id.ll_condition_2);
        ll_condition_3 = (RelativeLayout) findViewById(R.id.ll_condition_3);
        ll_condition_5 = (RelativeLayout) findViewById(R.id.ll_condition_5);

        ll_condition_2.setOnClickListener(this);
        ll_condition_3.setOnClickListener(this);
        ll_condition_5.setOnClickListener(this);
        cb_2 = (CheckBox) findViewById(R.id.cb_2);
        cb_3 = (CheckBox) findViewById(R.id.cb_3);
        cb_5 = (CheckBox) findViewById(R.id.cb_5);
        line5 = findViewById(R.id.line5);
        // The region filter and its divider are shown only to users whose a_type is "99".
        if ("99".equals(Appl.getAppIns().getA_type())) {
            ll_condition_5.setVisibility(View.VISIBLE);
            line5.setVisibility(View.VISIBLE);
        } else {
            ll_condition_5.setVisibility(View.GONE);
            line5.setVisibility(View.GONE);
        }
        // The header is added before any adapter is set, which older ListView versions require for
        // header views.
        xListView.addHeaderView(headView);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(this);
        initAir();
    }

    /**
     * 初始化条件弹窗
     */
    void initAir() {
        poPouSocialSearch = PoPouSocialSearch.getInstence();
        //关键字学校名
        school_name = poPouSocialSearch.getKeyWorldsPopupWindow(inflater, new Do_Confirm_Do() {

            @Override
            public void doConfirm(Object obj) {
                schoolName=(String) obj;
                onRefresh();
            }
        }, cb_3, "3");
        school_name.setOnDismissListener(new MyOnDismissListener(cb_3));

        //关键字帐号
        show_number = poPouSocialSearch.getKeyWorldsPopupWindow(inflater, new Do_Confirm_Do() {

            @Override
            public void doConfirm(Object obj) {
                accountMumber = (String) obj;
                onRefresh();
            }
        }, cb_2,"2");
        show_number.setOnDismissListener(new MyOnDismissListener(cb_2));
        ppwSingleSelect = PPWSingleSelect.getinstence();
        //省市区域
        show_region = ppwSingleSelect.getAllPopupWindow(inflater, new Do_Confirm<Map<String,String>>() {

            @Override
            public void doConfirm(Map<String, String> obj) {
                // Only the "value" entry of the chosen region map is kept; if it is missing,
                // region becomes null and send2web sends no region filter.
                region = obj.get("value");
                onRefresh();
            }
        },PPWSelectRegion.getRegionLimitSiense(true));
        show_region.setOnDismissListener(new MyOnDismissListener(cb_5));
    }

    @Override
    protected void init() {

        // First load: page 1 with no filters set.
        onRefresh();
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

            // Each condition row toggles its popup and keeps its checkbox checked while the popup
            // is open; opening the account or school name popup also unchecks the other two boxes.
            case R.id.ll_condition_2:
                if (show_number.isShowing()) {
                    show_number.dismiss();
                    cb_2.setChecked(false);

                } else {
                    show_number.showAsDropDown(v);
                    cb_2.setChecked(true);

                    cb_3.setChecked(false);
                    cb_5.setChecked(false);

                }
                break;

            case R.id.ll_condition_3:
                if (school_name.isShowing()) {
                    school_name.dismiss();
                    cb_3.setChecked(false);
                } else {
                    school_name.showAsDropDown(v);
                    cb_3.setChecked(true);

                    cb_2.setChecked(false);
                    cb_5.setChecked(false);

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
     * Ends both the refresh and load-more animations, whichever request finished.
     */
    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        page = 1;
        send2web(REQUEST_LIST);
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request so send2web asks for the next page; the handler lowers
        // it again if that page fails.
        page++;
        send2web(REQUEST_LIST_ADD);
    }

    /**
     * Always asks for accounts of a_type "11", ordered by a_id ascending, and passes flag through
     * as the reply's message code.
     */
    public void send2web(int flag) {
        Map<String, Object> partmers = new HashMap<String, Object>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_type]","11");
        // A type "21" user is limited to their own region, but a region filter put later under the
        // same key replaces it: with own region A and filter B, args[a_region] is B.
        if (Appl.getAppIns().getA_type().equals("21")) {
            partmers.put("args[a_region]", Appl.getAppIns().getA_region());
        }
        partmers.put("args[order]", "a_id ASC");
        if(!TextUtils.isEmpty(schoolName)){
            partmers.put("args[a_realname]", schoolName);
        }
        if(!TextUtils.isEmpty(region)){
            partmers.put("args[a_region]", region);
        }
        if(!TextUtils.isEmpty(accountMumber)){
            partmers.put("args[a_account]", accountMumber);
        }
        partmers.put("args[p]", page);
        partmers.put("args[is_page]", "1");
        partmers.put("args[every_page_num]", pageCout);
        new RequestThread(handler,"Auth.lists", flag, partmers);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The code treats the first two positions as header rows, so position 2 maps to adapter
        // row 0 and taps on either header do nothing.
        if(position>=2){
            Intent intent= new Intent(mContext, SchoolManagerInfo.class);
            if(adapter!=null){
                // Any failure while reading the row or starting the screen is shown as a toast
                // instead of crashing.
                try {
                    intent.putExtra("school_id", adapter.getItem(position-2).optString("a_id"));
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.show(mContext,"资源单位数据异常");
                }
            }
        }
    }

    /**
     * Backs the list with one JSONArray that a refresh replaces and load-more appends to; each row
     * shows a_realname and a_account.
     */
    public class SchoolManagerAdapter extends BaseAdapter {
        private JSONArray dateArr;
        public SchoolManagerAdapter(JSONArray dateArr) {
            // A null array becomes an empty one, so getCount and addDate never see null.
            if (dateArr == null) {
                dateArr = new JSONArray();
            }
            this.dateArr = dateArr;
        }

        /**
         * Appends each entry of the next page in order; a null page adds nothing.
         */
        public void addDate(JSONArray addDateArr){ //加载更多时追加数据
            if(addDateArr!=null){
                for(int i=0;i<addDateArr.length();i++){
                    this.dateArr.put(addDateArr.optJSONObject(i));
                }
            }
        }

        @Override
        public int getCount() {
            return dateArr.length();
        }

        @Override
        public JSONObject getItem(int position) {
            // Out-of-range positions and non-object entries give an empty JSONObject, so optString
            // callers get "" instead of a null pointer.
            JSONObject object = dateArr.optJSONObject(position);
            return object==null?new JSONObject():object;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row view gets a ViewHolder that stores itself as the view's tag, so recycled
            // views hand back the same holder through getTag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_teacher, null);
                holder = new ViewHolder(convertView, position);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            JSONObject itemDate = getItem(position);
            holder.tv_teacher_name.setText(itemDate.optString("a_realname"));

            holder.tv_account.setText(itemDate.optString("a_account"));
            return convertView;
        }

        class ViewHolder{
            LinearLayout llay_content;
            TextView tv_teacher_name;
            TextView tv_account;//账号
            TextView tv_backbone;
            public ViewHolder(View view,int position){
                llay_content=(LinearLayout)view.findViewById(R.id.llay_content);
                tv_teacher_name=(TextView)view.findViewById(R.id.tv_teacher_name);
                tv_account=(TextView)view.findViewById(R.id.tv_account);
                tv_backbone=(TextView)view.findViewById(R.id.tv_backbone);
                view.setTag(this);
            }
        }
    }


    private class TeacherHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loading indicator is hidden for every reply, whatever its code.
            dismissLoading();
            String strJson = (String) msg.obj;
            switch (msg.what) {
                case REQUEST_LIST:
                    onLoad();
                    // A true result from checkJson replaces the list with an empty adapter, shows
                    // the no-data text and turns pull-to-load off; the return skips the parsing
                    // below.
                    if (CheckJsonDate.checkJson(mContext, strJson)) {
                        adapter = new SchoolManagerAdapter(new JSONArray());
                        xListView.setPullLoadEnable(false);
                        xListView.setAdapter(adapter);
                        tv_nodate.setVisibility(View.VISIBLE);
                        return;
                    }
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(strJson);
                        JSONArray dateArr = CheckJsonDate.getJsonArrary(jsonObject.optJSONObject("list"));
                        LogUtils.e("zyz===dateArr", "" + dateArr);

                        // First guess at whether more pages exist: with pageCout 10, a reply of 7
                        // rows turns pull-to-load off and one of 10 leaves it on.
                        if (dateArr != null && dateArr.length() < pageCout) {
                            xListView.setPullLoadEnable(false);
                        } else {
                            xListView.setPullLoadEnable(true);
                        }
                        String total_page = jsonObject.optString("total_page");//总页数
                        LogUtils.e("总页数", "" + total_page);

                        // A present total_page overrides that guess: on page 1 a total_page of "3"
                        // turns loading on, while an unparseable value counts as 1 and turns it
                        // off.
                        if (!TextUtils.isEmpty(total_page)) {
                            int total_page_num;
                            try {
                                LogUtils.e("总页数", "" + total_page);
                                total_page_num = Integer.parseInt(total_page);
                                LogUtils.e("总页数", "" + total_page_num);
                            } catch (Exception e) {
                                total_page_num = 1;
                            }
                            if (page >= total_page_num) {
                                xListView.setPullLoadEnable(false);
                            } else {
                                xListView.setPullLoadEnable(true);
                            }
                        }

                        // Last word on pull-to-load: a missing or empty list shows the no-data
                        // text and turns it off whatever total_page said.
                        if (dateArr == null) {
                            tv_nodate.setVisibility(View.VISIBLE);
                            xListView.setPullLoadEnable(false);
                        } else if (dateArr.length() > 0) {
                            tv_nodate.setVisibility(View.GONE);
                        } else {
                            tv_nodate.setVisibility(View.VISIBLE);
                            xListView.setPullLoadEnable(false);
                        }
                        // A fresh adapter replaces the old one, so rows appended by earlier
                        // load-more calls are dropped on refresh.
                        adapter = new SchoolManagerAdapter(dateArr);
                        xListView.setAdapter(adapter);

                    } catch (JSONException e) {
                        LogUtils.e("解析异常",e.toString());
                        // A reply that cannot be parsed is shown as an empty list with loading
                        // off.
                        adapter = new SchoolManagerAdapter(new JSONArray());
                        xListView.setAdapter(adapter);
                        tv_nodate.setVisibility(View.VISIBLE);
                        xListView.setPullLoadEnable(false);
                    }
                    break;
                case REQUEST_LIST_ADD:
                    onLoad();
                    // A true result leaves the current rows unchanged and steps the page back.
                    if (CheckJsonDate.checkJson(mContext, strJson)) {
                        page--;
                        return;
                    }
                    try {
                        jsonObject = new JSONObject(strJson);
                        JSONArray dateArr = CheckJsonDate.getJsonArrary(jsonObject.optJSONObject("list"));
                        String total_page = jsonObject.optString("total_page");//总页数
                        LogUtils.e("总页数", "" + total_page);

                        // Same total_page rule as above, checked against the already raised page:
                        // page 2 with total_page "2" turns loading off.
                        if (!TextUtils.isEmpty(total_page)) {

                            int total_page_num;
                            try {
                                LogUtils.e("总页数", "" + total_page);
                                total_page_num = Integer.parseInt(total_page);
                                LogUtils.e("总页数", "" + total_page_num);
                            } catch (Exception e) {
                                total_page_num = 1;
                            }
                            if (page >= total_page_num) {
                                xListView.setPullLoadEnable(false);
                            } else {
                                xListView.setPullLoadEnable(true);
                            }
                        }
                        xListView.setVisibility(View.VISIBLE);

                        // New rows are only added when a list already exists; notifyDataSetChanged
                        // then redraws it with the appended rows.
                        if (adapter != null) {
                            adapter.addDate(dateArr);
                            adapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        // Any failure while appending lowers page again, so the next pull asks for
                        // the same page.
                        page--;
                        LogUtils.e("解析异常",e.toString());
                    }
                    break;
                default:
                    break;
            }
        }
    }
	
	
   
}
