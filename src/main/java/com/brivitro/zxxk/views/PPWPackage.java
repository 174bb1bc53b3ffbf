/*
 * Builds a full-screen popup that lists packages fetched from the server and returns the chosen
 * package's p_id to the caller. getLimitPopupWindow starts the Order.lists request, and
 * PackageHandler later parses the reply, sorts it by p_id and attaches a ClassAdapter to
 * list_package. Tapping a row records its position in posit for highlighting, passes its p_id to
 * doConfirm and dismisses the popup. The adapter, the inflater and the resources used for colours
 * are all fields set by getLimitPopupWindow, so it has to run before the handler can fill the
 * list.
 */
package com.brivitro.zxxk.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.interfaces.Do_Confirm;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PPWPackage {
	Context mContext;
	private LayoutInflater inflater;
	private Resources resources;
	private ClassAdapter classAdapter;
	private ListView list_package;

	private PPWPackage() {

	}

	public static PPWPackage getInstence() {
		return new PPWPackage();
	}


	
	public PopupWindow getLimitPopupWindow(LayoutInflater inflater,
			final Do_Confirm doConfirm) {

		View view_item = inflater.inflate(
				R.layout.popup_search_package,
				null, true);
		final PopupWindow popupWindow = new PopupWindow(view_item,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(false);
		mContext = inflater.getContext();
		this.inflater=inflater;
		resources=mContext.getResources();
		
		

		// The list has no adapter until PackageHandler handles the reply, so it stays empty until
		// then.
		requestList();
		
		list_package = (ListView) view_item
				.findViewById(R.id.list_package);
		
		list_package.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3){
				posit= arg2;
				JSONObject item_class=(JSONObject) arg0.getAdapter().getItem(arg2);
				doConfirm.doConfirm(item_class.optString("p_id"));
				popupWindow.dismiss();
			}
		});

		view_item.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		return popupWindow;
	}
	
	/**
	 * -1 matches no row position, so every row is drawn grey until one has been tapped.
	 */
	private int posit=-1;
	public void requestList(){
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[a_sort]", Appl.getAppIns().getA_sort());
		partmers.put("args[is_page]", "9");
		new RequestThread(handler,"Order.lists",REQUEST_LIST, partmers);
	}

	private final int REQUEST_LIST = 1;
	private PackageHandler handler = new PackageHandler();

	private class PackageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String strJson = (String) msg.obj;
			switch (msg.what) {
			case REQUEST_LIST:
				try {
					// A JSONException while parsing leaves list_package without an adapter, so the
					// popup shows an empty list.
					JSONArray classList=CheckJsonDate.getSortJsonArraryByNum(new JSONObject(strJson), "p_id");
					classAdapter = new ClassAdapter(classList, inflater);
					list_package.setAdapter(classAdapter);
					break;
				} catch (JSONException e) {
				}
			}
		}
	}
	
	class ClassAdapter extends BaseAdapter {
		boolean isEnableDelete = false;
		private JSONArray date;
		private LayoutInflater inflater;

		public ClassAdapter(JSONArray date, LayoutInflater inflater) {
			this.date = date;
			this.inflater = inflater;
		}

		@Override
		public int getCount() {
			return date.length();
		}

		/**
		 * When date.get throws JSONException, for example for an out-of-range index, an empty
		 * object is returned, so optString then gives "" instead of failing.
		 */
		@Override
		public JSONObject getItem(int position) {
			JSONObject object;
			try {
				object = (JSONObject) date.get(position);
			} catch (JSONException e) {
				object = new JSONObject();
			}
			return object;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			if (view == null) {
				view = inflater.inflate(R.layout.item_select_limit, null);
				holder = new ViewHolder(view);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			JSONObject item = getItem(position);
			String p_title = item.optString("p_title");
			holder.tv_value.setText(p_title);

			// Only the row whose index equals the last tapped position is blue; all others use the
			// grey colour.
			if (posit == position) {
				holder.tv_value.setTextColor(resources.getColor(
						com.caldroid.R.color.base_blue));
			} else {
				holder.tv_value.setTextColor(resources.getColor(
						R.color.gray_65));
			}

			return view;
		}

		class ViewHolder {
			TextView tv_value;

			public ViewHolder(View view) {
				view.setTag(this);
				tv_value = (TextView) view.findViewById(R.id.tv_value);
			}
		}
	}
}
