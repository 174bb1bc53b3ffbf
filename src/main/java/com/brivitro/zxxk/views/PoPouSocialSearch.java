package com.brivitro.zxxk.views;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.interfaces.Do_Confirm;
import com.brivitro.zxxk.interfaces.Do_Confirm_Do;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Filter popups of the list screens (keyword, term, states) and the state lists shown in them.
 * A row is a map of "key" (label) and "value" (what the screen sends; "" sends no filter).
 */
public class PoPouSocialSearch {

    private PoPouSocialSearch() {
    }

    public static PoPouSocialSearch getInstence() {
        return new PoPouSocialSearch();
    }

    /**
     * "全部", then the terms of the config's SCHOOL_TERM (the last one is the current term).
     */
    public List<Map<String, String>> getSchoolTerm() {
        List<String> terms = new ArrayList<>();
        Map<String, String> config = Appl.getAppIns().getKeyConfig();
        if (config != null && !TextUtils.isEmpty(config.get("SCHOOL_TERM"))) {
            for (String term : config.get("SCHOOL_TERM").split(",")) {
                if (!TextUtils.isEmpty(term)) {
                    terms.add(term);
                    terms.add(term);
                }
            }
        }
        return PPWSelectRegion.toList("key", "value", true, terms.toArray(new String[0]));
    }

    /**
     * Project p_status groups, labelled as the project lists show them.
     */
    public static List<Map<String, String>> getProjectStatesList() {
        return PPWSelectRegion.toList("key", "value", true, "未申请", "0,1,3", "待校级审核", "2", "学校未通过", "5",
                "待区级审核", "4,6", "区级未通过", "7", "待市级审核", "8", "市级未通过", "9", "已通过", "10",
                "已授权开课", "11", "已取消", "12,13,14", "已发布", "15");
    }

    /**
     * p_is_rural: 送教下乡 projects or the others.
     */
    public static List<Map<String, String>> getProjectSJXXStatesList() {
        return PPWSelectRegion.toList("key", "value", true, "送教下乡", "1", "非送教下乡", "2");
    }

    /**
     * co_complete_status of bookings, the sign-in states of the statistics.
     */
    public static List<Map<String, String>> getCourseStatesList() {
        return PPWSelectRegion.toList("key", "value", true, "签到或签退", "1", "签到并签退", "2", "未签到签退", "3", "请假", "4");
    }

    public static List<Map<String, String>> getTeachStatesList() {
        return PPWSelectRegion.toList("key", "value", true, "已发布", "15", "取消中", "12", "已取消", "13");
    }

    /**
     * o_leave_status as the teacher sees it.
     */
    public static List<Map<String, String>> getLeaveStateList() {
        return PPWSelectRegion.toList("key", "value", true, "已申请", "1", "已通过", "2", "未通过", "3");
    }

    /**
     * o_leave_status as the managers see it.
     */
    public static List<Map<String, String>> getLeaveStateListSchool() {
        return PPWSelectRegion.toList("key", "value", true, "审核中", "1", "已通过", "2", "未通过", "3");
    }

    /**
     * p_status of the cancel list: applied for (still published) or cancelled.
     */
    public static List<Map<String, String>> getCancelStatesList() {
        return PPWSelectRegion.toList("key", "value", true, "已申请", "15", "已取消", "13");
    }

    /**
     * Receive status of the audit groups: received by me (1) or released / not received (9).
     */
    public static List<Map<String, String>> getReciverStatus() {
        return PPWSelectRegion.toList("key", "value", true, "已领取", "1", "未领取", "9");
    }

    /**
     * p_status of the school's audit of teachers' projects.
     */
    public static List<Map<String, String>> getAuditSchoolStatesList() {
        return PPWSelectRegion.toList("key", "value", true, "待审核", "2", "未通过", "5", "已通过", "6");
    }

    /**
     * p_status of the city audit group; "全部" carries the group's whole status set.
     */
    public static List<Map<String, String>> getAuditCityStatesList() {
        return PPWSelectRegion.toList("key", "value", false, "全部", "8,9,10,15", "待审核", "8", "未通过", "9",
                "已通过", "10", "已发布", "15");
    }

    /**
     * p_status of the district audit group; "全部" carries the group's whole status set.
     */
    public static List<Map<String, String>> getAuditContryStatesList() {
        return PPWSelectRegion.toList("key", "value", false, "全部", "4,6,7,8,15", "待审核", "4,6", "未通过", "7",
                "已通过", "8", "已发布", "15");
    }

    /**
     * a_backbone_category of teachers.
     */
    public static List<Map<String, String>> getbackboneList() {
        return PPWSelectRegion.toList("key", "value", true, "市级骨干教师", "1", "市级学科带头人", "2", "特级教师", "3",
                "正高级教师", "4");
    }

    /**
     * A field and OK over the screen; OK hands the text (maybe "") to doConfirm and closes. The
     * caller's check box and type are not needed here: the caller ties the box to the dismissal.
     */
    public PopupWindow getKeyWorldsPopupWindow(LayoutInflater inflater, final Do_Confirm_Do doConfirm, CheckBox checkBox, String type) {
        View view = inflater.inflate(R.layout.popup_search_social_keyworlds, null, true);
        final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        final EditText et_keyworlds = (EditText) view.findViewById(R.id.et_keyworlds);
        view.findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doConfirm.doConfirm(et_keyworlds.getText().toString());
                popupWindow.dismiss();
            }
        });
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }

    public PopupWindow getCourseTermPopupWindow(LayoutInflater inflater, Do_Confirm<Map<String, String>> doConfirm, List<Map<String, String>> list) {
        return getListPopupWindow(inflater, doConfirm, list);
    }

    public PopupWindow getCourseStatesTypePopupWindow(LayoutInflater inflater, Do_Confirm<Map<String, String>> doConfirm, List<Map<String, String>> list) {
        return getListPopupWindow(inflater, doConfirm, list);
    }

    public PopupWindow getCourseSJXXStatesTypePopupWindow(LayoutInflater inflater, Do_Confirm<Map<String, String>> doConfirm, List<Map<String, String>> list) {
        return getListPopupWindow(inflater, doConfirm, list);
    }

    public PopupWindow getProjectStatusPopupWindow(LayoutInflater inflater, Do_Confirm<Map<String, String>> doConfirm, List<Map<String, String>> list) {
        return getListPopupWindow(inflater, doConfirm, list);
    }

    public PopupWindow getProjectXueDuanPopupWindow(LayoutInflater inflater, Do_Confirm<Map<String, String>> doConfirm, List<Map<String, String>> list) {
        return getListPopupWindow(inflater, doConfirm, list);
    }

    /**
     * PPWSingleSelect's list with the chosen row ("全部" at first) highlighted.
     */
    private PopupWindow getListPopupWindow(LayoutInflater inflater, final Do_Confirm<Map<String, String>> doConfirm, List<Map<String, String>> list) {
        final PPWSingleSelect select = PPWSingleSelect.getinstence();
        PopupWindow popupWindow = select.getAllPopupWindow(inflater, new Do_Confirm<Map<String, String>>() {
            @Override
            public void doConfirm(Map<String, String> map) {
                select.notifDate(map.get("key"));
                doConfirm.doConfirm(map);
            }
        }, list);
        select.notifDate("全部");
        return popupWindow;
    }
}
