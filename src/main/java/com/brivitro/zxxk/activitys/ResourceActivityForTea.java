/*
 * Lets a user move between picture, video and document fragments in a three-page ViewPager. A
 * RadioGroup and a row of indicator views are kept in step with the pager in both directions.
 * Other code adds items to and removes items from the three per-type lists through public methods.
 * When bt_resource is pressed, the lists are handed over through the static lists on Appl and the
 * activity finishes with RESULT_OK. A p_status of "1" hides the button bar.
 */
package com.brivitro.zxxk.activitys;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gc.materialdesign.views.LayoutRipple;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseFragmentActivity;
import com.brivitro.zxxk.adapter.CourseManagerAdapter;
import com.brivitro.zxxk.fragments.ResourceDocumentFragmentUp;
import com.brivitro.zxxk.fragments.ResourcePictureFragmentUp;
import com.brivitro.zxxk.fragments.ResourceVideoFragmentUp;
import com.brivitro.zxxk.utils.ResourceUtils.Item;

import java.util.ArrayList;

public class ResourceActivityForTea extends BaseFragmentActivity {

    /**
     * Filled by ResourceActivityForTea$$ViewBinder. The field is package-private so the binder can
     * assign it directly.
     */
    @Bind(R.id.lr_back)
    LayoutRipple lr_back;
    private CourseManagerAdapter mCourseManagerAdapter;
    private RadioGroup mRadioGroup;
    private Button bt_resource;
    private LinearLayout llay_resource_button;
    private ViewPager mViewpager;
    private ArrayList<Fragment> fragmentList;
    private View view1, view2, view3;
    private View[] viewList;
    private ArrayList<Item> pictureList;
    private ArrayList<Item> videoList;
    private ArrayList<Item> documentList;
    /**
     * Comes from the "p_status" extra, and getStatus exposes it to other code.
     */
    private String status;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_resource_upload);
        // Binding has to follow setContentView, because the binder looks the view up in the layout
        // that was just set.
        ButterKnife.bind(this);
        status = getIntent().getStringExtra("p_status");
    }

    @Override
    protected void init() {
        pictureList = new ArrayList<Item>();
        videoList = new ArrayList<Item>();
        documentList = new ArrayList<Item>();
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        // Array positions 0 to 2 match pager pages 0 to 2, which is how setCurrentIndex picks the
        // indicator to show.
        viewList = new View[]{view1, view2, view3};
        mRadioGroup = (RadioGroup) findViewById(R.id.resource_radioGroup);
        mViewpager = (ViewPager) findViewById(R.id.resource_vp);
        bt_resource = (Button) findViewById(R.id.bt_resource);
        llay_resource_button = (LinearLayout) findViewById(R.id.llay_resource_button);
        bt_resource.setOnClickListener(this);
        // A limit of 4 is more than the three pages, so all three fragments stay alive while the
        // user switches between them.
        mViewpager.setOffscreenPageLimit(4);
        mRadioGroup.setOnCheckedChangeListener(new myCheckChangeListener());
        // A missing extra gives null, which does not equal "1", so the button bar is shown.
        if ("1".equals(status)) {
            llay_resource_button.setVisibility(View.GONE);
        } else {
            llay_resource_button.setVisibility(View.VISIBLE);
        }
        initViewPager();
    }

    @Override
    protected void setListeners() {
        lr_back.setOnClickListener(this);
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.lr_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void initViewPager() {
        fragmentList = new ArrayList<Fragment>();
        ResourcePictureFragmentUp pictureFragment = new ResourcePictureFragmentUp();
        ResourceVideoFragmentUp videoFragment = new ResourceVideoFragmentUp();
        ResourceDocumentFragmentUp documentFragment = new ResourceDocumentFragmentUp();
        fragmentList.add(pictureFragment);
        fragmentList.add(videoFragment);
        fragmentList.add(documentFragment);
        // The order in which fragments are added fixes the page indexes that both listeners below
        // use.
        mCourseManagerAdapter = new CourseManagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewpager.setAdapter(mCourseManagerAdapter);
        mViewpager.setCurrentItem(0);
        mViewpager.addOnPageChangeListener(new myOnPageChangeListener());
    }

    public String getStatus() {
        return status;
    }

    public void addPictureListItem(Item item) {
        pictureList.add(item);
    }

    public void deletePictureListItem(Item item) {
        for (int i = 0; i < pictureList.size(); i++) {
            // Removes every item whose savename matches. After a removal, i-- makes the loop
            // recheck the slot that the next item shifted into; for example, deleting "a" from [a,
            // a, b] leaves [b].
            if (pictureList.get(i).savename.equals(item.savename)) {
                pictureList.remove(i);
                i--;
            }
        }
    }

    public void addVideoListItem(Item item) {
        videoList.add(item);
    }

    public void deleteVideoListItem(Item item) {
        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).savename.equals(item.savename)) {
                videoList.remove(i);
                i--;
            }
        }
    }

    public void addDocumentListItem(Item item) {
        documentList.add(item);
    }

    public void deleteDocumentListItem(Item item) {
        for (int i = 0; i < documentList.size(); i++) {
            if (documentList.get(i).savename.equals(item.savename)) {
                documentList.remove(i);
                i--;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_resource:
                Intent intent = new Intent();
                // The shared lists are cleared first, so a type with no local items ends up empty
                // instead of keeping an earlier selection.
                Appl.pictureList.clear();
                Appl.videoList.clear();
                Appl.documentList.clear();
                if (pictureList != null && pictureList.size() > 0) {
                    // This assigns the reference, so Appl.pictureList and this activity's list are
                    // the same object from here on.
                    Appl.pictureList = pictureList;
                }
                if (videoList != null && videoList.size() > 0) {
                    Appl.videoList = videoList;
                }
                if (documentList != null && documentList.size() > 0) {
                    Appl.documentList = documentList;
                }
                // The result intent carries no extras; the selected items travel only through the
                // Appl lists.
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                // lr_back's listener is this activity as well, so back clicks arrive here and are
                // passed on to widgetClick.
                widgetClick(v);
                break;
        }
    }

    /**
     * Shows only the indicator at index i and hides the others; an index outside 0 to 2 hides all
     * three.
     */
    public void setCurrentIndex(int i) {
        for (int j = 0; j < viewList.length; j++) {
            if (i == j) {
                viewList[j].setVisibility(View.VISIBLE);
            } else {
                viewList[j].setVisibility(View.INVISIBLE);
            }
        }
    }

    private class myCheckChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Tapping a radio button moves the pager to the page with the same index and shows
            // that page's indicator.
            switch (checkedId) {
                case R.id.resource_picture:
                    mViewpager.setCurrentItem(0);
                    setCurrentIndex(0);
                    break;
                case R.id.resource_video:
                    mViewpager.setCurrentItem(1);
                    setCurrentIndex(1);
                    break;
                case R.id.resource_document:
                    mViewpager.setCurrentItem(2);
                    setCurrentIndex(2);
                    break;
                default:
                    break;
            }
        }

    }

    private class myOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Swiping checks the matching radio button. When the checked button changes,
            // myCheckChangeListener fires, so swiping also updates the indicator.
            switch (position) {
                case 0:
                    mRadioGroup.check(R.id.resource_picture);
                    break;
                case 1:
                    mRadioGroup.check(R.id.resource_video);
                    break;
                case 2:
                    mRadioGroup.check(R.id.resource_document);
                    break;
                default:
                    break;
            }
        }

    }
}
