/*
 * Builds the profile tab for a teacher account. onCreateView inflates the layout, writes name,
 * account, region and title from the Appl singleton, and sets this fragment as click listener on
 * the menu rows. It then shows or hides rows using Appl's county flag, region, project string and
 * backbone category. widgetClick routes each clicked id to its activity, and three rows are gated
 * on storage permission from API 23 on. onResume reloads the avatar from the stored auth id
 * whenever the tab is shown, and onActivityResult can display a locally picked image straight
 * away.
 */
package com.brivitro.zxxk.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.LoginActivity;
import com.brivitro.zxxk.activitys.AttentionActivity;
import com.brivitro.zxxk.activitys.AutherInfoDetail;
import com.brivitro.zxxk.activitys.CancelListActivity;
import com.brivitro.zxxk.activitys.CollectionActivity;
import com.brivitro.zxxk.activitys.CommentList;
import com.brivitro.zxxk.activitys.InfoActivity;
import com.brivitro.zxxk.activitys.MyCourseActivity;
import com.brivitro.zxxk.activitys.MySetActivity;
import com.brivitro.zxxk.activitys.MyTeachCourseActivity;
import com.brivitro.zxxk.activitys.TecherReleaseSubjectActivity;
import com.brivitro.zxxk.activitys.XuanKeTecherLeaveActivity;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.MoreUtils;
import com.brivitro.zxxk.utils.PermissionUtils;
import com.brivitro.zxxk.utils.ToastUtil;
import com.brivitro.zxxk.utils.UniversalImageLoadTool;
import com.brivitro.zxxk.views.PPWSelectRegion;
import com.brivitro.zxxk.views.RotateImageViewAware;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TeacherMine extends BaseFragment {
    private View view;
    private RelativeLayout rel_attention, rel_collection, rel_person, rel_set, rel_shouke, rel_cancel_shouke,
            rel_leave_apply, rel_course_mine, rel_comment_mine, rel_release_subject, rel_sjxx, rel_message;
    /**
     * Request code used when a storage-gated row asks for permission.
     */
    private final int PHOTO = 101;
    private static final int REQUEST_DETAIL = 2;
    private TextView name, account_number, user_name_value, tv_address, tv_address_value, button;

    /**
     * Values compared with Appl's region when choosing whether the data-message row is visible;
     * the eleven entries are appended in onCreateView.
     */
    private List list = new ArrayList();
    /**
     * Avatar view set in onCreateView; both onResume and onActivityResult draw into it.
     */
    private ImageView icon;

    /**
     * Project string from Appl, read once in onCreateView and used there only to pick which
     * teaching rows show.
     */
    private String project;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_teacher_mine, null);
        list.add("110109");
        list.add("110111");
        list.add("110112");
        list.add("110113");
        list.add("110114");
        list.add("110115");
        list.add("110116");
        list.add("110117");
        list.add("110120");
        list.add("110128");
        list.add("110129");
        name = view.findViewById(R.id.user_name);
        account_number = view.findViewById(R.id.user_account_number);
        user_name_value = view.findViewById(R.id.user_name_value);
        tv_address = view.findViewById(R.id.tv_address);
        tv_address_value = view.findViewById(R.id.tv_address_value);
        button = view.findViewById(R.id.my_Fragment_button);
        name.setText(Appl.getAppIns().getAuth_name());
        account_number.setText(Appl.getAppIns().getA_account());
        rel_shouke = view.findViewById(R.id.rel_shouke);
        rel_shouke.setOnClickListener(this);
        rel_course_mine = view.findViewById(R.id.rel_course_mine);
        rel_course_mine.setOnClickListener(this);
        rel_comment_mine = view.findViewById(R.id.rel_comment_mine);
        rel_comment_mine.setOnClickListener(this);
        rel_release_subject = view.findViewById(R.id.rel_release_subject);
        rel_release_subject.setOnClickListener(this);
        rel_cancel_shouke = view.findViewById(R.id.rel_cancel_shouke);
        rel_cancel_shouke.setOnClickListener(this);
        rel_leave_apply = view.findViewById(R.id.rel_leave_apply);
        rel_leave_apply.setOnClickListener(this);
        rel_set = view.findViewById(R.id.rel_set);
        rel_set.setOnClickListener(this);
        rel_person = view.findViewById(R.id.rel_person);
        rel_person.setOnClickListener(this);
        rel_collection = view.findViewById(R.id.rel_collection);
        rel_collection.setOnClickListener(this);
        rel_attention = view.findViewById(R.id.rel_attention);
        rel_attention.setOnClickListener(this);
        rel_sjxx = view.findViewById(R.id.rel_sjxx);//数据消息
        rel_sjxx.setOnClickListener(this);
        Appl App = Appl.getAppIns();
        // The data-message row shows in two cases. The first is S_is_county "0" with a project
        // string longer than 3 characters, so "[]" (length 2) does not qualify. The second is
        // S_is_county "1" with a region in the list. Every other combination sets it GONE.
        if (App.getS_is_county().equals("0")&&App.getProject().length()>3){
            rel_sjxx.setVisibility(View.VISIBLE);
        }else if (App.getS_is_county().equals("1")&&list.contains(App.getA_region())){
            rel_sjxx.setVisibility(View.VISIBLE);
        }else{
            rel_sjxx.setVisibility(View.GONE);
        }
        rel_message = view.findViewById(R.id.rel_message);//消息列表
        rel_message.setOnClickListener(this);
        icon = view.findViewById(R.id.user_icon);
        tv_address.setText(PPWSelectRegion.getRegionValue(Appl.getAppIns().getA_region()));
        MoreUtils.setUserTypeKey(user_name_value);
        tv_address_value.setText(Appl.getAppIns().getS_title());
        button.setOnClickListener(this);

        // The leave row is made visible whatever the account data is.
        rel_leave_apply.setVisibility(View.VISIBLE);

        project = Appl.getAppIns().getProject();
        // A null project or the literal "[]" hides both teaching rows. Otherwise only the cancel
        // row is set VISIBLE, and the teaching row keeps the visibility it already had.
        if (project == null || project.equals("[]")) {
            rel_shouke.setVisibility(View.GONE);
            rel_cancel_shouke.setVisibility(View.GONE);
        } else {
            rel_cancel_shouke.setVisibility(View.VISIBLE);
        }

        // 根据backbone_category字段判断是否授课教师，0表示不是授课教师
        LogUtils.e("是否是授课教师",Appl.getAppIns().getA_backbone_category());
        // The null check comes first so equals is never called on a null category; any value other
        // than "0" shows the row.
        if (Appl.getAppIns().getA_backbone_category() == null || Appl.getAppIns().getA_backbone_category().equals("0")) {
            rel_release_subject.setVisibility(View.GONE);
        } else {
            rel_release_subject.setVisibility(View.VISIBLE);
        }
        if ("1".equals("1")) {
            rel_attention.setVisibility(View.VISIBLE);
            rel_message.setVisibility(View.VISIBLE);
        }else{
            rel_attention.setVisibility(View.GONE);
            rel_message.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    //在onActivityResult()里面加载图片
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("mSelectPath");
            if (mSelectPath != null && mSelectPath.size() > 0) {
                File file = new File(mSelectPath.get(0));
                String imagePath = "file://" + mSelectPath.get(0);
                UniversalImageLoadTool.disPlay(imagePath, new RotateImageViewAware(icon, imagePath), R.drawable.default_img);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. An empty extension defaults to "jpg" before getAuthPath builds the
        // avatar path, and techer_icon is the fallback drawable passed to the loader.
        String ext = Appl.getAppIns().getA_acatar_ext();
        String auth_id = Appl.getAppIns().getAuth_id();
        if (TextUtils.isEmpty(ext)) {
            ext = "jpg";
        }
        String imagePath1 = MoreUtils.getAuthPath(auth_id, ext, "");
        LogUtils.e("用户头像路径", imagePath1);
        UniversalImageLoadTool.disPlay(imagePath1, new RotateImageViewAware(icon, imagePath1), R.drawable.techer_icon);
    }

    @Override
    protected void widgetClick(View v) {
        // Dispatches on the clicked view's id; ids without a case are ignored.
        switch (v.getId()) {
            case R.id.rel_person:
                Intent intentAuthInfo = new Intent(mContext, AutherInfoDetail.class);
                startActivity(intentAuthInfo);
                break;
            case R.id.rel_set:
                Intent intentSet = new Intent(mContext, MySetActivity.class);
                startActivity(intentSet);
                break;
            case R.id.my_Fragment_button:
                // Starts LoginActivity, then finishes the host activity, so Back from the login
                // screen does not return to this tab.
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
                break;
            case R.id.rel_cancel_shouke:
                Intent cancelproject = new Intent(mContext, CancelListActivity.class);
                startActivity(cancelproject);
                break;
            case R.id.rel_shouke:
                // On API 23+, a tap without storage permission only requests it with PHOTO and
                // opens nothing. Once permission is held, the course screen opens with no extras.
                if (Build.VERSION.SDK_INT >= 23) {
                    boolean b = PermissionUtils.checkStoragePermissions(mContext);
                    if (!b) {
                        PermissionUtils.requestStoragePermissions(mContext, PHOTO);
                    } else {
                        Intent auditintent = new Intent(mContext, MyTeachCourseActivity.class);
                        startActivity(auditintent);
                    }
                } else {
                    Intent auditintent = new Intent(mContext, MyTeachCourseActivity.class);
                    startActivity(auditintent);
                }
                break;
            case R.id.rel_collection:
                Intent collection=new Intent(mContext, CollectionActivity.class);
                startActivity(collection);
                break;
            case R.id.rel_sjxx:
                // The data-message row only shows a toast.
                ToastUtil.show(mContext,"暂未开放");
                break;
            case R.id.rel_release_subject:
                // Same storage gate as the teaching row: the subject-release screen opens only
                // when permission is already held on API 23 and later, and directly on older
                // versions.
                if (Build.VERSION.SDK_INT >= 23) {
                    boolean b = PermissionUtils.checkStoragePermissions(mContext);
                    if (!b) {
                        PermissionUtils.requestStoragePermissions(mContext, PHOTO);
                    } else {
                        Intent selesesubject =new Intent(mContext, TecherReleaseSubjectActivity.class);
                        startActivity(selesesubject);
                    }
                } else {
                    Intent selesesubject =new Intent(mContext, TecherReleaseSubjectActivity.class);
                    startActivity(selesesubject);
                }
                break;
            case R.id.rel_course_mine://我的录制课程
                Intent intentproject = new Intent(mContext, MyCourseActivity.class);
                startActivity(intentproject);
                break;
            case R.id.rel_leave_apply://行知请假
                Intent xuankeIntent = new Intent(mContext, XuanKeTecherLeaveActivity.class);
                startActivity(xuankeIntent);
                break;
            case R.id.rel_comment_mine://我的评论
                Intent commnet=new Intent(mContext,CommentList.class);
                startActivity(commnet);
                break;
            case R.id.rel_attention:
                Intent attention=new Intent(mContext, AttentionActivity.class);
                startActivity(attention);
                break;
            case R.id.rel_message:
                Intent message=new Intent(mContext, InfoActivity.class);
                startActivity(message);
                break;
        }
    }
}
