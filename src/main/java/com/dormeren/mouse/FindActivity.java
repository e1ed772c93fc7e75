/*
 * Menu screen with six tiles: a tap plays an optional click sound, then opens another screen,
 * shows a login prompt, or shows a short toast. onCreate inflates the layout and then calls init,
 * which wires the tiles and loads the click sound that onClick plays. The back key is taken over
 * by onKeyDown and exit: the first press shows a toast and records the time, and a second press
 * within 2000 ms sends a user-action record and ends the process.
 */
package com.dormeren.mouse;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.myview.CustomDialog;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.util.MessageUtil;

public class FindActivity extends Activity implements View.OnClickListener{
	LinearLayout sina,bbs,rank,events,zhuangbei,shop;
	private int selectIndex = 1;
	/**
	 * Time in ms of the last back press that showed the exit toast; starting at 0 makes the first
	 * press always show the toast, since now minus 0 is far above 2000.
	 */
	private long exitTime = 0;
	private SoundPool sp; // 音效池
	private int music; // 音效id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find);
        
        init();
    }
    private void init() {
    	bbs=(LinearLayout) this.findViewById(R.id.find_bbs);
    	events=(LinearLayout) this.findViewById(R.id.find_events);
    	rank	=(LinearLayout) this.findViewById(R.id.find_rank);
    	shop	=(LinearLayout) this.findViewById(R.id.find_shop);
    	sina=(LinearLayout) this.findViewById(R.id.find_sinaweibo);
    	zhuangbei =(LinearLayout) this.findViewById(R.id.find_zhuangbei);
    	events.setOnClickListener(this);
    	bbs.setOnClickListener(this);
    	rank.setOnClickListener(this);
    	shop.setOnClickListener(this);
    	sina.setOnClickListener(this);
    	zhuangbei.setOnClickListener(this);
    	// Pool allows up to 10 streams at once on the system audio stream; the id returned by load
    	// is what onClick passes to play.
    	sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5); // 创建音频播放池
		music = sp.load(this, R.raw.iconclick, 1); // 获取音效id
	}
    
	@Override
	public void onClick(View v) {
		// The sound depends only on the app-wide setting and plays before the switch, so every
		// tile, including ones with no action, clicks.
		if (MyApplication.getInstance().ismusic()){
			sp.play(music, 1, 1, 0, 0, 1); // 播放
		}
		switch (v.getId()) {
			case R.id.find_events:
				startActivity(new Intent(FindActivity.this,EventsActivity.class));
				break;
			case R.id.find_rank://排行榜
				// Ranking opens only for a logged-in user; otherwise the dialog's confirm button
				// sends an "action_logout" broadcast with isActiveLogout set to true, and cancel
				// only closes the dialog.
				if (MyApplication.getInstance().isLogin()) {
					
					startActivity(new Intent(this,RankingActivity.class));
					
				} else {
					
					CustomDialog.Builder  builder=new CustomDialog.Builder(this);
					builder.setMessage("您的账号还未登陆");
					builder.setTitle("提示");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Intent intent=new Intent();
							intent.setAction("action_logout");
							intent.putExtra("isActiveLogout", true);
							sendBroadcast(intent);
							
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
				break;
			case R.id.find_bbs:
				
				startActivity(new Intent(FindActivity.this,BBSActivity.class));
				
				break;
			
			case R.id.find_sinaweibo:
				startActivity(new Intent(this,SinaActivity.class));
				break;
			case R.id.find_zhuangbei:
				Toast.makeText(getApplicationContext(), "敬请期待", Toast.LENGTH_SHORT).show();
				break;
			case R.id.find_shop://商城
				startActivity(new Intent(this,ShoppingActivity.class));
				break;
			default:
				break;
		}
	}

	public void toastPrintShort(String msg) {
		MessageUtil.toastPrint(FindActivity.this, msg, Toast.LENGTH_SHORT);
	}

	// 监听返回按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is reported as handled, so it never reaches the default finish behaviour; other keys
		// go to the default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		exit(keyCode, event);
		return true;
	}
	// 监听返回按钮
		private void exit(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				// Example: exitTime 0 and a press at 10000 gives 10000 > 2000, so the toast shows
				// and exitTime becomes 10000; a press at 11500 gives 1500 and exits, while one at
				// 12500 gives 2500 and shows the toast again.
				if ((System.currentTimeMillis() - exitTime) > 2000) {

					toastPrintShort("再按一次返回键退出程序");
					exitTime = System.currentTimeMillis();

				} else {
					RequestParams params = new RequestParams();
			        params.put("actionType", 2);
					// The callback does nothing, and System.exit(0) is called straight after this
					// call returns, not from the response.
					HttpInvoke.Record.getUserAction(params, new HttpCallback() {
						@Override
						public void onResponse(int code, String content) {
						}
					}, this);
					System.exit(0);
				}
			}
		}
}
