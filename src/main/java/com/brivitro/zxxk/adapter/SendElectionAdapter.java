/*
 * Shows per-region counts as rows of a list adapter, each row a JSONObject in one growing
 * JSONArray. The array starts as the constructor's argument and grows through addDate, which asks
 * the list to redraw. getView reads each item by position through getItem. Each row shows a region
 * name, found by its code in the list from PPWSelectRegion1, plus seven count fields that fall
 * back to "0" when the value is absent or empty.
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

public class SendElectionAdapter extends BaseAdapter {

    private Context mContext;
    private JSONArray projectArray;
    private String TAG = "SendElectionAdapter";

    /**
     * A null array becomes an empty one, so the later methods never need to check projectArray for
     * null.
     */
    public SendElectionAdapter(Context context, JSONArray projectArray) {
        this.mContext = context;
        this.projectArray = projectArray;
        if (this.projectArray == null) {
            this.projectArray = new JSONArray();
        }
    }

    /**
     * Appends elements to the end of the current data; an element that cannot be read is skipped
     * and the copy goes on. Null input leaves the data alone and triggers no redraw.
     */
    public void addDate(JSONArray arrays) {
        if (arrays != null) {
            for (int i = 0; i < arrays.length(); i++) {
                try {
                    projectArray.put(arrays.get(i));
                } catch (JSONException e) {
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The returned array is the adapter's own storage, not a copy, so edits made through it happen
     * without notifyDataSetChanged.
     */
    public JSONArray getDate() {
        return projectArray != null ? projectArray : new JSONArray();
    }

    @Override
    public int getCount() {
        return projectArray.length();
    }

    /**
     * An index beyond the array makes JSONArray.get throw JSONException, so the caller receives an
     * empty JSONObject and every count in that row shows "0".
     */
    @Override
    public JSONObject getItem(int i) {
        JSONObject jsonObject;
        try {
            jsonObject = (JSONObject) projectArray.get(i);
        } catch (JSONException e) {
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    @Override
    public long getItemId(int i) {
        // Returns the position as the id, so an id identifies a row slot, not a record.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SendElectionAdapter.ViewHolder viewHolder;
        // A row is inflated and bound only when no recycled view is given; the ViewHolder kept as
        // the tag lets a reused view skip the id lookups.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_fakebeixuan_list, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (SendElectionAdapter.ViewHolder) view.getTag();
        }
        JSONObject projectObject = getItem(i);

        // With no region key the text is cleared. A region code with no match in the list also
        // clears the text.
        if(!projectObject.has("region")){
            viewHolder.region.setText("");
        }else{
            String dizhi = "";
            List<Map<String, String>> list1 = PPWSelectRegion1.getRegionLimitSiense(true);//项目地区
            // The loop keeps going after a match, so the last entry with an equal value decides
            // the name; the region value is read again on each pass.
            for (Map<String, String> map : list1) {
                if (projectObject.optString("region").equals(map.get("value"))) {
                    dizhi = map.get("key");
                }
            }
            if(!TextUtils.isEmpty(dizhi)){
                viewHolder.region.setText(dizhi);
            }else{
                viewHolder.region.setText("");
            }

        }

        // An absent key and an empty string both show "0", so {"selected_project": ""} and {} give
        // the same text, while {"selected_project": 3} shows "3" because optString turns the
        // number into text.
        if(!projectObject.has("selected_project")){
            viewHolder.selected_project.setText("0");
        }else{
            String  selected_project = projectObject.optString("selected_project");
            if(!TextUtils.isEmpty(selected_project)){
                viewHolder.selected_project.setText(selected_project);
            }else{
                viewHolder.selected_project.setText("0");
            }
        }

        if(!projectObject.has("surplus_num")){
            viewHolder.surplus_num.setText("0");
        }else{
            String  surplus_num = projectObject.optString("surplus_num");
            if(!TextUtils.isEmpty(surplus_num)){
                viewHolder.surplus_num.setText(surplus_num);
            }else{
                viewHolder.surplus_num.setText("0");
            }
        }

        if(!projectObject.has("choosed_num")){
            viewHolder.choosed_num.setText("0");
        }else{
            String  choosed_num = projectObject.optString("choosed_num");
            if(!TextUtils.isEmpty(choosed_num)){
                viewHolder.choosed_num.setText(choosed_num);
            }else{
                viewHolder.choosed_num.setText("0");
            }
        }

        if(!projectObject.has("sdotc_6_num")){
            viewHolder.sdotc_6_num.setText("0");
        }else{
            String  sdotc_6_num = projectObject.optString("sdotc_6_num");
            if(!TextUtils.isEmpty(sdotc_6_num)){
                viewHolder.sdotc_6_num.setText(sdotc_6_num);
            }else{
                viewHolder.sdotc_6_num.setText("0");
            }
        }

        if(!projectObject.has("no_sdotc_6_num")){
            viewHolder.no_sdotc_6_num.setText("0");
        }else{
            String  no_sdotc_6_num = projectObject.optString("no_sdotc_6_num");
            if(!TextUtils.isEmpty(no_sdotc_6_num)){
                viewHolder.no_sdotc_6_num.setText(no_sdotc_6_num);
            }else{
                viewHolder.no_sdotc_6_num.setText("0");
            }
        }

        if(!projectObject.has("county_num")){
            viewHolder.county_num.setText("0");
        }else{
            String  county_num = projectObject.optString("county_num");
            if(!TextUtils.isEmpty(county_num)){
                viewHolder.county_num.setText(county_num);
            }else{
                viewHolder.county_num.setText("0");
            }
        }



        // Every count field is reset on each call, either to its value or to "0", so a recycled
        // row never keeps a count from an earlier item.
        if(!projectObject.has("leave_num")){
            viewHolder.leave_num.setText("0");
        }else{
            String  leave_num = projectObject.optString("leave_num");
            if(!TextUtils.isEmpty(leave_num)){
                viewHolder.leave_num.setText(leave_num);
            }else{
                viewHolder.leave_num.setText("0");
            }
        }



        return view;
    }

    static class ViewHolder {

        @Bind(R.id.region)
        TextView region;
        @Bind(R.id.selected_project)
        TextView selected_project;
        @Bind(R.id.surplus_num)
        TextView surplus_num;
        @Bind(R.id.choosed_num)
        TextView choosed_num;
        @Bind(R.id.sdotc_6_num)
        TextView sdotc_6_num;
        @Bind(R.id.no_sdotc_6_num)
        TextView no_sdotc_6_num;
        @Bind(R.id.county_num)
        TextView county_num;
        @Bind(R.id.leave_num)
        TextView leave_num;




        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Keeps one item for a click handler; onClick returns at once when that item is null.
     */
    class CourseOnClick implements View.OnClickListener {
        JSONObject itemDate;

        public CourseOnClick(JSONObject itemDate) {
            this.itemDate = itemDate;
        }

        @Override
        public void onClick(View view) {
            if (itemDate == null) {
                return;
            }

        }
    }
}
