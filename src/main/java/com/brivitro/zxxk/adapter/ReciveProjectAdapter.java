/*
 * Backs a list of projects held in a JSONArray and draws each one as a row. A row shows title,
 * school, teacher, stage, start time and cover image, plus a claim button and an optional
 * selection checkbox. getView fills each row from the item's JSON fields and sets the claim
 * button's state by comparing the logged-in account from Appl with the item's county or city
 * receive id. Checkbox clicks add or remove the item in mapSelected, keyed by p_id; callers read
 * that map with getMapSelected and reset it with clearMap. Button clicks go to the Do_Confirm set
 * with setDo_confirm, and setJsonArray and addDate replace or extend the data and refresh the
 * list.
 */
package com.brivitro.zxxk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.activitys.CreateProjectActivity;
import com.brivitro.zxxk.activitys.SelectXueDuan;
import com.brivitro.zxxk.interfaces.Do_Confirm;
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.MoreUtils;
import com.brivitro.zxxk.utils.UniversalImageLoadTool;
import com.brivitro.zxxk.views.RotateImageViewAware;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReciveProjectAdapter extends BaseAdapter {
    private String TAG="ReciveProjectAdapter";
    private Context mContext;
    private JSONArray projectArray;
    /**
     * When false, getView hides the checkbox on every row; setEnableSelect changes it and redraws.
     */
    private boolean isEnableSelect = false;
    /**
     * Selected items keyed by p_id, so items sharing a p_id share one entry. getView checks each
     * box from this map, not from the view, so a selection survives row recycling.
     */
    private Map<String, JSONObject> mapSelected = new HashMap<>();
    /**
     * Both colors are read once in the constructor: baseThream is used for an enabled claim button
     * and gray_65 for a disabled one.
     */
    private int baseThream ;
    private int gray_65;
    /**
     * Holds the rr_id of the row most recently drawn; only getView reads it, right after setting
     * it.
     */
    private String rr_id = "";

    public ReciveProjectAdapter(Context mContext, JSONArray projectArray) {
        this.mContext = mContext;
        this.projectArray = projectArray;
        // A null array becomes an empty one, so getCount and getItem never see null.
        if (this.projectArray == null) this.projectArray = new JSONArray();
        baseThream = mContext.getResources().getColor(R.color.baseTheam);
        gray_65=mContext.getResources().getColor(R.color.gray_65);
    }

    public void setJsonArray(JSONArray projectArray) {
        this.projectArray = projectArray;
        if (this.projectArray == null) this.projectArray = new JSONArray();
        notifyDataSetChanged();
    }

    /**
     * Appends each element to the current data in order, keeping duplicates, and skips any element
     * that get cannot read. A null argument leaves the data unchanged and triggers no refresh.
     */
    public void addDate(JSONArray projectArray) {
        if (projectArray != null) {
            for (int i = 0; i < projectArray.length(); i++) {
                try {
                    this.projectArray.put(projectArray.get(i));
                } catch (JSONException e) {
                }
            }
            notifyDataSetChanged();
        }

    }

    public void setEnableSelect(boolean isEnableSelect) {
        this.isEnableSelect = isEnableSelect;
        notifyDataSetChanged();
    }

    /**
     * The constructor and setJsonArray both replace null, so this normally returns the adapter's
     * own array, and callers share it.
     */
    public JSONArray getDate() {
        return projectArray != null ? projectArray : new JSONArray();
    }

    /**
     * Returns the adapter's own map, so changes a caller makes to it change which boxes getView
     * draws as checked.
     */
    public Map<String, JSONObject> getMapSelected() {
        return mapSelected;

    }

    public void clearMap() {
        mapSelected.clear();
    }

    @Override
    public int getCount() {
        return projectArray.length();
    }

    @Override
    public JSONObject getItem(int position) {
        // An index that JSONArray.get rejects yields a new empty JSONObject, so getView's
        // optString calls then return "" for every field.
        JSONObject object = null;
        try {
            object = ((JSONObject) projectArray.get(position));
        } catch (JSONException ex) {
            object = new JSONObject();
        }
        return object;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    // 0 when the current account is the receiver of this project, otherwise 1
    @Override
    public int getItemViewType(int position) {
        // The receive id is compared only for account types "22" (county id) and "92" (city id);
        // any other type keeps tag 1. For example, type "92", auth id "15" and p_city_receive_id
        // "15" give 0.
        JSONObject itemObj=getItem(position);
        int tag=1;
        String a_id=Appl.getAppIns().getAuth_id();
        if(itemObj!=null){

            if("22".equals(Appl.getAppIns().getA_type())){
                if(a_id.equals(itemObj.optString("p_county_receive_id"))){
                    tag=0;
                }else{
                    tag=1;
                }
            }else if ("92".equals(Appl.getAppIns().getA_type())){
                if(a_id.equals(itemObj.optString("p_city_receive_id"))){
                    tag=0;
                }else{
                    tag=1;
                }
            }
        }else{
            tag=1;
        }

        return tag;

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        // A fresh row inflates the layout and stores its holder as the view tag. A recycled row
        // takes its holder back from that tag, so every field below must be reset for the new
        // item.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_project_reciver, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        JSONObject projectObject = getItem(i);
        LogUtils.i("meiyu",""+ projectObject);
        rr_id = projectObject.optString("rr_id");
        // An empty or "0" rr_id hides state_sjxx; any other value shows it.
        if (TextUtils.isEmpty(rr_id)||rr_id.equals("0")){
            viewHolder.state_sjxx.setVisibility(View.GONE);
        }else {
            viewHolder.state_sjxx.setVisibility(View.VISIBLE);
        }
        String title = projectObject.optString("p_title");
        if (!TextUtils.isEmpty(title)) {
            viewHolder.tv_title.setText(title);
        } else {
            viewHolder.tv_title.setText("");
        }
        String p_school_title = projectObject.optString("s_title");
        if (!TextUtils.isEmpty(p_school_title)) {
            viewHolder.tv_school.setText(p_school_title);
        } else {
            viewHolder.tv_school.setText("");
        }
        // Joins the teacher's real name and su_title with a full-width space; a missing key
        // contributes "".
        viewHolder.tv_t_name.setText(projectObject.optString("t_realname") + "　" + projectObject.optString("su_title"));
        // If getSchoolTypeKey fails, the exception is dropped and the recycled row keeps its
        // previous stage text.
        try {
            viewHolder.tv_xueduan.setText(SelectXueDuan.getSchoolTypeKey(projectObject.optString("p_school_type")));
        } catch (Exception ex) {

        }
        // The checked state is set on every bind, so a recycled row never keeps the check of the
        // item it showed before.
        if (isEnableSelect) {
            viewHolder.cb_select_item.setVisibility(View.VISIBLE);
            String p_id = projectObject.optString("p_id");
            LogUtils.i("info", p_id + " " + mapSelected.containsKey(p_id));
            if (mapSelected.containsKey(p_id)) {
                viewHolder.cb_select_item.setChecked(true);

            } else {
                viewHolder.cb_select_item.setChecked(false);
            }
        }else {
            viewHolder.cb_select_item.setVisibility(View.GONE);
        }
        // The listener is attached even while the box is hidden. It captures this row's item, so
        // selection follows the item rather than the view.
        viewHolder.cb_select_item.setOnClickListener(new CheckOnClick(viewHolder.cb_select_item, projectObject));

        try {

        // The appended "000" multiplies p_start_time by 1000, turning seconds into the
        // milliseconds timeStamp2Date receives; "1500000000" becomes "1500000000000". Any failure
        // is logged and the old time text stays.
        viewHolder.tv_time.setText(DateUtil.timeStamp2Date(projectObject.optString("p_start_time") + "000", CreateProjectActivity.ProjectTimeFormat));
        }catch (Exception ex){
            LogUtils.e(TAG,"课程状态异常"+ex.getMessage());
        }
        String ext = projectObject.optString("p_cover_ext");
        String p_id = projectObject.optString("p_id");
        // With no p_cover_ext the cover defaults to jpg. The image path is built from p_id and
        // that extension, and default_img is passed to the loader as its fallback drawable.
        if (TextUtils.isEmpty(ext)) {
            ext = "jpg";
        }
        String iv_imageView = MoreUtils.getCoursePath(p_id, ext);
        UniversalImageLoadTool.disPlay(iv_imageView, new RotateImageViewAware(viewHolder.iv_imageView, iv_imageView), R.drawable.default_img);
        // The listener captures this row's item; a click reaches do_confirm only if one has been
        // set.
        viewHolder.btn_reciver.setOnClickListener(new CourseOnClick(getItem(i)));

        String a_id=Appl.getAppIns().getAuth_id();
        // For type "22" the county receive id decides, and for "92" the city id. If the id equals
        // this account's id or is anything other than "0", the button gets the claimed label, is
        // disabled and turns gray_65. Only "0" leaves it enabled in baseThream. A missing id reads
        // as "", which is not "0", so that row is disabled too. Other account types always get the
        // enabled button.
        if("22".equals(Appl.getAppIns().getA_type())){
            LogUtils.e("zyz---a_id",a_id);
            LogUtils.e("zyz---返回的数据",projectObject.optString("p_county_receive_id"));
            if(a_id.equals(projectObject.optString("p_county_receive_id"))){
                viewHolder.btn_reciver.setText("已领取");
                viewHolder.btn_reciver.setEnabled(false);
                viewHolder.btn_reciver.setTextColor(gray_65);
            }else if(!a_id.equals(projectObject.optString("p_county_receive_id"))&&!"0".equals(projectObject.optString("p_county_receive_id"))){
                viewHolder.btn_reciver.setText("已领取");
                viewHolder.btn_reciver.setEnabled(false);
                viewHolder.btn_reciver.setTextColor(gray_65);
            }else{
                viewHolder.btn_reciver.setText("领取");
                viewHolder.btn_reciver.setEnabled(true);
                viewHolder.btn_reciver.setTextColor(baseThream);
            }

        }else if ("92".equals(Appl.getAppIns().getA_type())){
            if(a_id.equals(projectObject.optString("p_city_receive_id"))){
                viewHolder.btn_reciver.setText("已领取");
                viewHolder.btn_reciver.setEnabled(false);
                viewHolder.btn_reciver.setTextColor(gray_65);
            }else if(!a_id.equals(projectObject.optString("p_city_receive_id"))&&!"0".equals(projectObject.optString("p_city_receive_id"))){
                viewHolder.btn_reciver.setText("已领取");
                viewHolder.btn_reciver.setEnabled(false);
                viewHolder.btn_reciver.setTextColor(gray_65);
            }else{
                viewHolder.btn_reciver.setText("领取");
                viewHolder.btn_reciver.setEnabled(true);
                viewHolder.btn_reciver.setTextColor(baseThream);
            }

        }else{
            viewHolder.btn_reciver.setText("领取");
            viewHolder.btn_reciver.setEnabled(true);
            viewHolder.btn_reciver.setTextColor(baseThream);
        }


        return view;
    }

    /**
     * Receives claim button clicks; while it is null, clicks do nothing.
     */
    private Do_Confirm<JSONObject> do_confirm;

    public void setDo_confirm(Do_Confirm<JSONObject> do_confirm) {
        this.do_confirm = do_confirm;
    }

    /**
     * The generated ViewBinder fills these fields through ButterKnife.bind, and they are
     * package-private so it can assign them.
     */
    static class ViewHolder {

        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_school)
        TextView tv_school;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_t_name)
        TextView tv_t_name;
        @Bind(R.id.tv_xueduan)
        TextView tv_xueduan;
        @Bind(R.id.iv_teaher_head)
        ImageView iv_imageView;
        @Bind(R.id.btn_reciver)
        Button btn_reciver;
        @Bind(R.id.cb_select_item)
        CheckBox cb_select_item;
        @Bind(R.id.rl_project)
        RelativeLayout rl_project;
        @Bind(R.id.state_sjxx)
        TextView state_sjxx;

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
            if (itemDate != null && do_confirm != null) {
                do_confirm.doConfirm(itemDate);
            }
        }
    }

    class CheckOnClick implements View.OnClickListener {
        JSONObject itemDate;
        CheckBox checkBox;

        public CheckOnClick(CheckBox checkBox, JSONObject itemDate) {
            this.itemDate = itemDate;
            this.checkBox = checkBox;
        }

        @Override
        public void onClick(View view) {
            // The click has already toggled the box, so a checked box adds the item under its p_id
            // and an unchecked one removes that key.
            if (checkBox.isChecked()) {
                mapSelected.put(itemDate.optString("p_id"), itemDate);

            } else {
                mapSelected.remove(itemDate.optString("p_id"));
            }
        }
    }
}
