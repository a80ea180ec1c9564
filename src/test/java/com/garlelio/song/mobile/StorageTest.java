package com.garlelio.song.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.garlelio.song.mobile.beberhymes.HomeActivity;
import com.garlelio.song.mobile.beberhymes.MoveFileActivity;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.enumeration.SDCardState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** SD-card broadcasts and moving the saved videos to the app's storage. */
public class StorageTest extends AppTestBase {

	@Test
	public void sdCardEjectAndMountToastSetTheStateAndTellTheApp() throws Exception {
		// Robolectric registers the manifest receiver by its actions only, so the intents carry no file: data
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT));
		idle(100);
		assertEquals("SD卡被移除", ShadowToast.getTextOfLatestToast());
		assertEquals(SDCardState.OUT, UrlFactory.sdCardState);
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED));
		idle(100);
		assertEquals("SD卡插入", ShadowToast.getTextOfLatestToast());
		assertEquals(SDCardState.IN, UrlFactory.sdCardState);
		assertEquals(2, shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "com.garlelio.song.sdcard_state".equals(i.getAction())).count());
	}

	@Test
	public void withRoomTheSavedVideosMoveToTheAppStorageThenHomeOpens() throws Exception {
		File from = new File(Environment.getExternalStorageDirectory(), "bebe/BebeVideo");
		byte[] a = saved(from, "数数歌.mp4", 3000), b = saved(from, "小星星.mp4", 5000);
		File appDir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
		ShadowStatFs.registerStats(appDir, 1000, 1000, 1000);
		MoveFileActivity move = start(MoveFileActivity.class, intent(MoveFileActivity.class));
		awaitStarted(move, HomeActivity.class);
		File to = new File(appDir, "bebe/BebeVideo");
		assertArrayEquals(a, Files.readAllBytes(new File(to, "数数歌.mp4").toPath()));
		assertArrayEquals(b, Files.readAllBytes(new File(to, "小星星.mp4").toPath()));
		assertFalse(from.exists());
		idle(100);
		assertTrue(((TextView) move.findViewById(R.id.text)).getText().toString().matches("正在转移文件：(数数歌|小星星)\\.mp4"));
	}

	@Test
	public void anEmptyOldFolderOpensHome() throws Exception {
		new File(Environment.getExternalStorageDirectory(), "bebe/BebeVideo").mkdirs();
		ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir(null), 1000, 1000, 1000);
		awaitStarted(start(MoveFileActivity.class, intent(MoveFileActivity.class)), HomeActivity.class);
	}

	@Test
	public void withoutRoomHomeOpensAndTheVideosStay() throws Exception {
		File from = new File(Environment.getExternalStorageDirectory(), "bebe/BebeVideo");
		saved(from, "数数歌.mp4", 3000);
		MoveFileActivity move = start(MoveFileActivity.class, intent(MoveFileActivity.class));
		nextStarted(move, HomeActivity.class);
		idle(300);
		assertTrue(new File(from, "数数歌.mp4").exists());
	}

	private static byte[] saved(File dir, String name, int size) throws Exception {
		dir.mkdirs();
		byte[] body = new byte[size];
		for (int i = 0; i < size; i++) {
			body[i] = (byte) (i * 31 + name.length());
		}
		Files.write(new File(dir, name).toPath(), body);
		return body;
	}
}
