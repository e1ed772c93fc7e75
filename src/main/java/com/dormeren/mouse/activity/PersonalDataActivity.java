/*
 * Edits the signed-in user's profile: avatar, nickname, gender, birthday and preferred game type.
 * The screen opens with the profile cached on Application, collects edits in its widgets and in
 * the year, month, date, gameType and imagePath fields, and submits them all when the title bar's
 * right button is tapped. A picked avatar is only previewed until then and is sent with the other
 * fields. On success the cached profile and the local database row are replaced and a broadcast is
 * sent before the screen closes.
 */
package com.dormeren.mouse.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormeren.mouse.R;
import com.dormeren.mouse.base.Application;
import com.dormeren.mouse.base.BaseActivity;
import com.dormeren.mouse.bean.UserInfoBaseBean;
import com.dormeren.mouse.dao.UserDao;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.DateUtil;
import com.dormeren.mouse.util.Dbutil;
import com.lanvarel.library.activity.ImagePickerActivity;
import com.lanvarel.library.dao.BaseUserDao;
import com.lanvarel.library.net.HttpCallback;
import com.lanvarel.library.util.ImageLoaderUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.HttpURLConnection;
import java.util.Arrays;

public class PersonalDataActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private TextView agePickerTextView;
    private TextView genderPickerTextView;
    private ImageView headPickerImageView;
    private EditText nickNameEditText;
    private RadioGroup gameGroup;

    private UserInfoBaseBean.UserInfoBean userInfoBean;

    private final static int REQUEST_CODE_START_IMAGE_PICKER = 1001;

    /**
     * Empty until an image is picked; the empty path makes the avatar upload be skipped on submit.
     */
    private String imagePath = "";

    /**
     * Birthday parts held 1-based for month; DatePicker works with 0-based months, so conversions
     * happen when the dialog opens and when a date is set.
     */
    private int year;
    private int month;
    private int date;

    private CharSequence[] genders;

    /**
     * Holds values 1 to 4 from the GAME_ constants; 4 is the default when the profile gives
     * nothing else.
     */
    private int gameType = 4;

    public PersonalDataActivity() {
        // Read at construction, so Application must already hold a profile before this activity is
        // created.
        userInfoBean = Application.getInstance().userInfoBean;
    }

    @Override
    public void setView() {
        setContentView(R.layout.activity_personal_data);
    }

    @Override
    public void initWidget() {
        agePickerTextView = (TextView) findViewById(R.id.personal_data_age_picker);
        genderPickerTextView = (TextView) findViewById(R.id.personal_data_gender_picker);
        headPickerImageView = (ImageView) findViewById(R.id.personal_data_head_picker);
        nickNameEditText = (EditText) findViewById(R.id.personal_data_name);
        gameGroup = (RadioGroup) findViewById(R.id.personal_data_game);
        genders = getResources().getTextArray(R.array.genders);
    }

    @Override
    public void startInvoke() {
        agePickerTextView.setOnClickListener(this);
        genderPickerTextView.setOnClickListener(this);
        headPickerImageView.setOnClickListener(this);

        gameGroup.setOnCheckedChangeListener(this);

        ImageLoader.getInstance().displayImage(userInfoBean.getHeader(), headPickerImageView, ImageLoaderUtil.initImageLoaderOptions());
        nickNameEditText.setText(userInfoBean.getUsername());
        // Puts the cursor after the existing nickname; this requires getUsername to be non-null.
        nickNameEditText.setSelection(userInfoBean.getUsername().length());
        int age = DateUtil.calcDate2Age(userInfoBean.getBirthday(), "yyyy-MM-dd");
        // An age of 0 is shown as an empty field.
        if (age != 0) {
            agePickerTextView.setText(age + "");
        } else {
            agePickerTextView.setText("");
        }
        // A sex value of 0 is shown as "女" and any other value as "男"; uploadInformation maps the
        // text back the same way.
        genderPickerTextView.setText(userInfoBean.getSex() == 0 ? "女" : "男");

        year = userInfoBean.getBirthYear();
        month = userInfoBean.getBirthMonth();
        date = userInfoBean.getBirthDate();

        try {
            // For example, a stored game of 3 checks the child at index 2 in the radio group.
            gameType = userInfoBean.getGame();
            // 游戏类型从1开始，对应单选组中的按钮顺序
            if (gameType >= GAME_RTS && gameType <= GAME_NONE) {
                ((RadioButton) gameGroup.getChildAt(gameType - 1)).setChecked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isRightEnable() {
        return true;
    }

    @Override
    public void setRightView(TextView view) {
        // The title bar's right button is the only path that submits the edits.
        view.setText("确定");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadInformation();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.personal_data_head_picker:
                showHeadPickerDialog();
                break;
            case R.id.personal_data_gender_picker:
                showGenderPickerDialog();
                break;
            case R.id.personal_data_age_picker:
                showDatePickerDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_START_IMAGE_PICKER:
                if (resultCode == RESULT_OK) {
                    // The picker returns the file path in the "path" extra; the picture is only
                    // previewed here and sent later by uploadInformation.
                    String path = data.getStringExtra("path");
                    System.out.println("图片路径：" + path);
                    uploadPicture(path);
                }
                break;
        }
    }

    private void uploadPicture(String path) {
        imagePath = path;
        ImageLoader.getInstance().displayImage("file://" + imagePath, headPickerImageView, ImageLoaderUtil.initImageLoaderOptions());
    }

    private void showHeadPickerDialog() {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        startActivityForResult(intent, REQUEST_CODE_START_IMAGE_PICKER);
    }

    private void showGenderPickerDialog() {
        AlertDialog.Builder genderPicker = new AlertDialog.Builder(this, R.style.radio_button_style);
        // Preselects the entry that matches the current text; if no entry matches, the first one
        // is preselected.
        int index = Arrays.asList(genders).indexOf(genderPickerTextView.getText());
        if (index == -1) index = 0;
        genderPicker
                .setSingleChoiceItems(genders, index, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only the text changes here; the sex value sent to the server is derived
                        // from this text at submit time.
                        genderPickerTextView.setText(genders[which]);
                    }
                });
        genderPicker.setTitle("性别").show();
    }

    private void showDatePickerDialog() {
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.radio_button_style,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // Ages below zero are shown as 0. The picker month is 0-based, so it is
                        // stored plus one; for example, a picker month of 0 is stored as 1.
                        agePickerTextView.setText((DateUtil.calcDate2Age(year, monthOfYear, dayOfMonth) <= 0 ? 0 : DateUtil.calcDate2Age(year, monthOfYear, dayOfMonth)) + "");
                        PersonalDataActivity.this.year = year;
                        PersonalDataActivity.this.month = monthOfYear + 1;
                        PersonalDataActivity.this.date = dayOfMonth;
                    }
                }, year, month - 1, date);
        datePickerDialog.getDatePicker().setCalendarViewShown(false);
        // This positive button reads the picker directly and saves the same values as onDateSet.
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                int year = datePickerDialog.getDatePicker().getYear();
                int month = datePickerDialog.getDatePicker().getMonth();
                int date = datePickerDialog.getDatePicker().getDayOfMonth();
                PersonalDataActivity.this.year = year;
                PersonalDataActivity.this.month = month + 1;
                PersonalDataActivity.this.date = date;
                agePickerTextView.setText((DateUtil.calcDate2Age(year, month, date) <= 0 ? 0 : DateUtil.calcDate2Age(year, month, date)) + "");
                dialog.dismiss();
            }
        });
        datePickerDialog.show();
    }

    private void uploadInformation() {
        UserDao userDao = new UserDao(new BaseUserDao.DefaultUserDaoViewBridge(this));
        RequestParams params = new RequestParams();
        try {
            params.put("header", new File(imagePath));
        } catch (FileNotFoundException e) {
            // 未选择新头像时不上传头像
        }
        params.put("openId", userInfoBean.getOpenid());
        params.put("username", nickNameEditText.getEditableText().toString().trim());
        // "女" is sent as 0 and any other text as 1, the inverse of the display rule in
        // startInvoke.
        params.put("sex", genderPickerTextView.getText().toString().trim().equals("女") ? 0 : 1);
        // Parts are not zero-padded, so month 3 and day 7 give "...-3-7".
        params.put("birthday", year + "-" + month + "-" + date);
        // gameType keeps its default or stored value unless one of the three mapped radio buttons
        // was checked.
        params.put("game", gameType);
        userDao.changeUserInformation(params, new HttpCallback() {
            @Override
            public void onResponse(int code, String json) {
                if (code == HttpURLConnection.HTTP_OK) {
                    UserInfoBaseBean bean = ParseJson.fromJson(json, UserInfoBaseBean.class);
                    if (bean != null) {
                        if (bean.isSuccess()) {
                            toastPrintShort(bean.getRet_msg());
                            // On success the cached profile and the stored row are replaced, and
                            // the "CHANGE_USER_INFO" broadcast tells other screens to refresh.
                            Application.getInstance().userInfoBean = bean.getUser();
                            Dbutil.getFinalDb(PersonalDataActivity.this).update(bean.getUser());
                            sendBroadcast(new Intent("CHANGE_USER_INFO"));
                            finish();
                        } else {
                            // Server-side failures go to msgError, non-200 codes to httpError, and
                            // a reply that does not parse is ignored.
                            msgError(bean);
                        }
                    }
                } else {
                    httpError(code);
                }
            }
        });
    }

    private final static int GAME_RTS = 1;
    private final static int GAME_MOBA = 2;
    private final static int GAME_FPS = 3;
    private final static int GAME_NONE = 4;

    /**
     * Only the three game buttons are mapped; any other checked id leaves gameType as it was, so
     * GAME_NONE only comes from the default or the stored profile.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.personal_data_game_rts:
                gameType = GAME_RTS;
                break;
            case R.id.personal_data_game_moba:
                gameType = GAME_MOBA;
                break;
            case R.id.personal_data_game_fps:
                gameType = GAME_FPS;
                break;
        }
    }
}
