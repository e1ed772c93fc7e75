/*
 * Shows one game mode, received as the serializable extra "Gamemode", and sends its polling rate
 * and no-rush mode to the keyboard. startInvoke reads the extra before initview, because initview
 * fills every TextView from it. The load button reads those values back from the TextViews and
 * chains two Bluetooth commands; the second is sent only after the first reply parses and reports
 * success. toLH splits a value into low and high bytes, and zuHe rebuilds a value from such bytes.
 */
package com.dormeren.mouse;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dormeren.mouse.base.BaseBlueToothActivity;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.GamemodeDetailBasebean;
import com.dormeren.mouse.ble.BlueToothConnectService;
import com.dormeren.mouse.ble.BluetoothFormula;
import com.dormeren.mouse.ble.bleResult.BaseBleResult;
import com.dormeren.mouse.util.ImageLoaderUtil;

public class Keyboard_GameDetailActivity extends BaseBlueToothActivity implements View.OnClickListener {
	TextView title,title2,light_title,cap_title,gaijian_title
	,gaijian_jinyong,sudu,lunxun,wuchong;
	Button comment,reset;
	GamemodeDetailBasebean game;
	ImageView img;
	@Override
	public void onBlueToothStateChanged(boolean isUsable) {
		
	}

	@Override
	public void setView() {
		setContentView(R.layout.activity_keyboard__game_detail);
	}
	@Override
	public void startInvoke() {
		// getSerializableExtra returns null when the extra is missing, and initview would then
		// throw a NullPointerException on the first getter.
		game = (GamemodeDetailBasebean) getIntent().getSerializableExtra("Gamemode");	
		initview();
	}

	private void initview() {
		//初始化
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		//TextView
		title=(TextView) findViewById(R.id.title);
		img=(ImageView) findViewById(R.id.img);
		title2=(TextView) findViewById(R.id.title2);
		light_title=(TextView) findViewById(R.id.lamp_light_project_name);
		cap_title=(TextView) findViewById(R.id.keycap_light_project_name);
		gaijian_title=(TextView) findViewById(R.id.resconstruct_project_name);
		gaijian_jinyong=(TextView) findViewById(R.id.kill_keys);
		sudu=(TextView) findViewById(R.id.repeat_speed);
		lunxun=(TextView) findViewById(R.id.polling_rate);
		wuchong=(TextView) findViewById(R.id.no_rush_mode);
		//Button
		comment=(Button) findViewById(R.id.board_game_detail_zairu);
		reset=(Button) findViewById(R.id.board_game_detail_reset);
		//加载一切
		title.setText(game.getMode_name());
		title2.setText(game.getMode_name());
		light_title.setText(game.getLamp_light_project_name());
		cap_title.setText(game.getKeycap_light_project_name());
		gaijian_title.setText(game.getResconstruct_project_name());
		gaijian_jinyong.setText(game.getKill_keys());
		sudu.setText(game.getRepeat_speed());
		lunxun.setText(game.getPolling_rate());
		wuchong.setText(game.getNo_rush_mode());
		
		System.out.println(game.getImage2());
		ImageLoader.getInstance().displayImage(game.getImage2(), img, ImageLoaderUtil.initImageLoaderOptions());
		//点击事件
		comment.setOnClickListener(this);
		reset.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.board_game_detail_zairu:
			comment();
			break;
		case R.id.board_game_detail_reset:
			reset();
			break;
		}
	}
	
	private void comment() {
		// The values come from the displayed text, so each must be a plain decimal number; text
		// such as "1000Hz" makes Integer.parseInt throw NumberFormatException.
		String lun = lunxun.getText().toString();
		String wu = wuchong.getText().toString();
		String su = sudu.getText().toString();
		MyApplication app = MyApplication.getInstance();
		// Send the polling rate first; once the keyboard confirms it, send the no-rush mode.
		int[] lh = toLH(Integer.parseInt(lun));
		
		app.blueToothConnectService.sendData_keyboard(this, BluetoothFormula.params2Bytes(0x02, lh), new BlueToothConnectService.BlueToothDataCallback() {

			@Override
			public void onDataReceive(byte[] data) {
				BaseBleResult.DefaultBleResult result= new BaseBleResult.DefaultBleResult(data, 0x82);
				if (result.isParseSuccess()) {
					boolean setSuccess = result.isSetSuccess();
					if (setSuccess) {
						// wu is parsed only inside this callback, so bad no-rush text fails only
						// after the keyboard has confirmed the polling rate.
						MyApplication.getInstance().blueToothConnectService.sendData_keyboard(Keyboard_GameDetailActivity.this, BluetoothFormula.params2Bytes(0x30, Integer.parseInt(wu)), new BlueToothConnectService.BlueToothDataCallback() {

							@Override
							public void onDataReceive(byte[] data) {
								BaseBleResult.DefaultBleResult result= new BaseBleResult.DefaultBleResult(data, 0x82);
								if (result.isParseSuccess()) {
									result.isSetSuccess();
								}
							}
						});
					}
				}
			}
		});
	}

	private void reset() {
		
	}
	/**
	 * Builds an int from bytes given low byte first, working back from the last argument and
	 * shifting 8 bits after each one except the first. For example zuHe(0xE8, 0x03) gives 3, then
	 * 0x300, then 0x3E8 = 1000, undoing toLH. Arguments above 255 overlap their neighbours, and
	 * more than four overflow the int.
	 */
	protected int zuHe(int ...src){
		int a = 0;
		for(int i = src.length;i>0;i--){
			a += src[i-1];
			if(i - 1 == 0){
				continue;
			}
			a <<= 8;//前一位左移8位
		}
		return a;
	}
	/**
	 * Higher bits are dropped, so 70000 becomes {0x70, 0x11}, and -1 becomes {255, 255}.
	 */
	protected static int[] toLH(int n) {
		 int[] b = new int[2];
		 b[0] = n & 0xff;
		 b[1] = (n >> 8) & 0xff;
		 return b;
		}
	
	
}
