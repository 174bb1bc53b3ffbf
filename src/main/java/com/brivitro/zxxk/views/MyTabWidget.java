/*
 * Builds a horizontal bottom tab bar whose tab titles and icon set come from styled XML
 * attributes. init inflates one tab_item view per title and records its text view, indicator image
 * and root view in three lists indexed by tab position. Tapping a tab checks it and unchecks the
 * rest through setTabsDisplay, then reports its position to the listener if one is set.
 * setLabels_image picks another icon set and rebuilds every tab from scratch.
 */
package com.brivitro.zxxk.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivitro.xn.R;
import com.brivitro.zxxk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部菜单
 */
public class MyTabWidget extends LinearLayout
{

    private final static String TAG = "MyTabWidget";

    private Context context;

    /**
     * 选中颜色、未选中颜色
     */
    private int text_select_color, text_unselect_color;

    /**
     * 按钮的标题
     */
    private CharSequence[] mLabels;
    /**
     * Chooses the icon array in init: 0 for the stu_tab set, 1 for the select set.
     */
    private int mLabels_image=0;

    /**
     * 按钮的图片
     */
    private int[] mDrawableIds = null;

    /**
     * 用于存放所有的按钮（CheckedTextView）
     */
    private List<CheckedTextView> mCheckedList = new ArrayList<CheckedTextView>();

    /**
     * 用于存放每个按钮的布局
     */
    private List<View> mViewList = new ArrayList<View>();

    /**
     * 用于存放显示提示标志的图片
     */
    private List<ImageView> mIndicateImgs = new ArrayList<ImageView>();

    /**
     * Optional: when it is null, taps still update the tab display but report nothing.
     */
    private OnTabSelectedListener mTabListener;

    /**
     * Maps a login flag, ignoring case, to an icon-set index and rebuilds the bar. Unknown flags
     * fall back to 0.
     */
    public void setLabels_image( String loginFlag ){

        if("sicense".equalsIgnoreCase(loginFlag)){
            mLabels_image=0;
        }else if("socail".equalsIgnoreCase(loginFlag)){
            mLabels_image=2;
        }else if("socail".equalsIgnoreCase(loginFlag)){
            mLabels_image=1;
        }else{
            mLabels_image=0;
        }

        // The child views and all three lists are cleared first because init appends to them.
        // Without this, each call would add a second row of tabs, and the lists would no longer
        // match the child positions.
        removeAllViews();
        mCheckedList.clear();
        mIndicateImgs.clear();
        mViewList.clear();
        init(context);
    }

    /**
     * Delegates to the three-argument constructor, which reads the attributes and builds the tabs.
     * When no titles are found, that constructor returns before assigning context, so this
     * assignment still leaves context set for a later setLabels_image call.
     */
    public MyTabWidget(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        this.context = context;

    }

    public MyTabWidget(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public MyTabWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TabWidget, defStyle, 0);

        // 索引 0：按钮标题，索引 2：图片组
        mLabels = a.getTextArray(0);
        mLabels_image= a.getInt(2,0);

        // With no titles the bar is left empty: the typed array is recycled and init is skipped.
        if (mLabels == null || mLabels.length <= 0 ) {
            LogUtils.e(TAG, "底部菜单未添加。");
            a.recycle();
            return;
        }
        a.recycle();
        this.context = context;
        init(context);
    }

    private void init(final Context context)
    {
        text_select_color = context.getResources().getColor(R.color.green_select);
        text_unselect_color = context.getResources().getColor(R.color.gray_unselect);
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundResource(R.drawable.index_bottom_bar);

        LayoutInflater inflater = LayoutInflater.from(context);

        // Each tab gets weight 1, so the tabs share the spare width equally.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.weight = 1f;
        params.gravity = Gravity.CENTER;


        switch (mLabels_image){
            case 0:{
                mDrawableIds = new int[] { R.drawable.stu_tab_main,
                        R.drawable.stu_tab_schedule, R.drawable.stu_tab_mine };

            }break;
            case 1:{
                mDrawableIds = new int[] { R.drawable.select_first,
                        R.drawable.select_course, R.drawable.select_my };

            }break;

        }



        final int size = mLabels.length;

        // Icons are looked up by tab position, so mDrawableIds needs at least as many entries as
        // there are titles. Both arrays here hold three.
        for (int i = 0; i < size; i++)
        {
            final int index = i;
            // The view is inflated without a parent, and the weighted layout params are supplied
            // when it is added.
            View view = inflater.inflate(R.layout.tab_item, null);

            CheckedTextView itemName = (CheckedTextView) view.findViewById(R.id.item_name);
            itemName.setCompoundDrawablesWithIntrinsicBounds(null,
                    context.getResources().getDrawable(mDrawableIds[i]),
                    null, null);
            itemName.setText(mLabels[i]);
            itemName.setCompoundDrawablePadding(8);

            ImageView indicateImg = (ImageView) view.findViewById(R.id.indicate_img);

            addView(view, params);

            // The tag holds the tab position, which setTabsDisplay compares against the requested
            // index.
            itemName.setTag(index);

            mCheckedList.add(itemName);
            mIndicateImgs.add(indicateImg);
            mViewList.add(view);

            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    setTabsDisplay(context, index);

                    if (mTabListener != null)
                        mTabListener.onTabSelected(index);
                }
            });

            // The first tab starts selected. Every tab gets the same white background either way,
            // so selection shows only in the checked state and the text colour.
            if (i == 0)
            {
                itemName.setChecked(true);
                itemName.setTextColor(text_select_color);
                view.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            else
            {
                itemName.setChecked(false);
                itemName.setTextColor(text_unselect_color);
                view.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
    }

    /**
     * 设置图标提示标记是否显示
     * @param context
     * @param position
     * @param visibility
     */
    public void setIndicateDisplay(Context context, int position, boolean visibility)
    {
        // A position at or past the number of tabs is ignored.
        final int size = mIndicateImgs.size();
        if (size > position) {
            ImageView indicateImg = mIndicateImgs.get(position);
            indicateImg.setVisibility(visibility?View.VISIBLE:View.GONE);
        }
    }

    /**
     * 改变tab对应的状态
     *
     * @param index
     *            哪个tab对应的字
     */
    public void setTabsDisplay(Context context, final int index)
    {
        // The tab whose tag equals index is checked and coloured, and all others are cleared. An
        // index that matches no tab leaves every tab unchecked.
        final int size = mCheckedList.size();

        for (int i = 0; i < size; i++)
        {
            CheckedTextView checkedTextView = mCheckedList.get(i);

            if ((Integer)checkedTextView.getTag() == index)
            {
                checkedTextView.setChecked(true);
                checkedTextView.setTextColor(text_select_color);
                mViewList.get(i).setBackgroundColor(Color.parseColor("#ffffff"));
            }
            else
            {
                checkedTextView.setChecked(false);
                checkedTextView.setTextColor(text_unselect_color);
                mViewList.get(i).setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Specs other than EXACTLY count as zero, so under wrap_content the height becomes the
        // background's intrinsic height. For example, a 100 px background with an exact 80 px spec
        // still measures 100 px tall. The width stays at least the width measured by LinearLayout.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = 0;
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = 0;
        }

        setMeasuredDimension(Math.max(getMeasuredWidth(), widthSize), Math.max(getBackground().getIntrinsicHeight(), heightSize));
    }

    /**
     * 点击tab时的回调
     */
    public interface OnTabSelectedListener
    {
        /**
         * 当点击tab时的回调
         * @param index 点击的位置
         */
        public void onTabSelected(int index);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener)
    {
        mTabListener = listener;
    }
}
