/*
 * Shows and edits the signed-in user's profile. initview binds the widgets, opens a progress
 * dialog and sends three requests: user details through initdata, the profession list and the
 * games catalogue. Their callbacks fill the screen and the fields profeesion and gamesInfoBean.
 * Each editable row opens a picker: a date dialog, a one-wheel dialog driven by a kind code, a
 * province/city dialog, a text dialog or a three-wheel games dialog. Every wheel reports to
 * onChanged, which picks an update method by which wheel moved. The submit view calls
 * uploadInformation, which reads values back from the TextViews, posts them and, on success,
 * updates the local database row and the application's userInfoBean before finishing.
 */
package com.dormeren.mouse;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormeren.mouse.base.BaseActivity;
import com.lanvarel.library.activity.ImagePickerActivity;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.AllGamesInfoBean;
import com.dormeren.mouse.bean.AllProfeesion;
import com.dormeren.mouse.bean.BaseBean;
import com.dormeren.mouse.bean.UserDetailsBaseBean;
import com.dormeren.mouse.bean.UserInfoBaseBean;
import com.lanvarel.library.dao.BaseUserDao;
import com.dormeren.mouse.dao.UserDao;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.DateUtil;
import com.dormeren.mouse.util.Dbutil;
import com.dormeren.mouse.util.Dialogutil;
import com.dormeren.mouse.util.ImageLoaderUtil;
import com.dormeren.mouse.util.PermissionsChecker;
import com.dormeren.mouse.util.TestString;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import net.tsz.afinal.FinalDb;

/**
 * 个人资料
 */
public class PersonalDataActivity extends BaseActivity implements OnClickListener,OnWheelChangedListener{

	/** 人物头像 **/
	ImageView imageView;
	/**
	 * Tapping this closes the activity without saving; its listener is set separately from the
	 * shared onClick.
	 */
	LinearLayout back;
	/** 提交 **/
	TextView comment;
	/** 用户名 **/
	TextView username;
	/** 女 **/
	LinearLayout woman;
	/** 男 **/
	LinearLayout man;
	/**
	 * Check indicators for the two sex options; exactly one is shown as checked, kept in step with
	 * the sex field.
	 */
	ImageView woman_img;
	ImageView man_img;
	/** 生日 **/
	LinearLayout birthday_click;
	/** 生日 **/
	TextView birthday;
	/** 职业 **/
	LinearLayout professionId_click;
	/** 职业 **/
	TextView professionId;
	/** 婚姻状况 **/
	LinearLayout marriedType_click;
	/** 婚姻状况 **/
	TextView marriedType;
	/** 地址 **/
	LinearLayout address_click;
	/** 地址 **/
	TextView address;
	/** 身高 **/
	LinearLayout height_click;
	/** 身高 **/
	TextView height;
	/** 体重 **/
	LinearLayout weight_click;
	/** 体重 **/
	TextView weight;
	/** 视力 **/
	LinearLayout vision_click;
	/** 视力 **/
	TextView vision;
	/** 兴趣爱好 **/
	LinearLayout interest_click;
	/** 兴趣爱好 **/
	TextView interest;
	/** 修改擅长电竞 **/
	ImageView games_click;
	/** 已选择的擅长电竞 **/
	ListView games;
	/**注册时间 **/
	TextView time;
	
	
	/** 职业列表 **/
	AllProfeesion profeesion;
	/**用户信息 **/
	private UserInfoBaseBean.UserInfoBean userInfoBean = MyApplication.getInstance().userInfoBean;
	/**游戏信息 **/
	AllGamesInfoBean gamesInfoBean;

	/**
	 * Birthday parts, with month held 1-based; all three at zero counts as unset, and
	 * showDatePickerDialog then starts from today.
	 */
	private int year;
	private int month;
	private int date;
	/**上传头像图片路径 **/
	private String imagePath = "";
	/**进度条**/
	ProgressDialog showdialog;
	/**用户性别 **/
	int sex;
	/** 数据库 **/
	FinalDb finalDb;
	
	
	/**
	 * Distinct game types for the first games wheel, rebuilt by getGames each time the games
	 * dialog is requested.
	 */
	String[] type;
	
	/** 擅长电竞*/
	WheelView gametype,gamename,gamelevel;
	/** 已选中的游戏*/
	List<String> list_games;
	/**
	 * Wraps list_games; a new adapter is made whenever a game is added, and removals only notify
	 * it.
	 */
	ArrayAdapter<String> adapter;
	
	/**当前类型下的游戏名字 **/
	String[] gamenames;
	/** 已选中的 **/
	String gamelevel_p,gamename_p,gametype_p;
	
	@Override
	public void setView() {
		setContentView(R.layout.activity_personal_info);
	}

	@Override
	public void initWidget() {
		initview();	
	}

	@Override
	public void startInvoke() {
	}

