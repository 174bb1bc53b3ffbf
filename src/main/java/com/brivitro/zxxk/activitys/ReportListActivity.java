/*
 * Shows a paged list of reports fetched through the "Report.lists" request, with pull-to-refresh
 * and load-more on an XListView. onRefresh resets to page 1 and onLoadMore advances the page. Both
 * call send2web, whose reply comes back to SchoolPersonHandler tagged REQUEST_LIST or
 * REQUEST_LIST_ADD. A first-page reply builds a new ChooseCategoryAdapter, a later page appends to
 * it, and each reply decides whether load-more stays enabled and whether the no-data header shows.
 * Tapping a row's check view opens ReportActivity with that report's rep_content.
 */
package com.brivitro.zxxk.activitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.gc.materialdesign.xlisview.XListView;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.AppManager;
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportListActivity extends BaseActivity implements XListView.IXListViewListener {
    private LayoutInflater inflater;
    /**
     * Created while the activity is constructed, so it delivers RequestThread replies on that
     * thread's Looper, where the list and header views can be changed.
     */
    private SchoolPersonHandler handler = new SchoolPersonHandler();
    private static final int REQUEST_LIST = 1;
    private static final int REQUEST_LIST_ADD = 2;
    /**
     * One-based page number sent as args[p]. onRefresh resets it, onLoadMore raises it, and a
     * failed load-more lowers it again so the next attempt asks for the same page.
     */
    private int page = 1;
    /**
     * Rows per page, sent as args[every_page_num]. A first page with fewer rows than this means
     * there are no more pages.
     */
    private int pageCout = 10;
    private XListView xListView;
    private Intent intent;

    private LayoutRipple lr_back;
    View headView;
    private TextView tv_nodate;

    /**
     * Static, so one value is shared by every instance; while it is true, each onResume reloads
     * page one.
     */
    public static boolean isRefresh = false;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_report_list);
        inflater = getLayoutInflater();

        // Header row holding the no-data text. The handler only toggles its visibility and never
        // removes it, so it always stays the first list row.
        headView = mContext.getLayoutInflater().inflate(R.layout.layout_nodata_head, null);
        tv_nodate = (TextView) headView.findViewById(R.id.tv_nodate);
        tv_nodate.setText("暂无相关数据");

        lr_back = (LayoutRipple) findViewById(R.id.lr_back);
        xListView = (XListView) findViewById(R.id.xListView);
        // Added here, before the handler ever calls setAdapter; ListView on older platforms
        // requires headers to be added before an adapter is set.
        xListView.addHeaderView(headView);
    }

    @Override
    protected void init() {
        // The first load goes through the same path as a pull-to-refresh.
        onRefresh();
    }

    @Override
    protected void setListeners() {
        // Load-more starts enabled; the handler turns it off once a reply shows the results have
        // run out.
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        lr_back.setOnClickListener(this);
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.lr_back:
                AppManager.getAppManager().finishActivity(mContext);// 返回
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefresh) {
            onRefresh();
        }
    }

    private ChooseCategoryAdapter adapter;

    /**
     * XListView控件加载方法的调用（刷新）
     */
    private void onLoad() {
        // Stops both indicators whichever request finished, because the handler calls this for
        // both reply types.
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime("刚刚");
    }

    /**
     * 从新加载数据
     */
    @Override
    public void onRefresh() {
        page = 1;
        send2web(REQUEST_LIST);
    }

    /***
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // The page is raised before the request is sent. For example, page 2 becomes 3, and if the
        // reply fails the handler sets it back to 2.
        page++;
        send2web(REQUEST_LIST_ADD);
    }

    /***
     * 请求网络
     */
    public void send2web(int flag) {
        Map<String, Object> partmers = new HashMap<String, Object>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        partmers.put("args[order]", "a_id DESC");
        partmers.put("args[p]", page);
        partmers.put("args[is_page]", "1");
        partmers.put("args[every_page_num]", pageCout);
        // flag is passed along with the request, and the handler switches on msg.what against the
        // same two values to decide whether to replace the list or append to it.
        new RequestThread(handler, "Report.lists", flag, partmers);
    }

    private class SchoolPersonHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any loading indicator is dismissed on every reply, before the reply type is
            // examined.
            dismissLoading();
            String strJson = (String) msg.obj;
            LogUtils.e("课程评论返回的数据", strJson);
            switch (msg.what) {
                case REQUEST_LIST:
                    // 请求结束停止刷新
                    onLoad();
                    // 判断返回数据
                    if (CheckJsonDate.checkJson(mContext, strJson)) {
                        adapter = new ChooseCategoryAdapter(new JSONArray());
                        xListView.setPullLoadEnable(false);
                        xListView.setAdapter(adapter);
                        tv_nodate.setVisibility(View.VISIBLE);
                    } else {
                        try {
                            // getJsonArrary turns the "list" object into an array, or gives null,
                            // which the branches below handle.
                            JSONArray typeArr = CheckJsonDate.getJsonArrary(new JSONObject(strJson).optJSONObject("list"));
                            if (typeArr != null) {

                                // 下拉刷新加载更多
                                if (typeArr.length() < pageCout) {
                                    xListView.setPullLoadEnable(false);
                                } else {
                                    xListView.setPullLoadEnable(true);
                                }
                            }

                            if (null == typeArr) {
                                tv_nodate.setVisibility(View.VISIBLE);
                                xListView.setPullLoadEnable(false);
                            } else {
                                if (typeArr.length() > 0) {
                                    tv_nodate.setVisibility(View.GONE);
                                } else {
                                    tv_nodate.setVisibility(View.VISIBLE);
                                    xListView.setPullLoadEnable(false);
                                }
                            }
                            // Replacing the adapter drops all earlier pages. A null typeArr
                            // becomes an empty array in the constructor.
                            adapter = new ChooseCategoryAdapter(typeArr);
                            xListView.setAdapter(adapter);
                        } catch (JSONException e) {
                            adapter = new ChooseCategoryAdapter(new JSONArray());
                            xListView.setPullLoadEnable(false);
                            xListView.setAdapter(adapter);
                            tv_nodate.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case REQUEST_LIST_ADD:
                    // 请求结束停止刷新
                    onLoad();
                    // 判断返回数据
                    if (!CheckJsonDate.checkJson(mContext, strJson)) {
                        try {
                            JSONObject jsonObject = new JSONObject(strJson);
                            JSONArray typeArr = CheckJsonDate.getJsonArrary(jsonObject.optJSONObject("list"));
                            // For later pages, load-more is decided by total_page. If the field is
                            // missing or empty, the load-more state is left as it was.
                            String total_page = jsonObject.optString("total_page");
                            if (!TextUtils.isEmpty(total_page)) {
                                int total_page_num = 1;
                                try {
                                    total_page_num = Integer.parseInt(total_page);
                                } catch (Exception e) {
                                    // An unparsable value counts as one page, so any page number
                                    // of 1 or more turns load-more off.
                                    total_page_num = 1;
                                }
                                // 下拉刷新加载更多
                                if (page >= total_page_num) {
                                    xListView.setPullLoadEnable(false);
                                } else {
                                    xListView.setPullLoadEnable(true);
                                }
                            }

                            xListView.setVisibility(View.VISIBLE);
                            // adapter is still null if no first-page reply has arrived, and then
                            // the appended rows are dropped.
                            if (adapter != null) {
                                adapter.addDate(typeArr);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // Reverses the increment from onLoadMore, so a retry requests the same
                            // page again.
                            page--;
                        }
                    } else {
                        page--;
                    }
                    break;
            }
        }
    }

    /**
     * List adapter backed by a JSONArray, where each element is one report row; later pages are
     * appended to the same array.
     */
    public class ChooseCategoryAdapter extends BaseAdapter {

        private JSONArray dateArr;

        public ChooseCategoryAdapter(JSONArray dateArr) {
            // A null array is replaced by an empty one, so getCount and addDate never need a null
            // check.
            this.dateArr = dateArr == null ? new JSONArray() : dateArr;
        }

        /*
         * 加载更多 追加数据
         */
        public void addDate(JSONArray addDateArr) {
            if (addDateArr != null) {
                for (int i = 0; i < addDateArr.length(); i++) {
                    // Rows are appended in the order the server returned them, after the rows
                    // already held.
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
            // An index that holds no JSON object yields an empty object, so the optString reads in
            // getView show empty text instead of failing.
            return object == null ? new JSONObject() : object;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_reprot_lv, null);
                // The ViewHolder stores itself as the view's tag, and the else branch reads it
                // back when the list recycles this row view.
                holder = new ViewHolder(convertView, position);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final JSONObject itemDate = getItem(position);
            // The one-element array lets the click listener below read this row's object. The
            // listener is reattached on every bind, so a recycled row opens the report at its
            // current position.
            final JSONObject[] jsonObject = {itemDate};

            // Appending "000" to the digit string multiplies the value by 1000; for example,
            // 1500000000 becomes 1500000000000 before DateUtil.timeStamp2Date formats it.
            holder.time.setText("开课时间 :" + DateUtil.timeStamp2Date(itemDate.optString("p_start_time") + "000", "yyyy-MM-dd HH:mm"));
            holder.title.setText(itemDate.optString("p_title"));
            holder.region.setText(itemDate.optString("p_school_name"));
            holder.teacherName.setText("授课教师 :" + itemDate.optString("p_teacher_name"));

            holder.phone.setText("联系电话 :" + itemDate.optString("ai_mobile"));
            holder.perortName.setText("举报人 :" + itemDate.optString("a_realname"));

            holder.chek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ReportActivity.class);
                    // Only the rep_content text is passed on to ReportActivity.
                    intent.putExtra("rep_content", jsonObject[0].optString("rep_content"));
                    startActivity(intent);
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView time, region, teacherName, perortName, title, phone, chek;

            public ViewHolder(View view, final int position) {
                time = (TextView) view.findViewById(R.id.tv_time);
                region = (TextView) view.findViewById(R.id.tv_region);
                teacherName = (TextView) view.findViewById(R.id.tv_teacher_name);
                perortName = (TextView) view.findViewById(R.id.tv_report_name);
                title = (TextView) view.findViewById(R.id.tv_course_title);
                phone = (TextView) view.findViewById(R.id.tv_phone);
                chek = (TextView) view.findViewById(R.id.tv_chek);
                // getView relies on this tag to reuse the holder when a row view is recycled.
                view.setTag(this);
            }
        }

    }
}
