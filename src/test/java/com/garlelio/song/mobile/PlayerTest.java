/*
 * Drives VideoViewPlayingActivity under Robolectric with a three-video playlist, checking item
 * order, play modes, gestures, control bars, downloads, favourites, consent for mobile data, the
 * rest alarm and lifecycle handling. Static fields here and in UrlFactory, AudioPlayer and
 * DialogUtil keep their values across tests, so reset() sets them back before each one. Every
 * source a media player loads goes through the provider set in reset(), which records it in plays,
 * gives it the current duration and schedules an error for the failing id. Tests find the playing
 * item by its name label together with isPlaying, and the loaded file through lastLoad().
 */
package com.garlelio.song.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;
import com.garlelio.song.mobile.beberhymes.AlarmDialog;
import com.garlelio.song.mobile.beberhymes.VideoViewPlayingActivity;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.db.DownloadResultDao;
import com.garlelio.song.mobile.beberhymes.repository.PlayRecordStore;
import com.garlelio.song.mobile.beberhymes.repository.VideoCollectStore;
import com.garlelio.song.mobile.beberhymes.util.AudioPlayer;
import com.garlelio.song.mobile.beberhymes.util.DialogUtil;
import com.garlelio.song.mobile.beberhymes.util.StorageUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The video player. */
public class PlayerTest extends AppTestBase {

	/**
	 * Names of the three playlist items, ids 4591 to 4593 in that order, so index i here is
	 * playlist position i.
	 */
	static final String[] NAMES = {"数数歌", "一二三四五", "十个小手指"};
	/** The sources the players have loaded, in order. */
	static final List<DataSource> plays = new CopyOnWriteArrayList<>();
	/**
	 * Media length in ms given to every new source; a test sets it before opening the player, for
	 * example 4000 so items end quickly.
	 */
	static int duration;
	/** Id of a video whose playback fails with extra -1004 after 0.5 s. */
	static int failing;

	@Before
	public void setUpPlayer() {
		reset();
	}

