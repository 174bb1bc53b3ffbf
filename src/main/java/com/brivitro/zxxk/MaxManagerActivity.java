package com.brivitro.zxxk;

import android.support.v4.app.Fragment;

import com.brivitro.zxxk.activitys.ManagerAuthInfoDetail;
import com.brivitro.zxxk.fragments.MaxManagerMine;

/**
 * Home of login type 99, top manager: TeacherActivity with its own "mine" tab and the managers' profile.
 */
public class MaxManagerActivity extends TeacherActivity {

    @Override
    protected Fragment createMine() {
        return new MaxManagerMine();
    }

    @Override
    protected Class<?> infoDetail() {
        return ManagerAuthInfoDetail.class;
    }
}
