package com.brivitro.zxxk;

import android.support.v4.app.Fragment;

import com.brivitro.zxxk.activitys.ManagerAuthInfoDetail;
import com.brivitro.zxxk.fragments.ContryManagerMine;

/**
 * Home of login type 21, county manager: TeacherActivity with its own "mine" tab and the managers' profile.
 */
public class ContryManagerActivity extends TeacherActivity {

    @Override
    protected Fragment createMine() {
        return new ContryManagerMine();
    }

    @Override
    protected Class<?> infoDetail() {
        return ManagerAuthInfoDetail.class;
    }
}
