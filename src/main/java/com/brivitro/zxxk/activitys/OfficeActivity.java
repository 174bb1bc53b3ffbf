/*
 * Shows a fixed list of professional titles and returns the one the user taps to the screen that
 * opened it. findViews sets the layout, fills the list from strs and finishes with the chosen
 * title as a result. init attaches the back action to the title bar and relies on findViews having
 * already set the layout. No result is set when the user goes back.
 */
package com.brivitro.zxxk.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brivitro.xn.R;
import com.brivitro.zxxk.BaseActivity;

public class OfficeActivity extends BaseActivity {
    private ListView listview;
    private LinearLayout lr_back;
    /**
     * List order is the display order, and a tapped position indexes this array directly, so
     * reordering it changes which title each row returns.
     */
    private String[] strs = {"中学高级", "中学一级", "中学二级", "小学高级", "小学一级", "小学二级",
        "幼教高级", "幼教二级", "小评中高", "幼评中高", "其它", "幼教一级", "教授", "副教授", "讲师", "助教",
        "高级讲师", "助理讲师", "教员", "卫生技术—主任医师", "卫生技术—副主任医师", "卫生技术—主治医师",
        "卫生技术—医师", "卫生技术—医士", "卫生技术—主任护师", "卫生技术—副主任护师", "卫生技术—主管护师",
        "卫生技术—护师", "卫生技术—护士", "经济专业—经济师", "经济专业—助理经济师", "经济专业—经济员",
        "会计专业—高级会计师", "会计专业—会计师", "会计专业—助理会计师", "会计专业—会计员", "图书资料—馆员",
        "图书资料—助理馆员", "图书资料—管理员", "工程技术—高级工程师", "工程技术—工程师", "工程技术—助理工程师",
        "工程技术—技术员", "科学研究—研究员", "科学研究—副研究员", "科学研究—助理研究员", "科学研究—研究实习员",
        "特级", "小学三级", "中学三级", "未评职称"};

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_professional);
        listview = (ListView) findViewById(R.id.office_list_view);
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.layout_list_item, R.id.tv, strs);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 gives "中学高级"; the text is returned under the key "Professional".
                String Professional = strs[position];
                Intent intent = new Intent();
                intent.putExtra("Professional", Professional);
                // Result code 1 is not RESULT_OK (-1), so the caller must check for 1.
                setResult(1, intent);
                finish();
            }
        });
    }

    @Override
    protected void init() {
        // findViewById finds the title bar only because findViews has already set
        // activity_professional as the content view.
        lr_back = (LinearLayout) findViewById(R.id.llay_title);
        lr_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void widgetClick(View v) {

    }
}
