/*
 * Feeds a ListView from a JSONArray of JSON objects, one row per object, each showing a place
 * label and twelve count fields. Rows come in through the constructor and addDate, and getView
 * reads each one back through getItem into a recycled ViewHolder. The level fixed at construction
 * picks what the place label shows. With level 1 a "code" value is looked up in PPWSelectRegion1's
 * region list; with any other level the label is the row's "s_title", with the caption set to
 * "学校:". Any count that is missing or empty is shown as "0".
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
import com.brivitro.zxxk.views.PPWSelectRegion1;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TecherListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Never null after the constructor runs. It is the adapter's only data, shared by getCount,
     * getItem, addDate and getDate.
     */
    private JSONArray projectArray;
    /**
     * Only 1 selects the region-code lookup in getView; every other value uses the school-title
     * branch.
     */
    private int level;

    /**
     * The caller's array is kept as it is, not copied, so later puts to it by the caller also
     * change the rows. A null array becomes an empty one, so getCount returns 0 instead of
     * failing.
     */
    public TecherListAdapter(Context context, JSONArray array, int level) {
        this.mContext = context;
        this.projectArray = array;
        if (this.projectArray == null) {
            this.projectArray = new JSONArray();
        }
        this.level =level;
    }

    /**
     * Appends the elements in order after the existing rows, keeping duplicates, and skips any
     * element whose get throws. A null argument changes nothing and sends no change notice; an
     * empty array still sends one.
     */
    public void addDate(JSONArray array) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    projectArray.put(array.get(i));
                } catch (JSONException e) {
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live array rather than a copy, so changes made to it appear in the list after
     * the next notifyDataSetChanged.
     */
    public JSONArray getDate() {
        return projectArray != null ? projectArray : new JSONArray();
    }

    @Override
    public int getCount() {
        return projectArray.length();
    }

    /**
     * Only JSONException is caught, so every element is expected to be a JSONObject. A position
     * outside the array yields an empty object, and that row shows blank labels and zeros.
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_techertingji_list, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final JSONObject projectObject = getItem(i);
        // In level 1 the caption title_x is never written, so it shows the layout's own text or
        // text left by an earlier use of the view.
        if (level ==1) {
            if (!projectObject.has("code")) {
                viewHolder.region.setText("");
            }else {
                String dizhi = "";
                // The loop does not break, so when two entries share the same "value" the later
                // entry's "key" is shown. When nothing matches, dizhi stays empty and the label is
                // cleared.
                List<Map<String, String>> list = PPWSelectRegion1.getRegionLimitSiense(true);
                for (Map<String, String> m : list) {
                    if (projectObject.optString("code").equals(m.get("value"))) {
                        dizhi = m.get("key");
                    }
                }
                if (!TextUtils.isEmpty(dizhi)) {
                    viewHolder.region.setText(dizhi);
                } else {
                    viewHolder.region.setText("");
                }
            }
        }else{
            // title_x gets "学校:" only when "s_title" is present. A row without it clears region
            // but keeps whatever caption the recycled view last held.
            if (!projectObject.has("s_title")) {
                viewHolder.region.setText("");
            }else {
                viewHolder.title_x.setText("学校:");
                String name = projectObject.optString("s_title");
                if (!TextUtils.isEmpty(name)) {
                    viewHolder.region.setText(name);
                } else {
                    viewHolder.region.setText("");
                }
            }

        }
        // The same rule repeats for each count below: a missing key or an empty string shows "0";
        // otherwise the raw string is shown as it is, with no number check.
        if (!projectObject.has("backbone_category_num")) {
            viewHolder.backbone_category_num.setText("0");
        }else {
            String backbone_category_num = projectObject.optString("backbone_category_num");
            if (!TextUtils.isEmpty(backbone_category_num)) {
                viewHolder.backbone_category_num.setText(backbone_category_num);
            }else {
                viewHolder.backbone_category_num.setText("0");
            }
        }
        if (!projectObject.has("training_staff_num")) {
            viewHolder.training_staff_num.setText("0");
        }else {
            String training_staff_num = projectObject.optString("training_staff_num");
            if (!TextUtils.isEmpty(training_staff_num)) {
                viewHolder.training_staff_num.setText(training_staff_num);
            }else {
                viewHolder.training_staff_num.setText("0");
            }
        }
        // teacher1 to teacher4 follow the same missing-or-empty-to-"0" rule.
        if (!projectObject.has("teacher1")) {
            viewHolder.teacher1.setText("0");
        }else {
            String teacher1 = projectObject.optString("teacher1");
            if (!TextUtils.isEmpty(teacher1)) {
                viewHolder.teacher1.setText(teacher1);
            }else {
                viewHolder.teacher1.setText("0");
            }
        }
        if (!projectObject.has("teacher2")) {
            viewHolder.teacher2.setText("0");
        }else {
            String teacher2 = projectObject.optString("teacher2");
            if (!TextUtils.isEmpty(teacher2)) {
                viewHolder.teacher2.setText(teacher2);
            }else {
                viewHolder.teacher2.setText("0");
            }
        }
        if (!projectObject.has("teacher3")) {
            viewHolder.teacher3.setText("0");
        }else {
            String teacher3 = projectObject.optString("teacher3");
            if (!TextUtils.isEmpty(teacher3)) {
                viewHolder.teacher3.setText(teacher3);
            }else {
                viewHolder.teacher3.setText("0");
            }
        }
        if (!projectObject.has("teacher4")) {
            viewHolder.teacher4.setText("0");
        }else {
            String teacher4 = projectObject.optString("teacher4");
            if (!TextUtils.isEmpty(teacher4)) {
                viewHolder.teacher4.setText(teacher4);
            }else {
                viewHolder.teacher4.setText("0");
            }
        }
        // choosed1 to choosed4 follow the same rule as the teacher counts.
        if (!projectObject.has("choosed1")) {
            viewHolder.choosed1.setText("0");
        }else {
            String choosed1 = projectObject.optString("choosed1");
            if (!TextUtils.isEmpty(choosed1)) {
                viewHolder.choosed1.setText(choosed1);
            }else {
                viewHolder.choosed1.setText("0");
            }
        }
        if (!projectObject.has("choosed2")) {
            viewHolder.choosed2.setText("0");
        }else {
            String choosed2 = projectObject.optString("choosed2");
            if (!TextUtils.isEmpty(choosed2)) {
                viewHolder.choosed2.setText(choosed2);
            }else {
                viewHolder.choosed2.setText("0");
            }
        }
        if (!projectObject.has("choosed3")) {
            viewHolder.choosed3.setText("0");
        }else {
            String choosed3 = projectObject.optString("choosed3");
            if (!TextUtils.isEmpty(choosed3)) {
                viewHolder.choosed3.setText(choosed3);
            }else {
                viewHolder.choosed3.setText("0");
            }
        }
        if (!projectObject.has("choosed4")) {
            viewHolder.choosed4.setText("0");
        }else {
            String choosed4 = projectObject.optString("choosed4");
            if (!TextUtils.isEmpty(choosed4)) {
                viewHolder.choosed4.setText(choosed4);
            }else {
                viewHolder.choosed4.setText("0");
            }
        }
        // teacher_num is the last count; like the others it defaults to "0".
        if (!projectObject.has("teacher_num")) {
            viewHolder.teacher_num.setText("0");
        }else {
            String teacher_num = projectObject.optString("teacher_num");
            if (!TextUtils.isEmpty(teacher_num)) {
                viewHolder.teacher_num.setText(teacher_num);
            }else {
                viewHolder.teacher_num.setText("0");
            }
        }
        return view;
    }

    /**
     * Its fields are filled by the generated TecherListAdapter$ViewHolder$$ViewBinder, which needs
     * every id listed here to exist in item_techertingji_list.
     */
    static class ViewHolder {
        @Bind(R.id.title_x)
        TextView title_x;
        @Bind(R.id.region)
        TextView region;
        @Bind(R.id.backbone_category_num)
        TextView backbone_category_num;
        @Bind(R.id.training_staff_num)
        TextView training_staff_num;
        @Bind(R.id.teacher1)
        TextView teacher1;
        @Bind(R.id.teacher2)
        TextView teacher2;
        @Bind(R.id.teacher3)
        TextView teacher3;
        @Bind(R.id.teacher4)
        TextView teacher4;
        @Bind(R.id.choosed1)
        TextView choosed1;
        @Bind(R.id.choosed2)
        TextView choosed2;
        @Bind(R.id.choosed3)
        TextView choosed3;
        @Bind(R.id.choosed4)
        TextView choosed4;
        @Bind(R.id.teacher_num)
        TextView teacher_num;

        /**
         * Binding runs before getView stores the holder as the tag, so a holder read back from the
         * tag already has all its views.
         */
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
