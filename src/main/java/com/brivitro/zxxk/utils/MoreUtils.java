/*
 * Static helpers for an Android app: network checks that prompt the user, screen size and dp/px
 * conversion, and app version strings. Most methods build image and resource URLs from the server
 * key map returned by Appl.getKeyConfig, joined with C.IMAGE_ROOT. Those URL builders place files
 * in directories bucketed by id and name them with MD5 hashes from CipherUtil. The rest handle
 * HTML entity replacement, link extraction, option lists built from config or hard-coded maps, and
 * user-type labels. The URL builders overwrite the shared static appl and config fields on each
 * call and turn any exception into an empty string.
 */
package com.brivitro.zxxk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.brivitro.zxxk.configs.C;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.thread.CipherUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoreUtils {
    /**
     * Set once at class load. Most path builders reassign it before use, but getAuthPath and
     * getApplyPath read it as is, relying on this initial value or an earlier call.
     */
    public static Appl appl = Appl.getAppIns();
    /**
     * Shared mutable cache of the last key map fetched; every path builder overwrites it, so its
     * contents depend on which builder ran last.
     */
    public static Map<String, String> config;

    /**
     * Mobile data is checked before Wi-Fi, and a CONNECTING state counts as available. When
     * neither is up, a dialog is shown and the method returns false at once without waiting for
     * the user, so callers must treat false as a final answer. The context must be able to host a
     * dialog.
     */
    public static boolean checkNetwork(final Context context) {
        boolean Flag = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        State GPRS = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                .getState();
        State WIFI = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                .getState();

        if (GPRS == State.CONNECTED || GPRS == State.CONNECTING) {
            Flag = true;
        } else if (WIFI == State.CONNECTED || WIFI == State.CONNECTING) {
            Flag = true;
        } else {
            // The positive button opens the system wireless settings screen; the neutral button
            // only dismisses the dialog.
            AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                    .setTitle("没有可用的网络").setMessage("请开启GPRS或WIFI网络连接");
            dialog.setPositiveButton("设置网络",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            context.startActivity(new Intent(
                                    Settings.ACTION_WIRELESS_SETTINGS));
                        }
                    })
                    .setNeutralButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.cancel();
                                }
                            }).create();
            // Builder.show builds a dialog from the builder's settings and displays it.
            dialog.show();
        }
        return Flag;
    }

    /**
     * Looks only at the active network. A null active network, or any type name other than exactly
     * "WIFI", returns false.
     */
    public static boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null
                && activeNetInfo.getTypeName().equals("WIFI")) {
            return true;
        }
        return false;
    }

    /**
     * Width in pixels of the activity window's default display, filled into a fresh DisplayMetrics
     * on each call.
     */
    public static int getWidth(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        return width;
    }

    /**
     * Height in pixels, read the same way as getWidth.
     */
    public static int getHeight(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int hight = dm.heightPixels;
        return hight;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel for positive input. At density
     * 1.5, 3dp gives 4.5 + 0.5 = 5.0, so 5px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding. At density 1.5, 5px gives 3.33 + 0.5 = 3.83, so
     * 3dp.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Reads the resources' display metrics and returns index 0 as width and index 1 as height,
     * both in pixels.
     */
    public static int[] getScreenDisplay(Context context) {
        DisplayMetrics displayMetrics = context.getResources()
                .getDisplayMetrics();
        int[] display = new int[2];
        display[0] = displayMetrics.widthPixels;
        display[1] = displayMetrics.heightPixels;
        return display;
    }

    /**
     * Strips at most one leading dot: "./up/a" becomes "/up/a", and "..a" becomes ".a". A null
     * argument throws NullPointerException, which the path builders below catch.
     */
    public static String removeDot(String netPath) {
        String temp = netPath;
        if (temp.startsWith(".")) {
            temp = temp.substring(1);
        }
        return temp;
    }

    public static String getFileNetPath(String netPath) {
        return C.IMAGE_ROOT + MoreUtils.removeDot(netPath);
    }

    /**
     * Builds UPLOADS_ROOT_PATH + PACKAGE_PATH + bucket + salted hash + "." + ext. For id "12345"
     * the bucket is "345/12345/". A non-numeric id or a null config throws, and the exception is
     * swallowed, returning "". A key missing from config is appended as the text "null".
     */
    public static String getAvatar(String id, String ext) {
        String result = "";
        try {
            appl = Appl.getAppIns();
            config = Appl.getAppIns().getKeyConfig();
            StringBuilder path = new StringBuilder();
            path.append(config.get("UPLOADS_ROOT_PATH"))
                    .append(config.get("PACKAGE_PATH"))
                    .append(fileSaveRule(Integer.parseInt(id)))
                    .append(md5(id, "")).append(".").append(ext);
            result = C.IMAGE_ROOT + MoreUtils.removeDot(path.toString());
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Hashes id and suffix joined with no prefix, so the result differs from md5 for the same
     * arguments. Any failure gives "".
     */
    public static String md5by_nokey(String id, String suffix) {
        String result = "";
        try {
            result = CipherUtil.MD5(id + suffix);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Prepends a fixed string to id + suffix before hashing, so file names cannot be rebuilt from
     * the id alone. Any failure gives "".
     */
    public static String md5(String id, String suffix) {
        String result = "";
        try {
            result = CipherUtil.MD5("YOUR_PATH_SALT" + id + suffix);
        } catch (Exception e) {
        }
        return result;
    }

    // Files are grouped into a directory bucket of (id % 1000), then the id itself
    private static String fileSaveRule(long auth_id) {
        // Java's remainder keeps the sign, so 12345 gives "345/12345/" and -7 gives "-7/-7/".
        long remainder = auth_id % 1000;
        return remainder + "/" + auth_id + "/";
    }

    /**
     * Unlike the other builders, it returns only the advert directory, without C.IMAGE_ROOT and
     * without a file name. A null config, or any exception, gives "".
     */
    public static String getAvdPath() {
        StringBuilder path = new StringBuilder();
        try {
            appl = Appl.getAppIns();
            config = Appl.getAppIns().getKeyConfig();
            if (config == null) {
                return "";
            }
            path.append(config.get("UPLOADS_ROOT_PATH")).append(config.get("ADVERT_PATH"));
            return MoreUtils.removeDot(path.toString());
        } catch (Exception e) {
            LogUtils.e("moreUtils", "图片链接异常");
        }
        return "";
    }

    /**
     * Same layout as getAvatar but parses the id with Long.parseLong, so ids beyond int range are
     * accepted. A failure is logged and "" is returned.
     */
    public static String getActPath(String infoId, String ac_ext) {
        try {
            StringBuilder path = new StringBuilder();
            appl = Appl.getAppIns();
            config = Appl.getAppIns().getKeyConfig();
            if (config == null) {
                return "";
            }
            path.append(config.get("UPLOADS_ROOT_PATH"))
                    .append(config.get("PACKAGE_PATH"))
                    .append(fileSaveRule(Long.parseLong(infoId)))
                    .append(md5(infoId, "")).append(".").append(ac_ext);
            return C.IMAGE_ROOT + MoreUtils.removeDot(path.toString());
        } catch (Exception e) {
            LogUtils.e("", "活动列表 --- 图片链接异常");
        }
        return "";
    }

    /**
     * Same as getActPath except that the directory comes from PROJECT_PATH instead of
     * PACKAGE_PATH.
     */
    public static String getCoursePath(String infoId, String ac_ext) {
        try {
            StringBuilder path = new StringBuilder();
            appl = Appl.getAppIns();
            config = Appl.getAppIns().getKeyConfig();
            if (config == null) {
                return "";
            }
            path.append(config.get("UPLOADS_ROOT_PATH"))
                    .append(config.get("PROJECT_PATH"))
                    .append(fileSaveRule(Long.parseLong(infoId)))
                    .append(md5(infoId, "")).append(".").append(ac_ext);
            return C.IMAGE_ROOT + MoreUtils.removeDot(path.toString());
        } catch (Exception e) {
            LogUtils.e("", "课程封面 --- 图片链接异常");
        }
        return "";
    }

    /**
     * Hashes infoId + "remove" for the file name, while the bucket directory still comes from the
     * plain infoId. Its URL therefore sits beside the one from getCoursePath and differs only in
     * the file name.
     */
    public static String getCoursePath1(String infoId, String ac_ext) {
        try {
            StringBuilder path = new StringBuilder();
            appl = Appl.getAppIns();
            config = Appl.getAppIns().getKeyConfig();
            if (config == null) {
                return "";
            }
            path.append(config.get("UPLOADS_ROOT_PATH"))
                    .append(config.get("PROJECT_PATH"))
                    .append(fileSaveRule(Long.parseLong(infoId)))
                    .append(md5(infoId + "remove", "")).append(".").append(ac_ext);
            return C.IMAGE_ROOT + MoreUtils.removeDot(path.toString());
        } catch (Exception e) {
            LogUtils.e("", "课程封面 --- 图片链接异常");
        }
        return "";
    }

    /**
     * Uses the unsalted hash of id + info, so the file name depends on both arguments. The bucket
     * still comes from id alone.
     */
    public static String getCourseZxingPath(String id, String info, String ac_ext) {
        try {
            StringBuilder path = new StringBuilder();
            appl = Appl.getAppIns();
            config = Appl.getAppIns().getKeyConfig();
            if (config == null) {
                return "";
            }
            path.append(config.get("UPLOADS_ROOT_PATH"))
                    .append(config.get("PROJECT_PATH"))
                    .append(fileSaveRule(Long.parseLong(id)))
                    .append(md5by_nokey(id, info)).append(".").append(ac_ext);
            return C.IMAGE_ROOT + removeDot(path.toString());
        } catch (Exception e) {
            LogUtils.e("", "二维码 --- 图片链接异常");
        }
        return "";
    }

    /**
     * Buckets by co_id under COURSE_PATH but names the file from a salted hash of "_" + infoId.
     * CipherUtil.MD5 is called directly, so its exceptions reach this catch and are logged instead
     * of being swallowed inside md5.
     */
    public static String getCoursecover(String co_id, String infoId, String ac_ext) {
        try {
            StringBuilder path = new StringBuilder();
            appl = Appl.getAppIns();
            config = Appl.getAppIns().getKeyConfig();
            if (config == null) {
                return "";
            }
            path.append(config.get("UPLOADS_ROOT_PATH"))
                    .append(config.get("COURSE_PATH"))
                    .append(fileSaveRule(Long.parseLong(co_id)))
                    .append(CipherUtil.MD5("YOUR_PATH_SALT" + "_" + infoId))
                    .append(".").append(ac_ext);

            return C.IMAGE_ROOT + removeDot(path.toString());
        } catch (Exception e) {
            LogUtils.e("", "课程封面 --- 图片链接异常");
        }
        return "";
    }

    /**
     * Reads the key map from the static appl without refreshing it. A null appl or config, or a
     * non-numeric id, ends in "". The suffix is included in the salted hash, so each suffix yields
     * a different file name.
     */
    public static String getAuthPath(String infoId, String ac_ext, String suffix) {
        try {
            StringBuilder path = new StringBuilder();
            config = appl.getKeyConfig();
            if (config == null) {
                return "";
            }
            path.append(config.get("UPLOADS_ROOT_PATH"))
                    .append(config.get("AUTH_PATH"))
                    .append(fileSaveRule(Long.parseLong(infoId)))
                    .append(md5(infoId, suffix)).append(".").append(ac_ext);
            return C.IMAGE_ROOT + MoreUtils.removeDot(path.toString());
        } catch (Exception e) {
            LogUtils.e("", "活动列表 --- 图片链接异常");
        }
        return "";
    }

    /**
     * Layout under INSTITUTION_PATH, with sign included in the salted file-name hash. It reads the
     * static appl just as getAuthPath does.
     */
    public static String getApplyPath(String id, String sign, String ext) {
        try {
            StringBuilder path = new StringBuilder();
            config = appl.getKeyConfig();
            if (config == null) {
                return "";
            }
            path.append(config.get("UPLOADS_ROOT_PATH"))
                    .append(config.get("INSTITUTION_PATH"))
                    .append(fileSaveRule(Long.parseLong(id)))
                    .append(md5(id, sign)).append(".").append(ext);
            return C.IMAGE_ROOT + MoreUtils.removeDot(path.toString());
        } catch (Exception e) {
            LogUtils.e("", "活动列表 --- 图片链接异常");
        }
        return "";
    }

    /**
     * Builds root + RESOURCE_PATH + transform folder + type folder + time folder + savename. With
     * RESOURCE_TRANSFORM_PATH "a,b", status "1" and type "2", the middle part is
     * "b/video/<time>/". A status outside the split list throws ArrayIndexOutOfBoundsException,
     * which is caught, giving "".
     */
    public static String getSourcePath(String rf_transform_status, String rt_id, String rf_created, String rf_savename) {
        try {
            appl = Appl.getAppIns();
            config = Appl.getAppIns().getKeyConfig();
            if (config == null) {
                return "";
            }
            StringBuilder path = new StringBuilder();


            int rf_transform = Integer.parseInt(rf_transform_status);
            int r_id = Integer.parseInt(rt_id);
            String fileType = "";
            // Type ids 1 to 5 map to folder names. Any other id leaves fileType empty, so that
            // path segment is just "/".
            switch (r_id) {
                case 1:
                    fileType = "image";
                    break;

                case 2:
                    fileType = "video";
                    break;

                case 3:
                    fileType = "audio";
                    break;

                case 4:
                    fileType = "document";
                    break;

                case 5:
                    fileType = "other";
                    break;
            }
            String[] transf = config.get("RESOURCE_TRANSFORM_PATH").split(",");
            path.append(config.get("UPLOADS_ROOT_PATH")).append(config.get("RESOURCE_PATH")).append(transf[rf_transform] + "/").append(fileType + "/").append(DateUtil.getSourceTime(rf_created) + "/").append(rf_savename);


            return C.IMAGE_ROOT + MoreUtils.removeDot(path.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns versionName prefixed with "v". If the package lookup throws, it returns "v1".
     */
    public static String getVersion(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String version = info.versionName;
            return "v" + version;
        } catch (Exception e) {

            e.printStackTrace();
            return "v1";
        }
    }

    /**
     * Returns the bare versionName. Its fallback on failure is still the prefixed "v1".
     */
    public static String getVersionNoV(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (Exception e) {

            e.printStackTrace();
            return "v1";
        }
    }

    /**
     * Each replaceAll runs on the previous result, so the order of the lines decides the output.
     * The patterns are regexes, though none uses metacharacters. For example, "a&quot;b" becomes
     * "a\"b". A null input returns "".
     */
    public static String transtHtml(String content) {
        if (content == null) return "";
        String html = content;
        html = html.replaceAll("lt;", "<");
        html = html.replaceAll("gt;", ">");
        html = html.replaceAll("&amp;", "");
        html = html.replaceAll("amp;", "");
        html = html.replaceAll("nbsp;", " ");
        html = html.replaceAll("&nbsp;", " ");
        html = html.replaceAll("&apos;", "'");
        html = html.replaceAll("&quot;", "\"");
        html = html.replaceAll("&middot;", "·");
        html = html.replaceAll("&mdash;", "——");
        html = html.replaceAll("&ldquo;", "“");
        html = html.replaceAll("&rdquo;", "”");
        return html;
    }

    /**
     * Returns the first match or "". The pattern takes an optional scheme or "www", then the
     * shortest run of non-whitespace, non-CJK characters up to a dot and one of the listed
     * endings, then every following non-whitespace, non-CJK character. A CJK ideograph or a space
     * ends the match.
     */
    public static String matchHomepage(String text) {
        if (text == null) return "";
        Pattern pattern = Pattern.compile("(http://|ftp://|https://|www)?[^\\u4e00-\\u9fa5\\s]*?\\.(com|net|cn|me|tw|fr)[^\\u4e00-\\u9fa5\\s]*");
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return "";
    }

    /**
     * Matches a substring anywhere in the lowercased name, so "Clip.MOV" is true and so is any
     * name containing "mp4". A null or empty name gives false.
     */
    public static boolean isAudio(String filename) {
        boolean isAudio = false;
        if (!TextUtils.isEmpty(filename)) {
            String fileName = filename.toLowerCase();
            if (fileName.contains("mp4")) {
                isAudio = true;
            } else if (fileName.contains("wmv")) {
                isAudio = true;
            } else if (fileName.contains("wmv")) {
                isAudio = true;
            } else if (fileName.contains("wmv")) {
                isAudio = true;
            } else if (fileName.contains(".mov")) {
                isAudio = true;
            }
        }
        return isAudio;
    }

    /**
     * Returns "" when index is at or past the list size. A negative index throws from
     * ArrayList.get.
     */
    public static String getTrainingModeKey(int index) {
        ArrayList<String> period = getTrainingMode();
        return index < period.size() ? period.get(index) : "";
    }

    /**
     * Splits the TRAINING_MODE config value on commas and drops empty pieces, so "a,,b" gives [a,
     * b] and later indices shift down. Config is re-read on each call with no catch, so a null map
     * or a missing key throws to the caller.
     */
    public static ArrayList<String> getTrainingMode() {
        ArrayList<String> period = new ArrayList<>();
        String[] period_type = Appl.getAppIns().getKeyConfig().get("TRAINING_MODE").split(",");
        if (period_type != null) {
            for (String value : period_type) {
                if (!TextUtils.isEmpty(value)) {
                    period.add(value);
                }
            }
        }
        return period;
    }

    /**
     * Same bounds rule as getTrainingModeKey, applied to the trainee-type list.
     */
    public static String getTraineeType(int index) {
        ArrayList<String> trainee_type = getTraineeType();
        return index < trainee_type.size() ? trainee_type.get(index) : "";
    }

    /**
     * Same splitting and filtering as getTrainingMode, but for the TRAINEE_TYPE config value.
     */
    public static ArrayList<String> getTraineeType() {
        ArrayList<String> period = new ArrayList<>();
        String[] period_type = Appl.getAppIns().getKeyConfig().get("TRAINEE_TYPE").split(",");
        if (period_type != null) {
            for (String value : period_type) {
                if (!TextUtils.isEmpty(value)) {
                    period.add(value);
                }
            }
        }
        return period;
    }

    /**
     * Built from a HashMap, so list order is the map's iteration order, not the order of the put
     * calls. The "全部" entry maps to an empty code.
     */
    public static List<Entry<String, String>> getStudy_section() {
        HashMap<String, String> study_section = new HashMap<>();
        study_section.put("全部", "");
        study_section.put("小学", "1");
        study_section.put("初级中学", "2");
        List<Entry<String, String>> study_sectionList =
                new ArrayList<Entry<String, String>>(study_section.entrySet());
        return study_sectionList;
    }

    /**
     * Two labels share the code "1", so callers cannot recover a single label from a code. The
     * order is unspecified, as in getStudy_section.
     */
    public static List<Entry<String, String>> getStudy_xueke() {
        HashMap<String, String> study_xueke = new HashMap<>();
        study_xueke.put("品德与生活(社会)", "1");
        study_xueke.put("思想品德(政治)", "1");
        study_xueke.put("初级中学", "2");
        List<Entry<String, String>> study_sectionList =
                new ArrayList<Entry<String, String>>(study_xueke.entrySet());
        return study_sectionList;
    }

    /**
     * Pairs time-range labels with codes 1 to 3; list order again follows HashMap iteration.
     */
    public static List<Entry<String, String>> getTimeSection() {
        HashMap<String, String> study_section = new HashMap<>();
        study_section.put("近三天", "1");
        study_section.put("近一周", "2");
        study_section.put("近一月", "3");
        List<Entry<String, String>> timeSectionList =
                new ArrayList<Entry<String, String>>(study_section.entrySet());
        return timeSectionList;
    }

    /**
     * Codes that match no case leave the TextView text unchanged. A null type code makes the
     * String switch throw NullPointerException.
     */
    public static void setUserTypeKey(TextView textView) {
        switch (Appl.getAppIns().getA_type()) {
            case "1":
                textView.setText("普通教师");
                break;
            case "99":
                textView.setText("市级管理员");
                break;
            case "92":
                textView.setText("市级审核小组");
                break;
            case "21":
                textView.setText("区级管理员");
                break;
            case "22":
                textView.setText("区审核小组");
                break;
            case "11":
                textView.setText("学校管理员");
                break;
        }
    }
}
