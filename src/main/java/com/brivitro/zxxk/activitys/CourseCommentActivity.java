/*
 * Shows a course review form with two text fields, for what was gained and for suggestions, plus a
 * star rating, and can either submit a review or show an existing one. init reads o_id and a_id
 * from the launching intent. A non-empty o_id requests the order details, which fill in the form.
 * A non-empty a_id locks the inputs and hides the submit button. Each rating change updates
 * tv_num_score, comment_level and the o_scores string, and chekIn and requestConment both read
 * that string. Both requests go through RequestThread with the shared handler, whose switch on
 * msg.what matches the codes 1 and 2 that the requests pass.
 */
package com.brivitro.zxxk.activitys;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gc.materialdesign.views.LayoutRipple;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程评论界面的类
 */
public class CourseCommentActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener {

	@Bind(R.id.lr_back)
	LayoutRipple lr_back;

	@Bind(R.id.et_harvest)
	EditText comment;//"活动收货:

	@Bind(R.id.but_schedule)
	Button sava;


	@Bind(R.id.et_jianyi)
	EditText suggest;//意见建议:

	@Bind(R.id.comment_level)
	TextView comment_level;//评价等级

	@Bind(R.id.rb_start_job)
	RatingBar rb_start_job;//课程 评论的分数

	@Bind(R.id.tv_num_score)
	TextView tv_num_score;//用于显示分数的

	/**
	 * The handler's detail case uses the literal 1 instead of this constant, so the two must stay
	 * equal.
	 */
	private final int CourseCode = 1;

	/**
	 * Must match the code passed to requestConment in widgetClick.
	 */
	private final int ConmmentCode = 2;

	/**
	 * Only whether it is empty is used, to put the screen into read-only mode.
	 */
	private String a_id;

    String o_id;
    /**
     * Holds the score as it is shown in tv_num_score, for example "3.5". It is empty when the
     * rating is 0, and chekIn treats that as not rated.
     */
    String o_scores;

	@Override
	protected void findViews() {
		// setContentView must come before ButterKnife.bind, or the bound ids would not be found.
		setContentView(R.layout.activity_course_comment);
		ButterKnife.bind(CourseCommentActivity.this);
	}

	@Override
	protected void init() {
		rb_start_job.setRating(0);
		o_id = getIntent().getStringExtra("o_id");
		a_id = getIntent().getStringExtra("a_id");  //判read_only
        System.out.println(o_id + "kkkkk" + a_id);
		// The detail request runs asynchronously, so the fields are filled in only later, from
		// handler case 1.
		if (!TextUtils.isEmpty(o_id)) {
            requestDetail(1);
		}
		if(!TextUtils.isEmpty(a_id)){
			System.out.println("不可编辑");
			comment.setEnabled(false);
			suggest.setEnabled(false);
			rb_start_job.setEnabled(false);
			sava.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setListeners() {
		lr_back.setOnClickListener(this);
		sava.setOnClickListener(this);
		rb_start_job.setOnRatingBarChangeListener(this);
	}

	@Override
	protected void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.lr_back:
                finish();
				break;
			case R.id.but_schedule:
				// The submit request is sent only after all three inputs pass validation.
				if(chekIn()){
                    requestConment(2);
				}
				break;
			default:
					break;
		}
	}

    /**
     * Checks the inputs in order and shows a toast only for the first empty one. The rating check
     * depends on o_scores, which is empty until the user picks a non-zero rating.
     */
    public Boolean chekIn() {
        Boolean b;
        if (TextUtils.isEmpty(comment.getText().toString())) {
            Toast.makeText(CourseCommentActivity.this, "活动收获不能为空", Toast.LENGTH_LONG).show();
            b = false;
        } else if (TextUtils.isEmpty(suggest.getText().toString())) {
            Toast.makeText(CourseCommentActivity.this, "意见建议不能为空", Toast.LENGTH_LONG).show();
            b = false;
        } else if(TextUtils.isEmpty(o_scores)){
            ToastUtil.show(mContext,"请评价满意度");
            b = false;
        }else{
            b = true;
        }
        return b;
    }

	/**
	 * Sends the logged-in auth id and o_id to "Order.detail"; the reply is handled in handler case
	 * 1.
	 */
	public void requestDetail(int requestCode) {
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[o_id]", o_id);
		LogUtils.w("上传参数", partmers.toString());
		new RequestThread(handler, "Order.detail",requestCode, partmers);
	}

	/**
	 * Builds the submit parameters and repeats the score check, so "Order.insert" is sent only
	 * when a score exists. Without a score it shows a toast and sends nothing.
	 */
	public void requestConment(int requestCode) {
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[a_type]", Appl.getAppIns().getA_type());
		partmers.put("args[o_id]", o_id);
		String o_my_comment = comment.getText().toString();
        if(!TextUtils.isEmpty(o_scores)) {
		    partmers.put("args[o_my_comment]", o_my_comment);
        }
		String o_my_suggest = suggest.getText().toString();
        // An empty suggestion is left out of the parameters.
        if(!TextUtils.isEmpty(o_my_suggest)) {
		    partmers.put("args[o_my_suggest]", suggest.getText().toString());
        }
        if(TextUtils.isEmpty(o_scores)){
            ToastUtil.show(mContext,"请评价满意度");
        }else {
            partmers.put("args[o_scores]", o_scores);
            new RequestThread(handler, "Order.insert", requestCode, partmers);
        }
	}


	@SuppressWarnings("deprecation")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			String strJson = (String) msg.obj;
			JSONObject result;
			switch (msg.what) {
				case 1:
					try {
						result = new JSONObject(strJson);
						LogUtils.e("result", "" + result);
                        comment.setText(result.optString("o_my_comment"));
                        suggest.setText(result.optString("o_my_suggest"));
                        // This local variable shadows the field. The field changes only through
                        // onRatingChanged, which setRating triggers when the value changes.
                        String o_scores = result.optString("o_scores");
                        // Android's optString returns the text "null" for a JSON null, so that
                        // text is skipped along with the empty string.
                        if (!TextUtils.isEmpty(o_scores) && !o_scores.equals("null")) {
                            float rating = Float.parseFloat(o_scores);

                            rb_start_job.setRating(rating);
                        }

					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case ConmmentCode:
					try {
						result = new JSONObject(strJson);
						// Any status other than "0" counts as success and closes the screen.
						// Otherwise the server's info text is shown.
						if (!"0".equals(result.optString("status"))) {
                            ToastUtil.show(mContext,"评论成功");
							mContext.finish();
						} else {
                            LogUtils.e("失败原因",result.toString());
							ToastUtil.show(mContext,result.optString("info"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
			}
		}
	};

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		float inraing = rating * 1;
		tv_num_score.setText("" + inraing);
		LogUtils.i("rating", "" + rating);

		String start_comment = tv_num_score.getText().toString();
        o_scores = start_comment;
		if (start_comment.equals("0.0")) {
			comment_level.setText("无");
            o_scores="";
		} else if (start_comment.equals("0.5") || start_comment.equals("1.0")) {
			comment_level.setText("非常不满意");
		} else if (start_comment.equals("1.5") || start_comment.equals("2.0")) {
			comment_level.setText("不满意");
		} else if (start_comment.equals("2.5") || start_comment.equals("3.0")) {
			comment_level.setText("一般");
		} else if (start_comment.equals("3.5") || start_comment.equals("4.0")) {
			comment_level.setText("满意");
		} else if (start_comment.equals("4.5") || start_comment.equals("5.0")) {
			comment_level.setText("非常满意");
		}

	}
}
