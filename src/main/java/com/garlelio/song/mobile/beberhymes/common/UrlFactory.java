/*
 * Process-wide static hub that turns the loaded ConfigBean into service URLs and also keeps shared
 * playback, SD card and download state. Each URL getter returns an empty string while config is
 * null. Otherwise it puts placeholder keys such as {package_id}, {keyword} and {version} into a
 * map and passes the config's template with that map to UrlBuilder.build. getPlaylistDataUrl adds
 * a time-bucketed MD5 signature from buildSignature. getStorageDir picks the video directory from
 * sdCardState and the saveLocal flag. All members are static, so every caller reads and writes the
 * same values.
 */
package com.garlelio.song.mobile.beberhymes.common;

import android.content.Context;
import android.media.MediaPlayer;

import com.garlelio.song.mobile.bebeframework.util.Logger;
import com.garlelio.song.mobile.bebeframework.base.BaseApplication;
import com.garlelio.song.mobile.beberhymes.bean.ConfigBean;
import com.garlelio.song.mobile.beberhymes.enumeration.PlayMode;
import com.garlelio.song.mobile.beberhymes.enumeration.SDCardState;
import com.garlelio.song.mobile.beberhymes.exception.SDCardException;
import com.garlelio.song.mobile.beberhymes.util.DownloadTask;
import com.garlelio.song.mobile.beberhymes.util.Downloader;
import com.garlelio.song.mobile.beberhymes.util.StorageUtil;
import com.garlelio.song.mobile.beberhymes.util.UrlBuilder;
import com.garlelio.song.mobile.beberhymes.util.LowPriorityThreadFactory;
import com.sun.pake.Util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @Title UrlFactory.java
 * @Description 远程服务接口工厂
 */
public class UrlFactory
{
	/**
	 * 当前播放的序号
	 */
	public static int playIndex;
	
	/**
	 * 上次检查SD卡时间
	 */
	public static long lastCheckTime = 0;
	
	/**
	 * 是否启用SD卡
	 */
	public static boolean enabled = true;
	
	/**
	 * Has no initializer, so it stays null until code assigns it.
	 */
	public static int[] retryCodes;
	
	/**
	 * SDCARD状态
	 */
	public static SDCardState sdCardState;
	
	/**
	 * 播放模式
	 */
	public static PlayMode playMode;
	/**
	 * A single shared MediaPlayer slot for the whole process; it is null until set.
	 */
	public static MediaPlayer mediaPlayer;

	public static boolean pausedByUser;
	public static int elapsedSeconds;
	public static boolean errorTipPending;

	/**
	 * The template contains three dollar-delimited markers, each spelled exactly like one of the
	 * three placeholder fields below, so renaming a marker means renaming its matching field too.
	 */
	public static String recommendUrlTemplate = "http://app.rhymes.example/box-recommend/pl$TEMP_PACKAGE_ID$/dcandroid--kw$TEMP_KEYWORD$--v$TEMP_VERSION$.json";
	public static String packageIdPlaceholder = "$TEMP_PACKAGE_ID$";
	public static String keywordPlaceholder = "$TEMP_KEYWORD$";
	public static String versionPlaceholder = "$TEMP_VERSION$";
	public static String appSchemaUri = "http://schemas.android.com/apk/res/com.garlelio.song.mobile";

	public static long lastUpdateTime = 0;

	public static int initState = 0;

	/**
	 * A TreeMap keeps keys in ascending integer order, so iteration visits downloaders and tasks
	 * by id; neither map is synchronized.
	 */
	public static TreeMap<Integer, Downloader> downloaders = new TreeMap<Integer, Downloader>();
	public static TreeMap<Integer, DownloadTask> downloadTasks = new TreeMap<Integer, DownloadTask>();

	/**
	 * Evaluated once when the class is first initialized, using the application context from
	 * BaseApplication.
	 */
	public static String configUrl = Util.getConfigUrl(BaseApplication.getAppContext());
	public static ConfigBean config = null;

