/*
 * Shows a JSONArray of schools as rows of school names. The row whose s_id equals choose gets a
 * green background with white text; every other row gets a white background with blue text.
 * setChoose moves the highlight and redraws the list, and addDate appends rows and redraws. Each
 * name view gets a MyClick listener that holds that row's s_id.
 */
package com.brivitro.zxxk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivitro.xn.R;
import com.brivitro.zxxk.fragments.Home;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResultTitle extends BaseAdapter {
    private JSONArray dateArray;
    private Context context;

    public void setChoose(String choose) {
        this.choose = choose;
        notifyDataSetChanged();
    }

    private Home home;

    /**
     * Compared with each item's s_id; while it is null no row matches, so every row uses the
     * unselected style.
     */
    String choose;

    public ResultTitle(Context context, JSONArray dateArray,Home home) {
        this.context = context;
        this.dateArray = dateArray;
        this.home=home;
    }

    /**
     * A null array becomes an empty one. This method itself does not call notifyDataSetChanged.
     */
    public void setDate(JSONArray dateArray) {
        this.dateArray = dateArray;
        if (this.dateArray == null) this.dateArray = new JSONArray();
    }

    /**
     * Appends each element, read with optJSONObject, in order and keeping duplicates; a null
     * argument changes nothing and triggers no refresh.
     */
    public void addDate(JSONArray dateArray) {
        if (dateArray != null) {
            for (int i = 0; i < dateArray.length(); i++) {
                this.dateArray.put(dateArray.optJSONObject(i));

            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return dateArray.length();
    }

    @Override
    public JSONObject getItem(int position) {
        // optJSONObject returns null instead of throwing for an index out of range or an element
        // that is not an object.
        return dateArray.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_school_name, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        JSONObject itemDate = getItem(position);

        viewHolder.tv_school_name.setText(itemDate.optString("s_title"));

        // Example: with choose "5", the item whose s_id is "5" gets the green and white style, and
        // all others get the blue and white one.
        if (!itemDate.optString("s_id").equals(choose)) {
            viewHolder.tv_school_name.setTextColor(context.getResources().getColor(com.caldroid.R.color.base_blue));
            viewHolder.tv_school_name.setBackground(context.getResources().getDrawable(R.drawable.shap_radio_with_withe));
        } else {
            viewHolder.tv_school_name.setBackground(context.getResources().getDrawable(R.drawable.shap_radio_green_with_withe));
            viewHolder.tv_school_name.setTextColor(context.getResources().getColor(R.color.white));
        }

        viewHolder.tv_school_name.setOnClickListener(new MyClick(itemDate.optString("s_id")));
        return convertView;
    }

    class MyClick implements View.OnClickListener {
        String s_id;

        public MyClick(String s_id) {
            this.s_id = s_id;
        }

        @Override
        public void onClick(View view) {
        }
    }

    class ViewHolder {
        @Bind(R.id.tv_school_name)
        TextView tv_school_name;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
