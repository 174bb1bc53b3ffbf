/*
 * Hosts the teacher's three-tab main screen. MyTabWidget reports taps to onTabSelected, which
 * shows one of three lazily created fragments in content_frame and hides the others. The chosen
 * index is kept in mIndex, saved with the instance state and reapplied in onResume, so the same
 * tab returns after the screen is recreated. Subclasses can swap the third tab's fragment and the
 * profile screen through createMine and infoDetail. The back key sends the app to the launcher
 * instead of finishing.
 */
package com.brivitro.zxxk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivitro.xn.R;
import com.brivitro.zxxk.activitys.AutherInfoDetail;
import com.brivitro.zxxk.fragments.Course;
import com.brivitro.zxxk.fragments.Home;
import com.brivitro.zxxk.fragments.TeacherMine;
import com.brivitro.zxxk.utils.AppManager;
import com.brivitro.zxxk.utils.CheckImageLoaderConfiguration;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.UniversalImageLoadTool;
import com.brivitro.zxxk.views.MyTabWidget;

public class TeacherActivity extends FragmentActivity implements MyTabWidget.OnTabSelectedListener {
    private String tag = "SchoolManagerActivity";

    private MyTabWidget mTabWidget;
    private int mIndex = 0;
    private FragmentManager mFragmentManager;
    private Home fragmentStudMain;
    private Course course;
    private Fragment myFragment;
    /**
     * Set to the running instance in onCreate and reset to null when that instance is destroyed,
     * so other code can reach the current screen through it.
     */
    public static TeacherActivity teacherActivity;
    RelativeLayout rel;
    private TextView view;
    private Appl date;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_manager_main);
        AppManager.getAppManager().addActivity(this);
        date = Appl.getAppIns();
        view = (TextView) findViewById(R.id.view);
        rel = (RelativeLayout) findViewById(R.id.rel);
        mFragmentManager = getSupportFragmentManager();
        mTabWidget = (MyTabWidget) findViewById(R.id.tab_widget);
        // The stored loginFlag preference, or the fallback string when it is unset, is passed to
        // setLabels_image before any tab is shown.
        mTabWidget.setLabels_image(Appl.getAppIns().getPreferences().getString("loginFlag", "sicense"));
        mTabWidget.setOnTabSelectedListener(this);
        teacherActivity = this;
        CheckImageLoaderConfiguration.checkImageLoaderConfiguration(this);
        // A mobile number is required; force the user to enter one
        if (Appl.loginInfo.optString("a_mobile") == null || "".equals(Appl.loginInfo.optString("a_mobile"))) {
            // optString returns an empty string for a missing key, so an absent number and a blank
            // one both open the infoDetail screen with isMustInput set to "1".
            Intent intent = new Intent(this, infoDetail());
            intent.putExtra("isMustInput", "1");
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UniversalImageLoadTool.pause();
    }

    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, which is when the first tab's fragment is
        // added; onRestoreInstanceState runs before this, so a restored index is used here.
        onTabSelected(mIndex);
        mTabWidget.setTabsDisplay(this, mIndex);
        UniversalImageLoadTool.resume();
    }

    @Override
    protected void onDestroy() {
        LogUtils.w(tag, "ondestroy..");
        AppManager.getAppManager().finishActivity(this);
        // Clears the static reference only if it still points here, so destroying an older
        // instance does not wipe a newer one.
        if (teacherActivity == this) {
            teacherActivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("index", mIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        mIndex = savedInstanceState.getInt("index");
    }

    @Override
    public void onTabSelected(int index) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Hides every fragment created so far, so for indexes 0 to 2 only the chosen one stays
        // visible; any other index leaves all hidden but is still stored in mIndex.
        hideFragments(transaction);
        switch (index) {
            case 0:
                // Each fragment is created on its first selection and then kept hidden, so
                // switching back shows the same instance with its state instead of rebuilding it.
                if (fragmentStudMain == null) {
                    fragmentStudMain = new Home();
                    transaction.add(R.id.content_frame, fragmentStudMain);
                } else {
                    transaction.show(fragmentStudMain);
                }
                break;
            case 1:
                if (null == course) {
                    course = new Course();
                    transaction.add(R.id.content_frame, course);
                } else {
                    transaction.show(course);
                }
                break;
            case 2:
                if (myFragment == null) {
                    myFragment = createMine();
                    transaction.add(R.id.content_frame, myFragment);
                } else {
                    transaction.show(myFragment);
                }
                break;
        }
        mIndex = index;
        // commitAllowingStateLoss lets the switch go through even after the state has been saved,
        // but that change is then not kept in the saved state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * The fragment of the third ("mine") tab; each role's home gives its own.
     */
    protected Fragment createMine() {
        return new TeacherMine();
    }

    /**
     * The profile screen opened when the login has no mobile number.
     */
    protected Class<?> infoDetail() {
        return AutherInfoDetail.class;
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (null != fragmentStudMain) {
            transaction.hide(fragmentStudMain);
        }
        if (null != course) {
            transaction.hide(course);
        }
        if (null != myFragment) {
            transaction.hide(myFragment);
        }
    }

    // Back key sends the app to the home screen instead of closing it
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acting only on ACTION_DOWN keeps one press from firing twice, and returning true skips
        // the default back handling that would finish this activity; other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