	/**
	 * Static initializers run in textual order, so after class load lastUpdateTime is 0 and
	 * initState is 1, overriding the 0 set on the field line; the executor below is created after
	 * this block runs.
	 */
	static
	{
		lastUpdateTime = 0;
		initState = 1;
	}

	/**
	 * A single worker thread, so submitted tasks run one at a time in submission order, on threads
	 * from LowPriorityThreadFactory.
	 */
	public static ExecutorService executor = Executors.newSingleThreadExecutor(new LowPriorityThreadFactory());

	/**
	 * 获取android顶部banner推荐接口地址
	 * 
	 * @return
	 */
	public static String getAndroidBannerUrl()
	{
		if (config == null)
		{
			return "";
		}
		else
		{
			HashMap<String, String> data = new HashMap<String, String>();
			data.put("{package_id}", config.getPackageId());
			data.put("{keyword}", config.getKeyword());
			data.put("{version}", config.getVersion());

			return UrlBuilder.build(config.getAndroidBannerRecommendUrl(), data);
		}
	}

	/**
	 * 获取主页推荐列表接口地址
	 * 
	 * @param page
	 * @param rp
	 * @return
	 */
	public static String getHomeRecommendUrl(int page, int rp)
	{
		if (config == null)
		{
			return "";
		}
		else
		{
			HashMap<String, String> data = new HashMap<String, String>();
			data.put("{package_id}", config.getPackageId());
			data.put("{keyword}", config.getKeyword());
			data.put("{version}", config.getVersion());
			// page and rp are converted with String.valueOf, so page 2 and rp 20 become the
			// strings "2" and "20".
			data.put("{page}", String.valueOf(page));
			data.put("{rp}", String.valueOf(rp));

			return UrlBuilder.build(config.getHomeRecommendUrl(), data);
		}
	}

	/**
	 * 生成加密串
	 * 
	 * @param playlistId
	 * @return
	 */
	public static String buildSignature(String playlistId)
	{
		if (config == null)
		{
			return "";
		}
		else
		{
			StringBuilder sb = new StringBuilder();
			sb.append(config.getKeyword());
			sb.append(playlistId);
			// The hashed input is the keyword, then playlistId, then a fixed salt, then a
			// minute-precision time stamp; a null keyword or playlistId is appended as the text
			// null.
			sb.append("YOUR_SIGNATURE_SALT");

			// 保证半小时内是相同的md5串

			// 0-15之间，以该小时整点为起始时间戳
			// 15-45之间，以该半小时为起始时间戳
			// 45-60之间，以下一个小时整点为起始时间戳

			Calendar cal = Calendar.getInstance();
			int minutes = cal.get(Calendar.MINUTE);

			// Rounds the current time to the start of a bucket. At 14:10 the minute becomes 00
			// (1400), at 14:20 it becomes 30 (1430), and at 14:50 the hour is advanced first
			// (1500). The same inputs therefore give the same hash for up to thirty minutes.
			int beginning = 0;
			if (minutes >= 0 && minutes < 15)
			{
			}
			else if (minutes >= 15 && minutes < 45)
			{
				beginning = 30;
			}
			else
			{
				// Calendar.add carries into the day, so 23:50 yields 0000 of the next date.
				cal.add(Calendar.HOUR_OF_DAY, 1);
			}
			cal.set(Calendar.MINUTE, beginning);

			// The pattern stops at minutes, so the seconds left in cal do not affect the stamp.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");

			sb.append(dateFormat.format(cal.getTime()));

			StringBuffer md5 = new StringBuffer();
			byte[] digest;
			try
			{
				digest = MessageDigest.getInstance("MD5").digest(
						sb.toString().getBytes("utf-8"));
				for (int i = 0; i < digest.length; i++)
				{
					// Each of the 16 MD5 bytes becomes two lowercase hex digits, because %02x
					// formats a negative byte as its unsigned value; the result is a 32-character
					// string.
					md5.append(String.format("%02x", digest[i]));
				}
			}
			catch (NoSuchAlgorithmException e)
			{
				e.printStackTrace();
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}

			// If either exception was caught, md5 is still empty and an empty string is returned.
			return md5.toString();
		}
	}

