/*
 * Collects profile details for a new account, then registers it and logs in with the same
 * credentials. Account, password, repeated password and code arrive as Intent extras. Nickname,
 * gender, birthday, profession, marriage status, address and an optional avatar are gathered
 * through the form, wheel dialogs, a date picker and an image picker. The profession list is
 * fetched once at start. The wheel dialogs report choices through the shared onChanged listener,
 * which writes into fields that each dialog's confirm button reads. On a successful login the user
 * is stored in the application object, preferences and the local database, and the activity
 * returns result 300.
 */
package com.dormeren.mouse;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormeren.mouse.base.BaseActivity;
import com.lanvarel.library.activity.ImagePickerActivity;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.AllProfeesion;
import com.dormeren.mouse.bean.BaseBean;
import com.dormeren.mouse.bean.Professions;
import com.dormeren.mouse.bean.UserInfoBaseBean;
import com.lanvarel.library.dao.BaseUserDao;
import com.dormeren.mouse.dao.UserDao;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.Dbutil;
import com.dormeren.mouse.util.ImageLoaderUtil;
import com.dormeren.mouse.util.SpUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import net.tsz.afinal.FinalDb;

public class FillDataActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, OnWheelChangedListener {

	/**
	 * 启动图片选择的requestCode
	 */
	private static final int REQUEST_CODE_START_IMAGE_PICKER = 1001;
	private Button next;
	private TextView agePickerTextView;
	private RadioGroup genderGroup;
	/** 男 = 1，女 = 0 */
	private int gender = -1;
	private EditText inputNickName;
	/** 用户昵称 */
	private String nickName;
	private String account;
	private String password;
	private String passwordAgain;
	private String code;
	private UserDao userDao;
	ImageView imageView;
	LinearLayout back;
	private String imagePath = "";
	/** dialog_wheelview引用 */
	WheelView wheel_one, wheel_one1;
	/** 单层滚轮（职业）选中的值 */
	String zhi_one;
	/** 婚姻状况滚轮选中的值 */
	String zhi_two;
	/** 职业、地址等点击事件的Linearlayout引用 */
	LinearLayout birthday_click, professionId_click, marriedType_click,
			address_click;
	/** 加载进度条 */
	ProgressDialog progressDialog;
	/** 职业，婚姻状况，地址的TextView */
	TextView professionId, marriedType, address;
	/** 职业网络数据 */
	AllProfeesion profeesion;
	/**
	 * Labels shown by the wheel in showOnewheelview; onChanged indexes this array with the new
	 * wheel position.
	 */
	String[] items;
	/**
	 * Labels shown by the wheel in showTwowheelview, indexed the same way by onChanged.
	 */
	String[] items1;
	/**
	 * Last chosen birthday. The month is stored 1-based, and 0 in a field means nothing has been
	 * picked yet.
	 */
	private int year, month, date;
	

	@Override
	public void setView() {
		setContentView(R.layout.activity_fill_data);
	}

