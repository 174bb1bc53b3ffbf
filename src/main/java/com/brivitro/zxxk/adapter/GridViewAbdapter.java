/*
 * Shows a grid of images whose file names come from a JSONArray of strings. Each cell is an
 * inflated item_file_image view. getView builds a URL from C.ip_root, the fixed path
 * /Uploads/Gain/, the s_id given through setS_id and the cell's file name. It then passes that URL
 * to UniversalImageLoadTool together with default_img. s_id is read each time a cell is drawn, so
 * setS_id must come before the cells that need it are drawn.
 */
package com.brivitro.zxxk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivitro.zxxk.configs.C;
import com.brivitro.xn.R;
import com.brivitro.zxxk.utils.UniversalImageLoadTool;
import com.brivitro.zxxk.views.RotateImageViewAware;
import com.brivitro.zxxk.viewutils.ProcessImageView;

import org.json.JSONArray;

public class GridViewAbdapter extends BaseAdapter {

	private Context context;
	private JSONArray arrayList;
	private String s_id;
	public GridViewAbdapter(Context context, JSONArray arrayList) {
		this.context = context;
		this.arrayList = arrayList;
	}

	public void setS_id(String s_id) {
		this.s_id = s_id;
	}
	
	
	/**
	 * Replaces the data outright. A null array becomes empty, so getCount and addDate keep working
	 * after it.
	 */
	public void setDate(JSONArray arrayList) {
		this.arrayList = arrayList;
		if (this.arrayList == null) {
			this.arrayList = new JSONArray();
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends each element after the existing ones in order and refreshes once. A null input
	 * changes nothing.
	 */
	public void addDate(JSONArray arrayList2) {
		if (arrayList2 != null) {
			for (int i = 0; i < arrayList2.length(); i++) {
				arrayList.put(arrayList2.opt(i));
			}
			notifyDataSetChanged();
		}
	}

	public int getCount() {
		return arrayList.length();
	}

	public String getItem(int position) {
		// optString returns each element as text, so a number stored in the array still becomes a
		// usable file name.
		return arrayList.optString(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		getItemViewType(position);
		ViewHolderContent holderContent = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_file_image, null);
			holderContent = new ViewHolderContent(convertView);
			convertView.setTag(holderContent); 
		} else {
			holderContent = (ViewHolderContent) convertView.getTag();
		}
		// Example: a root R, an s_id of 7 and a file name a.jpg give R/Uploads/Gain/7/a.jpg.
		String uri = C.ip_root + "/Uploads/Gain/"+s_id+"/"+getItem(position);
		UniversalImageLoadTool.disPlay(uri,new RotateImageViewAware(holderContent.ic_head, uri), R.drawable.default_img);
		return convertView;
	}

	class ViewHolderContent {
		@Bind(R.id.ic_head) ProcessImageView ic_head;
		public ViewHolderContent(View v) {
			ButterKnife.bind(this, v);
		}
	}
}
