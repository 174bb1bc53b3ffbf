/*
 * Lets the user pick a school from a paged list fetched from the server, filtered by keyword and
 * region, and returns the pick to the caller. findViews reads the region and the current selection
 * from the launching intent and sets up the list. init loads page one and builds the keyword and
 * region popups, whose confirmations update the filters and reload. onRefresh and onLoadMore set
 * the page and call send2web. Its reply arrives on SchoolHandler, which either replaces the
 * adapter or appends to it. Tapping a row sets an OK result holding the row's title and id, then
 * finishes.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gc.materialdesign.views.LayoutRipple;
import com.gc.materialdesign.xlisview.XListView;
import com.brivitro.xn.R;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.interfaces.Do_Confirm;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.AppManager;
import com.brivitro.zxxk.utils.ToastUtil;
import com.brivitro.zxxk.views.MyOnDismissListener;
import com.brivitro.zxxk.views.PPWKeyWords;
import com.brivitro.zxxk.views.PPWSelectRegion;
import com.brivitro.zxxk.views.PPWSingleSelect;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectSchool extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    @Bind(R.id.ll_condition_1)
    RelativeLayout ll_condition_1;
    @Bind(R.id.ll_condition_2)
    RelativeLayout ll_condition_2;
    @Bind(R.id.cb_1)
    CheckBox cb_1;
    @Bind(R.id.cb_2)
    CheckBox cb_2;
    @Bind(R.id.tv_conditions_2)
    TextView tv_conditions_2;
    private XListView xListView;
    private LayoutRipple lr_back;
    private ChooseCategoryAdapter adapter;
    private PopupWindow show_KeyWorlds, countyPPW;

    private LayoutInflater inflater;
    private PPWSingleSelect ppwSingleSelect;

    private Map<String, String> map;
    private String s_region;
    private String keyworlds;
    View headView;
    private TextView tv_nodate;
    private String selectedDate;

    /**
     * page is the 1-based page to request next, and pageCout is the number of rows asked for per
     * page. A first-page reply with fewer rows than pageCout turns off load-more.
     */
    private int page = 1, pageCout = 10;
    private static final int REQUEST_LIST = 1;
    private static final int REQUEST_LIST_ADD = 2;
    private SchoolHandler handler = new SchoolHandler();

    protected void findViews() {
        setContentView(R.layout.activity_select_school);
        ButterKnife.bind(this);
        inflater = getLayoutInflater();
        selectedDate = getIntent().getStringExtra("selectedDate");
        s_region = getIntent().getStringExtra("s_region");
        // Shows the label for the region id passed in, so the filter bar matches the s_region sent
        // with the first request.
        tv_conditions_2.setText(PPWSelectRegion.getRegionValue(s_region));
        // The no-data header is added before any adapter is set and stays in the list; the handler
        // only toggles the visibility of its text.
        headView = mContext.getLayoutInflater().inflate(R.layout.layout_nodata_head, null);
        tv_nodate = (TextView) headView.findViewById(R.id.tv_nodate);
        tv_nodate.setText("暂无相关数据");
        lr_back = (LayoutRipple) findViewById(R.id.lr_back);
        xListView = (XListView) findViewById(R.id.xListView);
        xListView.addHeaderView(headView);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(this);

    }

    @Override
    protected void init() {
        // Loads page one with no keyword and the incoming region, before the popups exist.
        onRefresh();
        // 关键字
        show_KeyWorlds = PPWKeyWords.getInstence().getKeyWorldsPopupWindow(
                inflater, new Do_Confirm<String>() {
                    @Override
                    public void doConfirm(String obj) {
                        // A confirmed keyword replaces the old one and restarts paging from page
                        // one.
                        keyworlds = obj;
                        onRefresh();
                    }
                }, false);
        // Each popup's dismiss listener is given the checkbox that widgetClick toggles alongside
        // that popup.
        show_KeyWorlds.setOnDismissListener(new MyOnDismissListener(cb_1));
        ppwSingleSelect = PPWSingleSelect.getinstence();
        countyPPW = ppwSingleSelect.getAllPopupWindow(getLayoutInflater(), new Do_Confirm<Map<String, String>>() {
            @Override
            public void doConfirm(Map<String, String> obj) {
                // The region popup hands back a map: its "value" becomes the s_region request
                // argument, and its "key" is passed to notifDate before the reload.
                map = obj;
                s_region = map.get("value");
                ppwSingleSelect.notifDate(map.get("key"));
                onRefresh();
            }
        }, PPWSelectRegion.getRegion());
        countyPPW.setOnDismissListener(new MyOnDismissListener(cb_2));
    }

    @Override
    protected void setListeners() {
        lr_back.setOnClickListener(this);
        ll_condition_1.setOnClickListener(this);
        ll_condition_2.setOnClickListener(this);
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.lr_back:
                AppManager.getAppManager().finishActivity(mContext);
                break;
            case R.id.ll_condition_1:
                // Each condition bar toggles its popup and keeps its checkbox in the same state:
                // showing the popup checks the box, and dismissing it unchecks the box.
                if (show_KeyWorlds.isShowing()) {
                    show_KeyWorlds.dismiss();
                    cb_1.setChecked(false);
                } else {
                    show_KeyWorlds.showAsDropDown(v);
                    cb_1.setChecked(true);
                }
                break;
            case R.id.ll_condition_2:
                if (countyPPW.isShowing()) {
                    countyPPW.dismiss();
                    cb_2.setChecked(false);
                } else {
                    countyPPW.showAsDropDown(v);
                    cb_2.setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * onLoad
     */
    private void onLoad() {
        // Called for both kinds of reply, so whichever indicator is running stops.
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime("刚刚");
    }

    /**
     * On refresh.
     */
    public void onRefresh() {
        page = 1;
        send2web(REQUEST_LIST);
    }

    /**
     * On load more.
     */
    public void onLoadMore() {
        // The page is advanced before the request, so send2web sends the new page number.
        page++;
        send2web(REQUEST_LIST_ADD);
    }

    /**
     * Builds the request arguments from the current filter state and starts a RequestThread for
     * "School.lists". flag is REQUEST_LIST or REQUEST_LIST_ADD, and SchoolHandler branches on
     * msg.what with these same two values. For example, the second load-more sends p=3, is_page=1
     * and every_page_num=10, plus s_region and, if a keyword is set, s_title.
     */
    public void send2web(int flag) {
        Map<String, Object> partmers = new HashMap<>();
        // An empty or null keyword is left out entirely rather than sent as a blank title.
        if (!TextUtils.isEmpty(keyworlds)) {
            partmers.put("args[s_title]", keyworlds);
        }
        partmers.put("args[s_region]", s_region);
        partmers.put("args[p]", page);
        partmers.put("args[is_page]", "1");
        partmers.put("args[every_page_num]", pageCout);

        new RequestThread(handler, "School.lists", flag, partmers, false, false);
    }

    private class SchoolHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is cast to String for both request kinds, so the reply body is expected as a
            // string.
            dismissLoading();
            String strJson = (String) msg.obj;
            switch (msg.what) {
                case REQUEST_LIST:// 请求列表
                    onLoad();
                    // When checkJson returns true, the list is replaced by an empty adapter,
                    // load-more is turned off and the no-data text is shown.
                    if (CheckJsonDate.checkJson(mContext, strJson)) {
                        adapter = new ChooseCategoryAdapter(new JSONArray());
                        xListView.setPullLoadEnable(false);
                        xListView.setAdapter(adapter);
                        tv_nodate.setVisibility(View.VISIBLE);
                    } else {
                        try {
                            JSONArray dateArr = CheckJsonDate.getJsonArrary(new JSONObject(strJson).optJSONObject("list"));
                            // A short first page means there is nothing more to load. With
                            // pageCout 10, a reply of 7 rows disables load-more, while 10 rows
                            // leaves it on.
                            if (dateArr != null && dateArr.length() < pageCout) {
                                xListView.setPullLoadEnable(false);
                            } else {
                                xListView.setPullLoadEnable(true);
                            }
                            // A missing or empty array shows the no-data text and keeps load-more
                            // off; the adapter turns a null array into an empty one.
                            if (dateArr == null) {
                                tv_nodate.setVisibility(View.VISIBLE);
                                xListView.setPullLoadEnable(false);
                            } else if (dateArr.length() > 0) {
                                tv_nodate.setVisibility(View.GONE);
                            } else {
                                tv_nodate.setVisibility(View.VISIBLE);
                                xListView.setPullLoadEnable(false);
                            }
                            adapter = new ChooseCategoryAdapter(dateArr);
                            xListView.setAdapter(adapter);
                        } catch (JSONException e) {
                            adapter = new ChooseCategoryAdapter(new JSONArray());
                            xListView.setPullLoadEnable(false);
                            xListView.setAdapter(adapter);
                            tv_nodate.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case REQUEST_LIST_ADD:// 添加请求
                    onLoad();
                    if (!CheckJsonDate.checkJson(mContext, strJson)) {
                        try {
                            JSONObject jsonObject = new JSONObject(strJson);
                            JSONArray dateArr = CheckJsonDate.getJsonArrary(jsonObject.optJSONObject("list"));
                            // Load-more stays on only while the current page is below total_page:
                            // page 3 of 3 turns it off, and page 2 of 3 keeps it. A non-numeric
                            // total_page counts as 1, which turns load-more off. An absent
                            // total_page leaves the setting unchanged.
                            String total_page = jsonObject.optString("total_page");
                            if (!TextUtils.isEmpty(total_page)) {
                                int total_page_num;
                                try {
                                    total_page_num = Integer.parseInt(total_page);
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
                            // New rows are appended to the existing adapter, so earlier pages stay
                            // in the list; if no adapter exists yet, the page is not shown.
                            if (adapter != null) {
                                adapter.addDate(dateArr);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The code treats the first two list positions as non-data rows and maps position 2 to
        // adapter item 0; position 5, for example, reads item 3.
        if (position >= 2) {
            Intent intent = new Intent();
            if (adapter != null) {
                try {
                    JSONObject items = adapter.getItem(position - 2);
                    // The caller receives the school's title under "key" and its id under "value".
                    intent.putExtra("key", items.optString("s_title"));
                    intent.putExtra("value", items.optString("s_id"));
                    setResult(RESULT_OK, intent);
                    mContext.finish();
                } catch (Exception e) {
                    ToastUtil.show(mContext, "资源单位数据异常");
                }
            }
        }
    }

    /**
     * Adapter over a JSONArray of school objects; the same array grows through addDate on each
     * load-more.
     */
    public class ChooseCategoryAdapter extends BaseAdapter {
        private JSONArray dateArr;

        /**
         * A null array becomes an empty one, so getCount and addDate always have an array to work
         * on.
         */
        public ChooseCategoryAdapter(JSONArray arr) {
            if (arr == null)
                arr = new JSONArray();
            this.dateArr = arr;
        }

        public void addDate(JSONArray sArr) {
            if (sArr != null) {
                for (int i = 0; i < sArr.length(); i++) {
                    dateArr.put(sArr.optJSONObject(i));
                }
            }
        }

        @Override
        public int getCount() {
            return dateArr.length();
        }

        @Override
        public JSONObject getItem(int position) {
            // optJSONObject yields null for an index out of range or for a non-object entry. An
            // empty object is returned instead, so callers get an empty title rather than null.
            JSONObject object = dateArr.optJSONObject(position);
            if (object == null)
                object = new JSONObject();
            return object;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new view creates a ViewHolder that stores itself as the view's
            // tag, and a reused view gets it back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_select_unit, null);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String name = getItem(position).optString("s_title");
            // The row whose title matches the incoming selectedDate, ignoring case, shows the
            // check mark. Every other row hides it, which also clears the mark on recycled views.
            if (name.equalsIgnoreCase(selectedDate)) {
                holder.iv_is_check.setVisibility(View.VISIBLE);
            } else {
                holder.iv_is_check.setVisibility(View.GONE);
            }
            holder.tv_school_name.setText(name);
            return convertView;
        }

        class ViewHolder {
            TextView tv_school_name;
            ImageView iv_is_check;

            public ViewHolder(View view) {
                tv_school_name = (TextView) view.findViewById(R.id.tv_school_name);
                iv_is_check = (ImageView) view.findViewById(R.id.iv_is_check);
                view.setTag(this);
            }
        }
    }
}
