package com.brivitro.zxxk;

import android.support.v4.app.Fragment;

import com.brivitro.zxxk.activitys.ManagerAuthInfoDetail;
import com.brivitro.zxxk.fragments.SchoolManagerMine;

/**
 * Home of login type 11, school manager: TeacherActivity with its own "mine" tab and the managers' profile.
 */
public class SchoolManagerActivity extends TeacherActivity {

    @Override
    protected Fragment createMine() {
        return new SchoolManagerMine();
    }

    @Override
    protected Class<?> infoDetail() {
        return ManagerAuthInfoDetail.class;
    }
}
