/*
 * Shows a key-remapping setup passed in as a hex string extra, one readable line per remapped key.
 * startInvoke decodes the string to bytes, setbytess parses them into the list, and an
 * ArrayAdapter shows that list under the title from the name extra.
 */
package com.dormeren.mouse;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormeren.mouse.base.BaseBlueToothActivity;
import com.dormeren.mouse.util.ByteUtil;
import com.dormeren.mouse.util.GaijianDetailsUtil;

import java.util.ArrayList;
import java.util.List;

public class Keyboard_change_keypeizhiActivity extends BaseBlueToothActivity {
	ListView listview;
	List<String> list;

	@Override
	public void setView() {
		setContentView(R.layout.activity_keyboard_change_keypeizhi);
	}

	@Override
	public void startInvoke() {
		listview = (ListView) findViewById(R.id.listview);
		TextView name = (TextView) findViewById(R.id.name);
		name.setText(getIntent().getStringExtra("name"));
		String content = getIntent().getStringExtra("content");
		byte[] hexStringToBytes = ByteUtil.hexStringToBytes(content);
		list = new ArrayList<String>();
		setbytess(hexStringToBytes);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.keyboard_change_item,
				R.id.text, list);
		listview.setAdapter(arrayAdapter);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Records start at byte i, with the key at i and the kind at i+1. Kinds 0 to 3 span four
	 * bytes, so i += 3 plus the loop's i++ reaches the next record: key 4, kind 1, value 5 at
	 * bytes 0 to 3 gives one line and the next record starts at byte 4. Kind 4 takes a length from
	 * bytes i+2 and i+3 and that many text bytes from i+4, stepping 4 + length. An unknown kind
	 * adds nothing and moves one byte. Null input leaves the list empty.
	 */
	public void setbytess(byte[] bytes) {
		if (bytes != null) {
			for (int i = 0; i < bytes.length; i++) {
				int key_key = bytes[i] & 0xFF;
				// No record is read when i is the last byte, since i + 1 would be past the end.
				if (i < bytes.length - 1)
					switch (bytes[i + 1]) {
					case 0:
						String  A_jinyong= GaijianDetailsUtil.getString(key_key);
						list.add(A_jinyong +"  禁用");
						i=i+3;
						break;
					case 1:
						String A_danjian= GaijianDetailsUtil.getString(key_key);
						int danjian_zhi = bytes[i + 2] & 0xFF;
						String danjian= GaijianDetailsUtil.getString(danjian_zhi);
						list.add(A_danjian + "改成单键:" +danjian);
						i=i+3;
						break;
					case 2:
						String A_shubiao= GaijianDetailsUtil.getString(key_key);
						int mouse_zhi = bytes[i + 2] & 0xFF;
						String mouseChange= GaijianDetailsUtil.getMouseChange(mouse_zhi);
						list.add(A_shubiao + "改成鼠标功能:" + mouseChange);
						i=i+3;
						break;
					case 3:
						String A_media= GaijianDetailsUtil.getString(key_key);
						int media_zhi = bytes[i + 2] & 0xFF;
						String midiaChange= GaijianDetailsUtil.getMidiaChange(media_zhi);
						list.add(A_media + "改成多媒体功能:" + midiaChange);
						i=i+3;
						break;
					case 4:
						String A_hong= GaijianDetailsUtil.getString(key_key);
						int zuHe = GaijianDetailsUtil.zuHe(bytes[i + 2],bytes[i + 3]);
						  byte[] ds = subBytes(bytes,i+4,zuHe);  
						// Decoded with the platform default charset; if the text contains @
						// anywhere, only its first character is dropped.
						String danjian1=	new String(ds);
						if (danjian1.contains("@")) {
							danjian1=	danjian1.substring(1);
						}
						list.add(A_hong + "改成宏功能:" +danjian1);
						i=i+3+zuHe;
						break;
					}
			}
		}
	}
	/** 
	 * 截取byte数组   不改变原数组 
	 * @param src    原数组 
	 * @param begin  起始索引 
	 * @param count  长度 
	 * @return       截取后的数组 
	 */  
	public static byte[] subBytes(byte[] src, int begin, int count) {  
	        // begin + count must not exceed src.length and count must not be negative, or the
	        // allocation or array access throws.
	        byte[] bs = new byte[count];  
	        for (int i=begin; i<begin+count; i++) bs[i-begin] = src[i];  
	        return bs;  
	}
	@Override
	public void onBlueToothStateChanged(boolean isUsable) {

	}

}
