/*
 * Screen that lists text lines that another activity passes in through the intent extra "list".
 * PlaceActivity sends one line per step of the route it last drew. onCreate hands that list to the
 * inner adapter. The adapter strips HTML from each entry through HtmlRegexpUtil.filterHtml before
 * it shows the entry in a single TextView row. Row views are recycled through a Holder that is
 * stored as each view's tag.
 */
package com.brivitro.zxxk.map;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivitro.xn.R;
import com.brivitro.zxxk.maputils.HtmlRegexpUtil;

import java.util.ArrayList;

public class DetailListActivity extends Activity implements View.OnClickListener {
    private ListView list;

    private TextView back;
    private mapAdapter mapAdapter;
    private ArrayList<String> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detaillist);
        back = (TextView) findViewById(R.id.tv_backfather);
        back.setOnClickListener(this);
        list = (ListView) findViewById(R.id.list);
        // The activity must be started with an extras bundle that holds a string list under
        // "list". The adapter keeps this same list object rather than a copy.
        arrayList = this.getIntent().getExtras().getStringArrayList("list");
        mapAdapter = new mapAdapter(this, arrayList);
        list.setAdapter(mapAdapter);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_backfather:
                finish();
                break;

            default:
                break;
        }
    }

    public class mapAdapter extends BaseAdapter {
        private ArrayList<String> arrayList = new ArrayList<>();
        private Context context;

        public mapAdapter(Context context, ArrayList array) {
            this.context = context;
            this.arrayList = array;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public String getItem(int position) {
            // A position equal to the list size returns an empty string. Any other position is
            // read directly from the list.
            if (position != arrayList.size()) {
                return arrayList.get(position);
            } else {
                return new String();

            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int viewType = getItemViewType(position);
            Holder holder = null;

            //如果没有缓存
            if (convertView == null) {
                // A new row is inflated only when there is nothing to recycle. Holder's
                // constructor stores itself as the tag, so the else branch can read it back.
                convertView = View.inflate(context, R.layout.item_map, null);
                holder = new Holder(convertView);
            } else {
                holder = (Holder) convertView.getTag();
            }
            //绑定数据


            String str = arrayList.get(position).toString();
            HtmlRegexpUtil htmlRegexpUtil = new HtmlRegexpUtil();
            // The raw text may contain markup, so it is filtered on every bind. For example, an
            // entry with tags around a street name shows only the street name.
            holder.textView.setText(htmlRegexpUtil.filterHtml(str));
            return convertView;
        }

        class Holder {
            TextView textView;

            public Holder(View convertView) {
                textView = (TextView) convertView.findViewById(R.id.tv_map);
                convertView.setTag(this);
            }
        }
    }
}