	private void initview() {
		imageView = (ImageView) findViewById(R.id.personal_title_img);
		back = (LinearLayout) findViewById(R.id.back);
		comment = (TextView) findViewById(R.id.personal__info_comment);
		username = (TextView) findViewById(R.id.username);
		woman = (LinearLayout) findViewById(R.id.personal_woman);
		man = (LinearLayout) findViewById(R.id.personal_man);
		woman_img = (ImageView) findViewById(R.id.personal_woman_img);
		man_img = (ImageView) findViewById(R.id.personal_man_img);
		birthday_click = (LinearLayout) findViewById(R.id.birthday_click);
		birthday = (TextView) findViewById(R.id.birthday);
		professionId_click = (LinearLayout) findViewById(R.id.professionId_click);
		professionId = (TextView) findViewById(R.id.professionId);
		marriedType_click = (LinearLayout) findViewById(R.id.marriedType_click);
		marriedType = (TextView) findViewById(R.id.marriedType);
		address_click = (LinearLayout) findViewById(R.id.address_click);
		address = (TextView) findViewById(R.id.address);
		height_click = (LinearLayout) findViewById(R.id.height_click);
		height = (TextView) findViewById(R.id.height);
		weight_click = (LinearLayout) findViewById(R.id.weight_click);
		weight = (TextView) findViewById(R.id.weight);
		vision_click = (LinearLayout) findViewById(R.id.vision_click);
		vision = (TextView) findViewById(R.id.vision);
		interest_click = (LinearLayout) findViewById(R.id.interest_click);
		interest = (TextView) findViewById(R.id.interest);
		games_click = (ImageView) findViewById(R.id.games_click);
		games = (ListView) findViewById(R.id.games);
		time = (TextView) findViewById(R.id.time);
		
		birthday_click.setOnClickListener(this);
		professionId_click.setOnClickListener(this);
		marriedType_click.setOnClickListener(this);
		address_click.setOnClickListener(this);
		height_click.setOnClickListener(this);
		weight_click.setOnClickListener(this);
		vision_click.setOnClickListener(this);
		woman.setOnClickListener(this);
		man.setOnClickListener(this);
		imageView.setOnClickListener(this);
		comment.setOnClickListener(this);
		games_click.setOnClickListener(this);
		interest_click.setOnClickListener(this);
		// The index into level is the proficiency code 0 to 2. It is filled before initdata runs
		// because the user-details callback indexes it with each game's proficiency.
		level = new String[]{"小菜求教","专研进阶","无人能敌"};
		
		list_games = new ArrayList<>();
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Used after a successful upload to load and rewrite the cached user row keyed by openId.
		finalDb = Dbutil.getFinalDb(this);
		// Every branch of the initdata callback stops this dialog, so it closes on success, on a
		// failed parse or on an HTTP error.
		Dialogutil.showdialog(this, "正在努力加载中");
		initdata();
		RequestParams params = new RequestParams();
		// A failed or unparsable response leaves profeesion null, so the profession picker does
		// nothing and uploadInformation sends no professionId.
		HttpInvoke.User.getProfession(params, new HttpCallback() {
			@Override
			public void onResponse(int code, String json) {
				if(code==200){
					profeesion = ParseJson.fromJson(json, AllProfeesion.class);
				}
			}
		});
		// If building or sending the games request throws, the cause is reported to the server
		// under the section "personaldata" and gamesInfoBean stays null.
		try {
			RequestParams params2 = new RequestParams();
			params2.put("openId", MyApplication.getInstance().openId);
			HttpInvoke.User.getgamesinfo(params2, new HttpCallback() {
				@Override
				public void onResponse(int code, String json) {
					if(code==200){
						gamesInfoBean = ParseJson.fromJson(json, AllGamesInfoBean.class);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			RequestParams logParams = new RequestParams();
			logParams.put("section", "personaldata");
			logParams.put("message", e.getCause());
			HttpInvoke.Record.sendlog(logParams, new HttpCallback() {
				@Override
				public void onResponse(int code, String json) {
				}
			}, this);
		}

		// Tapping a chosen game asks for confirmation and then removes that row.
		games.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				new AlertDialog.Builder(PersonalDataActivity.this)
				.setTitle("确认")
				.setMessage("确定吗？")
				.setPositiveButton("是",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								// position is captured as final when the row is tapped, so the
								// index removed is the one tapped even though removal waits for
								// the dialog.
								list_games.remove(position);
								adapter.notifyDataSetChanged();
							}
						})
				.setNegativeButton("否",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {}
						})
				.show();
			}
		});
	}

	/**
	 * Loads the user's details by openId and renders each field in the display format the pickers
	 * and uploadInformation expect to read back.
	 */
	private void initdata() {
		RequestParams params = new RequestParams();
		params.put("openId", MyApplication.getInstance().openId);
		HttpInvoke.User.getuserinfo(params, new HttpCallback() {
			@Override
			public void onResponse(int code, String json) {
				if(code==200){
					UserDetailsBaseBean baseBean = ParseJson.fromJson(json, UserDetailsBaseBean.class);
					if(baseBean != null && baseBean.isSuccess()){
						username.setText(baseBean.getUser().getUsername());
						ImageLoader.getInstance().displayImage(baseBean.getUser().getHeader(), imageView, ImageLoaderUtil.initImageLoaderOptions());
						// Sex 0 is woman and any other value is man, matching the values the sex
						// rows assign on tap.
						if(baseBean.getUser().getSex()==0){
							sex = 0;
							woman_img.setBackgroundResource(R.drawable.dpi_xuanze_checked);
							man_img.setBackgroundResource(R.drawable.dpi_xuanze_normal);
						}else{
							sex = 1;
							woman_img.setBackgroundResource(R.drawable.dpi_xuanze_normal);
							man_img.setBackgroundResource(R.drawable.dpi_xuanze_checked);
						}
						// "0000-00-00" means no birthday. Otherwise the row shows the computed
						// age, not the date, and an age of 0 is shown blank.
						if(baseBean.getUser().getBirthday().equals("0000-00-00")){
							birthday.setText("");
						}else{
							int age = DateUtil.calcDate2Age(baseBean.getUser().getBirthday(), "yyyy-MM-dd");
							if(age!=0){
								birthday.setText(age+"");
							}else{
								birthday.setText("");
							}
						}
						// The date parts come from the application's cached userInfoBean, not from
						// this response; they only seed the date picker and the uploaded birthday.
						year =userInfoBean.getBirthYear();
						month = userInfoBean.getBirthMonth();
						date = userInfoBean.getBirthDate();
						professionId.setText(baseBean.getUser().getProfession());
						// "1" shows unmarried and "2" married; any other non-null value leaves the
						// text as it was.
						if(baseBean.getUser().getMarried_type()!=null){
							if(baseBean.getUser().getMarried_type().equals("1")){
								marriedType.setText("未婚");
							}else if(baseBean.getUser().getMarried_type().equals("2")){
								marriedType.setText("已婚");
							}
						}else{
							marriedType.setText("");
						}
						if(!baseBean.getUser().getAddress().equals("")){
							String address_string = baseBean.getUser().getAddress();
							address.setText(address_string);
						}
						if(baseBean.getUser().getHeight()!=null){
							// The "cm" suffix matches the height wheel items, such as "170cm", so
							// showOnewheelview can preselect the stored value. Weight uses "kg"
							// the same way.
							height.setText(baseBean.getUser().getHeight()+"cm");
						}
						if(baseBean.getUser().getWeight()!=null){
							weight.setText(baseBean.getUser().getWeight()+"kg");
						}
						if(baseBean.getUser().getVision()!=null){
							vision.setText(baseBean.getUser().getVision()+"");
						}
						if(baseBean.getUser().getInterest()!=null){
							interest.setText(baseBean.getUser().getInterest() + "");
						}
						if(baseBean.getUser().getGameInfo()!=null){
							for (int i = 0; i < baseBean.getUser().getGameInfo().size(); i++) {
								// Each game becomes "name,levelText". For example, proficiency "1"
								// gives level[1], the middle label. uploadInformation later splits
								// on the comma to recover both parts.
								list_games.add(baseBean.getUser().getGameInfo().get(i).getGame_name()+","+level[Integer.parseInt(baseBean.getUser().getGameInfo().get(i).getProficiency())]);
							}
							// An adapter is only created here when the user has game info;
							// showgameswheelview makes one otherwise.
							adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.personal_game_item, R.id.game_text, list_games);
							games.setAdapter(adapter);
						}
						if(baseBean.getUser().getRegtime()!=null){
							SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
							// Regtime is Unix seconds. Multiplying by the long literal 1000L gives
							// milliseconds without int overflow: 1500000000 becomes 1500000000000.
							String date = dateFormat.format(new Date(Integer.parseInt(baseBean.getUser().getRegtime())*1000L));
							time.setText(date);
						}
						Dialogutil.stopProgressDlg();
					}else{
						Dialogutil.stopProgressDlg();
					}
				}else{
					Dialogutil.stopProgressDlg();
					httpError(code);
				}
			}
		});
	}

	/**
	 * Dispatches every listened view by id. The wheel dialogs get a kind code that picks both the
	 * preselected item and the TextView written on confirm.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_title_img:
			showHeadPickerDialog();
			break;
		case R.id.birthday_click:
			showDatePickerDialog();
			break;
		case R.id.professionId_click:
			getprofession();
			break;
		case R.id.marriedType_click:
			String[] item1 = { "已婚", "未婚" };
			// Kind 2 is marital status; the confirmed text is mapped back to a code in
			// uploadInformation.
			showOnewheelview("婚姻状况", 2, item1);
			break;
		case R.id.address_click:
			showCitywheelview();
			break;
		case R.id.personal__info_comment:
			uploadInformation();
			break;
		case R.id.personal_man:
			// Sex 1 is man and 0 is woman, the same values initdata reads and uploadInformation
			// sends.
			sex = 1;
			woman_img.setBackgroundResource(R.drawable.dpi_xuanze_normal);
			man_img.setBackgroundResource(R.drawable.dpi_xuanze_checked);
			break;
		case R.id.personal_woman:
			sex = 0;
			woman_img.setBackgroundResource(R.drawable.dpi_xuanze_checked);
			man_img.setBackgroundResource(R.drawable.dpi_xuanze_normal);
			break;
		case R.id.height_click:
			// 100 heights from 130cm to 229cm, so index i is i + 130 cm.
			String[] item_height = new String[100];
			for (int i = 0; i < 100; i++) {
				item_height[i] = (i + 130) + "cm";
			}
			showOnewheelview("身高", 3, item_height);
			break;
		case R.id.weight_click:
			// 130 weights from 20kg to 149kg, so index i is i + 20 kg.
			String[] item_weight = new String[130];
			for (int i = 0; i < 130; i++) {
				item_weight[i] = (i + 20) + "kg";
			}
			showOnewheelview("体重", 4, item_weight);
			break;
		case R.id.interest_click:
			showinterestdialog();
			break;
		case R.id.games_click: //擅长电竞
			getGames();
			break;
		case R.id.vision_click:
			// 15 vision entries for kind 5; the stored text must equal an entry for the wheel to
			// preselect it.
			String[] item_vision = { "5.2(1.5)", "5.1(1.2)", "5.0(1.0)",
					"4.95(0.9)", "4.9(0.8)", "4.85(0.7)", "4.8(0.6)",
					"4.7(0.5)", "4.6(0.4)", "4.5(0.3)", "4.4(0.25)",
					"4.3(0.2)", "4.2(0.15)", "4.1(0.12)", "4.0(0.1)" };
			showOnewheelview("视力", 5, item_vision);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Collects the game types for the first wheel, then opens the games dialog through the
	 * handler. It returns silently while the catalogue has not loaded.
	 */
	private void getGames() {
		List<String> list = new ArrayList<>();
		if(gamesInfoBean==null){
			return;
		}
		for(int i=0;i<gamesInfoBean.getGames().size();i++){
			if(!list.contains(gamesInfoBean.getGames().get(i).getGame_type())){
				list.add(gamesInfoBean.getGames().get(i).getGame_type());
			}
		}
		// Distinct game types in first-seen order; an empty list gets a single blank type below.
		type = new String[list.size()];
		for(int i=0;i<list.size();i++){
			type[i] = list.get(i).toString();
		}
		if(type.length==0){
			type = new String[]{""};
		}
		// Message 101 makes the handler open the games dialog on the looper it was created on, the
		// main thread.
		handler.sendEmptyMessage(101);
	}
	
	/**
	 * Created with the activity on the main thread; message 101 opens the games dialog and all
	 * other messages are ignored.
	 */
	Handler handler = new Handler(){
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 101:
				showgameswheelview();
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * 擅长电竞
	 */
	private void showgameswheelview() {
		// Builds the three-wheel dialog of type, name and level; each wheel move goes through
		// onChanged so gametype_p, gamename_p and gamelevel_p always describe the current
		// selection.
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.personaldata_game_dialog);
		dialog.setTitle("擅长电竞");
		TextView yes = (TextView) dialog.findViewById(R.id.yes);
		TextView no = (TextView) dialog.findViewById(R.id.no);
		gametype = (WheelView) dialog.findViewById(R.id.id_gametype);
		gamename = (WheelView) dialog.findViewById(R.id.id_gamename);
		gamelevel = (WheelView) dialog.findViewById(R.id.id_gamelevel);
		gametype.addChangingListener(this);
		gamename.addChangingListener(this);
		gamelevel.addChangingListener(this);
		
		// The name wheel gets its adapter in updategametype, because its contents depend on the
		// selected type.
		gametype.setViewAdapter(new ArrayWheelAdapter<String>(this, type));
		gamelevel.setViewAdapter(new ArrayWheelAdapter<String>(this, level));
		gamelevel.setCurrentItem(0);
		gametype.setVisibleItems(4);
		gamename.setVisibleItems(4);
		gamelevel.setVisibleItems(4);
		gametype.setWheelBackground(R.drawable.bas);
		gamename.setWheelBackground(R.drawable.bas);
		gamelevel.setWheelBackground(R.drawable.bas);
		
		// updategametype must run first: it fills gamenames and sets the name wheel before
		// updateGameName reads from it. updateLevel then sets gamelevel_p to the first level.
		updategametype();
		updateGameName();
		updateLevel();
		no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// At most three games can be chosen; a fourth is refused with a toast.
				if(list_games.size()>=0&&list_games.size()<3){
					// Uses the same "name,level" format that initdata builds and uploadInformation
					// splits.
					list_games.add(gamename_p+","+gamelevel_p);
				}else{
					Toast.makeText(getApplicationContext(), "擅长电竞最多不能超过三个", Toast.LENGTH_LONG).show();
				}
				// The adapter is rebuilt even when nothing was added, which also covers the case
				// where initdata created none.
				adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.personal_game_item,R.id.game_text, list_games);
				games.setAdapter(adapter);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * 查询游戏
	 */
	private void updategametype() {
		// Rebuilds the name list for the selected type in two passes: count the matching games,
		// then fill an array of exactly that size in catalogue order.
		int currentItem = gametype.getCurrentItem();
		gametype_p = type[currentItem];
		gamenames = null;
		int s = 0;
		int q = 0;
		for (int i = 0; i < gamesInfoBean.getGames().size(); i++) {
			if(gamesInfoBean.getGames().get(i).getGame_type().equals(gametype_p)){
				s++;
			}
		}
		// With no match s is 0 and gamenames is empty; the fallback below then gives it one
		// blank name.
		gamenames = new String[s];
		
		for(int i=0;i<gamesInfoBean.getGames().size();i++){
			if(gamesInfoBean.getGames().get(i).getGame_type().equals(gametype_p)){
				gamenames[q] = gamesInfoBean.getGames().get(i).getGame_name();
				q++;
			}
		}
		if(gamenames.length==0){
			gamenames = new String[]{""};
		}
		gamename.setViewAdapter(new ArrayWheelAdapter<String>(this, gamenames));
		// The name wheel goes back to its first entry so that gamename_p never points past a
		// shorter list.
		gamename.setCurrentItem(0);
		updateGameName();
	}
	
	/**
	 * 确定选中游戏
	 */
	private void updateGameName() {
		// Reads the selected name; gamenames holds at least one entry because of the blank
		// fallback in updategametype.
		int gamename_item = gamename.getCurrentItem();		
		gamename_p = gamenames[gamename_item];				
	}
	
	 
	/** 擅长等级*/
	String[] level ;
	
	/**
	 * Copies the selected level label; its index is the proficiency code sent on upload.
	 */
	private void updateLevel() {
		int currentItem = gamelevel.getCurrentItem();
		gamelevel_p = level[currentItem];
	}
	
	
	
	/**
	 * 兴趣爱好dialog
	 */
	private void showinterestdialog() {
		// Shows free-text input. Confirm copies the text into the interest row, and cancel leaves
		// it as it was.
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.personaldata_interest_dialog);
		dialog.setTitle("兴趣爱好");
		final TextView text = (TextView) dialog.findViewById(R.id.interest_text);
		TextView yes = (TextView) dialog.findViewById(R.id.yes);
		TextView no = (TextView) dialog.findViewById(R.id.no);
		yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				interest.setText(text.getText().toString());
			}
		});
		no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 职业
	 */
	private void getprofession() {
		// Builds the profession names in server order and opens the wheel as kind 1. Nothing
		// happens until the profession list has loaded.
		String[] item = null;
		if (profeesion != null) {
			item = new String[profeesion.getProfessions().size()];
			for (int i = 0; i < profeesion.getProfessions().size(); i++) {
				item[i] = profeesion.getProfessions().get(i).getProfession();
			}
			showOnewheelview("职业", 1, item);
		}
	}

	/**
	 * 生日
	 */
	@SuppressLint("NewApi")
	private void showDatePickerDialog() {
		// The month field is 1-based, but DatePickerDialog and DatePicker use 0-based months,
		// hence the -1 when opening and +1 when storing. For example, March is stored as 3 and
		// passed as 2.
		if (year == 0 && month == 0 && date == 0) {
			Calendar c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH) + 1;
			date = c.get(Calendar.DATE);
		}
		final DatePickerDialog datePickerDialog = new DatePickerDialog(
				PersonalDataActivity.this, R.style.radio_button_style,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// The listener's year parameter hides the field, which is why the fields
						// are written through PersonalDataActivity.this. An age of 0 or less is
						// shown as 0.
						int age = DateUtil.calcDate2Age(year, monthOfYear,
								dayOfMonth);
						String birth = String
								.valueOf(age <= 0 ? 0 : DateUtil
										.calcDate2Age(year, monthOfYear,
												dayOfMonth));
						PersonalDataActivity.this.birthday.setText(birth);
						PersonalDataActivity.this.year = year;
						PersonalDataActivity.this.month = monthOfYear + 1;
						PersonalDataActivity.this.date = dayOfMonth;
					}
				}, year, month - 1, date);
		// Only the spinner part of the picker is shown.
		datePickerDialog.getDatePicker().setCalendarViewShown(false);// 不显示日历
		// The replaced positive button reads the picker directly and applies the same month
		// conversion and age display as the date-set listener.
		datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定",
				new DialogInterface.OnClickListener() {
					@SuppressLint("NewApi")
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int year = datePickerDialog.getDatePicker().getYear();
						int month = datePickerDialog.getDatePicker().getMonth();
						int date = datePickerDialog.getDatePicker()
								.getDayOfMonth();
						PersonalDataActivity.this.year = year;
						PersonalDataActivity.this.month = month + 1;
						PersonalDataActivity.this.date = date;
						int age = DateUtil.calcDate2Age(year, month, date);
						PersonalDataActivity.this.birthday.setText(""
								+ (age <= 0 ? 0 : DateUtil.calcDate2Age(year,
										month, date)));
						dialog.dismiss();
					}
				});
		datePickerDialog.show();
	}

	/**
	 * 修改个人资料
	 */
	private void uploadInformation() {
		// Collects every field from the on-screen texts, not from the loaded data, so what is sent
		// is exactly what the user sees.
		final UserDao userDao = new UserDao(new BaseUserDao.DefaultUserDaoViewBridge(this));
		RequestParams params = new RequestParams();
		try {
			// imagePath is "" until a picture is picked; the header file part is added when
			// imagePath is non-null, and a FileNotFoundException leaves it out while the request
			// still goes ahead.
			if (imagePath != null) {
				params.put("header", new File(imagePath));
			}
		} catch (FileNotFoundException e) {
		}
		params.put("openId", MyApplication.getInstance().openId);
		params.put("username", username.getText().toString());
		params.put("sex", sex);
		if (birthday.getText().toString() != null) {
			// Sent without zero padding, so 7 March 1990 goes out as "1990-3-7".
			params.put("birthday", year+"-"+month+"-"+date);
		}
		// The profession text is mapped to its id by exact name match against the loaded list,
		// first match wins; if nothing matches, no professionId is sent.
		if (!professionId.getText().toString().equals("") && profeesion != null) {
			String pid = null;
			for (int i = 0; i < profeesion.getProfessions().size(); i++) {
				if (professionId.getText().toString()
						.equals(profeesion.getProfessions().get(i)
								.getProfession())) {
					 pid = profeesion.getProfessions().get(i).getId();
					break;
				}
			}
			if (pid != null) {
				params.put("professionId", Integer.parseInt(pid));
			}
		}
		// The married label gives 2; any other text, including blank, gives 1.
		int mid ;
		if (marriedType.getText().toString()!=null) {
			if(marriedType.getText().toString().equals("已婚")){
				mid = 2;
			}else{
				mid = 1;
			}
		}else{
			mid = 0;
		}
		params.put("marriedType", mid);
		
		if(address.getText().toString()!=null){
			params.put("address", address.getText().toString()+"");
		}
		if(height.getText().toString()!=null){
			params.put("height", height.getText().toString());
		}
		if(weight.getText().toString()!=null){
			params.put("weight", weight.getText().toString());
		}
		if(vision.getText().toString()!=null){
			params.put("vision", vision.getText().toString());
		}
		if(interest.getText().toString()!=null){
			params.put("interest", interest.getText().toString());
		}
		// Without the games catalogue the names can't be turned into ids, so gameInfo is left
		// out and the games stored stay as they are.
		if(list_games.size()>0 && gamesInfoBean!=null){
			List<String> list = new ArrayList<>();
			int m;
			for(int i=0;i<list_games.size();i++){
			   // split[0] is the game name and split[1] the level label. Every catalogue entry
			   // with that name adds an "id,level" pair, with an unknown label taken as 2.
			   String[] split = list_games.get(i).split(",");
			   for(int j=0;j<gamesInfoBean.getGames().size();j++){
				   if(split[0].equals(gamesInfoBean.getGames().get(j).getGame_name())){
					
					   if(split[1].equals("小菜求教")){
						   m = 0;
					   }else if(split[1].equals("专研进阶")){
						   m = 1;
					   }else{
						   m = 2;
					   }
					   list.add(gamesInfoBean.getGames().get(j).getGame_id()+","+m);
				   }
			   }
			}
			// The collected "id,level" strings are combined by TestString.GamestestStringBuffer
			// into one value.
			StringBuffer gamestestStringBuffer = TestString.GamestestStringBuffer(list);
			params.put("gameInfo", gamestestStringBuffer);
		}else if(list_games.size()==0){
			params.put("gameInfo", "");
		}
		// On success the cached database row and the application's userInfoBean get the new name,
		// sex and birthday. A picked picture also sets the header to its file URI.
		userDao.changeUserInformation(params, new HttpCallback() {
			@Override
			public void onResponse(int code, String json) {
				if(code==200){
					BaseBean bean = ParseJson.fromJson(json, BaseBean.class);
					if(bean != null && bean.isSuccess()){
						Toast.makeText(getApplicationContext(), "更改信息成功",
								Toast.LENGTH_LONG).show();
						// A non-empty imagePath means a new picture was picked in this session.
						if (!imagePath.equals("")) {
							UserInfoBaseBean.UserInfoBean infoBean = finalDb.findById(
									MyApplication.getInstance().openId,
									UserInfoBaseBean.UserInfoBean.class);
							infoBean.setHeader("file://" + imagePath);
							infoBean.setUsername(username.getText().toString());
							infoBean.setSex(sex);
							infoBean.setBirthday(year + "-" + month + "-" + date);
							MyApplication.getInstance().userInfoBean = infoBean;
							finalDb.update(infoBean);
						} else {
							UserInfoBaseBean.UserInfoBean infoBean = finalDb
									.findById(MyApplication.getInstance().openId,
											UserInfoBaseBean.UserInfoBean.class);
							infoBean.setBirthday(year + "-" + month + "-" + date);
							infoBean.setUsername(username.getText().toString());
							infoBean.setSex(sex);
							MyApplication.getInstance().userInfoBean = infoBean;
							finalDb.update(infoBean);
						}
						// The "CHANGE_USER_INFO00" broadcast and RESULT_OK tell other screens and
						// the caller that the profile changed before this screen closes.
						sendBroadcast(new Intent("CHANGE_USER_INFO00"));
						setResult(RESULT_OK);
						PersonalDataActivity.this.finish();
					}
				}else{
					httpError(code);
				}
			}
		});
	}

	/** 选择头像图片的请求码 */
	private static final int REQUEST_CODE_START_IMAGE_PICKER = 1001;//上传图片
	/**
	 * 头像选择
	 */
	@SuppressLint("NewApi")
	private void showHeadPickerDialog() {
		// The camera permission is needed before opening the image picker; request code 20 is
		// matched in onRequestPermissionsResult.
		if (PermissionsChecker.lacksPermissions(this,
				Manifest.permission.CAMERA)) {
			Toast.makeText(getApplicationContext(), "相关权限已经被系统禁止", Toast.LENGTH_SHORT).show();
			// Runtime permission requests only exist from API 23; on older versions the toast is
			// all that happens.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				requestPermissions(new String[] { Manifest.permission.CAMERA },
						20);
			}
		} else {
			Intent intent = new Intent(this, ImagePickerActivity.class);
			startActivityForResult(intent, REQUEST_CODE_START_IMAGE_PICKER);
		}
	}

	/**
	 * Opens the picker once request 20 is granted; an empty grant array counts as denied.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		@SuppressWarnings("deprecation")
		boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
		if (20 == requestCode) {
			if (granted) {
				Intent intent = new Intent(this, ImagePickerActivity.class);
				startActivityForResult(intent, REQUEST_CODE_START_IMAGE_PICKER);
			} else {
				Toast.makeText(getApplicationContext(), "相关权限已经被系统禁止", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * The picker returns the chosen image's path in the "path" extra, which uploadPicture stores
	 * for the next submission.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_START_IMAGE_PICKER:
			if (resultCode == RESULT_OK) {
				String path = data.getStringExtra("path");
				System.out.println("图片路径：" + path);
				uploadPicture(path);
			}
			break;
		}
	}

	/** 滚轮 */
	WheelView wheel_one;
	/** 滚轮返回数据 */
	String[] items;
