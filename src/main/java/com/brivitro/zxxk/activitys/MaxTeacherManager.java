/*
 * Shows a paged, filterable list of teacher accounts and opens a detail screen for a tapped row.
 * Filter popups built in initAir store a region, keyword or status string and call onRefresh,
 * which resets page to 1. send2web turns the current filters and page into an Auth.lists request,
 * and RequestThread answers through TeacherHandler. That handler either replaces the adapter or
 * appends rows to it, and switches pull-to-load on or off from the reply size or total_page. The
 * page field is shared by the load calls and the handler, which rolls it back when a next-page
 * reply fails.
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

import butterknife.Bind;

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

public class MaxTeacherManager extends BaseActivity implements AdapterView.OnItemClickListener,XListView.IXListViewListener{

    /**
     * Inflated in findViews and added as a list header; it holds the no-data text whose visibility
     * the handler switches.
     */
    View headView;
    private TextView tv_title;
    private TextView tv_nodate;
    @Bind(R.id.ll_condition_1)
    RelativeLayout ll_condition_1;
    @Bind(R.id.ll_condition_2)
    RelativeLayout ll_condition_2;
    @Bind(R.id.ll_condition_3)
    RelativeLayout ll_condition_3;
    @Bind(R.id.ll_condition_4)
    RelativeLayout ll_condition_4;
    @Bind(R.id.line_region)
    View line_region;
    @Bind(R.id.cb_1)
    CheckBox cb_1;
    @Bind(R.id.cb_2)
    CheckBox cb_2;
    @Bind(R.id.cb_3)
    CheckBox cb_3;
    @Bind(R.id.cb_4)
    CheckBox cb_4;



    private LayoutRipple lr_back;
    private XListView xListView;
    private LayoutInflater inflater;
    private Intent intent;
    /**
     * One-based page sent as args[p]; onRefresh sets it to 1, onLoadMore increments it before
     * sending, and the handler decrements it if that next page fails.
     */
    private int page = 1;//请求的页数
    /**
     * Used both as the requested page size and as a threshold: a first page shorter than this
     * turns pull-to-load off.
     */
    private int pageCout = 10;//每页需要加载的个数

    /**
     * Both request codes are passed to RequestThread and matched on msg.what in TeacherHandler: 1
     * replaces the list, 2 appends to it.
     */
    private static final int REQUEST_LIST = 1;
    private static final int REQUEST_LIST_ADD = 2;

    /**
     * Created during field initialization, so the no-argument Handler binds to the Looper of the
     * thread that constructs the activity.
     */
    private TeacherHandler handler = new TeacherHandler();

    /**
     * Replaced by every first-page reply; next-page replies append to it only when it is non-null.
     */
    private ChooseCategoryAdapter adapter;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_max_teacher_manager);
        inflater=getLayoutInflater();
        headView=mContext.getLayoutInflater().inflate(R.layout.layout_nodata_head,null);
        tv_nodate= (TextView) headView.findViewById(R.id.tv_nodate);
        tv_nodate.setText("暂无相关数据");
        lr_back= (LayoutRipple) findViewById(R.id.lr_back);
        xListView = (XListView) findViewById(R.id.xListView);
        tv_title= (TextView) findViewById(R.id.tv_title);
        tv_title.setText("教师管理");

        xListView.addHeaderView(headView);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);//设置上拉和下拉
        xListView.setXListViewListener(this);

        xListView.setOnItemClickListener(this);

        // The region filter row and its divider appear only when the app's a_type is "99";
        // otherwise both are GONE and ll_condition_4 cannot be tapped.
        if("99".equals(Appl.getAppIns().getA_type())){
            ll_condition_4.setVisibility(View.VISIBLE);
            line_region.setVisibility(View.VISIBLE);
        }else{
            ll_condition_4.setVisibility(View.GONE);
            line_region.setVisibility(View.GONE);
        }
    }

    @Override
    protected void init() {
        // initAir must run before any filter row is clicked, since widgetClick calls isShowing on
        // the popups it creates; onRefresh then loads page 1 with no filters set.
        initAir();
        onRefresh();
    }

    @Override
    protected void setListeners() {
        lr_back.setOnClickListener(this);
        ll_condition_1.setOnClickListener(this);
        ll_condition_2.setOnClickListener(this);
        ll_condition_3.setOnClickListener(this);
        ll_condition_4.setOnClickListener(this);
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()){
            case R.id.lr_back:
                AppManager.getAppManager().finishActivity(mContext);
                break;
            // Each filter row toggles a popup: a showing popup is dismissed and the row's checkbox
            // unchecked, otherwise the popup drops down below the clicked row and the checkbox is
            // checked.
            case R.id.ll_condition_1:
                if(show_state.isShowing()){
                    show_state.dismiss();
                    cb_1.setChecked(false);
                }else{
                    show_state.showAsDropDown(v);
                    cb_1.setChecked(true);
                }
                break;
            case R.id.ll_condition_2:
                if(show_name.isShowing()){
                    show_name.dismiss();
                    cb_2.setChecked(false);
                }else{
                    show_name.showAsDropDown(v);
                    cb_2.setChecked(true);
                }
                break;
            case R.id.ll_condition_3:
                if(show_name.isShowing()){
                    show_name.dismiss();
                    cb_3.setChecked(false);
                }else{
                    show_name.showAsDropDown(v);
                    cb_3.setChecked(true);
                }
                break;
            case R.id.ll_condition_4:
                if(show_region.isShowing()){
                    show_region.dismiss();
                    cb_4.setChecked(false);
                }else{
                    show_region.showAsDropDown(v);
                    cb_4.setChecked(true);
                }
                break;
        }
    }

    /**
     * Filter state: each popup's confirm callback writes one of s_region, keyworlds or
     * coursestate, which send2web adds to the request only when non-empty.
     */
    private PPWSingleSelect ppwSingleSelect;
    private PopupWindow show_region;
    private String s_region;
    private PopupWindow show_state;
    private String coursestate;
    private PopupWindow show_name;
    private String keyworlds;
    private PoPouSocialSearch poPouSocialSearch;
    void initAir(){
        //初始化地区的选择框
        ppwSingleSelect=PPWSingleSelect.getinstence();
        show_region=ppwSingleSelect.getAllPopupWindow(inflater, new Do_Confirm<Map<String, String>>() {
            @Override
            public void doConfirm(Map<String, String> obj) {
                // The selected map's "value" entry becomes the region filter, and onRefresh
                // restarts from page 1 so results from different filters are never mixed.
                MaxTeacherManager.this.s_region=obj.get("value");
                onRefresh();
            }
        }, PPWSelectRegion.getRegionLimitSiense(true));
        // Each popup gets a dismiss listener holding its own checkbox, pairing region with cb_4,
        // keyword with cb_3 and status with cb_1.
        show_region.setOnDismissListener(new MyOnDismissListener(cb_4));

        //title的输入
        poPouSocialSearch= PoPouSocialSearch.getInstence();
        show_name=poPouSocialSearch.getKeyWorldsPopupWindow(inflater, new Do_Confirm_Do() {
            @Override
            public void doConfirm(Object obj) {
                // The confirmed object is cast to String, so the popup must deliver text; a null
                // leaves the keyword filter unset in send2web.
                MaxTeacherManager.this.keyworlds= (String) obj;
                onRefresh();
            }
        }, cb_3,"2");
        show_name.setOnDismissListener(new MyOnDismissListener(cb_3));

        //活动状态的下拉框
        Do_Confirm do_confirm=new Do_Confirm<Map<String, String>>() {
            @Override
            public void doConfirm(Map<String, String> obj) {
                MaxTeacherManager.this.coursestate=obj.get("value");
                onRefresh();
            }
        };
        // Status choices come from getProjectStatesList; the chosen "value" is later sent as
        // args[p_status].
        show_state=poPouSocialSearch.getCourseStatesTypePopupWindow(inflater,do_confirm, PoPouSocialSearch.getProjectStatesList());
        show_state.setOnDismissListener(new MyOnDismissListener(cb_1));


    }

    /**
     * Called at the start of every reply to end both the refresh and load-more indicators,
     * whatever the outcome.
     */
    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        page=1;
        send2web(REQUEST_LIST);
    }

    @Override
    public void onLoadMore() {
        page++;
        send2web(REQUEST_LIST_ADD);
    }

    /**
     * Builds the Auth.lists form: account id, a fixed a_type of "1" and s_id always go in, the
     * three filters only when non-empty, then page, paging flag and page size. For example, page 2
     * with only the keyword "abc" set sends args[p_title]=abc, args[p]=2 and
     * args[every_page_num]=10.
     */
    public void send2web(int flag){
        Map<String, Object> partmers = new HashMap<>();
        //建立请求参数
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_type]","1");
        partmers.put("args[s_id]",Appl.getAppIns().getS_id());
        if(!TextUtils.isEmpty(s_region)){
            partmers.put("args[s_region]", s_region);
        }
        if(!TextUtils.isEmpty(keyworlds)){
            partmers.put("args[p_title]", keyworlds);
        }
        if(!TextUtils.isEmpty(coursestate)){
            partmers.put("args[p_status]", coursestate);
        }
        partmers.put("args[p]",  page);
        partmers.put("args[is_page]",  "1");
        partmers.put("args[every_page_num]",  pageCout);
        //发起请求，并得到响应结果返回给handler
        new RequestThread(handler, "Auth.lists",flag, partmers);
    }

    public class ChooseCategoryAdapter extends BaseAdapter {
        private JSONArray dateArr;

        public ChooseCategoryAdapter(JSONArray dateArr) {
            // A null array becomes an empty one, so getCount and addDate need no null check.
            this.dateArr = dateArr == null ? new JSONArray() : dateArr;
        }

        public void addDate(JSONArray addDateArr) {
            if (addDateArr != null) {
                for (int i = 0; i < addDateArr.length(); i++) {
                    // optJSONObject yields null for entries that are not objects, and getItem
                    // later turns such entries into an empty object, so their rows show empty
                    // strings.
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
            JSONObject object = dateArr.optJSONObject(position);
            return object == null ? new JSONObject() : object;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row view is inflated only when none is recycled; the ViewHolder stores itself as
            // the view's tag, which the else branch reads back.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_teacher, null);
                holder = new ViewHolder(convertView,position);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            JSONObject itemDate = getItem(position);

            String name=itemDate.optString("a_realname");
            holder.tv_teacher_name.setText(name);
            holder.tv_account.setText(itemDate.optString("a_account"));


            return convertView;
        }

        class ViewHolder{
            LinearLayout llay_content;
            TextView tv_teacher_name;
            TextView tv_account;

            public ViewHolder(View view,int position){
                llay_content= (LinearLayout) view.findViewById(R.id.llay_content);
                tv_teacher_name= (TextView) view.findViewById(R.id.tv_teacher_name);
                tv_account= (TextView) view.findViewById(R.id.tv_account);

                view.setTag(this);
            }
        }
    }

    private class TeacherHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // dismissLoading runs for every reply, before msg.obj is read as the JSON string.
            dismissLoading();
            String strJson = (String) msg.obj;
            int total_page_num = 0;
            String total_page;
            switch (msg.what) {
                case REQUEST_LIST:
                    onLoad();
                    // When checkJson returns true, the list is reset to an empty adapter with the
                    // no-data header shown and pull-to-load off.
                    if (CheckJsonDate.checkJson(mContext, strJson)) {
                        adapter=new ChooseCategoryAdapter(new JSONArray());
                        xListView.setPullLoadEnable(false);
                        xListView.setAdapter(adapter);
                        tv_nodate.setVisibility(View.VISIBLE);
                    } else {
                        try {
                            JSONObject jsonObject=new JSONObject(strJson);
                            JSONArray dateArr = CheckJsonDate.getJsonArrary(jsonObject.optJSONObject("list"));

                            // A page shorter than pageCout means no more data: 7 rows with
                            // pageCout 10 turns pull-to-load off, while exactly 10 leaves it on. A
                            // null or empty array also shows the no-data header.
                            if (dateArr != null && dateArr.length() < pageCout) {
                                xListView.setPullLoadEnable(false);
                            } else {
                                xListView.setPullLoadEnable(true);
                            }
                            if (dateArr==null) {
                                tv_nodate.setVisibility(View.VISIBLE);
                                xListView.setPullLoadEnable(false);
                            }else if (dateArr.length()>0) {
                                tv_nodate.setVisibility(View.GONE);
                            }else{
                                tv_nodate.setVisibility(View.VISIBLE);
                                xListView.setPullLoadEnable(false);
                            }
                            // A null dateArr still works here, because the adapter constructor
                            // replaces it with an empty array.
                            adapter=new ChooseCategoryAdapter(dateArr);
                            xListView.setAdapter(adapter);
                        }catch (JSONException e){
                            adapter=new ChooseCategoryAdapter(new JSONArray());
                            xListView.setPullLoadEnable(false);
                            xListView.setAdapter(adapter);
                            tv_nodate.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case REQUEST_LIST_ADD:
                    onLoad();
                    if (!CheckJsonDate.checkJson(mContext, strJson)) {
                        try {
                            JSONObject jsonObject=new JSONObject(strJson);
                            JSONArray dateArr = CheckJsonDate.getJsonArrary(jsonObject.optJSONObject("list"));
                            // Paging stops once page reaches total_page: page 3 of "3" turns
                            // pull-to-load off, page 2 of "3" keeps it on. A non-numeric value
                            // counts as 1, so loading stops; an empty value leaves the current
                            // setting.
                            total_page = jsonObject.optString("total_page");
                            if(!TextUtils.isEmpty(total_page)){
                                try {
                                    total_page_num = Integer.parseInt(total_page);
                                }catch(Exception e){
                                    total_page_num = 1;
                                }
                                if (page >= total_page_num) {
                                    xListView.setPullLoadEnable(false);
                                }else{
                                    xListView.setPullLoadEnable(true);
                                }
                            }
                            xListView.setVisibility(View.VISIBLE);
                            // Rows are appended to the existing adapter rather than replacing it,
                            // so earlier pages stay visible.
                            if (adapter!=null) {
                                adapter.addDate(dateArr);
                                adapter.notifyDataSetChanged();
                            }
                        }catch(Exception e){
                            // Any failure while reading the next page undoes onLoadMore's
                            // increment, so the same page is requested again on the next pull.
                            page--;
                        }
                    } else {
                        page--;
                    }
                    break;
            }
        }
    }

    //item点击
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions 0 and 1 are ignored; any later position p maps to adapter index p-2, so
        // position 2 opens the first teacher.
        if (position<2) {
            return;
        }else{
            Intent intent=new Intent(mContext,TeacherDetail.class);
            if (adapter!=null) {
                try{
                    // The row's a_id is sent as teacher_id to TeacherDetail; any exception while
                    // reading it or starting the activity shows a toast instead.
                    intent.putExtra("teacher_id", adapter.getItem(position-2).optString("a_id"));
                    startActivity(intent);
                }catch(Exception e){
                    ToastUtil.show(mContext,"资源单位数据异常");
                }
            }
        }
    }
}
