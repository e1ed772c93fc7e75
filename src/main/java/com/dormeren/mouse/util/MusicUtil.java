package com.dormeren.mouse.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.dormeren.mouse.R;

public class MusicUtil {
	private static SoundPool sp;
	private static int music;
	/**
	 * Every call creates a new SoundPool. load is asynchronous, so playback starts once loading
	 * has finished.
	 */
	public static void getIconMusic(Context context){
		sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5); // 第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
		sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				if (status == 0) {
					soundPool.play(sampleId, 1, 1 , 0, 0, 1); // 第一个参数为soundID, 第二个为左声道音量，第三个为右声道音量，第四个为优先级，第五个为循环次数，第六个为播放速度
				}
			}
		});
		music = sp.load(context, R.raw.iconclick, 1); // 第2个参数为res/raw里的资源文件，第3个为音乐的优先级
	}
	
	
}