	@Override
	public void initWidget() {
		agePickerTextView = (TextView) findViewById(R.id.fill_data_age_picker);
		genderGroup = (RadioGroup) findViewById(R.id.fill_data_gender_group);
		inputNickName = (EditText) findViewById(R.id.fill_data_input_nick_name);
		imageView = (ImageView) findViewById(R.id.personal_title_img);
		birthday_click = (LinearLayout) findViewById(R.id.birthday_click);
		professionId_click = (LinearLayout) findViewById(R.id.professionId_click);
		professionId = (TextView) findViewById(R.id.professionId);
		marriedType_click = (LinearLayout) findViewById(R.id.marriedType_click);
		marriedType = (TextView) findViewById(R.id.marriedType);
		address_click = (LinearLayout) findViewById(R.id.address_click);
		address = (TextView) findViewById(R.id.address);
		next = (Button) findViewById(R.id.register_next);
		back = (LinearLayout) findViewById(R.id.back);

		// Credentials from the previous registration step; register and httpLogin both send them.
		account = getIntent().getStringExtra("account");
		password = getIntent().getStringExtra("password");
		passwordAgain = getIntent().getStringExtra("passwordAgain");
		code = getIntent().getStringExtra("code");

		RequestParams params = new RequestParams();
		// Fetched once at start. A failed response leaves profeesion null, and the profession row
		// then does nothing when tapped.
		HttpInvoke.User.getProfession(params, new HttpCallback() {

			@Override
			public void onResponse(int code, String json) {
				if (code == 200) {
					profeesion = ParseJson.fromJson(json,
							AllProfeesion.class);
				}

			}
		});
		userDao = new UserDao(new BaseUserDao.DefaultUserDaoViewBridge(this));
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void startInvoke() {
		agePickerTextView.setOnClickListener(this);
		genderGroup.setOnCheckedChangeListener(this);
		next.setOnClickListener(this);
		professionId_click.setOnClickListener(this);
		marriedType_click.setOnClickListener(this);
		address_click.setOnClickListener(this);
		imageView.setOnClickListener(this);
		birthday_click.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_title_img:// 图像点击事件
			showHeadPickerDialog();
			break;
		case R.id.birthday_click:// 生日点击事件
			showDatePickerDialog();
			break;
		case R.id.professionId_click:// 职业点击事件
			getprofession();

			break;
		case R.id.marriedType_click:// 婚姻状况点击事件
			String[] item1 = { "已婚", "未婚" };
			showTwowheelview("婚姻状况", 2, item1);
			break;
		case R.id.address_click:// 地址点击事件
			showCitywheelview();
			break;
		case R.id.register_next:
			// Checks run in this order: gender, empty nickname, nickname shorter than 3
			// characters. The first failure shows a toast and stops. Example: "ab" passes the
			// empty check and fails the length check.
			if (gender == -1) {
				toastPrintShort(R.string.notice_input_select_gender);
				return;
			}
			nickName = inputNickName.getEditableText().toString().trim();
			if (TextUtils.isEmpty(nickName)) {
				toastPrintShort(R.string.notice_input_nick_name);
				inputNickName.requestFocusFromTouch();
				return;
			} else if (nickName.length() < 3) {
				toastPrintShort(R.string.notice_input_nick_name_too_short);
				inputNickName.requestFocusFromTouch();
				return;
			} else {
				register();
			}

			break;

		default:
			break;
		}
	}

	private void getprofession() {
		if (profeesion != null) {
			// Copies the profession names into an array in list order, so wheel index i is
			// profession i.
			String[] item = new String[profeesion.getProfessions().size()];
			for (int i = 0; i < profeesion.getProfessions().size(); i++) {
				item[i] = profeesion.getProfessions().get(i).getProfession();
			}
			showOnewheelview("职业", 1, item);

		}
	}

