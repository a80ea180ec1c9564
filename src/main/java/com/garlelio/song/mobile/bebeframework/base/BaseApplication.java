/*
 * Sets process-wide state once at startup: onCreate reads version info, installs CrashHandler as
 * the default uncaught-exception handler, fills the static stack, package name and context that
 * activities and the crash handler read, then configures the shared image loader with a disk cache
 * in the app's own cache area. Static fields keep their defaults until onCreate runs.
 */
package com.garlelio.song.mobile.bebeframework.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import com.garlelio.song.mobile.bebeframework.util.ActivityStack;

import java.io.File;

public class BaseApplication extends Application {

	private static final String TAG = BaseApplication.class.getSimpleName();
	public static ActivityStack activityStack = null; // activity栈
	/**
	 * Replaced by the real package name in onCreate; it names the SharedPreferences file used by
	 * activities and CrashHandler.
	 */
	public static String packageName = "bebe";
	public static String pathSeparator = "/";
	private static Context appContext;
	
	/**
	 * Cleared by the first network tip shown, so that tip appears once per process.
	 */
	public static boolean isFirstLaunch = true;
	/**
	 * 版本号
	 */
	public static int versionCode;

	/**
	 * 版本名
	 */
	public static String versionName;

	public ActivityStack getActivityStack() {
		return activityStack;
	}
	
	public static Context getAppContext() {
		return appContext;
	}

	@Override
	// 在整个应用程序第一次启动的时候调用,一般需要在此完成应用程序的初始化任务
	public void onCreate() {
		loadVersionInfo();
		// Created before it is installed, so its constructor captures the previous default handler
		// rather than itself.
		CrashHandler crashHandler = new CrashHandler(this);
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		activityStack = ActivityStack.getInstance();
		packageName = getApplicationInfo().packageName;
		appContext = getApplicationContext();
		// Created if absent so the unlimited disk cache has a directory to write into.
		File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "bebe/" + packageName + "/image_cache");
		
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}

		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(false).imageScaleType(ImageScaleType.IN_SAMPLE_INT)//设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.displayer(new RoundedBitmapDisplayer(8))//设置成圆角图片
				.build();

		// LIFO loads the newest requests first; cached copies are capped at 480x800 and memory
		// holds one size per image.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.memoryCacheExtraOptions(480, 800)// max width, max height，缓存到内存的最大尺寸
				.diskCacheExtraOptions(480, 800, null)// 本地缓存的详细信息(缓存的最大长宽)
				.threadPoolSize(5)// 线程池内加载的数量
				.threadPriority(Thread.NORM_PRIORITY - 2)// 设置线程的优先级
				.denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.LIFO)// 设置加载显示图片队列进程
				.memoryCache(new WeakMemoryCache()) // 设置内存缓存类
				.discCache(new UnlimitedDiskCache(cacheDir))
				.defaultDisplayImageOptions(options)// 显示图片的参数
				.build();
		ImageLoader.getInstance().init(config);

	}

	/**
	 * 关闭应用本身
	 */
	public void exitApp() {
		// No activity's class equals this Application class, so finishUntil finishes every tracked
		// activity before System.exit.
		ActivityStack.getInstance().finishUntil(this.getClass());
		System.exit(0);
	}

	// 获取应用的版本号和版本名
	public void loadVersionInfo() {
		try {
			// On lookup failure versionCode stays 0 and versionName null.
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versionCode = pi.versionCode;
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

}
