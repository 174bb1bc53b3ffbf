package com.brivitro.zxxk.views;

import android.view.LayoutInflater;
import android.widget.PopupWindow;

import com.brivitro.zxxk.interfaces.Do_Confirm;
import com.brivitro.zxxk.interfaces.Do_Confirm_Do;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Region, subject and statistics-status lists of the filters, and the region picker of the forms.
 * A region row holds the district name as "key" and its administrative code as "value"; the codes
 * are what the server stores in a_region, s_region and p_region.
 */
public class PPWSelectRegion {

    /**
     * The city's districts, name then code.
     */
    private static final String[] REGIONS = {"东城区", "110101", "西城区", "110102", "朝阳区", "110105",
            "丰台区", "110106", "石景山区", "110107", "海淀区", "110108", "门头沟区", "110109", "房山区", "110111",
            "通州区", "110112", "顺义区", "110113", "昌平区", "110114", "大兴区", "110115", "怀柔区", "110116",
            "平谷区", "110117", "密云区", "110118", "延庆区", "110119"};

    /**
     * Subject titles (as the statistics screens look them up) then su_pid (the codes of SelectSubject).
     */
    private static final String[] SUBJECTS = {"品德与生活(社会)", "1", "思想与品德(政治)", "2", "语文", "3", "数学", "4",
            "物理", "5", "化学", "6", "生物", "7", "历史", "8", "地理", "9", "音乐", "10", "美术", "11", "体育", "12",
            "科学", "13", "信息技术", "14", "通用技术", "15", "综合实践活动", "16", "外语", "17", "劳动技术", "18",
            "教学研究", "19", "特殊教育", "20", "其它", "50"};

    private PPWSelectRegion() {
    }

    public static PPWSelectRegion getinstence() {
        return new PPWSelectRegion();
    }

    /**
     * The districts, for picking one; each call returns new maps.
     */
    public static List<Map<String, String>> getRegion() {
        return getRegionLimitSiense(false);
    }

    /**
     * With b, a "全部" row with an empty value comes first: the filters send no region for it.
     */
    public static List<Map<String, String>> getRegionLimitSiense(boolean b) {
        return toList("key", "value", b, REGIONS);
    }

    /**
     * Subject rows of "su_title" and "su_pid"; with b, "全部" with an empty su_pid first.
     */
    public static List<Map<String, String>> getRegionLimitSienseXueke(boolean b) {
        return toList("su_title", "su_pid", b, SUBJECTS);
    }

    /**
     * The p_status groups of the statistics filter, labelled as in its status chart.
     */
    public static List<Map<String, String>> getStatusLimitSiense(boolean b) {
        return toList("key", "value", b, "未申请", "0,1,3", "待校审", "2", "待区审", "4,6", "待市审", "8",
                "已通过", "10,11", "已取消", "12,13,14", "已发布", "15");
    }

    /**
     * The district name of a region code; "" for an empty or unknown code.
     */
    public static String getRegionValue(String code) {
        for (int i = 0; i < REGIONS.length; i += 2) {
            if (REGIONS[i + 1].equals(code)) {
                return REGIONS[i];
            }
        }
        return "";
    }

    /**
     * Full-screen list of the rows' "key"s; a tap hands the row's map to doConfirm and closes it.
     */
    public PopupWindow getStudentPopupWindow(LayoutInflater inflater, final Do_Confirm_Do doConfirm, List<Map<String, String>> list) {
        return PPWSingleSelect.getinstence().getAllPopupWindow(inflater, new Do_Confirm<Map<String, String>>() {
            @Override
            public void doConfirm(Map<String, String> map) {
                doConfirm.doConfirm(map);
            }
        }, list);
    }

    /**
     * One map per (key, value) pair of pairs, under the names keyName and valueName; with all, a
     * "全部" row with an empty value first.
     */
    static List<Map<String, String>> toList(String keyName, String valueName, boolean all, String... pairs) {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = all ? -2 : 0; i < pairs.length; i += 2) {
            Map<String, String> map = new HashMap<>();
            map.put(keyName, i < 0 ? "全部" : pairs[i]);
            map.put(valueName, i < 0 ? "" : pairs[i + 1]);
            list.add(map);
        }
        return list;
    }
}
