/*
 * Screen for changing the account password. initWidget finds the three password fields and builds
 * a UserDao with a view bridge for this activity. startInvoke makes the activity the click handler
 * for the back and modify buttons. Modify passes the three EditText fields to
 * UserDao.changePassword together with a callback that parses the reply. On success the callback
 * toasts a message and closes the screen; otherwise it reports the error.
 */
package com.dormeren.mouse;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dormeren.mouse.base.BaseActivity;
import com.dormeren.mouse.bean.BaseBean;
import com.lanvarel.library.dao.BaseUserDao;
import com.dormeren.mouse.dao.UserDao;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.PasswordUtil;

public class ChangePasswordActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
	private Button change_password_modify;
	private EditText inputOldPassword;
	private EditText inputNewPassword;
	private EditText inputAgainNewPassword;
	private UserDao userDao;
	private LinearLayout back;

	@Override
	public void setView() {
		setContentView(R.layout.activity_change_password);

	}

	@Override
	public void initWidget() {
		change_password_modify = (Button) findViewById(R.id.change_password_modify);
		inputOldPassword = (EditText) findViewById(R.id.change_password_input_old_password);
		inputNewPassword = (EditText) findViewById(R.id.change_password_input_new_password);
		inputAgainNewPassword = (EditText) findViewById(R.id.change_password_input_again_new_password);
		back=(LinearLayout) findViewById(R.id.back);
		// The DefaultUserDaoViewBridge is built from this activity, so the DAO can reach it.
		userDao = new UserDao(new BaseUserDao.DefaultUserDaoViewBridge(this));
		
	}

	@Override
	public void startInvoke() {
		// Both buttons go through onClick below, which tells them apart by view id.
		change_password_modify.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.change_password_modify:
			changePassword();
			break;
		default:
			break;
		}
	}

	private void changePassword() {
		// The EditText views are passed whole rather than as strings, so reading and checking
		// their text is left to UserDao.
		userDao.changePassword(inputOldPassword, inputNewPassword, inputAgainNewPassword, new HttpCallback() {

			@Override
			public void onResponse(int status, String responseObj) {
				// There are two failure paths: a non-200 status goes to httpError, while a 200
				// whose body parses to null or to an unsuccessful bean goes to msgError, possibly
				// with null.
				if (status == 200) {
					BaseBean baseBean = ParseJson.fromJson(responseObj, BaseBean.class);
					if (baseBean != null && baseBean.isSuccess()) {
						toastPrintShort("修改密码成功");
						finish();
					} else
						msgError(baseBean);
				} else
					httpError(status);
			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// One toggle shows or hides all three fields together.
		PasswordUtil.changePasswordVisible(isChecked, inputOldPassword, inputNewPassword,
				inputAgainNewPassword);
	}

}
