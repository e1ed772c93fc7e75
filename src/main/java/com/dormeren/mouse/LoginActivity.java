/*
 * Login screen that fills the phone field from the "writephone" preferences and polls every 100 ms
 * to show a clear icon beside each non-empty field. It posts phone and password to the login
 * endpoint; on success it stores the user in the application object, in preferences and in the
 * local database, records a login action, and finishes with result 300. The back key, the close
 * button and the "going" broadcast finish it with result -1 instead. A 300 result from
 * registration is passed on the same way.
 */
package com.dormeren.mouse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.base.BaseActivity;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.UserInfoBaseBean;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.Dbutil;
import com.dormeren.mouse.util.SpUtil;

import net.tsz.afinal.FinalDb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {

	EditText phone, pwd;
	TextView regist;
	TextView findpass;
	/**
	 * Static, so it is shared by every instance and keeps its value after this screen closes; it
	 * is computed once, the first time the keyboard opens, and reused afterwards.
	 */
	static int srollHeight = 0;

	ImageView password_x,phone_x;

	private FinalDb finalDb;


	private int selectIndex = 1;

	/**
	 * Time of the last handled back press; it starts at 0, so the first press always passes the
	 * 2000 ms check.
	 */
	private long exitTime = 0;

		/**
	 * 登录
	 */
	public void login(View v) {
		// Read once, when the request is built, and captured for saving the phone number after a
		// successful login.
		final String phone_num = phone.getText().toString();
		final String pwd_num = pwd.getText().toString();
		RequestParams params = new RequestParams();
		params.put("phone", phone_num);
		params.put("password", pwd_num);
		System.out.println("login1");
		HttpInvoke.User.login(params, new HttpCallback() {

			@Override
			public void onResponse(int code, String response) {
				System.out.println("login2"+code+response);

				if (200 == code) {
					// Parses ret_num only to print it; a JSONException is caught here, and parsing
					// still goes on through ParseJson below.
					try {
						JSONObject o = new JSONObject(response);
						String ret_num = o.getString("ret_num");
						System.out.println(ret_num + "测试" + response);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					UserInfoBaseBean baseBean = ParseJson.fromJson(response,
							UserInfoBaseBean.class);
					System.out.println("login3");
					// A null bean, for example when the response cannot be parsed, ends the
					// callback silently with no message.
					if (null != baseBean) {
						if (baseBean.isSuccess()) {
							System.out.println("login4");
							
							MyApplication.getInstance().openId = baseBean
									.getUser().getOpenid();
							MyApplication.getInstance().userInfoBean = baseBean
									.getUser();
							SpUtil.writeString(LoginActivity.this, "open_id",
									baseBean.getUser().getOpenid());

							finalDb.save(baseBean.getUser());
							
							// Replaced by setResult(300) below, so the caller receives 300.
							setResult(-1);						

							 // Mode 0 is MODE_PRIVATE; initWidget reads this same file back to
							 // prefill the phone field.
							 SharedPreferences sp = getSharedPreferences("writephone", 0);
					    		SharedPreferences.Editor edit = sp.edit();
					    		edit.putString("phone", phone_num);
					    		edit.commit();
					    		
					    		//写入登陆动作
					    		  RequestParams params = new RequestParams();
					              params.put("actionType",1);
					      		// The request is sent and not waited on; its response is ignored,
					      		// and actionType 1 marks the action as a login.
					      		HttpInvoke.Record.getUserAction(params, new HttpCallback() {
					      			@Override
					      			public void onResponse(int code, String response) {
					      
					      			}
					      		}, LoginActivity.this);
								
							
							Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_LONG).show();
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		exit(keyCode, event);
		
		// Consumes back only; other keys reach the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * 按下返回键时关闭登录页面（两秒内只处理一次）
	 */
	private void exit(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// For example, with exitTime 0 the first press finishes the screen, and a second press
			// within 2000 ms of it is ignored.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				exitTime = System.currentTimeMillis();
				setResult(-1);
				finish();
			}
		}
	}

	@Override
	public void setView() {
		setContentView(R.layout.activity_login);
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(-1);
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestcode, int resultcode, Intent data) {
		super.onActivityResult(requestcode, resultcode, data);
		switch (requestcode) {
		// 100 is the request code used for RegistActivity in onClick; its 300 result means the
		// same as a successful login here.
		case 100:
			if (resultcode == 300) {
				setResult(300);
				finish();
			}

			break;

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist:
			Intent intent = new Intent(LoginActivity.this, RegistActivity.class);
			startActivityForResult(intent, 100);
			break;
		case R.id.findpass:
			startActivity(new Intent(this, FindPasswordActivity.class));
			break;
		default:
			break;
		}
	}

	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 101:
				// An empty field hides its clear icon and makes it non-clickable, so it cannot be
				// tapped while hidden.
				if(phone.getText().toString().equals("")){
			 		phone_x.setVisibility(View.GONE);
			 		phone_x.setClickable(false);
				}else{
			 		phone_x.setVisibility(View.VISIBLE);
			 		phone_x.setClickable(true);
				}			
				if(pwd.getText().toString().equals("")){
			 		password_x.setVisibility(View.GONE);
			 		password_x.setClickable(false);
				}else{
			 		password_x.setVisibility(View.VISIBLE);
			 		password_x.setClickable(true);
				}
				
				// Re-posts itself every 100 ms, so the check runs until onDestroy removes message
				// 101.
				handler.sendEmptyMessageDelayed(101, 100);
				break;
			}
		};
	};
	
	/**
	 * An Intent with the action "going" closes this screen; the receiver is registered in
	 * initWidget and unregistered in onDestroy.
	 */
	BroadcastReceiver receiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			
			LoginActivity.this.finish();
		}
	};
	

	@Override
	public void initWidget() {	
		phone = (EditText) findViewById(R.id.phone);
		pwd = (EditText) findViewById(R.id.password);
		regist = (TextView) findViewById(R.id.regist);
		findpass = (TextView) findViewById(R.id.findpass);

		password_x = (ImageView) findViewById(R.id.password_x);
		phone_x = (ImageView) findViewById(R.id.phone_x);
		
	   		  		 
			
	   		                 //取得保存手机号的SharedPreferences对象
	   		                SharedPreferences sp = getSharedPreferences("writephone", MODE_PRIVATE);
	   		                //获取偏好设置中保存的手机号
	   		                String name = sp.getString("phone", "");
	   		                //显示登录账号
	   		               phone.setText(name);
	   		  
		
		phone_x.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				phone.setText("");
				
			}
		});
		
		password_x.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				pwd.setText("");
				
			}
		});
		
		
		finalDb = Dbutil.getFinalDb(LoginActivity.this);

		
		// Sends the first message of the 100 ms polling loop in the handler.
		handler.sendEmptyMessage(101);
		
		registerReceiver(receiver, new IntentFilter("going"));
		
		controlKeyboardLayout(
				(LinearLayout) findViewById(R.id.main),
				(LinearLayout) findViewById(R.id.main1));
	}

	
	
	// 软键盘弹出时滚动布局，使指定视图保持可见
	public static void controlKeyboardLayout(final View root,
			final View scrollToView) {
		root.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect r = new Rect();
						root.getWindowVisibleDisplayFrame(r);

						// The gap between the root view's height and the bottom of the visible
						// frame is read as the keyboard height. For example, with a height of 1920
						// and r.bottom at 1100, the gap of 820 is over 100.
						int screenHeight = root.getRootView().getHeight();
						int heightDifference = screenHeight - r.bottom;
						if (heightDifference > 100) {
							int[] location = new int[2];
							scrollToView.getLocationInWindow(location);
							// Scrolls just far enough for the bottom of scrollToView to meet the
							// visible bottom. For example, with the view at y 1200, a height of
							// 300 and r.bottom at 1100, the scroll is 400.
							if (srollHeight == 0) {
								srollHeight = location[1]
										+ scrollToView.getHeight() - r.bottom;
							}
							root.scrollTo(0, srollHeight);
						} else {
							root.scrollTo(0, 0);
						}
					}
				});
	}

	@Override
	public void startInvoke() {
		// Needs initWidget to have run first, because regist and findpass are assigned there.
		regist.setOnClickListener(this);
		findpass.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the self-reposting loop so the handler no longer touches views after the screen is
		// destroyed.
		handler.removeMessages(101);
		unregisterReceiver(receiver);
	}
}