	/** 显示地址dialog */
	private void showCitywheelview() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.personaldata_city_dialog);
		dialog.setTitle("选择城市");
		mViewProvince = (WheelView) dialog.findViewById(R.id.id_province);
		mViewCity = (WheelView) dialog.findViewById(R.id.id_city);
		TextView yes = (TextView) dialog.findViewById(R.id.yes);
		TextView no = (TextView) dialog.findViewById(R.id.no);
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		initProvinceDatas();// 数据初始化
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this,
				mProvinceDatas));
		// Preselects the province whose name ends with the first space-separated word of the
		// current address, which is the format the confirm button writes. If several provinces
		// match, the last one wins; with no address the wheel stays at 0.
		int m = 0;
		// 根据省份信息设置省份信息
		if (!address.getText().toString().equals("")) {
			String[] split = address.getText().toString().split(" ");
			for (int i = 0; i < mProvinceDatas.length; i++) {
				if (mProvinceDatas[i].endsWith(split[0])) {
					m = i;
				}
			}
		}
		mViewProvince.setCurrentItem(m);
		mViewProvince.setVisibleItems(5);
		mViewCity.setVisibleItems(5);
		mViewProvince.setWheelBackground(R.drawable.bas);
		mViewCity.setWheelBackground(R.drawable.bas);

		// updateCities also calls updateAreas, so the city name is already set before the dialog
		// shows.
		updateCities();
		updateAreas();
		// 取消
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// 确定
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				address.setText(mCurrentProviceName + " " + mCurrentCityName);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 城市滚轮转动监听
	 */
	private void updateCities() {
		// Called whenever the province wheel moves. It records the province name, loads that
		// province's cities into the city wheel and resets that wheel to the first city. A
		// province without a city entry gets a single empty entry.
		int pCurrent = mViewProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		mViewCity.setCurrentItem(0);
		updateAreas();

	}

	/**
	 * 城区滚轮转动监听
	 */
	private void updateAreas() {
		// Records the city at the city wheel's current index within the current province's list;
		// the confirm button joins it with the province name.
		int pCurrent = mViewCity.getCurrentItem();
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);
	}

	/**
	 * 一层滚轮的选择事件
	 * 
	 * @param title
	 *            展示标题
	 * @param i
	 *            选择类型（1 职业，2 婚姻状况）
	 * @param item
	 *            传递进来类型选项
	 */
	private void showOnewheelview(final String title, final int i,
			String[] item) {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dpi_jichu_dialog);
		dialog.setTitle(title);

		wheel_one = (WheelView) dialog.findViewById(R.id.wheelview);
		TextView yes = (TextView) dialog.findViewById(R.id.yes);
		TextView no = (TextView) dialog.findViewById(R.id.no);
		items = item;
		wheel_one.setViewAdapter(new ArrayWheelAdapter<String>(this, item));
		wheel_one.addChangingListener(this);
		wheel_one.setVisibleItems(5);
		wheel_one.setWheelBackground(R.drawable.bas);
		wheel_one.setCurrentItem(0);
		// onChanged fires only when the wheel moves, so the first item is set here as the value
		// confirmed if the user never scrolls. An empty list gives null.
		zhi_one = item.length > 0 ? item[0] : null;
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// i chooses which label is set: 1 for profession, 2 for marriage status.
				switch (i) {
				case 1:
					professionId.setText(zhi_one);
					break;
				case 2:
					marriedType.setText(zhi_one);
					break;
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 第二个单层滚轮的选择事件
	 * 
	 * @param title
	 *            展示标题
	 * @param i
	 *            选择类型（1 职业，2 婚姻状况）
	 * @param item
	 *            传递进来类型选项
	 */
	private void showTwowheelview(final String title, final int i,
			String[] item) {
		final Dialog dialog1 = new Dialog(this);
		dialog1.setContentView(R.layout.dpi_jichu_dialog);
		dialog1.setTitle(title);

		wheel_one1 = (WheelView) dialog1.findViewById(R.id.wheelview);
		TextView yes = (TextView) dialog1.findViewById(R.id.yes);
		TextView no = (TextView) dialog1.findViewById(R.id.no);
		items1 = item;
		wheel_one1.setViewAdapter(new ArrayWheelAdapter<String>(this, item));
		wheel_one1.addChangingListener(this);
		wheel_one1.setVisibleItems(5);
		wheel_one1.setWheelBackground(R.drawable.bas);
		wheel_one1.setCurrentItem(0);
		// Same default as in showOnewheelview, kept in zhi_two so that the marriage wheel does not
		// overwrite the profession choice held in zhi_one.
		zhi_two = item.length > 0 ? item[0] : null;
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog1.dismiss();
			}
		});
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (i) {
				case 1:
					professionId.setText(zhi_one);
					break;
				case 2:
					marriedType.setText(zhi_two);
					break;
				}
				dialog1.dismiss();
			}
		});
		dialog1.show();
	}

	/**
	 * 展示选择头像的对话框
	 */
	private void showHeadPickerDialog() {
		Intent intent = new Intent(FillDataActivity.this,
				ImagePickerActivity.class);
		startActivityForResult(intent, REQUEST_CODE_START_IMAGE_PICKER);
	}

	/**
	 * 选择照片回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 选择头像
		case REQUEST_CODE_START_IMAGE_PICKER:
			// data carries the chosen image path under "path"; a cancelled pick leaves the avatar
			// unchanged.
			if (resultCode == RESULT_OK) {
				String path = data.getStringExtra("path");
				System.out.println("图片路径：" + path);
				uploadPicture(path);
			}
			break;

		}
	}

	/**
	 * 显示选中的头像
	 */
	private void uploadPicture(String path) {
		this.imagePath = path;
		// Only displays the local file; register sends the file itself later.
		ImageLoader.getInstance().displayImage("file://" + imagePath,
				imageView, ImageLoaderUtil.initImageLoaderOptions());
	}

	/**
	 * 展示日期选择Dialog
	 */
	@SuppressLint("NewApi")
	private void showDatePickerDialog() {
		Calendar calendar = Calendar.getInstance();
		// Opens on the last chosen date, or on today when none was chosen. The dialog wants a
		// 0-based month while the field keeps it 1-based, so a stored month of 3 opens as index 2,
		// which is March.
		final DatePickerDialog datePickerDialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						agePickerTextView.setText(year + "-" + (monthOfYear + 1)
								+ "-" + dayOfMonth);
						FillDataActivity.this.year = year;
						month = monthOfYear + 1;
						FillDataActivity.this.date = dayOfMonth;
					}
				}, this.year == 0 ? calendar.get(Calendar.YEAR) : this.year,
				this.month == 0 ? calendar.get(Calendar.MONTH) : this.month - 1,
				this.date == 0 ? calendar.get(Calendar.DATE) : this.date);
		datePickerDialog.getDatePicker().setCalendarViewShown(false);
		// The positive button is replaced so that the date is read directly from the picker and
		// stored the same way as in the date-set listener.
		datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int year = datePickerDialog.getDatePicker().getYear();
						int month = datePickerDialog.getDatePicker().getMonth();
						int date = datePickerDialog.getDatePicker()
								.getDayOfMonth();
						FillDataActivity.this.year = year;
						FillDataActivity.this.month = month + 1;
						FillDataActivity.this.date = date;
						agePickerTextView.setText(year + "-" + (month + 1) + "-"
								+ date);

						dialog.dismiss();
					}
				});
		datePickerDialog.show();
	}

	private void register() {
		RequestParams params = new RequestParams();
		// Form values are sent as they are. The birthday is the shown text, formatted
		// year-month-day with a 1-based month, for example 1990-3-7.
		params.put("phone", account);
		params.put("password", password);
		params.put("repassword", passwordAgain);
		params.put("sex", gender);
		params.put("birthday", agePickerTextView.getText().toString().trim());
		params.put("username", nickName);
		try {
			if (imagePath!=null) {
				params.put("header", new File(imagePath));
			}
			

		} catch (FileNotFoundException e) {
		}
		// The profession label can only be set from the fetched list, so profeesion is loaded by
		// this point. The label is matched back to its entry so that the id is sent instead of the
		// name.
		if (!professionId.getText().toString().equals("")) {
			String pid = null;

			for (int i = 0; i < profeesion.getProfessions().size(); i++) {
				if (professionId.getText().toString()
						.equals(profeesion.getProfessions().get(i).getProfession())) {
					pid = profeesion.getProfessions().get(i).getId();
					break;
				}
			}
			params.put("professionId", Integer.parseInt(pid));
		}
		// "已婚" (married) is sent as 2, and any other label, including an empty one, is sent as 1.
		int mid = 0;
		if (!(marriedType.getText().toString() == null)) {
			if (marriedType.getText().toString().equals("已婚"))
				mid = 2;
			else {
				mid = 1;
			}
		}
		params.put("marriedType", mid);

		if (!address.getText().toString().equals("")) {
			params.put("address",
					new StringBuilder(address.getText().toString()).toString());
		}

		// One ProgressDialog is reused for both requests; register's callback dismisses it before
		// httpLogin shows it again.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setTitle(null);
		progressDialog.setMessage("请稍候");
		progressDialog.setCancelable(true);
		progressDialog.show();
		userDao.register(params, new HttpCallback() {

			@Override
			public void onResponse(int code, String json) {
				progressDialog.dismiss();
				if (code == 200) {
					BaseBean baseBean = ParseJson.fromJson(json,
							BaseBean.class);
					if (baseBean != null) {
						if (baseBean.isSuccess()) {
							// A successful registration leads straight to a login with the same
							// phone and password, which returns the user record.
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

	/**
	 * 调用登录的功能
	 */
	private void httpLogin() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setTitle(null);
		progressDialog.setMessage("请稍候");
		progressDialog.setCancelable(true);
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.put("phone", account);
		params.put("password", password);
		HttpInvoke.User.login(params, new HttpCallback() {

			@Override
			public void onResponse(int code, String json) {
				progressDialog.dismiss();
				if (code == 200) {
					UserInfoBaseBean baseBean = ParseJson.fromJson(json,
							UserInfoBaseBean.class);
					if (baseBean != null) {
						if (baseBean.isSuccess()) {
							// The openid is kept in the application object and under "open_id" in
							// preferences, and the user record is saved to the local database.
							// Result 300 tells the calling activity that registration finished.
							MyApplication.getInstance().openId = baseBean.getUser().getOpenid();
							MyApplication.getInstance().userInfoBean = baseBean.getUser();
							Toast.makeText(FillDataActivity.this.getApplicationContext(), "注册成功", Toast.LENGTH_LONG).show();
							SpUtil.writeString(FillDataActivity.this, "open_id", baseBean.getUser().getOpenid());
							FinalDb db = Dbutil
									.getFinalDb(FillDataActivity.this);
							db.save(baseBean.getUser());
							setResult(300);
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
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.fill_data_gender_male_button:
			gender = 1;
			break;
		case R.id.fill_data_gender_female_button:
			gender = 0;
			break;
		}
	}

	/**
	 * 省份滚轮
	 */
	WheelView mViewProvince;
	/**
	 * 城市滚轮
	 */
	WheelView mViewCity;

	// 滚轮监听
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Wheels are told apart by identity. wheel_one and wheel_one1 point at the wheels of the
		// most recently opened single-wheel dialogs.
		if (wheel == wheel_one) {
			zhi_one = items[newValue];
		} else if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else if (wheel == wheel_one1) {
			zhi_two = items1[newValue];
		}
	}
}
