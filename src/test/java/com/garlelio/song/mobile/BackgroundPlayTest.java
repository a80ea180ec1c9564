/*
 * Tests how playback passes between VideoViewPlayingActivity and MediaPlayerService, reusing
 * PlayerTest's helpers for playlists, sources and recorded plays. The first test wires a lazy
 * binder so the service binds only when the activity first uses it, then leaves the player. It
 * checks that audio carries on in the service from the same position with a notification, drives
 * pause, resume, next and open through broadcasts, and returns to the activity to take playback
 * back. The second test feeds the service a playlist message directly and checks that it follows
 * the global play mode and stops with a toast on a mobile network.
 */
package com.garlelio.song.mobile;

import static com.garlelio.song.mobile.PlayerTest.playing;
import static com.garlelio.song.mobile.PlayerTest.plays;
import static com.garlelio.song.mobile.PlayerTest.src;
import static com.garlelio.song.mobile.PlayerTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Messenger;

import com.garlelio.song.mobile.beberhymes.VideoViewPlayingActivity;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.enumeration.PlayMode;
import com.garlelio.song.mobile.beberhymes.service.MediaPlayerService;
import com.garlelio.song.mobile.beberhymes.util.AudioPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

/** Background audio: the player hands over to MediaPlayerService and takes back. */
public class BackgroundPlayTest extends AppTestBase {

	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Used both to match the activity's bindService call and as the intent passed to onBind and
	 * onUnbind.
	 */
	final Intent bind = new Intent(app, MediaPlayerService.class);

	@Before
	public void setUpPlayer() {
		// Resets PlayerTest's shared state, then starts every test with Wi-Fi active and mobile
		// disconnected.
		PlayerTest.reset();
		mobile(false);
	}

	/** The service checks the mobile network itself (connected or not), the player the active one. */
	void mobile(boolean on) {
		// The mobile entry stays available either way; only its State flips between CONNECTED and
		// DISCONNECTED.
		shadowOf(connectivityManager()).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(null,
				ConnectivityManager.TYPE_MOBILE, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		setActiveNetwork(on ? ConnectivityManager.TYPE_MOBILE : ConnectivityManager.TYPE_WIFI);
	}

	static boolean audio(int id) {
		// True only while the shared UrlFactory.mediaPlayer exists, is playing, and its shadow's
		// data source is the given video's source.
		return UrlFactory.mediaPlayer != null && UrlFactory.mediaPlayer.isPlaying()
				&& src(id).equals(shadowOf(UrlFactory.mediaPlayer).getDataSource());
	}

	@Test
	public void homeKeyHandsAudioToTheServiceAndReturnTakesItBack() throws Exception {
		// Background play is switched on so that leaving the player hands playback over instead of
		// stopping it.
		PlayerTest.prefs().putBoolean("is_background_play", true).commit();
		MediaPlayerService service = Robolectric.buildService(MediaPlayerService.class).create().get();
		// the system's part of bindService: onBind once the app's connection first uses the binder
		IBinder lazy = new Binder() {
			IBinder bound;

			@Override
			public IInterface queryLocalInterface(String descriptor) {
				// onBind is called once, on first use, and its binder then answers every later
				// lookup.
				bound = bound == null ? service.onBind(bind) : bound;
				return bound.queryLocalInterface(descriptor);
			}
		};
		// Robolectric hands this lazy binder to the activity's connection when it binds with the
		// matching intent.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, MediaPlayerService.class), lazy);
		ActivityController<VideoViewPlayingActivity> player = Robolectric.buildActivity(VideoViewPlayingActivity.class,
				PlayerTest.openIntent(1)).setup();
		VideoViewPlayingActivity a = player.get();
		playing(a, 1);
		// The video position is compared in seconds here, the service's MediaPlayer below in
		// milliseconds (3000).
		waitFor("3 s played", 10, () -> video(a).getCurrentPosition() >= 3);

		// userLeaving followed by pause and stop mimics the Home key, which is what triggers the
		// hand-over.
		player.userLeaving().pause().stop();
		waitFor("audio in the service from 0:03", 15, () -> audio(4592) && UrlFactory.mediaPlayer.getCurrentPosition() >= 3000);
		assertFalse(video(a).isPlaying());
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The service's notification is looked up by id 123; it must be gone again after
		// unbinding.
		assertNotNull(shadowOf(notifications).getNotification(123));

		// The same backgroundplay action toggles: the first broadcast pauses, the second resumes.
		app.sendBroadcast(new Intent("com.garlelio.song.backgroundplay"));
		waitFor("paused from the notification", 5, () -> !audio(4592));
		app.sendBroadcast(new Intent("com.garlelio.song.backgroundplay"));
		waitFor("resumed from the notification", 5, () -> audio(4592));
		app.sendBroadcast(new Intent("com.garlelio.song.backgroundnext"));
		waitFor("next from the notification", 15, () -> audio(4593));
		waitFor("2 s of it", 10, () -> AudioPlayer.playPosition >= 2);
		app.sendBroadcast(new Intent("com.garlelio.song.open"));
		idle(100);
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(VideoViewPlayingActivity.class.getName(), open.getComponent().getClassName());
		// singleTask in the manifest makes the open action bring back the existing player task
		// rather than a new copy.
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(open.getComponent(), 0).launchMode);

		// The service's position is compared with the video's position, so the activity must
		// resume at least where the audio left off.
		int position = AudioPlayer.playPosition;
		player.restart().resume();
		// Resuming the activity unbinds; because the service was bound through the lazy binder,
		// the test delivers onUnbind itself.
		waitFor("unbound", 5, () -> !shadowOf(app).getUnboundServiceConnections().isEmpty());
		service.onUnbind(bind);
		assertNull(shadowOf(notifications).getNotification(123));
		// Unbinding must cancel the notification and release the shared media player.
		assertNull(UrlFactory.mediaPlayer);
		// The activity takes back the item the service reached through the next broadcast.
		playing(a, 2);
		waitFor("video from the service's position", 5, () -> video(a).getCurrentPosition() >= position);
	}

