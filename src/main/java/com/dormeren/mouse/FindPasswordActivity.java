/*
 * Password-reset screen: the user requests a verification code for a phone number, then submits
 * the code with a new password entered twice. The code button's countdown deadline is kept in
 * shared preferences under "remain_time". initWidget rebuilds the countdown from that stored
 * deadline, so reopening the screen resumes the time still remaining. startInvoke wires the clicks
 * and starts the countdown. getVerifyCode writes a deadline 60 s ahead before the request is sent.
 * Every failure path resets that deadline to the current time through clearCountDownTimer.
 */
package com.dormeren.mouse;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dormeren.mouse.base.BaseActivity;
import com.dormeren.mouse.bean.BaseBean;
import com.lanvarel.library.dao.BaseUserDao;
import com.dormeren.mouse.dao.UserDao;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.RemainTime;
import com.dormeren.mouse.util.SpUtil;

public class FindPasswordActivity extends BaseActivity {

	private EditText phoneEditText, codeEditText, passwordEditText,
			passwordAgainEditText;
	private TextView getCodeTextView;
	private Button next;
	private RemainTime remainTime;
	private UserDao userDao;

	public FindPasswordActivity() {
	}

	@Override
	public void setView() {
		setContentView(R.layout.activity_find_password);
	}

	@Override
	public void initWidget() {
		userDao = new UserDao(new BaseUserDao.DefaultUserDaoViewBridge(this));
		phoneEditText = (EditText) findViewById(R.id.forget_password_phone);
		codeEditText = (EditText) findViewById(R.id.forget_password_code);
		passwordEditText = (EditText) findViewById(R.id.forget_password_new_password);
		passwordAgainEditText = (EditText) findViewById(R.id.forget_password_password_again);
		getCodeTextView = (TextView) findViewById(R.id.forget_password_get_code);
		next = (Button) findViewById(R.id.findpassword_ok);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FindPasswordActivity.this.finish();
			}
		});
		// Duration is the stored deadline minus now; a deadline saved 30 s ago for a 60 s window
		// gives about 30000 ms, ticking every 1000 ms.
		remainTime = new RemainTime(SpUtil.readLongSP(this,
				"remain_time") - System.currentTimeMillis(),
				1000, this, getCodeTextView);
	}

	@Override
	public void startInvoke() {
		getCodeTextView.setOnClickListener(this);
		remainTime.start();
		next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_password_get_code:
			getVerifyCode();
			break;
		case R.id.findpassword_ok:
			forgetpssword();
			break;
		default:
			break;
		}
	}


	public void forgetpssword() {
		userDao.forgetPassword(codeEditText, phoneEditText, passwordEditText,
				passwordAgainEditText, new HttpCallback() {

					@Override
					public void onResponse(int statusCode, String content) {
						// Only a 200 response is parsed; if the body does not parse to a BaseBean,
						// nothing is shown and the screen stays open.
						if (statusCode == 200) {
							BaseBean baseBean = ParseJson.fromJson(content,
									BaseBean.class);
							if (baseBean != null) {
								if (baseBean.isSuccess()) {
									toastPrintShort(R.string.find_password_success);
									FindPasswordActivity.this.finish();
								} else {
									msgError(baseBean);
								}
							}
						} else {
							httpError(statusCode);
						}
					}
				});
	}

	private void getVerifyCode() {
		// The countdown is written and started before the request, so it is running while the
		// request is in flight.
		startCountDownTimer();
		// A false result from getVerifyCode resets the countdown at once; success and failure of a
		// sent request are handled in the callback.
		if (!userDao.getVerifyCode(phoneEditText, 2, new HttpCallback() {
			@Override
			public void onResponse(int statusCode, String content) {
				if (statusCode == 200) {
					BaseBean baseBean = ParseJson.fromJson(content,
							BaseBean.class);
					if (baseBean != null) {
						if (baseBean.isSuccess()) {
							toastPrintShort(R.string.find_get_code_success);
							// Restarts the 60 s window, counted from the moment the success
							// response arrives rather than from the tap.
							startCountDownTimer();
						} else {
							msgError(baseBean);
							clearCountDownTimer();
						}
					}
				} else {
					httpError(statusCode);
					clearCountDownTimer();
				}
			}
		})) {
			clearCountDownTimer();
		}
	}

	/**
	 * Stores now as the deadline, so the replacement RemainTime gets a duration of about 0 ms; the
	 * old one is cancelled first so two countdowns do not drive the same view.
	 */
	private void clearCountDownTimer() {
		long nextTime = System.currentTimeMillis();
		SpUtil.saveLongSP(this, "remain_time", nextTime);
		remainTime.cancel();
		remainTime = new RemainTime(SpUtil.readLongSP(this,
				"remain_time") - System.currentTimeMillis(),
				1000, this, getCodeTextView);
		remainTime.start();
	}

	private void startCountDownTimer() {
		// Example: now = 1000000 stores 1060000; it is read back at once, giving a duration of
		// about 60000 ms.
		long nextTime = System.currentTimeMillis() + 60 * 1000;
		SpUtil.saveLongSP(this, "remain_time", nextTime);
		remainTime = new RemainTime(SpUtil.readLongSP(this,
				"remain_time") - System.currentTimeMillis(),
				1000, this, getCodeTextView);
		remainTime.start();
	}

}
