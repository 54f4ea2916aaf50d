/*
 * Records a new unlock pattern in two passes, keeping the first valid drawing in first until a
 * matching second one arrives. Each pattern comes from LockPatternView as a digit string. The
 * confirmed string is stored under KEY plus the current user id, which is the same key
 * UnlockGesturePasswordActivity reads.
 */
package com.cydetix.tou1717.pattern;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.cydetix.tou1717.AGMainActivity;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.SharePreferenceUtil;

import java.util.List;

/**
 * 设置手势密码：画两次，一致才按用户 id 保存。
 * 额外参数 todo："login"（登录/注册后）保存后回到 AGMainActivity 并带 loger="登录"，首页就不再解锁一次；
 * "setting"（设置页修改手势密码）保存后直接关闭。
 */
public class CreateGesturePasswordActivity extends Activity implements LockPatternView.OnPatternListener {
	/** 手势在 SharePreferenceUtil 中的键：KEY + 用户 id */
	public static final String KEY = "gesture";
	private LockPatternView lockview;
	private TextView text;
	/**
	 * Holds the accepted drawing that still awaits confirmation; null means the next drawing of
	 * four or more dots starts over as a first pass.
	 */
	private String first;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesturepassword_create);
		text = (TextView) findViewById(R.id.gesturepwd_create_text);
		lockview = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
		lockview.setOnPatternListener(this);
	}

	@Override
	public void onPatternDetected(List<Integer> pattern) {
		String drawn = LockPatternView.patternToString(pattern);
		// A pattern under four dots is rejected without touching first, so a short confirm attempt
		// keeps the first drawing. For example, "0125", then "012", then "0125" saves "0125".
		if (drawn.length() < 4) {
			lockview.setDisplayWrong(true);
			text.setText(R.string.lockpattern_recording_incorrect_too_short);
		} else if (first == null) {
			first = drawn;
			lockview.clearPattern();
			text.setText(R.string.lockpattern_need_to_confirm);
		} else if (!first.equals(drawn)) {
			// 两次不一致，从第一次重画
			first = null;
			lockview.setDisplayWrong(true);
			text.setText(R.string.lockpattern_need_to_unlock_wrong);
		} else {
			SharePreferenceUtil.editor.putString(KEY + SharePreferenceUtil.getSharePreferenceUtil().getUserId(), drawn);
			// commit writes synchronously, so the pattern is stored before the next page can read
			// it.
			SharePreferenceUtil.editor.commit();
			Toast.makeText(this, R.string.lockpattern_pattern_confirmed_header, Toast.LENGTH_SHORT).show();
			if ("login".equals(getIntent().getStringExtra("todo"))) {
				Intent intent = new Intent(this, AGMainActivity.class);
				intent.putExtra("loger", "登录");
				startActivity(intent);
			}
			finish();
		}
	}
}
