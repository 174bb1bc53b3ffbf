/*
 * Shows a JSONArray of person records as a checkable list and keeps the checked set in a map keyed
 * by each record's a_id. initCheckBox fills or clears that map for every record at once, while
 * each row's checkbox listener adds or removes only its own entry, so both paths edit one shared
 * selection. Each map value is text built from a_realname and a_mobile, with an empty mobile
 * written as 无. getCheckedMap hands out the live map and setCheckedMap swaps it for another.
 */
package com.brivitro.zxxk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.brivitro.xn.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LearnTeacherListAdapter extends BaseAdapter {
	
	/**
	 * Keyed by a_id. For name A and mobile 123 the value is {schoolname:A,a_mobile:123}. Row
	 * listeners read this field when they fire, so after setCheckedMap their writes go into the
	 * new map.
	 */
	private Map<String,String> checkedMap;
    private JSONArray jsonArray;
	private Context context;
	
	public LearnTeacherListAdapter(JSONArray jsonArray,Context context){
        this.jsonArray = jsonArray;
        this.context=context;
        checkedMap= new HashMap<String, String>();
        initCheckBox(false);
	}
	 
	public void setCheckedMap(Map<String,String> checkedMap) {
		this.checkedMap = checkedMap;
	}

	/**
	 * Appends the objects to the shared array but does not call notifyDataSetChanged, so the list
	 * shows them only after a later notify. A null argument changes nothing.
	 */
	public void addDate(JSONArray addDateArr){
		if(addDateArr!=null){
			for(int i=0;i<addDateArr.length();i++){
				jsonArray.put(addDateArr.optJSONObject(i));
			}
        }
	}
	
	/**
     * 初始化checkbox,全选或者全不选
     * @param isChecked
     */
	public void initCheckBox(boolean isChecked){
		// getString throws on a missing key, so a record lacking a_id, a_realname or a_mobile is
		// not added; the catch skips it and the loop goes on. getView reads the same keys with
		// optString and would still show that record.
		if(isChecked){
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					String s_id = jsonArray.getJSONObject(i).getString("a_id");
					String schoolname = jsonArray.getJSONObject(i).getString("a_realname");
					String a_mobile = jsonArray.getJSONObject(i).getString("a_mobile");
					if(TextUtils.isEmpty(a_mobile)){
						a_mobile = "无";
					}
					String value = "{schoolname:"+ schoolname + ",a_mobile:"+ a_mobile + "}" ;
					checkedMap.put(s_id, value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}else{
			checkedMap.clear();
		}
	}
	
	public Map<String,String> getCheckedMap(){
		return checkedMap;
	}
    
	@Override
	public int getCount() {
		return jsonArray.length();
	}
	
	@Override
	public Object getItem(int position) {
		try {
			// An index past the end, or an entry that is not an object, makes getJSONObject throw.
			// That case and position == length both fall back to an empty object, which renders as
			// a blank row.
			if(position!=jsonArray.length()){
				return jsonArray.getJSONObject(position);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new JSONObject();
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			 convertView = LayoutInflater.from(context).inflate(R.layout.item_school_list, parent, false);
			 holder =  new ViewHolder(convertView);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		JSONObject itemObject = (JSONObject) getItem(position);
        final String schoolname =  itemObject.optString("a_realname");
        final String s_id = itemObject.optString("a_id");
        String a_mobile1 = itemObject.optString("a_mobile");
        if(TextUtils.isEmpty(a_mobile1)){
        	a_mobile1 = "无";
        }
        final String a_mobile = a_mobile1;
        
        holder.schoolname.setText(schoolname);
        // The listener is replaced before setChecked below. The change that setChecked fires is
        // then recorded under this row's a_id, not under the record the recycled view showed
        // before.
        holder.cb_item_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	if(isChecked){
        	    	String value = "{schoolname:"+ schoolname + ",a_mobile:"+ a_mobile + "}" ;
        	    	checkedMap.put(s_id, value);
        	    }else{
        	    	checkedMap.remove(s_id);
        	    }
            }
        });

        // Restores the box from the map. With the new listener in place, setChecked(true) rewrites
        // the same entry and setChecked(false) removes a key that is absent, so the map ends up
        // unchanged.
        if (checkedMap .containsKey(s_id))//根据状态，设置checkbox
            holder.cb_item_select.setChecked(true);
        else
            holder.cb_item_select.setChecked(false);

		return convertView;
	}
	 public class ViewHolder{
		TextView schoolname;
    	public CheckBox cb_item_select;
	    public ViewHolder(View itemView){
	    	schoolname = (TextView) itemView.findViewById(R.id.tv_school_item);
	    	cb_item_select = (CheckBox) itemView.findViewById(R.id.cb_item_select);
	    	// Stores the holder as the view's tag so the recycling branch of getView can fetch it.
	    	itemView.setTag(this);
	    }
	 }
	 
}
