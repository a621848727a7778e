/*
 * Drives LiveActivity under Robolectric with the bundled playlist. Each test builds the activity
 * through start, marking the device activated first when asked. It then acts through list clicks,
 * long presses, key-down events and touch gestures, and checks the views, the stored preferences
 * and the player and media source fields read by reflection. Timers are reached by moving the main
 * looper's clock with idle, while playback results are awaited by polling with waitFor. Stream
 * URLs can point at files in a per-test temporary folder, so a test decides which streams exist.
 */
package com.britetro.alwantv;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.britetro.alwantv.model.Channel;
import com.britetro.alwantv.model.Group;
import com.britetro.alwantv.util.AppData;
import com.britetro.alwantv.util.PlaylistStore;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.util.ErrorMessageProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    /**
     * JUnit creates the folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LiveActivity screen;

    /**
     * Activation is committed before the activity is built, because setup runs its whole start-up
     * at once; commit stores the flag before it is read.
     */
    private ActivityController<LiveActivity> start(boolean activated) {
        if (activated) {
            AppData.editor.putBoolean("activated", true).commit();
        }
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class).setup();
        screen = controller.get();
        return controller;
    }

    // Points the URL template at files of a temporary folder; of those, only the named streams exist.
    private void streams(String extension, String... streamIds) throws IOException {
        // With streams(".m3u8", "201") the channel whose stream id is 201 resolves to the file
        // 201.m3u8 in the folder, and every other id resolves to a missing file.
        AppData.urlTemplate = folder.getRoot().toURI() + "{streamId}" + extension;
        for (String streamId : streamIds) {
            folder.newFile(streamId + extension);
        }
    }

    private ListView list(int id) {
        return screen.findViewById(id);
    }

    private void click(int listId, int position) {
        // No row view is needed; the position is also passed as the id, matching the adapters'
        // getItemId.
        list(listId).performItemClick(null, position, position);
    }

    private void longPress(int listId, int position) {
        // Calls the listener bound to the list during setup, reaching the activity's long-click
        // handler with the given position and no row view.
        list(listId).getOnItemLongClickListener().onItemLongClick(list(listId), null, position, position);
    }

    private void key(int keyCode) {
        // Only a key-down is sent, so the activity must react on key down for these tests to see
        // an effect.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    private void touch(float fromX, float fromY, float toX, float toY) {
        // Down, move and up share one start time, 20 ms apart with the move halfway, so they form
        // one gesture from the first point to the last; equal points make a tap.
        long now = SystemClock.uptimeMillis();
        screen.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        screen.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        screen.onTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return screen.findViewById(id).getVisibility();
    }

    private SimpleExoPlayer player() {
        // Null means no player exists, as after the screen closes or stops.
        return ReflectionHelpers.getField(screen, "player");
    }

    private static void idle(long millis) {
        // Advances the main looper's clock and runs the delayed messages that fall due, so the
        // four- and five-second timers fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about five seconds of real time, running
        // pending main-thread messages each round so posted player callbacks arrive; the final
        // assert fails if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static AlertDialog dialog() {
        // Robolectric records the last AlertDialog shown, so each helper acts on the dialog opened
        // most recently.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void clickInDialog(int id) {
        dialog().findViewById(id).performClick();
    }

    private static void enterPassword(String password) {
        ((EditText) dialog().findViewById(R.id.password)).setText(password);
        clickInDialog(R.id.enter_password);
    }

    private static void createPassword(String password, String confirmation) {
        ((EditText) dialog().findViewById(R.id.password)).setText(password);
        ((EditText) dialog().findViewById(R.id.confirm_password)).setText(confirmation);
        clickInDialog(R.id.save_password);
    }

    private static Channel channel(int group, int position) {
        return AppData.groups.get(group).getChannels().get(position);
    }

    @Test
    public void startListsGroupsAndPlaysTheSavedChannel() {
        start(true);
        assertEquals("All channels", ((Group) list(R.id.package_list_view).getItemAtPosition(0)).getName());
        assertEquals(AppData.groups.size(), list(R.id.package_list_view).getCount());
        // At start the channel list shows group 1, the first after "All channels" at index 0; most
        // tests below rely on this.
        assertEquals(channel(1, 3), list(R.id.channel_list_view).getItemAtPosition(3));
        assertEquals(HlsMediaSource.class, ReflectionHelpers.getField(screen, "mediaSource").getClass());
        // With no saved position the first channel plays, shown as 001.
        assertEquals("001", text(R.id.channel_number));
    }

    @Test
    public void playingAChannelOpensItsStreamAndShowsTheDetailsForFiveSeconds() throws Exception {
        streams(".m3u8", "201");
        start(true);
        click(R.id.package_list_view, 0);
        // Group 0 lists every channel; its fifth row (position 4) is the one with stream id 201,
        // the only stream file created, so the player can reach state 3, ExoPlayer's ready state.
        click(R.id.channel_list_view, 4);
        assertEquals("005 Sport One All channels",
                text(R.id.channel_number) + " " + text(R.id.channel_name) + " " + text(R.id.channel_group));
        assertNotNull(((ImageView) screen.findViewById(R.id.channel_image)).getDrawable());
        assertEquals(View.GONE, visibility(R.id.menu_layout));
        waitFor(() -> player().getPlaybackState() == 3);
        // The details bar hides five seconds after the channel starts, counted on the looper
        // clock.
        idle(5000);
        assertEquals(View.GONE, visibility(R.id.channel_details_layout));
    }

    @Test
    public void theContentTypePicksTheMediaSource() {
        start(true);
        // Each extension stands for one content type; the URL never has to load, since only the
        // class of the media source built for it is checked.
        String[] extensions = {".mpd", ".ism/Manifest", ".m3u8", ".mp4"};
        Class<?>[] sources = {DashMediaSource.class, SsMediaSource.class, HlsMediaSource.class,
                ExtractorMediaSource.class};
        for (int i = 0; i < extensions.length; i++) {
            AppData.urlTemplate = "http://localhost/{streamId}" + extensions[i];
            click(R.id.channel_list_view, 0);
            assertEquals(sources[i], ReflectionHelpers.getField(screen, "mediaSource").getClass());
        }
    }

    @Test
    public void dpadZapsWrappingAtBothEndsAndSavesThePosition() {
        start(true);
        // From 001, down steps back and wraps to the last channel, 004, so group 1 holds four
        // channels; up then steps forward through 001 to 002.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("004", text(R.id.channel_number));
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("001", text(R.id.channel_number));
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("002", text(R.id.channel_number));
        // The saved position is 0-based: channel 002 is stored as 1.
        assertEquals(1, AppData.preferences.getInt("selectedChannelPosition", -1));
    }

    @Test
    public void aTypedNumberPlaysAboutFourSecondsLater() {
        start(true);
        // A digit shows at once in the search box, but plays only after a delay between three and
        // four and a half seconds; until then the old channel stays.
        key(KeyEvent.KEYCODE_3);
        assertEquals("3", text(R.id.search_key));
        idle(3000);
        assertEquals("001", text(R.id.channel_number));
        idle(1500);
        assertEquals("003", text(R.id.channel_number));
        assertEquals(View.GONE, visibility(R.id.search_key));
    }

    @Test
    public void aNumberPastTheListSaysNoExistDataAndTheNextNumberStillPlays() {
        start(true);
        // Group 1 has four channels, so 9 is past the end and the message replaces the digit; the
        // next digit then starts a fresh entry instead of making 93.
        key(KeyEvent.KEYCODE_9);
        assertEquals("No exist data", text(R.id.search_key));
        key(KeyEvent.KEYCODE_3);
        idle(4500);
        assertEquals("003", text(R.id.channel_number));
    }

    @Test
    public void zeroIsClearedWithoutPlaying() {
        start(true);
        // Zero alone names no channel: the box hides within five seconds and 001 keeps playing.
        key(KeyEvent.KEYCODE_0);
        idle(5000);
        assertEquals(View.GONE, visibility(R.id.search_key));
        assertEquals("001", text(R.id.channel_number));
    }

    @Test
    public void aSwipeUpZapsAndASwipeRightOpensTheMenu() {
        start(true);
        // A swipe from y 500 to y 100, 400 pixels upward, zaps to the next channel; one from x 100
        // to x 500 opens the menu.
        touch(100, 500, 100, 100);
        assertEquals("002", text(R.id.channel_number));
        touch(100, 100, 500, 100);
        assertEquals(View.VISIBLE, visibility(R.id.menu_layout));
    }

    @Test
    public void enterOrATapOpensTheMenuAndBackHidesItThenClosesTheScreen() {
        start(true);
        key(KeyEvent.KEYCODE_ENTER);
        assertEquals(View.VISIBLE, visibility(R.id.menu_layout));
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, visibility(R.id.menu_layout));
        touch(10, 10, 10, 10);
        assertEquals(View.VISIBLE, visibility(R.id.menu_layout));
        // The first back hides the menu; the second finishes the activity and leaves the player
        // null.
        key(KeyEvent.KEYCODE_BACK);
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(screen.isFinishing());
        assertNull(player());
    }

    @Test
    public void aGroupListsItsChannelsAndALockedOneAsksForThePassword() {
        start(false);
        click(R.id.package_list_view, 0);
        // Group 0 lists exactly as many channels as the store's flattened list holds.
        assertEquals(AppData.playlistStore.getChannels().size(), list(R.id.channel_list_view).getCount());
        AppData.editor.putString("user_password", "1234").commit();
        AppData.playlistStore.lockGroup(AppData.groups.get(2));
        click(R.id.package_list_view, 2);
        // A wrong password toasts and leaves group 1's channels listed; the right one switches to
        // group 2.
        enterPassword("4321");
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        assertEquals(channel(1, 0), list(R.id.channel_list_view).getItemAtPosition(0));
        click(R.id.package_list_view, 2);
        enterPassword("1234");
        assertEquals(channel(2, 0), list(R.id.channel_list_view).getItemAtPosition(0));
    }

    @Test
    public void aChannelPlaysAndALockedOneNeedsThePassword() {
        start(true);
        click(R.id.channel_list_view, 2);
        assertEquals("003", text(R.id.channel_number));
        assertEquals(2, AppData.preferences.getInt("selectedChannelPosition", -1));
        AppData.editor.putString("user_password", "1234").commit();
        // Flag 2 locks group 1's fourth channel; clicking it keeps the same player until the
        // password is entered, after which a new player instance plays it.
        AppData.playlistStore.setFlag(channel(1, 3), 2);
        SimpleExoPlayer before = player();
        click(R.id.channel_list_view, 3);
        assertSame(before, player());
        enterPassword("1234");
        assertNotSame(before, player());
    }

    @Test
    public void channelSettingsMarkTheFavouriteAndLockBehindAPassword() {
        start(false);
        longPress(R.id.channel_list_view, 0);
        clickInDialog(R.id.fav_button);
        assertTrue(AppData.playlistStore.hasFlag(channel(1, 0), 1));
        longPress(R.id.channel_list_view, 0);
        // On a favourite the same button reads as remove, and pressing it clears flag 1.
        assertEquals(screen.getString(R.string.remove_fav), ((Button) dialog().findViewById(R.id.fav_button)).getText());
        clickInDialog(R.id.fav_button);
        assertFalse(AppData.playlistStore.hasFlag(channel(1, 0), 1));

        longPress(R.id.channel_list_view, 0);
        clickInDialog(R.id.lock_button);
        // With no password saved, locking first asks to create one, and the lock is set only on
        // the next attempt; unlocking then asks for the password.
        assertEquals(screen.getString(R.string.create_pass_to_enable_lock),
                ((TextView) dialog().findViewById(R.id.dialog_title)).getText());
        createPassword("1234", "1234");
        longPress(R.id.channel_list_view, 0);
        clickInDialog(R.id.lock_button);
        assertTrue(AppData.playlistStore.hasFlag(channel(1, 0), 2));
        longPress(R.id.channel_list_view, 0);
        clickInDialog(R.id.lock_button);
        enterPassword("1234");
        assertFalse(AppData.playlistStore.hasFlag(channel(1, 0), 2));
    }

    @Test
    public void groupSettingsLockBehindAPassword() {
        start(false);
        Group group = AppData.groups.get(3);
        longPress(R.id.package_list_view, 3);
        clickInDialog(R.id.lock_button);
        // No password is stored yet, so the lock button opens the create-password dialog,
        // recognised by its save button.
        assertNotNull(dialog().findViewById(R.id.save_password));
        AppData.editor.putString("user_password", "1234").commit();
        longPress(R.id.package_list_view, 3);
        clickInDialog(R.id.lock_button);
        assertTrue(AppData.playlistStore.isGroupLocked(group));
        longPress(R.id.package_list_view, 3);
        clickInDialog(R.id.lock_button);
        enterPassword("1234");
        assertFalse(AppData.playlistStore.isGroupLocked(group));
    }

    @Test
    public void aNewPasswordMustBeFilledLongEnoughAndConfirmed() {
        start(false);
        screen.showCreatePasswordDialog();
        // Each row holds password, confirmation and expected toast: empty, then too short, then
        // mismatched; the dialog must stay open after each.
        String[][] refused = {{"", "1234", "New password must not be empty!"},
                {"123", "123", "New password be 4 numbers!"}, {"1234", "1235", "New password fields must be equal"}};
        for (String[] input : refused) {
            createPassword(input[0], input[1]);
            assertEquals(input[2], ShadowToast.getTextOfLatestToast());
            assertTrue(dialog().isShowing());
        }
        createPassword("1234", "1234");
        assertFalse(dialog().isShowing());
        // Only a valid pair closes the dialog and stores the password under user_password.
        assertEquals("1234", AppData.preferences.getString("user_password", ""));
    }

    @Test
    public void flagsAndLocksSurviveANewStore() {
        // No activity is started: App.onCreate, which Robolectric runs for each test, has already
        // filled AppData. The flags go 1, then 3, then 2.
        AppData.playlistStore.setFlag(channel(1, 0), 1);
        AppData.playlistStore.setFlag(channel(1, 0), 2);
        AppData.playlistStore.clearFlag(channel(1, 0), 1);
        AppData.playlistStore.lockGroup(AppData.groups.get(2));
        // A second store over the same preferences stands for a restart, since the marks live in
        // the preferences, not in the store.
        PlaylistStore restarted = new PlaylistStore(AppData.preferences, AppData.groups);
        assertFalse(restarted.hasFlag(channel(1, 0), 1));
        assertTrue(restarted.hasFlag(channel(1, 0), 2));
        assertTrue(restarted.isGroupLocked(AppData.groups.get(2)));
        assertFalse(restarted.isGroupLocked(AppData.groups.get(1)));
    }

    @Test
    public void stoppingReleasesThePlayerAndComingBackPlaysAgain() {
        ActivityController<LiveActivity> controller = start(true);
        controller.pause().stop();
        assertNull(player());
        controller.restart().resume();
        assertNotNull(player());
    }

    @Test
    public void aStreamThatCannotBeOpenedShowsTheGenericError() throws Exception {
        // No file is created, so the stream URL names a missing file and the player view's error
        // text must become the generic message.
        streams(".m3u8");
        start(true);
        // The cast relies on the player view's first child being the TextView that shows the
        // error.
        TextView message = (TextView) ((ViewGroup) screen.findViewById(R.id.player_view)).getChildAt(0);
        waitFor(() -> screen.getString(R.string.error_generic).equals(message.getText().toString()));
    }

    @Test
    public void decoderErrorsGetTheirOwnTexts() {
        start(true);
        // Reading the provider from the player view calls the activity's own error mapping
        // directly, with no playback.
        ErrorMessageProvider<ExoPlaybackException> provider =
                ReflectionHelpers.getField(screen.findViewById(R.id.player_view), "errorMessageProvider");
        // Type 0 is a source error; a cause that is not a decoder failure falls back to the
        // generic text.
        assertEquals(screen.getString(R.string.error_generic),
                provider.getErrorMessage(new ExoPlaybackException(0, new IOException())).second);
        assertEquals(screen.getString(R.string.error_querying_decoders),
                provider.getErrorMessage(decoderError(false, null, new MediaCodecUtil.DecoderQueryException())).second);
        // Without a query failure, secure picks the no-secure-decoder text, a missing decoder name
        // the no-decoder text, and a given name the instantiating text, each filled with the mime
        // type or the name.
        assertEquals(screen.getString(R.string.error_no_secure_decoder, "video/avc"),
                provider.getErrorMessage(decoderError(true, null, null)).second);
        assertEquals(screen.getString(R.string.error_no_decoder, "video/avc"),
                provider.getErrorMessage(decoderError(false, null, null)).second);
        assertEquals(screen.getString(R.string.error_instantiating_decoder, "avc.decoder"),
                provider.getErrorMessage(decoderError(false, "avc.decoder", null)).second);
    }

    private static ExoPlaybackException decoderError(boolean secure, String decoderName, Throwable cause) {
        // Type 1 marks a renderer error, whose cause carries the mime type, the secure flag, the
        // decoder name and the underlying cause.
        return new ExoPlaybackException(1,
                new MediaCodecRenderer.DecoderInitializationException("video/avc", secure, decoderName, cause));
    }

    @Test
    public void nothingPlaysWithoutActivation() {
        start(false);
        assertNull(player());
        assertEquals(View.GONE, visibility(R.id.channel_details_layout));
    }
}
