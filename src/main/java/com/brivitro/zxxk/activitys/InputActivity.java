/*
 * Single-field text editor. It prefills an EditText from the "string" extra and, on confirm,
 * returns the typed text to the caller under "content" with RESULT_OK.
 */
package com.brivitro.zxxk.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivitro.xn.R;

public class InputActivity extends Activity implements View.OnClickListener {
	// 顶部控件
	private TextView tv_backfather;
	private TextView tv_ok;
	EditText input_advice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introduce);
		String info = getIntent().getStringExtra("string");
		findView();
		// A null or empty extra leaves the field blank.
		if (info != null && !"".equals(info)) {
			input_advice.setText(info);
		}
		
		// Focus is requested so that typing starts in the input field right away.
		input_advice.requestFocus();
		setListener();
	}

	private void findView() {
		tv_backfather = (TextView) findViewById(R.id.tv_opinion_backfather);
		tv_ok = (TextView) findViewById(R.id.tv_ok);
		input_advice = (EditText) findViewById(R.id.input_advice);
	}

	private void setListener() {
		tv_backfather.setOnClickListener(this);
		tv_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_opinion_backfather:
			// No result is set, so the caller receives RESULT_CANCELED.
			this.finish();
			break;

		case R.id.tv_ok:
			Intent intent=new Intent();
			// The text is returned even when it is empty; the caller reads it from the "content"
			// extra.
			intent.putExtra("content", input_advice.getText().toString());
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}
}
