/*
 * First step of phone registration: collects a phone number, the password twice and a verification
 * code, checks them locally, asks the server to validate the code, and on success hands all four
 * values to FillDataActivity. setView, initWidget and startInvoke are BaseActivity hooks.
 * startInvoke uses the getCode button and remainTime that initWidget creates, so it must run after
 * initWidget. Local validation failures go through showEmpty, which shows a toast and moves focus
 * and the soft keyboard to the field at fault. When FillDataActivity returns result 300, this
 * activity passes 300 on to its own caller and closes.
 */
package com.dormeren.mouse;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.activity.AgreementActivity;
import com.dormeren.mouse.base.BaseActivity;
import com.dormeren.mouse.bean.BaseBean;
import com.lanvarel.library.dao.BaseUserDao;
import com.lanvarel.library.dao.IDao.IBaseUserDao;
import com.dormeren.mouse.dao.UserDao;
import com.dormeren.mouse.myview.TimeButton;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.PasswordUtil;
import com.dormeren.mouse.util.RemainTime;
import com.dormeren.mouse.util.SpUtil;

public class RegistActivity extends BaseActivity implements BaseUserDao.UserDaoViewBridge,
        CompoundButton.OnCheckedChangeListener {
    public static final int REQUEST_CODE_REGISTER = 899;

    private TimeButton getCode;//获得验证码的按钮
    private LinearLayout back;
    private EditText inputPhone;//输入手机号码
    private EditText inputPassword;//输入密码
    private EditText inputPasswordAgain;//再次输入密码
    private EditText inputCode;//验证码
    private TextView registerAgreementTextView;//我同意
    private CheckBox agreementCheck;//同意协议
    private CheckBox showPassword;//显示或者隐藏密码
    private TextView next;//下一步

    private InputMethodManager imm;

    private RemainTime remainTime;

    UserDao userDao;

    @Override
    public void setView() {
        setContentView(R.layout.activity_regist);
    }

    @Override
    public void initWidget() {
        // The code button is a TimeButton; it is given 60000L as its length, plus the labels shown
        // before and after the countdown.
        getCode = (TimeButton) findViewById(R.id.register_get_code);
        getCode.onCreate(savedInstanceState);
        getCode.setTextAfter("秒后重新获取").setTextBefore("获取验证码").setLenght(60000L);
        inputPhone = (EditText) findViewById(R.id.register_input_phone);
        back = (LinearLayout)findViewById(R.id.back);
        inputPassword = (EditText) findViewById(R.id.register_input_password);
        inputPasswordAgain = (EditText) findViewById(R.id.register_input_password_again);
        inputCode=(EditText)findViewById(R.id.register_input_code);
        registerAgreementTextView = (TextView) findViewById(R.id.register_agreement_text_view);
        agreementCheck = (CheckBox) findViewById(R.id.register_agreement_check);
        showPassword = (CheckBox) findViewById(R.id.login_show_password);
        next = (TextView) findViewById(R.id.register_next);

        // UserDao gets this activity as its view bridge, so it can call back into showEmpty,
        // openInput and the progress-dialog methods below.
        userDao = new UserDao(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The first argument is the time left until the end time saved under "remain_time", in
        // milliseconds; it is negative once that time has passed. The counter ticks every 1000 ms
        // and is only started later, in startInvoke.
        remainTime = new RemainTime(SpUtil.readLongSP(this, "remain_time") -
                System.currentTimeMillis(), 1000L,this,getCode);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        next();
    }

    /**
     * Wires the next button: the fields are checked in a fixed order, and only the first failure
     * is reported.
     */
    private void next(){
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four inputs are trimmed, so a password of " 12345 " counts as "12345"
                // (length 5) and fails the length check.
                final String account = inputPhone.getEditableText().toString().trim();
                final String password = inputPassword.getEditableText().toString().trim();
                final String passwordAgain = inputPasswordAgain.getEditableText().toString().trim();
                final String code = inputCode.getEditableText().toString().trim();

                if (TextUtils.isEmpty(account)) showEmpty(IBaseUserDao.INPUT_EMPTY.ACCOUNT_INPUT_EMPTY,
                        inputPhone);
                else if (TextUtils.isEmpty(password)) showEmpty(IBaseUserDao.INPUT_EMPTY.PASSWORD_INPUT_EMPTY,
                        inputPassword);
                else if (TextUtils.isEmpty(passwordAgain)) showEmpty(IBaseUserDao.INPUT_EMPTY
                        .PASSWORD_AGAIN_INPUT_EMPTY, inputPasswordAgain);
                else if (TextUtils.isEmpty(code)) showEmpty(IBaseUserDao.INPUT_EMPTY
                        .VERIFY_CODE_AGAIN_INPUT_EMPTY, inputCode);
                else if (!password.equals(passwordAgain)) showEmpty(IBaseUserDao.INPUT_EMPTY
                        .PASSWORD_NOT_MATCH, inputPasswordAgain);
                else if (password.length() < 6) showEmpty(IBaseUserDao.INPUT_EMPTY
                        .PASSWORD_TOO_SHORT, inputPassword);
                else {
                    // The agreement checkbox is checked only after every field is valid, and the
                    // server is contacted only when it is ticked.
                    if (!agreementCheck.isChecked()) toastPrintShort(R.string.register_agreement_notice);
                    else {
                        //校验验证码，通过后进入填写资料页面
                        final RequestParams params = new RequestParams();
                        params.put("verify",code);
                        params.put("phone",account);
                        // Type "1" matches the type 1 that getVerifyCode uses when it requests the
                        // code.
                        params.put("type","1");
                        HttpInvoke.Option.Checkverificationcode(params, new HttpCallback() {
                            @Override
                            public void onResponse(int statusCode, String content) {
                                // A non-200 status, or a reply that cannot be parsed, is ignored
                                // without any message to the user.
                                if (statusCode == 200){
                                    BaseBean baseBean = ParseJson.fromJson(content,BaseBean.class);
                                    if (baseBean == null) return;
                                    if(baseBean.isSuccess()){
                                        Intent intent = new Intent(RegistActivity.this,FillDataActivity.class);
                                        intent.putExtra("account",account);
                                        intent.putExtra("password",password);
                                        intent.putExtra("passwordAgain",passwordAgain);
                                        intent.putExtra("code",code);
                                        // Request code 100 is the one onActivityResult watches for
                                        // the result of FillDataActivity.
                                        startActivityForResult(intent, 100);
                                    }else{
                                        Toast.makeText(getApplicationContext(),"验证码错误", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });
                    }

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 100:
                // Only result 300 from FillDataActivity is forwarded. Any other result leaves the
                // user on this screen so they can edit the inputs.
                if( resultCode == 300 ){
                    setResult(300);
                    finish();
                }
                break;
        }
    }

    @Override
    public void startInvoke() {
        // The code button and the agreement text share the onClick switch below, which tells them
        // apart by view id.
        getCode.setOnClickListener(this);
        registerAgreementTextView.setOnClickListener(this);
        showPassword.setOnCheckedChangeListener(this);
        // Starts the countdown built from the saved "remain_time" value.
        remainTime.start();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // One checkbox shows or hides both password fields together.
        PasswordUtil.changePasswordVisible(isChecked, inputPassword, inputPasswordAgain);
    }

    @Override
    public void showEmpty(IBaseUserDao.INPUT_EMPTY whichNull, EditText whichEditText) {
        switch (whichNull) {
            case ACCOUNT_INPUT_EMPTY:
                toastPrintShort(R.string.notice_input_phone);
                break;
            case PASSWORD_INPUT_EMPTY:
                toastPrintShort(R.string.notice_input_password);
                break;
            case PASSWORD_AGAIN_INPUT_EMPTY:
                toastPrintShort(R.string.notice_input_password_again);
                break;
            case VERIFY_CODE_AGAIN_INPUT_EMPTY:
                toastPrintShort(R.string.notice_input_verify_code);
                break;
            // The click handler in this class never passes PHONE_FORMAT_WRONG; this case covers
            // other callers of the bridge method.
            case PHONE_FORMAT_WRONG:
                toastPrintShort(R.string.notice_input_phone_format_wrong);
                break;
            case PASSWORD_NOT_MATCH:
                toastPrintShort(R.string.notice_input_password_not_match);
                break;
            case PASSWORD_TOO_SHORT:
                toastPrintShort(R.string.register_input_password);
                break;
            default:
                break;
        }

        // Any progress dialog is dismissed first, so that focus and the keyboard can go to the
        // field at fault.
        viewDismissProgressDialog();
        whichEditText.requestFocusFromTouch();
        openInput(whichEditText);
    }

    @Override
    public boolean isNeedMatchPhoneFormat() {
        return true;
    }

    @Override
    public void viewShowProgressDialog() {
        showProgressDialog();
    }

    @Override
    public void viewDismissProgressDialog() {
        dismissProgressDialog();
    }

    @Override
    public void openInput(EditText which) {
        imm.showSoftInput(which, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_get_code:
                getVerifyCode();
                break;
            case R.id.register_agreement_text_view:
                Intent intent = new Intent(this, AgreementActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void getVerifyCode() {
        // Passes the phone field itself, not its text, with type 1. On a 200 reply, success shows
        // a toast and a failure flag goes to msgError; any other status goes to httpError, and an
        // unparsable body shows nothing.
        userDao.getVerifyCode(inputPhone, 1, new HttpCallback() {
            @Override
            public void onResponse(int statusCode, String content) {
                if (statusCode == 200) {
                    BaseBean baseBean = ParseJson.fromJson(content, BaseBean.class);
                    if (baseBean != null) {
                        if (baseBean.isSuccess()) {
                            toastPrintShort(R.string.register_get_code_success);
                        } else
                            msgError(baseBean);
                    }
                } else httpError(statusCode);
            }
        });
    }
}
