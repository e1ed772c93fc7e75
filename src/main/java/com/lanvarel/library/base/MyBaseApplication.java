/*
 * Configures and installs the process-wide Universal Image Loader instance at application start,
 * so subclasses must call super.onCreate before loading any image.
 */
package com.lanvarel.library.base;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;

public abstract class MyBaseApplication extends Application{
	@Override
	public void onCreate() {
		super.onCreate();
		createImageLoaderConfig();
	}
	
	private void createImageLoaderConfig(){
		// Serves the newest queued request first at reduced thread priority, keeps one size per
		// image in an LRU memory cache, and stores files without a size limit in the app cache
		// directory.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(6 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024)
				.diskCache(new UnlimitedDiscCache(getCacheDir()))
				.writeDebugLogs().build();
		L.writeDebugLogs(false);
		ImageLoader.getInstance().init(configuration);
	}
	
}
