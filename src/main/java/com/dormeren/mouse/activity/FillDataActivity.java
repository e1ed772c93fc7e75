/*
 * Collects the remaining sign-up details (gender, birthday and nick name) for an account,
 * password, confirmation and code passed in by Intent, then registers and logs in. The title-bar
 * right button validates gender and nick name and calls register. A successful registration chains
 * into httpLogin with the same phone and password. That step stores the returned user in the
 * Application object, the preferences and the local database, broadcasts a change, and opens
 * MainActivity. The birthday is chosen in a date picker dialog that keeps the last choice in the
 * year, month and date fields.
 */
package com.dormeren.mouse.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.R;
import com.dormeren.mouse.base.Application;
import com.dormeren.mouse.base.BaseActivity;
import com.dormeren.mouse.bean.BaseBean;
import com.dormeren.mouse.bean.UserInfoBaseBean;
import com.dormeren.mouse.dao.UserDao;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.Dbutil;
import com.dormeren.mouse.util.SpUtil;
import com.lanvarel.library.dao.BaseUserDao;
import com.lanvarel.library.net.HttpCallback;

import java.util.Calendar;

import net.tsz.afinal.FinalDb;

public class FillDataActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Last picked date, with month stored 1-based; 0 in any field means nothing has been chosen,
     * since real months and days are never 0.
     */
    private int year;
    private int month;
    private int date;
    private TextView agePickerTextView;
    /**
     * -1 until a radio button is checked, then 1 for the male button and 0 for the female button;
     * the value is sent as sex.
     */
    private int gender = -1;
    private RadioGroup genderGroup;
    private EditText inputNickName;
    private String nickName;
    private UserDao userDao;
    private String account;
    private String password;
    private String passwordAgain;
    private String code;

    @Override
    public void setView() {
        setContentView(R.layout.activity_fill_data);
    }

    @Override
    public void initWidget() {
        setTitleText(R.string.fill_data);
        agePickerTextView = (TextView) findViewById(R.id.fill_data_age_picker);
        genderGroup = (RadioGroup) findViewById(R.id.fill_data_gender_group);
        inputNickName = (EditText) findViewById(R.id.fill_data_input_nick_name);
        account = getIntent().getStringExtra("account");
        password = getIntent().getStringExtra("password");
        passwordAgain = getIntent().getStringExtra("passwordAgain");
        code = getIntent().getStringExtra("code");
        userDao = new UserDao(new BaseUserDao.DefaultUserDaoViewBridge(this));
    }

    @Override
    public void startInvoke() {
        agePickerTextView.setOnClickListener(this);
        genderGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public boolean isRightEnable() {
        return true;
    }

    @Override
    public void setRightView(TextView view) {
        view.setText("下一步");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gender is checked before the nick name, so only the first missing item is
                // reported.
                if (gender == -1) {
                    toastPrintShort(R.string.notice_input_select_gender);
                    return;
                }
                // The name is trimmed before the checks, so "  ab " becomes "ab", fails the
                // 3-character minimum, and focus returns to the field.
                nickName = inputNickName.getEditableText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    toastPrintShort(R.string.notice_input_nick_name);
                    inputNickName.requestFocusFromTouch();
                } else if (nickName.length() < 3) {
                    toastPrintShort(R.string.notice_input_nick_name_too_short);
                    inputNickName.requestFocusFromTouch();
                } else {
                    register();
                }
            }
        });
    }

    private void register() {
        RequestParams params = new RequestParams();
        params.put("phone", account);
        params.put("password", password);
        params.put("repassword", passwordAgain);
        params.put("code", code);
        params.put("sex", gender);
        // The birthday comes from the label text as the picker set it, e.g. "2000-3-5" with no
        // zero padding.
        params.put("birthday", agePickerTextView.getText().toString().trim());
        params.put("username", nickName);
        // The dialog is dismissed at the start of the callback, before the response is inspected,
        // so it closes on every outcome.
        showProgressDialog();
        userDao.register(params, new HttpCallback() {
            @Override
            public void onResponse(int code, String json) {
                dismissProgressDialog();
                if (code == 200) {
                    BaseBean baseBean = ParseJson.fromJson(json, BaseBean.class);
                    // On success the user is logged in straight away with the same credentials; a
                    // failure goes to msgError and a non-200 status to httpError.
                    if (baseBean != null) {
                        if (baseBean.isSuccess()) {
                            httpLogin();
                        } else {
                            msgError(baseBean);
                        }
                    }

                } else {
                    httpError(code);
                }
            }
        });
    }

    private void httpLogin() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("phone", account);
        params.put("password", password);
        // This login calls HttpInvoke directly rather than UserDao and shows its own progress
        // dialog.
        HttpInvoke.User.login(params, new HttpCallback() {
            @Override
            public void onResponse(int code, String json) {
                dismissProgressDialog();
                if (code == 200) {
                    UserInfoBaseBean baseBean = ParseJson.fromJson(json, UserInfoBaseBean.class);
                    if (baseBean != null) {
                        if (baseBean.isSuccess()) {
                            // The Application singleton is updated before the broadcast is sent,
                            // so receivers of CHANGE_USER_INFO can read the new user; the open id
                            // is then written to preferences and the user saved through FinalDb.
                            Application.getInstance().openId = baseBean.getUser().getOpenid();
                            Application.getInstance().userInfoBean = baseBean.getUser();
                            Intent intent = new Intent();
                            intent.setAction("CHANGE_USER_INFO");
                            sendBroadcast(intent);
                            SpUtil.writeString(FillDataActivity.this, "open_id", baseBean.getUser().getOpenid());
                            FinalDb db = Dbutil.getFinalDb(FillDataActivity.this);
                            db.save(baseBean.getUser());
                            // MainActivity is started and this screen finished only after the user
                            // has been stored.
                            Intent intent1 = new Intent(FillDataActivity.this, MainActivity.class);
                            startActivity(intent1);
                            finish();
                        } else {
                            msgError(baseBean);
                        }
                    }
                } else {
                    httpError(code);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fill_data_age_picker:
                showDatePickerDialog();
                break;
            default:
                break;
        }
    }

    private void showDatePickerDialog() {
        final Calendar calendar = Calendar.getInstance();
        // Start from the previously chosen date, or today if none was chosen yet
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are 0-based: picking 5 March 2000 gives monthOfYear 2, so the
                // label reads 2000-3-5 and month is stored as 3.
                agePickerTextView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                FillDataActivity.this.year = year;
                FillDataActivity.this.month = monthOfYear + 1;
                FillDataActivity.this.date = dayOfMonth;
            }
        }, year == 0 ? calendar.get(Calendar.YEAR) : year, month == 0 ? calendar.get(Calendar.MONTH) : month - 1,
                date == 0 ? calendar.get(Calendar.DAY_OF_MONTH) : date);
        // Hides the calendar view so only the spinners are shown.
        datePickerDialog.getDatePicker().setCalendarViewShown(false);
        // Replaces the positive button; its listener reads the picker directly, writes the same
        // fields and label as onDateSet, then dismisses the dialog.
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int year = datePickerDialog.getDatePicker().getYear();
                int month = datePickerDialog.getDatePicker().getMonth();
                int date = datePickerDialog.getDatePicker().getDayOfMonth();
                FillDataActivity.this.year = year;
                FillDataActivity.this.month = month + 1;
                FillDataActivity.this.date = date;
                agePickerTextView.setText(year + "-" + (month + 1) + "-" + date);
                dialog.dismiss();
            }
        });
        datePickerDialog.show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id leaves gender unchanged.
        switch (checkedId) {
            case R.id.fill_data_gender_male_button:
                gender = 1;
                break;
            case R.id.fill_data_gender_female_button:
                gender = 0;
                break;
            default:
                break;
        }
    }

}