	@Test
	public void serviceFollowsPlayModeAndKeepsSilentOnMobileWithout3g() throws Exception {
		// A short PlayerTest.duration makes each item complete well within the waits.
		PlayerTest.duration = 2000;
		UrlFactory.playMode = PlayMode.LOOPMODE;
		MediaPlayerService service = Robolectric.buildService(MediaPlayerService.class).create().get();
		Bundle data = new Bundle();
		data.putSerializable("playlist", PlayerTest.playlist());
		Message message = Message.obtain();
		message.setData(data);
		// arg2 is the start index: 2 is the last item, 4593, after which LOOPMODE wraps to the
		// first, 4591.
		message.arg2 = 2;
		new Messenger(service.onBind(bind)).send(message);
		waitFor("last item, then the first", 15, () -> plays.size() >= 2);
		// Switched to SINGLEMODE while the first item plays, so its completion replays it and the
		// third play is 4591 again.
		UrlFactory.playMode = PlayMode.SINGLEMODE;
		assertEquals(Arrays.asList(src(4593), src(4591)), plays);
		waitFor("the first again", 15, () -> plays.size() >= 3);
		assertEquals(src(4591), plays.get(2));

		// On mobile, with LOOPMODE back, the next completion shows the toast instead of playing;
		// the index has already moved to 1, but no fourth play is recorded.
		mobile(true);
		UrlFactory.playMode = PlayMode.LOOPMODE;
		waitFor("3G toast", 15, () -> "3G下不播放".equals(toastText()));
		// Half a second more shows that playback stays stopped rather than merely delayed.
		idle(500);
		assertFalse(UrlFactory.mediaPlayer.isPlaying());
		assertEquals(3, plays.size());
		assertEquals(1, UrlFactory.playIndex);
	}
}