	/** Resets the static state the player and the service share, on wifi, with 60 s videos. */
	static void reset() {
		duration = 60000;
		failing = 0;
		UrlFactory.pausedByUser = false;
		UrlFactory.elapsedSeconds = 0;
		AudioPlayer.playPosition = 0;
		DialogUtil.dialogShown = false;
		setActiveNetwork(ConnectivityManager.TYPE_WIFI);
		plays.clear();
		// Runs for each new source: it records the source, gives it the current duration and, for
		// the failing video's URL, schedules an error after 500 ms. With failing at 0, src(0)
		// matches no playlist item.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(duration, 10);
			plays.add(source);
			if (source.equals(src(failing))) {
				info.scheduleErrorAtOffset(500, 1, -1004);
			}
			return info;
		});
		// Clears download records, so no item plays from a file recorded by another test.
		DownloadResultDao.getInstance(RuntimeEnvironment.getApplication()).clearAll();
	}

	static String url(int id) {
		return "http://127.0.0.1:8765/v/" + id + ".mp4";
	}

	static DataSource src(int id) {
		return DataSource.toDataSource(url(id));
	}

	static DataSource lastLoad() {
		return plays.get(plays.size() - 1);
	}

	static SharedPreferences.Editor prefs() {
		// Returns an editor on the app's preference file, so callers must commit.
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.garlelio.song.mobile", Context.MODE_PRIVATE).edit();
	}

	/**
	 * Builds a new list on each call with ids 4591 to 4593 and matching mp4 URLs; tests also use
	 * fresh copies to look items up in the stores.
	 */
	static ArrayList<VideoBean> playlist() {
		ArrayList<VideoBean> list = new ArrayList<>();
		for (int i = 0; i < NAMES.length; i++) {
			VideoBean video = new VideoBean();
			video.setId(4591 + i);
			video.setName(NAMES[i]);
			video.setMp4Url(url(4591 + i));
			list.add(video);
		}
		return list;
	}

	/** The intent of the album screen (AlbumItemClickListener) for the player. */
	static Intent openIntent(int point) {
		// The same two extras the album screen sends: the start index and the whole list as a
		// Serializable.
		Bundle bundle = new Bundle();
		bundle.putInt("playpoint", point);
		bundle.putSerializable("playlist", playlist());
		return intent(VideoViewPlayingActivity.class).putExtras(bundle);
	}

	static VideoViewPlayingActivity open(int point) {
		return start(VideoViewPlayingActivity.class, openIntent(point));
	}

	static BVideoView video(Activity a) {
		return a.findViewById(R.id.video_view);
	}

	static String text(Object owner, int id) {
		// Works for a dialog or an activity by searching the decor view of its window.
		View root = owner instanceof Dialog ? ((Dialog) owner).getWindow().getDecorView() : ((Activity) owner).getWindow().getDecorView();
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static int shown(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	static void playing(Activity a, int index) throws Exception {
		// An item counts as playing only when its name is on screen and the video view reports
		// playing, so an old label alone cannot pass.
		waitFor(NAMES[index] + " playing", 15, () -> NAMES[index].equals(text(a, R.id.video_name)) && video(a).isPlaying());
	}

	static void later(long millis) {
		// Moves the main looper's clock forward and runs the delayed posts that fall due, such as
		// the control bar fade, without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** A gesture over the player screen from (x0,y0) to (x1,y1) in 70 ms; the same point is a tap. */
	static void swipe(Activity a, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		// Equal points skip the moves, making a tap. Otherwise there are three moves at quarter
		// steps; for 300 to 20 they land at x = 230, 160 and 90.
		for (int i = 1; i <= 3 && (x0 != x1 || y0 != y1); i++) {
			a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
		}
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	@Test
	public void openWithPlaylistPlaysTheItemAndWritesHistory() throws Exception {
		// Start point 1 plays 4592, and the history then holds exactly that video.
		VideoViewPlayingActivity a = open(1);
		playing(a, 1);
		assertEquals(src(4592), lastLoad());
		assertFalse(a.findViewById(R.id.collect).isSelected());
		// 01:00 is the 60000 ms duration set by reset().
		waitFor("guide hidden, times shown", 5, () -> shown(a, R.id.play_guide) == View.GONE && "01:00".equals(text(a, R.id.time_total)));
		assertEquals(View.VISIBLE, video(a).getVisibility());
		ArrayList<VideoBean> history = new PlayRecordStore().loadVideos(a);
		assertEquals(1, history.size());
		assertEquals(4592, history.get(0).getId());
		// A start point of 3 is past the end of the three-item list, and the player finishes at
		// once.
		assertTrue(open(3).isFinishing());
	}

	@Test
	public void viewIntentLoadsTheListFromItsUrlAndPlaysTheItem() throws Exception {
		// itemid 4593 picks the third item; the url parameter carries placeholders for the list
		// id, the page and the page size.
		Uri uri = Uri.parse("garlelio://play?package_id=1&keyword=k&version=1&playlist_id=181&itemid=4593").buildUpon()
				.appendQueryParameter("url", "http://127.0.0.1:8765/pl?id={playlist_id}&page={current-page}&n={items-per-page}").build();
		Intent view = new Intent(Intent.ACTION_VIEW, uri);
		// The VIEW intent must resolve to the player through its intent filter.
		assertEquals(VideoViewPlayingActivity.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
		VideoViewPlayingActivity a = start(VideoViewPlayingActivity.class, view);
		// The download button is hidden for a list opened this way.
		assertEquals(View.INVISIBLE, shown(a, R.id.download));
		playing(a, 2);
	}

	@Test
	public void mobileNetworkAsksFirst() throws Exception {
		// On mobile data a warning dialog comes first; cancel finishes the player and leaves
		// is_3g_on false.
		setActiveNetwork(ConnectivityManager.TYPE_MOBILE);
		VideoViewPlayingActivity a = open(0);
		waitFor("3G warning", 10, () -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(a.getString(R.string.play_warn04), text(dialog, R.id.text));
		dialog.findViewById(R.id.cancel).performClick();
		assertTrue(a.isFinishing());
		assertFalse(a.preferences.getBoolean("is_3g_on", false));

		VideoViewPlayingActivity b = open(0);
		// Waits for a new dialog object, since the first one stays the latest until the second
		// player shows its own.
		waitFor("3G warning", 10, () -> ShadowDialog.getLatestDialog() != dialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		// Confirming stores the consent and starts playback, and DialogUtil.dialogShown is false
		// again afterward.
		assertTrue(b.preferences.getBoolean("is_3g_on", false));
		playing(b, 0);
		assertFalse(DialogUtil.dialogShown);
	}

	@Test
	public void downloadedItemsPlayTheirFileAndNeedNoMobileConsent() throws Exception {
		ArrayList<VideoBean> list = playlist();
		// Items 1 and 2 are recorded as downloaded, but only item 2 gets a file, at the SD card
		// path built from its name.
		DownloadResultDao.getInstance(RuntimeEnvironment.getApplication()).insert(list.get(1));
		DownloadResultDao.getInstance(RuntimeEnvironment.getApplication()).insert(list.get(2));
		File file = new File(StorageUtil.getSdCardRoot() + "/bebe/BebeVideo/" + NAMES[2] + ".mp4");
		file.getParentFile().mkdirs();
		file.createNewFile();
		VideoViewPlayingActivity a = open(0);
		playing(a, 0);
		tap(a, R.id.next_btn);
		playing(a, 1);
		// Item 1 has a record but no file, so it still streams from its URL.
		assertEquals(src(4592), lastLoad());
		setActiveNetwork(ConnectivityManager.TYPE_MOBILE);
		tap(a, R.id.next_btn);
		playing(a, 2);
		// On mobile data item 2 plays from its file, and no consent dialog appears.
		assertEquals(DataSource.toDataSource(file.getPath()), lastLoad());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void endOfItemFollowsThePlayModeButton() throws Exception {
		// 4-second items end quickly, so in the default mode item 0 ends and item 1 follows.
		duration = 4000;
		VideoViewPlayingActivity a = open(0);
		playing(a, 0);
		playing(a, 1);
		// Each tap moves to the next mode, with a toast: single repeat, then random, then back to
		// list loop.
		tap(a, R.id.loop);
		assertEquals(a.getString(R.string.play_mode_02), toastText());
		assertEquals(R.drawable.play_mode_single, shadowOf(a.findViewById(R.id.loop).getBackground()).getCreatedFromResId());
		int before = plays.size();
		// In single mode the next load after the item ends is video 4592 again.
		waitFor("replay", 10, () -> plays.size() > before);
		assertEquals(src(4592), plays.get(before));
		tap(a, R.id.loop);
		assertEquals(a.getString(R.string.play_mode_03), toastText());
		int random = plays.size();
		waitFor("random item", 10, () -> plays.size() > random);
		tap(a, R.id.loop);
		assertEquals(a.getString(R.string.play_mode_01), toastText());
		assertEquals(R.drawable.play_mode_loop, shadowOf(a.findViewById(R.id.loop).getBackground()).getCreatedFromResId());
	}

	@Test
	public void failingItemIsSkipped() throws Exception {
		// Video 4591 fails 500 ms in, so a start at item 0 ends up playing item 1.
		failing = 4591;
		playing(open(0), 1);
	}

	@Test
	public void previousAndNextByButtonsAndFlings() throws Exception {
		VideoViewPlayingActivity a = open(2);
		playing(a, 2);
		// Next wraps from the last item to the first, and previous wraps back to the last.
		tap(a, R.id.next_btn);
		playing(a, 0);
		tap(a, R.id.pre_btn);
		playing(a, 2);
		// A right-to-left fling goes back from item 2 to item 1; a left-to-right fling goes
		// forward to item 2.
		swipe(a, 300, 235, 20, 235);
		playing(a, 1);
		swipe(a, 20, 235, 300, 235);
		playing(a, 2);
	}

	@Test
	public void playPauseAndControlsOnTapThatFadeAfterFiveSeconds() throws Exception {
		VideoViewPlayingActivity a = open(0);
		playing(a, 0);
		// Pausing shows the full-stop indicator, and playing again hides it.
		tap(a, R.id.play_btn);
		idle(300);
		assertFalse(video(a).isPlaying());
		assertEquals(View.VISIBLE, shown(a, R.id.play_fullstop));
		tap(a, R.id.play_btn);
		waitFor("resumed", 5, () -> video(a).isPlaying());
		assertEquals(View.GONE, shown(a, R.id.play_fullstop));

		// After 5.1 s of looper time the top bar is gone while the other bar stays visible.
		later(5100);
		assertEquals(View.GONE, shown(a, R.id.tcontrolbar));
		assertEquals(View.VISIBLE, shown(a, R.id.acontrolbar));
		tap(a, R.id.play_btn);
		// A tap on the screen after a pause brings back the top bar, hides the other bar and
		// resumes playback.
		swipe(a, 160, 235, 160, 235);
		assertEquals(View.VISIBLE, shown(a, R.id.tcontrolbar));
		assertEquals(View.INVISIBLE, shown(a, R.id.acontrolbar));
		waitFor("resumed by the tap", 5, () -> video(a).isPlaying());
		// The fade counts from the tap: the bar is still shown at 4 s and gone after 5.1 s.
		later(4000);
		assertEquals(View.VISIBLE, shown(a, R.id.tcontrolbar));
		later(1100);
		assertEquals(View.GONE, shown(a, R.id.tcontrolbar));
	}

	@Test
	public void seekBarSeeksAndShowsTheTime() throws Exception {
		// Index 1 is the interval that gives the 15-minute alarm in the alarm test.
		prefs().putInt("rest_interval_index", 1).commit();
		VideoViewPlayingActivity a = open(0);
		playing(a, 0);
		SeekBar bar = a.findViewById(R.id.media_progress);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
		listener.onStartTrackingTouch(bar);
		// Elapsed time is at the 15-minute limit during the drag, yet no alarm starts, so the drag
		// is not counted as played time.
		UrlFactory.elapsedSeconds = 15 * 60;
		listener.onProgressChanged(bar, 29, true);
		UrlFactory.elapsedSeconds = 0;
		assertNull("a drag is no played time", nextStarted(a));
		// Progress is in seconds here: 30 shows as 00:30.
		bar.setProgress(30);
		assertEquals("00:30", text(a, R.id.time_current));
		listener.onStopTrackingTouch(bar);
		// Releasing the bar seeks the video; the position is compared in the same seconds.
		waitFor("played from 0:30", 5, () -> video(a).getCurrentPosition() >= 30);
	}

	@Test
	public void downloadFromThePlayerAsksOnMobileThenDownloads() throws Exception {
		VideoViewPlayingActivity a = open(0);
		playing(a, 0);
		setActiveNetwork(ConnectivityManager.TYPE_MOBILE);
		// On mobile data the download button asks first; confirming shows the start toast, then
		// the queued toast.
		tap(a, R.id.download);
		assertEquals(a.getString(R.string.play_warn04), text(ShadowDialog.getLatestDialog(), R.id.text));
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		assertEquals(a.getString(R.string.play_down), toastText());
		waitFor("queued toast", 10, () -> a.getString(R.string.download_downloading).equals(toastText()));
		// The download ends with a DAO record for item 0, and a second tap reports it as already
		// downloaded.
		waitFor("downloaded", 20, () -> DownloadResultDao.getInstance(a).exists(playlist().get(0)));
		tap(a, R.id.download);
		assertEquals(a.getString(R.string.download_info_downloaded), toastText());
	}

	@Test
	public void playlistRowPlaysThatItemAndTheFavouriteGoesIntoCollect() throws Exception {
		VideoViewPlayingActivity a = open(0);
		playing(a, 0);
		// The list button opens the playlist bar with all three items, and row 2 plays item 2.
		tap(a, R.id.list);
		idle(300);
		assertEquals(View.VISIBLE, shown(a, R.id.list_controlbar));
		ListView list = a.findViewById(R.id.play_list);
		assertEquals(3, list.getAdapter().getCount());
		list.performItemClick(null, 2, 2);
		playing(a, 2);
		// The favourite button toggles the item in VideoCollectStore, with a toast each way and
		// the button's selected state following.
		tap(a, R.id.collect);
		assertEquals(a.getString(R.string.collect_success), toastText());
		assertTrue(new VideoCollectStore().exists(a, playlist().get(2)));
		assertTrue(a.findViewById(R.id.collect).isSelected());
		tap(a, R.id.collect);
		assertEquals(a.getString(R.string.cancel_collect_success), toastText());
		assertFalse(new VideoCollectStore().exists(a, playlist().get(2)));
		// The history holds items 0 and 2, the two that played.
		assertEquals(2, new PlayRecordStore().loadVideos(a).size());
		tap(a, R.id.back);
		assertTrue(a.isFinishing());
	}

	@Test
	public void volumeByKeysAndVerticalDragAndBackKey() throws Exception {
		VideoViewPlayingActivity a = open(0);
		playing(a, 0);
		AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		// One volume-up key press raises the music stream one step, from 3 to 4; an upward
		// vertical drag raises it further.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		swipe(a, 160, 380, 160, 100);
		assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 4);
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void autoLockIgnoresGesturesUntilSlidToUnlock() throws Exception {
		prefs().putBoolean("is_auto_lock", true).commit();
		VideoViewPlayingActivity a = open(0);
		playing(a, 0);
		// With auto lock on, the lock shows after 8.5 s of looper time, and a fling while locked
		// loads nothing.
		later(8500);
		assertEquals(View.VISIBLE, shown(a, R.id.lock));
		int loads = plays.size();
		swipe(a, 300, 235, 20, 235);
		idle(1500);
		assertEquals(loads, plays.size());
		// Tapping the lock shows the unlock animation; a left-to-right slide then unlocks, shows
		// the top bar and keeps the same item.
		tap(a, R.id.lock);
		assertEquals(View.VISIBLE, shown(a, R.id.anim_unlock));
		swipe(a, 20, 235, 300, 235);
		later(100);
		assertEquals(View.GONE, shown(a, R.id.lock));
		assertEquals(View.VISIBLE, shown(a, R.id.tcontrolbar));
		assertEquals(loads, plays.size());
	}

	@Test
	public void restAlarmPausesAndCountsDown() throws Exception {
		prefs().putInt("rest_interval_index", 1).commit();
		// Two seconds short of the 15-minute limit, so the alarm fires soon after playback starts.
		UrlFactory.elapsedSeconds = 15 * 60 - 2;
		VideoViewPlayingActivity a = open(0);
		playing(a, 0);
		// The player starts the alarm screen and pauses the video.
		Intent alarm = awaitStarted(a, AlarmDialog.class);
		idle(300);
		assertFalse(video(a).isPlaying());
		// Robolectric only records started activities, so the alarm screen is started from the
		// captured intent.
		AlarmDialog dialog = start(AlarmDialog.class, alarm);
		assertEquals(a.getString(R.string.dialog_alarm_title, "15"), text(dialog, R.id.alarm_text));
		// The dialog counts down from 60.
		waitFor("countdown", 5, () -> "倒计时:60".equals(text(dialog, R.id.time)));
		// The countdown is set to 0 by reflection, so the dialog closes without waiting 60 s.
		Field countdown = AlarmDialog.class.getDeclaredField("countdown");
		countdown.setAccessible(true);
		countdown.set(dialog, 0);
		waitFor("closed at 0", 5, dialog::isFinishing);
		AlarmDialog second = start(AlarmDialog.class, alarm);
		// A second instance closes when the overrest button is tapped.
		second.findViewById(R.id.overrest).performClick();
		assertTrue(second.isFinishing());
		countdown.set(second, -100); // its timer never stops: keep it from closing anything in later tests
	}

	@Test
	public void pausedThenLeftPlaysAgainOnPlayAfterReturning() throws Exception {
		ActivityController<VideoViewPlayingActivity> player = Robolectric.buildActivity(VideoViewPlayingActivity.class, openIntent(0)).setup();
		VideoViewPlayingActivity a = player.get();
		playing(a, 0);
		// Paused by the user, then left and returned: the player stays paused until play is tapped
		// again.
		tap(a, R.id.play_btn);
		player.userLeaving().pause().stop();
		idle(300);
		player.restart().resume();
		idle(300);
		tap(a, R.id.play_btn);
		playing(a, 0);
		player.pause().stop().destroy();
	}

	@Test
	public void leavingStopsReturningResumesAndARingingCallPausesUnlessPausedByUser() throws Exception {
		ActivityController<VideoViewPlayingActivity> player = Robolectric.buildActivity(VideoViewPlayingActivity.class, openIntent(0)).setup();
		VideoViewPlayingActivity a = player.get();
		playing(a, 0);
		// Leaving without a user pause stops playback and releases the wake lock; returning
		// resumes at 2 s or later and takes the lock again.
		waitFor("2 s played", 10, () -> video(a).getCurrentPosition() >= 2);
		player.pause().stop();
		idle(300);
		assertFalse(video(a).isPlaying());
		assertFalse("screen lock let go", ShadowPowerManager.getLatestWakeLock().isHeld());
		player.restart().resume();
		playing(a, 0);
		assertTrue(video(a).getCurrentPosition() >= 2);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		TelephonyManager phone = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
		// A ringing call pauses playback, and the idle state resumes it.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		idle(300);
		assertFalse(video(a).isPlaying());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		waitFor("resumed", 5, () -> video(a).isPlaying());
		// After a user pause, a full call cycle must not resume playback.
		tap(a, R.id.play_btn);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		idle(500);
		assertFalse(video(a).isPlaying());
		player.pause().stop().destroy();
	}
}
