package com.brivitro.zxxk;

import android.support.v4.app.Fragment;

import com.brivitro.zxxk.activitys.ManagerAuthInfoDetail;
import com.brivitro.zxxk.fragments.CityAuditMine;

/**
 * Home of login type 92, city auditor: TeacherActivity with its own "mine" tab and the managers' profile.
 */
public class CityAuditActivity extends TeacherActivity {

    @Override
    protected Fragment createMine() {
        return new CityAuditMine();
    }

    @Override
    protected Class<?> infoDetail() {
        return ManagerAuthInfoDetail.class;
    }
}
