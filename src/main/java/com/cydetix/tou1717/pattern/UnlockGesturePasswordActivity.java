/*
 * Compares each drawn pattern string with the one CreateGesturePasswordActivity stored under KEY
 * plus the current user id, which is loaded once in onCreate.
 */
package com.cydetix.tou1717.pattern;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.SharePreferenceUtil;

import java.util.List;

/**
 * 手势密码解锁：与当前用户保存的手势一致才关闭回到应用，不一致提示并留在本页。
 * 该用户还没有手势时（如设置手势前退出了应用）转去设置手势。
 */
public class UnlockGesturePasswordActivity extends Activity implements LockPatternView.OnPatternListener {
	private LockPatternView lockview;
	private TextView failtip;
	private String saved;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		saved = SharePreferenceUtil.sp.getString(CreateGesturePasswordActivity.KEY + SharePreferenceUtil.getSharePreferenceUtil().getUserId(), "");
		if (saved.length() == 0) {
			Intent intent = new Intent(this, CreateGesturePasswordActivity.class);
			intent.putExtra("todo", "setting");
			startActivity(intent);
			finish();
			return;
		}
		setContentView(R.layout.gesturepassword_unlock);
		failtip = (TextView) findViewById(R.id.gesturepwd_unlock_failtip);
		lockview = (LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
		lockview.setOnPatternListener(this);
	}

	@Override
	public void onPatternDetected(List<Integer> pattern) {
		if (saved.equals(LockPatternView.patternToString(pattern))) {
			finish();
		} else {
			// A wrong pattern stays red until the next touch on the view clears it.
			lockview.setDisplayWrong(true);
			failtip.setText(R.string.lockpattern_need_to_unlock_wrong);
		}
	}

	@Override
	public void onBackPressed() {
		// 返回键不放行，应用退到后台，回来时仍是解锁页
		moveTaskToBack(true);
	}
}
