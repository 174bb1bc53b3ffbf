/*
 * Shows one row of sending statistics for each JSON object, labelled either by district or by
 * school depending on level. The rows come from a JSONArray that the constructor keeps, or
 * replaces with an empty one when null. addDate appends to that array, and getCount and getItem
 * read it by position. getView reuses a row's ViewHolder from the view tag, fetches the item, and
 * shows each counter as text, or "0" when its key is missing or empty. Two counters are sums of
 * several keys; the rest copy a single key each.
 */
package com.brivitro.zxxk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivitro.xn.R;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.views.PPWSelectRegion1;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendStatisticsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Backs every position. It is the array passed to the constructor, kept by reference, so
     * appends made through addDate also show in the caller's array, and the caller's changes show
     * here.
     */
    private JSONArray projectArray;
    /**
     * A value of 1 selects the district view and any other value selects the school view. This
     * decides both the label text and which key fills the region field.
     */
    private int level;
    private String TAG = "SendStatisticsAdapter";

    public SendStatisticsAdapter(Context mContext, JSONArray projectArray, int level) {
        this.mContext = mContext;
        this.projectArray = projectArray;
        this.level = level;
        // Putting an empty array in place of null lets getCount, getItem and addDate work on
        // projectArray without null checks.
        if (this.projectArray == null) {
            this.projectArray = new JSONArray();
        }
    }

    /**
     * Appends each element of moreData after the current rows, so earlier rows keep their
     * positions. An element whose get fails is skipped silently. notifyDataSetChanged runs for any
     * non-null moreData, even an empty one; null input does nothing.
     */
    public void addDate(JSONArray moreData) {
        if (moreData != null) {
            for (int i = 0; i < moreData.length(); i++) {
                try {
                    projectArray.put(moreData.get(i));
                } catch (JSONException e) {
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live backing array, so a caller that changes it has to call notifyDataSetChanged
     * for the list to redraw.
     */
    public JSONArray getDate() {
        return projectArray != null ? projectArray : new JSONArray();
    }

    @Override
    public int getCount() {
        return projectArray.length();
    }

    /**
     * When get fails, for instance for a position past the end, this returns an empty JSONObject.
     * getView then shows blanks and "0" for every field instead of throwing.
     */
    @Override
    public JSONObject getItem(int position) {
        JSONObject object;
        try {
            object = (JSONObject) projectArray.get(position);
        } catch (JSONException e) {
            object = new JSONObject();
        }
        return object;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SendStatisticsAdapter.ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_faketongji_list, null);
            viewHolder = new SendStatisticsAdapter.ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (SendStatisticsAdapter.ViewHolder) view.getTag();
        }
        // getItem never returns null, so the has checks below are the only guards needed on
        // projectObject.
        JSONObject projectObject = getItem(i);
        LogUtils.e("projectObject", projectObject + "");
        LogUtils.e("projectItem.region", projectObject.optString("region"));
        //region 区或学校名称
        if (level == 1) {
            viewHolder.title_x.setText("区:");
            if (!projectObject.has("region")) {
                viewHolder.region.setText("");
            } else {
                String regionName = "";
                // The region code is matched against each entry's "value", and that entry's "key"
                // becomes the label. The loop does not stop at a match, so when several entries
                // share a code the last one wins. With no match, the region text is cleared.
                List<Map<String, String>> list = PPWSelectRegion1.getRegionLimitSiense(true);
                for (Map<String, String> m : list) {
                    if (projectObject.optString("region").equals(m.get("value"))) {
                        regionName = m.get("key");
                    }
                }
                if (!TextUtils.isEmpty(regionName)) {
                    viewHolder.region.setText(regionName);
                } else {
                    viewHolder.region.setText("");
                }
            }
        } else {
            // School rows show s_title as given, with no lookup. A missing or empty title leaves
            // the field blank.
            viewHolder.title_x.setText("学校:");
            if (!projectObject.has("s_title")) {
                viewHolder.region.setText("");
            }else {
                String  s_title= projectObject.optString("s_title");
                if (!TextUtils.isEmpty(s_title)) {
                    viewHolder.region.setText(s_title);
                }else {
                    viewHolder.region.setText("");
                }
            }
        }
        //endregion

        //course_num 课程数
        if (!projectObject.has("course_num")) {
            // A missing course_num and an empty string both fall back to "0". Any other value,
            // numeric or not, is shown as its text. The same pattern holds for published_teacher
            // and for each single-key counter below.
            viewHolder.course_num.setText("0");
        } else {
            String usUning = projectObject.optString("course_num");
            if (!TextUtils.isEmpty(usUning)) {
                viewHolder.course_num.setText(usUning);
            } else {
                viewHolder.course_num.setText("0");
            }
        }

        //published_teacher	已发教师
        if (!projectObject.has("published_teacher")) {
            viewHolder.published_teacher.setText("0");
        } else {
            String all_teacher = projectObject.optString("published_teacher");
            if (!TextUtils.isEmpty(all_teacher)) {
                viewHolder.published_teacher.setText(all_teacher);
            } else {
                viewHolder.published_teacher.setText("0");
            }
        }

        //p_statu1_num	未布置: p_statu1/3/5/7/9 之和
        int statu1_num = 0;
        // Each present key is read with optInt, so an empty, null or non-integer value adds 0, as
        // does a missing key. Example: p_statu1=2, p_statu3=0,
        // p_statu5 absent, p_statu7=1, p_statu9=4 shows "7".
        if (!projectObject.has("p_statu1_num")) {
            statu1_num = statu1_num + 0;
        } else {
            statu1_num = statu1_num + projectObject.optInt("p_statu1_num");
        }

        if (!projectObject.has("p_statu3_num")) {
            statu1_num = statu1_num + 0;
        } else {
            statu1_num = statu1_num + projectObject.optInt("p_statu3_num");
        }

        if (!projectObject.has("p_statu5_num")) {
            statu1_num = statu1_num + 0;
        } else {
            statu1_num = statu1_num + projectObject.optInt("p_statu5_num");
        }

        if (!projectObject.has("p_statu7_num")) {

            statu1_num = statu1_num + 0;
        } else {
            statu1_num = statu1_num + projectObject.optInt("p_statu7_num");
        }

        if (!projectObject.has("p_statu9_num")) {
            statu1_num = statu1_num + 0;
        } else {
            statu1_num = statu1_num + projectObject.optInt("p_statu9_num");
        }

        // The sum is shown as a decimal string. With all five keys absent or non-integer, it shows
        // "0".
        if (!TextUtils.isEmpty(statu1_num + "")) {
            viewHolder.p_statu1_num.setText(statu1_num + "");
        } else {
            viewHolder.p_statu1_num.setText("0");
        }

        //p_statu2_num	草稿
        if (!projectObject.has("p_statu2_num")) {
            // The draft count is copied as text, unlike the summed column above. A non-numeric
            // value is therefore shown as it is, rather than counting as 0.
            viewHolder.p_statu2_num.setText("0");
        } else {
            String draft = projectObject.optString("p_statu2_num");
            if (!TextUtils.isEmpty(draft)) {
                viewHolder.p_statu2_num.setText(draft);
            } else {
                viewHolder.p_statu2_num.setText("0");
            }
        }

        //p_statu6_num	待审核
        if (!projectObject.has("p_statu6_num")) {
            viewHolder.p_statu6_num.setText("0");
        } else {
            String drshy = projectObject.optString("p_statu6_num");
            if (!TextUtils.isEmpty(drshy)) {
                viewHolder.p_statu6_num.setText(drshy);
            } else {
                viewHolder.p_statu6_num.setText("0");
            }
        }

        //p_statu8_num	已驳回
        if (!projectObject.has("p_statu8_num")) {
            viewHolder.p_statu8_num.setText("0");
        } else {
            String drshy = projectObject.optString("p_statu8_num");
            if (!TextUtils.isEmpty(drshy)) {
                viewHolder.p_statu8_num.setText(drshy);
            } else {
                viewHolder.p_statu8_num.setText("0");
            }
        }

        //p_statu10_num	待批改
        if (!projectObject.has("p_statu10_num")) {
            viewHolder.p_statu10_num.setText("0");
        } else {
            String yshy = projectObject.optString("p_statu10_num");
            if (!TextUtils.isEmpty(yshy)) {
                viewHolder.p_statu10_num.setText(yshy);
            } else {
                viewHolder.p_statu10_num.setText("0");
            }
        }

        //p_statu13_num	批改中: p_statu13 与 p_statu14 之和
        if (!projectObject.has("p_statu13_num") && !projectObject.has("p_statu14_num")) {

            // When only one of p_statu13 and p_statu14 is present, its string is shown unparsed.
            // When both are present, both are parsed and added, so "3" and "5" show "8", and an
            // empty, null or non-integer value in either counts as 0.
            viewHolder.p_statu13_num.setText("0");
        } else if (projectObject.has("p_statu13_num") && !projectObject.has("p_statu14_num")) {
            String pgz = projectObject.optString("p_statu13_num");
            if (!TextUtils.isEmpty(pgz)) {
                viewHolder.p_statu13_num.setText(pgz);
            } else {
                viewHolder.p_statu13_num.setText("0");
            }
        } else if (!projectObject.has("p_statu13_num") && projectObject.has("p_statu14_num")) {
            // p_statu14 on its own fills the same p_statu13_num view, because this column covers
            // both states.
            String pgz = projectObject.optString("p_statu14_num");
            if (!TextUtils.isEmpty(pgz)) {
                viewHolder.p_statu13_num.setText(pgz);
            } else {
                viewHolder.p_statu13_num.setText("0");
            }
        } else {
            // Example: p_statu13 "2" with p_statu14 "x" gives 2 + 0, and the column shows "2".
            String pgz = (projectObject.optInt("p_statu13_num") + projectObject.optInt("p_statu14_num")) + "";

            if (!TextUtils.isEmpty(pgz)) {
                viewHolder.p_statu13_num.setText(pgz);
            } else {
                viewHolder.p_statu13_num.setText("0");
            }

        }

        //p_statu15_num	已批改
        if (!projectObject.has("p_statu15_num")) {
            // Only p_statu15 feeds the graded column. p_statu14 is counted in the in-progress
            // column above instead.
            viewHolder.p_statu15_num.setText("0");
        } else {
            String pgz = projectObject.optString("p_statu15_num");
            if (!TextUtils.isEmpty(pgz)) {
                viewHolder.p_statu15_num.setText(pgz);
            } else {
                viewHolder.p_statu15_num.setText("0");
            }
        }

        return view;
    }

    /**
     * Holds the eleven TextViews of one row and lives in the row's tag for as long as the row
     * exists. ButterKnife.bind fills the fields through
     * SendStatisticsAdapter$ViewHolder$$ViewBinder, which must list the same ids.
     */
    static class ViewHolder {
        @Bind(R.id.title_x)
        TextView title_x;
        @Bind(R.id.region)
        TextView region;
        @Bind(R.id.course_num)
        TextView course_num;
        @Bind(R.id.published_teacher)
        TextView published_teacher;
        @Bind(R.id.p_statu1_num)
        TextView p_statu1_num;
        @Bind(R.id.p_statu2_num)
        TextView p_statu2_num;
        @Bind(R.id.p_statu6_num)
        TextView p_statu6_num;
        @Bind(R.id.p_statu8_num)
        TextView p_statu8_num;
        @Bind(R.id.p_statu10_num)
        TextView p_statu10_num;
        @Bind(R.id.p_statu13_num)
        TextView p_statu13_num;
        @Bind(R.id.p_statu15_num)
        TextView p_statu15_num;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    class CourseOnClick implements View.OnClickListener {
        JSONObject itemDate;

        public CourseOnClick(JSONObject itemDate) {
            this.itemDate = itemDate;
        }

        @Override
        public void onClick(View view) {
            if (itemDate == null) {
            }
        }

    }
}
