package com.brivitro.zxxk;

import android.support.v4.app.Fragment;

import com.brivitro.zxxk.activitys.ManagerAuthInfoDetail;
import com.brivitro.zxxk.fragments.ContryAuditManagerMine;

/**
 * Home of login type 22, county auditor: TeacherActivity with its own "mine" tab and the managers' profile.
 */
public class ContryAuditActivity extends TeacherActivity {

    @Override
    protected Fragment createMine() {
        return new ContryAuditManagerMine();
    }

    @Override
    protected Class<?> infoDetail() {
        return ManagerAuthInfoDetail.class;
    }
}
