/*
 * Shows a full-screen popup with one student's avatar, real name, comment, suggestion and account
 * number, all taken from a JSONObject. It closes when the root view is tapped. getYearPopupWindow
 * must run before show or showAtLocation, since it creates the popup and fills its views.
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
import android.widget.TextView;

import com.brivitro.xn.R;
import com.brivitro.zxxk.interfaces.Do_Confirm;
import com.brivitro.zxxk.utils.MoreUtils;
import com.brivitro.zxxk.utils.UniversalImageLoadTool;

import org.json.JSONObject;

public class PPWStudCnmment {
    public Context context;
    private String tag = "PPWSelectYear";
    private PopupWindow popupWindow;
    private ImageView iv_cover;
    private TextView name, comment,suggest,studentNumber;
    LayoutInflater inflater;

    private PPWStudCnmment() {
    }

    ;

    /**
     * Each call returns a new instance with its own popup and views.
     */
    public static PPWStudCnmment getinstence() {
        PPWStudCnmment pwp = new PPWStudCnmment();
        return pwp;
    }

    public void show(View v) {
        popupWindow.showAsDropDown(v);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public PopupWindow getYearPopupWindow(LayoutInflater inflater,
                                          final Do_Confirm doConfirm, JSONObject stuInfo) {
        View view = inflater.inflate(R.layout.popou_stud_comment, null, true);
        // Full-screen and focusable, so it covers the caller's screen while open.
        this.popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setOutsideTouchable(false);
        this.context = inflater.getContext();
        this.inflater = inflater;
        iv_cover = (ImageView) view.findViewById(R.id.iv_cover);
        name = (TextView) view.findViewById(R.id.tv_comment_name);
        comment = (TextView) view.findViewById(R.id.et_harvest);
        suggest=(TextView)view.findViewById(R.id.et_suggest);
        studentNumber=(TextView)view.findViewById(R.id.tv_stud_number);
        // With a null stuInfo the views keep their layout contents. Missing keys give empty
        // strings through optString.
        if (stuInfo != null) {
            // The avatar path comes from the student's a_id and ai_avatar_ext, and stud_icon is
            // passed to the loader as the default image.
            String imagePath1 = MoreUtils.getCoursePath(stuInfo.optString("a_id"), stuInfo.optString("ai_avatar_ext"));
            UniversalImageLoadTool.disPlay(imagePath1, new RotateImageViewAware(iv_cover, imagePath1),R.drawable.stud_icon);
            name.setText(stuInfo.optString("ai_realname"));
            comment.setText(stuInfo.optString("o_my_comment"));
            suggest.setText(stuInfo.optString("o_my_suggest"));
            studentNumber.setText(stuInfo.optString("a_account"));
        }
        // The popup covers the screen, so a tap on the root view outside its child views dismisses
        // it.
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