/** 滚轮选择的数值 */
	String zhi_one;

	/**
	 * 滚轮（一个滚轮）
	 */
	private void showOnewheelview(final String title, final int kind,
			String[] item) {
		// Kind selects the current value to preselect and the TextView written on confirm: 1
		// profession, 2 marital status, 3 height, 4 weight, 5 vision.
		final Dialog dialog = new Dialog(PersonalDataActivity.this);
		dialog.setContentView(R.layout.dpi_jichu_dialog);
		dialog.setTitle(title);
		wheel_one = (WheelView) dialog.findViewById(R.id.wheelview);
		TextView yes = (TextView) dialog.findViewById(R.id.yes);
		TextView no = (TextView) dialog.findViewById(R.id.no);
		// Kept in a field so onChanged can turn a wheel index into its text.
		items = item;
		wheel_one.setViewAdapter(new ArrayWheelAdapter<String>(this, item));
		wheel_one.addChangingListener(this);
		wheel_one.setVisibleItems(5);
		wheel_one.setWheelBackground(R.drawable.bas);
		// Index used when no item matches the current text. Blank height picks 170cm at index 40,
		// and blank weight picks 50kg at index 30.
		int p = 3;
		if (kind == 1) {
			if (!professionId.getText().toString().equals("")) {
				for (int j = 0; j < item.length; j++) {
					if (item[j].equals(professionId.getText().toString())) {
						p = j;
						break;
					}
				}
			}else{
				p = 0;
			}
		} else if (kind == 2) {
			if(marriedType.getText().toString()!=null){
				for (int j = 0; j < item.length; j++) {
					if (item[j].equals(
							marriedType.getText().toString())) {
						p = j;
						break;
					}
				}
			}
		} else if (kind == 3) {
			if (!height.getText().toString().equals("")) {
				for (int j = 0; j < item.length; j++) {
					if (item[j].equals(
							height.getText().toString())) {
						p = j;
						break;
					}
				}
			} else {
				for (int j = 0; j < item.length; j++) {
					if (item[j].equals("170cm")) {
						p = j;
						break;
					}
				}
			}
		} else if (kind == 4) {
			if (!weight.getText().toString().equals("")) {
				for (int j = 0; j < item.length; j++) {
					if (item[j].equals(
							weight.getText().toString())) {
						p = j;
						break;
					}
				}
			} else {
				for (int j = 0; j < item.length; j++) {
					if (item[j].equals("50kg")) {
						p = j;
						break;
					}
				}
			}
		}
		else if (kind == 5) {
			if(vision.getText().toString()!=null){
				for (int j = 0; j < item.length; j++) {
					if (item[j].equals(
							vision.getText().toString())) {
						p = j;
						break;
					}
					// This runs after each item that does not match, so the loop ends on the
					// matching index, or on 4 when nothing matches.
					p = 4;
				}
			}
		}
		wheel_one.setCurrentItem(p);
		// Seeds the selection with the preselected item, so confirming without moving the wheel
		// still writes a value; an empty list gives null.
		zhi_one = items.length > 0 ? items[wheel_one.getCurrentItem()] : null;
		no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (kind) {
				case 1:
					professionId.setText(zhi_one);
					break;

				case 2:
					marriedType.setText(zhi_one);
					break;
				case 3:
					height.setText(zhi_one );
					break;
				case 4:
					weight.setText(zhi_one);
					break;
				case 5:
					vision.setText(zhi_one);
					break;
				default:
					break;
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/** 滚轮(两个滚轮，城市) */
	WheelView mViewProvince, mViewCity;

	/**
	 * Two wheels for province and city; confirming writes "province city" into the address row.
	 */
	private void showCitywheelview() {
		final Dialog dialog = new Dialog(PersonalDataActivity.this);
		dialog.setContentView(R.layout.personaldata_city_dialog);
		dialog.setTitle("选择城市");
		mViewProvince = (WheelView) dialog.findViewById(R.id.id_province);
		mViewCity = (WheelView) dialog.findViewById(R.id.id_city);
		TextView yes = (TextView) dialog.findViewById(R.id.yes);
		TextView no = (TextView) dialog.findViewById(R.id.no);
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);

		// Runs before mProvinceDatas is handed to the province adapter.
		initProvinceDatas();
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this,
				mProvinceDatas));
		int m = 0;
		// The saved address's first space-separated token is matched with endsWith against the
		// province names, and the last match wins.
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
		// Fills the city wheel for the preselected province and sets both current names, so
		// confirming without moving still has values.
		updateCities();
		updateAreas();
		no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The single space is the separator that showCitywheelview splits on when the
				// dialog is reopened.
				PersonalDataActivity.this.address
						.setText(mCurrentProviceName + " " + mCurrentCityName);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Swaps the city list for the selected province; a province with no cities gets one blank
	 * entry so the wheel never goes empty.
	 */
	private void updateCities() {
		int pCurrent = mViewProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		// The city wheel goes back to its first entry so updateAreas reads an index inside the new
		// list.
		mViewCity.setCurrentItem(0);
		updateAreas();
	}

	private void updateAreas() {
		int pCurrent = mViewCity.getCurrentItem();
		// Sets mCurrentCityName from the city wheel's index within the current province's list.
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);
	}

	/***
	 * 显示选中的头像图片
	 */
	private void uploadPicture(String path) {
		// Only stores the path and previews the image; the file is sent as the header part by
		// uploadInformation.
		imagePath = path;
		ImageLoader.getInstance().displayImage(
				"file://" + imagePath,
				imageView,
				ImageLoaderUtil.initImageLoaderOptions());
	
	}
	/**
	 * Picks the update by wheel identity. The wheel fields are reassigned each time a dialog
	 * opens, so only the most recently opened dialog's wheels match.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == wheel_one) {
			// zhi_one follows the wheel as it moves; showOnewheelview sets it to the preselected
			// item when the dialog opens.
			zhi_one = items[newValue];
		} else if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		}else if(wheel == gametype){ //电竞
			updategametype();
		}else if(wheel == gamename){
			updateGameName();
		}else if(wheel==gamelevel){
			updateLevel();
		}
	}
}
