/*
 * Shows a full-screen popup holding one image and closes it on a tap. MoreUtils.getCourseZxingPath
 * builds the image path from the course data, and UniversalImageLoadTool loads it with default_img
 * passed as the default image. getZxingPopupWindow must run before show or showAtLocation, because
 * it creates the popup.
 */
package com.brivitro.zxxk.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.brivitro.xn.R;
import com.brivitro.zxxk.utils.MoreUtils;
import com.brivitro.zxxk.utils.UniversalImageLoadTool;

import org.json.JSONObject;

public class PPWShowCourseSignZxing {
    public Context context;
    private String tag = "PPWSelectYear";
    private PopupWindow popupWindow;
    private ImageView iv_image;
    private LayoutInflater inflater;

    private PPWShowCourseSignZxing() {
    }

    ;

    /**
     * Each call returns a new instance with its own popup.
     */
    public static PPWShowCourseSignZxing getinstence() {
        PPWShowCourseSignZxing pwp = new PPWShowCourseSignZxing();
        return pwp;
    }

    public void show(View v) {
        popupWindow.showAsDropDown(v);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public PopupWindow getZxingPopupWindow(LayoutInflater inflater, JSONObject dateObj) {
        View view = inflater.inflate(R.layout.popou_course_zxing, null, true);
        this.popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setOutsideTouchable(false);
        this.context = inflater.getContext();
        this.inflater = inflater;
        iv_image = (ImageView) view.findViewById(R.id.iv_image);
        // The second argument joins p_lng and p_lat with no separator, e.g. "120.5" and "30.2"
        // give "120.530.2". Missing keys give empty strings from optString.
        String iv_imageView = MoreUtils.getCourseZxingPath(dateObj.optString("p_id"), dateObj.optString("p_lng") + dateObj.optString("p_lat"), "png");
        UniversalImageLoadTool.disPlay(iv_imageView, new RotateImageViewAware(iv_image, iv_imageView), R.drawable.default_img);
        // Any tap on the root view dismisses the popup.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        return this.popupWindow;
    }

    public final int Detail = 102;
}