	/**
	 * 获取分类数据接口地址
	 * 
	 * @param playlistId
	 * @param currentPage
	 * @param itemsPerPage
	 * @return
	 */
	public static String getPlaylistDataUrl(String playlistId,
			int currentPage, int itemsPerPage)
	{
		if (null == config)
		{
			return "";
		}
		else
		{
			HashMap<String, String> data = new HashMap<String, String>();
			data.put("{package_id}", config.getPackageId());
			// String.valueOf turns a null playlistId into the text null instead of failing.
			data.put("{playlist_id}", String.valueOf(playlistId));
			data.put("{keyword}", config.getKeyword());
			data.put("{version}", config.getVersion());
			data.put("{current-page}", String.valueOf(currentPage));
			data.put("{items-per-page}", String.valueOf(itemsPerPage));
			// The signature depends on the current time, so two calls with the same arguments on
			// either side of a bucket boundary produce different URLs.
			data.put("{signature}", buildSignature(playlistId));

			return UrlBuilder.build(config.getPlaylistDataUrl(), data);
		}
	}

	/**
	 * 获取搜索接口地址
	 * 
	 * @param queryStr
	 * @return
	 */
	public static String getSearchUrl(String queryStr)
	{
		if (config == null)
		{
			return "";
		}
		else
		{
			HashMap<String, String> data = new HashMap<String, String>();
			data.put("{package_id}", config.getPackageId());
			data.put("{keyword}", config.getKeyword());
			data.put("{version}", config.getVersion());
			data.put("{query_str}", queryStr);

			return UrlBuilder.build(config.getSearchUrl(), data);
		}
	}

	/**
	 * 获取指定分类数据接口地址
	 * 
	 * @param playlistId
	 * @return
	 */
	public static String getPlaylistUrl(String playlistId)
	{
		// Requests page 1 with 1000 items per page.
		return getPlaylistDataUrl(playlistId, 1, 1000);
	}

	/**
	 * 获取搜索热词接口地址
	 * 
	 * @return
	 */
	public static String getTopSearchUrl()
	{
		if (config == null)
		{
			return "";
		}
		else
		{
			HashMap<String, String> data = new HashMap<String, String>();
			data.put("{package_id}", config.getPackageId());
			data.put("{type_id}", config.getTop_type_week());
			data.put("{keyword}", config.getKeyword());
			data.put("{version}", config.getVersion());

			return UrlBuilder.build(config.getTopSearchUrl(), data);
		}
	}

	/**
	 * 获取存放视频目录
	 * 
	 * @param saveLocal 为true时不使用SD卡
	 * @param context
	 * @return
	 */
	public static String getStorageDir(boolean saveLocal, Context context)
	{
		String downloadPath = "";
		// 首先检测SDCard
		if (sdCardState == SDCardState.IN && !saveLocal)
		{

			// Reached only when sdCardState is IN and saveLocal is false. sdCardState starts
			// null, so local storage is used until it is set.
			try
			{
				Logger.log(UrlFactory.class, "存SD卡");
				// From API level 19 the app-specific files path is used; below that, the SD card
				// root plus a fixed subfolder is used.
				if (StorageUtil.getSdkVersion() >= 19)
				{
					downloadPath = StorageUtil.getAppFilesPath(context);
				}
				else
				{
					downloadPath = StorageUtil.getSdCardPath(context)
							+ "/bebe/BebeVideo/";
				}

			}
			catch (SDCardException e)
			{
				// Either catch leaves downloadPath empty, so the caller gets an empty string
				// instead of an exception.
				e.printStackTrace();
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
		}
		else
		{
			try
			{
				Logger.log(UrlFactory.class, "存本地");
				// Only SDCardException is caught here, so any other exception from getLocalPath
				// propagates to the caller.
				downloadPath = StorageUtil.getLocalPath()
						+ "/bebe/BebeVideo/";

			}
			catch (SDCardException e)
			{
				e.printStackTrace();
			}
		}

		return downloadPath;
	}
}
