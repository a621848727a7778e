/*
 * Runs a full-screen live TV player: it restores the saved group and channel, shows group and
 * channel lists in a side menu, and plays the chosen stream with ExoPlayer. List clicks, D-pad
 * keys, typed channel numbers and touch gestures all lead to playChannel, which checks the
 * channel's lock flag, rebuilds the player and shows a channel banner that hides itself after a
 * few seconds. channelPosition and groupPosition are written to preferences by saveSelection
 * before each change of channel, so a restart resumes at the same place. Favourite and lock flags
 * live in AppData.playlistStore and are guarded by one password stored in preferences, which the
 * lock dialogs ask the user to create first. A single Handler runnable field is shared by the
 * banner auto-hide and the typed-number timer, and the player is released in onPause or onStop
 * depending on SDK level and rebuilt in onRestart.
 */
package com.britetro.alwantv;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.offline.FilteringManifestParser;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.google.android.exoplayer2.util.Util;
import com.britetro.alwantv.adapter.ChannelAdapter;
import com.britetro.alwantv.adapter.GroupAdapter;
import com.britetro.alwantv.model.Channel;
import com.britetro.alwantv.model.Group;
import com.britetro.alwantv.util.AppData;
import com.britetro.alwantv.util.UrlBuilder;

import java.util.List;
import java.util.Locale;

/**
 * Holds at most one player at a time: startPlayback always releases the previous one before
 * building a new player for the next channel.
 */
public class LiveActivity extends AppCompatActivity {

    private final static String logTag = LiveActivity.class.getName();
    /**
     * Assigned in startPlayback before buildMediaSource runs, because every source factory in
     * buildMediaSource reads it.
     */
    DataSource.Factory dataSourceFactory;
    /**
     * Index into the current channelAdapter of the playing or selected channel, persisted as
     * "selectedChannelPosition".
     */
    private int channelPosition;
    @BindView(R.id.player_view)
    PlayerView playerView;
    /**
     * Its visibility is the menu state: isMenuVisible reads it, and the key and gesture handlers
     * use that to decide between zapping and list navigation.
     */
    @BindView(R.id.menu_layout)
    LinearLayout menuLayout;
    @BindView(R.id.channel_details_layout)
    ConstraintLayout channelDetailsLayout;
    @BindView(R.id.package_list_view)
    ListView mPackageListView;
    @BindView(R.id.channel_list_view)
    ListView mChannelListView;
    @BindView(R.id.channel_image)
    ImageView mChannelImage;
    @BindView(R.id.channel_name)
    TextView mChannelName;
    @BindView(R.id.channel_number)
    TextView mChannelNumber;
    @BindView(R.id.channel_group)
    TextView mChannelGroup;
    /**
     * Shows the digits typed so far, or the "No exist data" text when the number is past the end
     * of the list.
     */
    @BindView(R.id.search_key)
    TextView search_key;
    private GroupAdapter groupAdapter;
    /**
     * Replaced whenever a group is loaded, and rebuilt when a favourite is removed in the full
     * list, so readers must always go through this field rather than keep their own reference.
     */
    private ChannelAdapter channelAdapter;
    /**
     * Null between releasePlayer and the next startPlayback.
     */
    private SimpleExoPlayer player;
    /**
     * Kept so onPlayerError can prepare the same source again after the stream falls behind its
     * live window.
     */
    private MediaSource mediaSource;
    private DefaultTrackSelector trackSelector;
    /**
     * Index into groupAdapter of the shown group, persisted as "selectedPackagePosition".
     */
    private int groupPosition;
    /**
     * Digits typed on the remote, joined as a decimal channel number; cleared after a successful
     * play or when the number is past the list.
     */
    private String searchInput = "";
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run there
     * and can touch views.
     */
    private Handler handler = new Handler();
    /**
     * Holds whichever runnable was posted last, either the banner hide from showChannelDetails or
     * the number check from startSearch; removeCallbacks on this field cancels only that current
     * one.
     */
    private Runnable searchRunnable;
    /**
     * Counts timer ticks since the last digit; commitSearch acts once it is above 3.
     */
    private int searchPressCount;
    private GestureDetector gestureDetector;
    /**
     * Lets only the first loadChannelList call, made from initViews, start playback; later group
     * changes just show the list.
     */
    private boolean firstLaunch = true;

    // Picks the media source factory by the content type inferred from the uri
    private MediaSource buildMediaSource(Uri uri) {
        int type = Util.inferContentType(uri);
        // Cases 0 to 3 build DASH, SmoothStreaming, HLS and plain extractor sources in that order,
        // and any other inferred value throws IllegalStateException. Only the DASH and
        // SmoothStreaming branches filter their manifests through getExtraSources.
        switch (type) {
            case 0:
                return new DashMediaSource.Factory(dataSourceFactory).setManifestParser(
                        new FilteringManifestParser(new DashManifestParser(), getExtraSources(uri)))
                        .createMediaSource(uri);
            case 1:
                return new SsMediaSource.Factory(dataSourceFactory)
                        .setManifestParser(new FilteringManifestParser(new SsManifestParser(), getExtraSources(uri)))
                        .createMediaSource(uri);
            case 2:
                return new HlsMediaSource.Factory(dataSourceFactory)
                        .setPlaylistParser(new HlsPlaylistParser())
                        .createMediaSource(uri);
            case 3:
                return new ExtractorMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    /**
     * Full channel list from the playlist store, used for the group whose id is "0" instead of
     * that group's own channels.
     */
    private List<Channel> getChannels() {
        return AppData.playlistStore.getChannels();
    }

    /**
     * Stream keys from the application's source provider for this uri, used to filter DASH and
     * SmoothStreaming manifests.
     */
    private List<StreamKey> getExtraSources(Uri uri) {
        return ((App) getApplication()).getSourceProvider().getSources(uri);
    }

    /**
     * Plays the channel at index in the current channelAdapter unless it carries the lock flag, in
     * which case the password dialog takes over. If hasFlag throws, locked stays false and the
     * channel is treated as unlocked.
     */
    private void playChannel(int index) {
        Channel channel = channelAdapter.getChannel(index);
        boolean locked = false;
        try {
            // flag 2 marks a locked channel
            locked = AppData.playlistStore.hasFlag(channel, 2);
        } catch (Exception e) {
        }

        if (!locked) {
            // Playback, banner, menu hide and digit reset run in that order; an exception at any
            // step is swallowed, so the later steps are skipped and the screen keeps its earlier
            // state.
            try {
                startPlayback(channelAdapter.getChannel(index));
                showChannelDetails(index);
                hideMenu();
                searchInput = "";
            } catch (Exception e) {
            }
        } else
            promptChannelPassword(channel);
    }

    private boolean isMenuVisible() {
        return menuLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Fills and shows the banner for the channel at index in the current channelAdapter, labelled
     * with the group at groupPosition.
     */
    private void showChannelDetails(int index) {
        // Hiding first and cancelling the pending runnable means only the newest 5-second timer
        // can hide the banner.
        channelDetailsLayout.setVisibility(View.GONE);
        handler.removeCallbacks(searchRunnable);
        // Number is the one-based index padded to three digits: index 6 gives "007", index 1233
        // gives "1234". Locale.ENGLISH keeps ASCII digits on any device locale.
        String number = String.format(Locale.ENGLISH, "%03d", index + 1);
        mChannelNumber.setText(number);
        mChannelName.setText(channelAdapter.getChannel(index).getName());
        mChannelGroup.setText(groupAdapter.getGroup(groupPosition).getName());
        String logoUrl = channelAdapter.getChannel(index).getLogoUrl();
        // The app logo stands in while the channel logo loads and also replaces it if loading
        // fails.
        RequestOptions requestOptions = new RequestOptions()
                .d_3()
                .placeholder(R.drawable.app_logo)
                .error(R.drawable.app_logo);
        Glide
                .with(getApplicationContext())
                .load(logoUrl)
                .apply(requestOptions)
                .into(mChannelImage);
        channelDetailsLayout.setVisibility(View.VISIBLE);
        // Stored in the shared field so showMenu, startSearch or a later banner can cancel this
        // hide.
        searchRunnable = new Runnable() {
            @Override
            public void run() {
                channelDetailsLayout.setVisibility(View.GONE);
            }
        };
        handler.postDelayed(searchRunnable, 5000);
    }

    /**
     * This returns true only when the error type field is 0 and some exception in the cause chain
     * is a BehindLiveWindowException. The loop ends when getCause returns null.
     */
    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != 0) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    /**
     * Shows the channels of group in the channel list; a group with id "0" lists every channel
     * from the playlist store.
     */
    private void loadChannelList(Group group) {
        if (!group.getId().equals("0")) {
            channelAdapter = new ChannelAdapter(this, group.getChannels());
        } else {
            channelAdapter = new ChannelAdapter(this, getChannels());
        }
        mChannelListView.setAdapter(channelAdapter);
        // Only the load made during initViews starts playback of the restored channel.
        if (firstLaunch) {
            playChannel(channelPosition);
            firstLaunch = false;
        }
        // Focus is taken from touch mode first so the selection set next is shown and reachable by
        // D-pad, then focus is requested again after the scroll.
        mChannelListView.requestFocusFromTouch();
        mChannelListView.smoothScrollToPosition(channelPosition);
        mChannelListView.setSelection(channelPosition);
        mChannelListView.requestFocus();
    }

    /**
     * Rebuilds the whole player for channel: stream url, data source factory, track selector,
     * renderers, listener and media source.
     */
    private void startPlayback(Channel channel) {
        // After this call player is null, so the block below runs on every call and never plays
        // two streams at once.
        releasePlayer();
        if (player == null) {
            // The stream url comes from the shared url template filled with the channel's stream
            // id.
            Uri uri = Uri.parse(UrlBuilder.build(AppData.urlTemplate, channel.getStreamId()));
            // Must be set before buildMediaSource below, which hands it to whichever source
            // factory matches the url.
            dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "Snap"));
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory();
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this, 2);
            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            // A player is created only when ActivateActivity.isActivated() returns true.
            if (ActivateActivity.isActivated())
                player = ExoPlayerFactory.newSimpleInstance(this, renderersFactory, trackSelector);

            player.addListener(new PlayerListener());
            player.setPlayWhenReady(true);
            playerView.setPlayer(player);
            // The on-screen controller is hidden because control comes from the remote keys and
            // gestures handled in this activity.
            playerView.setUseController(false);
            playerView.setErrorMessageProvider(new PlayerErrorMessageProvider());
            playerView.setKeepScreenOn(true);
            // The source is kept in mediaSource so onPlayerError can prepare it again.
            mediaSource = buildMediaSource(uri);
            player.prepare(mediaSource);
        }
    }

    /**
     * Called once from onCreate after views are bound. On a first run the preferences hold
     * nothing, so group 1 and channel 0 are loaded and played.
     */
    private void initViews() {
        gestureDetector = new GestureDetector(this, new GestureListener());
        groupAdapter = new GroupAdapter(this, AppData.groups);
        mPackageListView.setAdapter(groupAdapter);
        channelPosition = AppData.preferences.getInt("selectedChannelPosition", 0);
        groupPosition = AppData.preferences.getInt("selectedPackagePosition", 1);
        loadChannelList(groupAdapter.getGroup(groupPosition));
    }

    /**
     * commit writes both positions synchronously, so they are stored before the channel change
     * that follows each call.
     */
    private void saveSelection() {
        AppData.editor.putInt("selectedChannelPosition", channelPosition);
        AppData.editor.putInt("selectedPackagePosition", groupPosition);
        AppData.editor.commit();
    }

    /**
     * Clears the player together with its source and track selector so a later startPlayback
     * starts from nothing.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
            mediaSource = null;
            trackSelector = null;
        }
    }

    /**
     * Cancels the pending runnable and hides the banner, then opens the menu with the playing
     * channel scrolled into view and focused. Because the runnable field is shared, this also
     * cancels a typed-number check that is still waiting.
     */
    private void showMenu() {
        handler.removeCallbacks(searchRunnable);
        channelDetailsLayout.setVisibility(View.GONE);
        mChannelListView.clearFocus();
        menuLayout.setVisibility(View.VISIBLE);
        mChannelListView.smoothScrollToPosition(channelPosition);
        mChannelListView.setSelection(channelPosition);
        mChannelListView.requestFocus();
    }

    /**
     * Changes only the menu visibility; the banner and any pending timer are left as they are.
     */
    private void hideMenu() {
        menuLayout.setVisibility(View.GONE);
    }

    /**
     * Every accepted digit calls this. It cancels the pending check, replaces searchRunnable and
     * runs the first check right away, which schedules the next one.
     */
    private void startSearch() {
        handler.removeCallbacks(searchRunnable);
        // Resetting the count restarts the wait, so each new digit gives the user the full delay
        // again.
        searchPressCount = 0;
        searchRunnable = () -> {
            commitSearch();
        };
        searchRunnable.run();
    }

    /**
     * Adds one tick and posts the current runnable one second ahead. From startSearch the ticks
     * run at 0, 1, 2, 3 and 4 seconds, and commitSearch acts at the fifth run, about four seconds
     * after the last digit.
     */
    private void scheduleSearch() {
        searchPressCount++;
        // postAtTime expects a time on the uptimeMillis clock, so the one-second target is built
        // from it.
        long timeout = SystemClock.uptimeMillis() + 1000;
        handler.postAtTime(searchRunnable, timeout);
    }

    /**
     * Runs on each tick of the typed-number timer and either plays the number or posts the next
     * tick. Example with 120 channels: typing 1 then 2 gives "12", and about four seconds later
     * channelPosition becomes 11 and channel 12 plays with banner "012".
     */
    private void commitSearch() {
        if (searchPressCount > 3 && !searchInput.isEmpty()) {
            int channelNumber = Integer.parseInt(searchInput) - 1;
            // Both bounds are checked: "0" gives -1, which is cleared like a number past the count.
            if (channelNumber >= 0 && channelNumber < channelAdapter.getCount()) {
                search_key.setVisibility(View.GONE);
                // The typed number becomes the saved selection before playback, so a lock prompt
                // or restart still points at it.
                channelPosition = channelNumber;
                saveSelection();
                playChannel(channelPosition);
            } else {
                // Clearing here lets the next digit start a new number.
                searchInput = "";
                search_key.setVisibility(View.GONE);
            }
        } else {
            scheduleSearch();
        }
    }

    /**
     * A rightward fling opens the menu.
     */
    public void onSwipeRight() {
        showMenu();
    }

    /**
     * A leftward fling closes the menu.
     */
    public void onSwipeLeft() {
        hideMenu();
    }

    /**
     * Asks for the stored password before showing a locked group. On a match the channel position
     * is reset to 0, saved, and the group's channels are listed.
     */
    public void promptGroupPassword(Group group) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();

        // The layout is inflated without a parent because the dialog becomes its container through
        // setView.
        View pView = inflater.inflate(R.layout.dialog_enter_password, null);
        final EditText passwordInput = (EditText) pView.findViewById(R.id.password);
        final Button enterPassword = (Button) pView.findViewById(R.id.enter_password);

        builder.setView(pView);

        AlertDialog dialog = builder.create();
        dialog.show();


        enterPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String pInput = passwordInput.getText().toString();
                // The stored password defaults to an empty string, and empty input is rejected
                // first, so no input can pass while no password exists.
                String pPassword = AppData.preferences.getString("user_password", "");
                if (!pInput.isEmpty() && pInput.equals(pPassword)) {
                    try {
                        channelPosition = 0;
                        saveSelection();
                        loadChannelList(group);

                    } catch (Exception e) {
                        Log.e(logTag, e.getMessage());
                    }
                } else {

                    Toast.makeText(LiveActivity.this, "Wrong Password", Toast.LENGTH_LONG).show();
                }
                // The dialog closes after both a match and a mismatch; a wrong password needs a
                // new attempt from the list.
                dialog.dismiss();
            }
        });

    }

    /**
     * Asks for the stored password before playing a locked channel.
     */
    public void promptChannelPassword(Channel channel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();

        View pView = inflater.inflate(R.layout.dialog_enter_password, null);
        final EditText passwordInput = (EditText) pView.findViewById(R.id.password);
        final Button enterPassword = (Button) pView.findViewById(R.id.enter_password);

        builder.setView(pView);

        AlertDialog dialog = builder.create();
        dialog.show();


        enterPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String pInput = passwordInput.getText().toString();
                String pPassword = AppData.preferences.getString("user_password", "");
                if (!pInput.isEmpty() && pInput.equals(pPassword)) {
                    // Calls startPlayback directly, so unlike playChannel this path does not show
                    // the banner, hide the menu or clear the typed digits.
                    startPlayback(channel);
                } else {

                    Toast.makeText(LiveActivity.this, "Wrong Password", Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Uses the application context so the toast does not hold on to this activity.
     */
    public void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }


    // A swipe up or down zaps as D-pad up or down does.
    public void onSwipeUp() {
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
    }

    /**
     * Opens the settings dialog for a group. Groups have no favourite option, so only the lock
     * button is shown, labelled from the group's current lock state.
     */
    public void showGroupSettings(Group group) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();

        View pView = inflater.inflate(R.layout.dialog_item_settings, null);
        final Button favButton = (Button) pView.findViewById(R.id.fav_button);
        final Button lockButton = (Button) pView.findViewById(R.id.lock_button);
        final TextView mTitle = pView.findViewById(R.id.dialog_title);
        mTitle.setText(getResources().getString(R.string.group_settings));
        favButton.setVisibility(View.GONE);


        // The lock state is read once when the dialog opens, and the button acts on this value.
        final boolean locked = AppData.playlistStore.isGroupLocked(group);
        lockButton.setText(locked ? getResources().getString(R.string.remove_lock) : getResources().getString(R.string.add_lock));
        builder.setView(pView);

        AlertDialog dialog = builder.create();
        dialog.show();


        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pPassword = AppData.preferences.getString("user_password", "");
                // Without a stored password the create-password dialog opens on top and this
                // dialog stays open; the user presses the lock button again after saving.
                if (pPassword.length() == 0) {
                    showCreatePasswordDialog();
                } else {
                    if (locked) {
                        removeGroupLock(group);
                    } else {
                        // Locking needs no password entry, while removing a lock goes through
                        // removeGroupLock, which asks for it.
                        AppData.playlistStore.lockGroup(group);
                        groupAdapter.notifyDataSetChanged();
                    }
                    dialog.dismiss();
                }
            }
        });

    }


    /**
     * Opens the settings dialog for a channel, with favourite and lock buttons labelled from its
     * current flags.
     */
    public void showChannelSettings(Channel channel) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();

        View pView = inflater.inflate(R.layout.dialog_item_settings, null);
        final Button favButton = (Button) pView.findViewById(R.id.fav_button);
        final Button lockButton = (Button) pView.findViewById(R.id.lock_button);

        // flag 1 marks a favourite, flag 2 a locked channel
        final boolean favorite = AppData.playlistStore.hasFlag(channel, 1);
        final boolean locked = AppData.playlistStore.hasFlag(channel, 2);
        favButton.setText(favorite ? getResources().getString(R.string.remove_fav) : getResources().getString(R.string.add_fav));
        lockButton.setText(locked ? getResources().getString(R.string.remove_lock) : getResources().getString(R.string.add_lock));


        builder.setView(pView);

        AlertDialog dialog = builder.create();
        dialog.show();


        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (favorite) {
                    AppData.playlistStore.clearFlag(channel, 1);
                    // The group with id "0" lists channels straight from the playlist store, so
                    // its adapter is rebuilt from getChannels after the flag is cleared.
                    if (groupAdapter.getGroup(groupPosition).getId().equals("0")) {
                        channelAdapter = new ChannelAdapter(LiveActivity.this, getChannels());
                        mChannelListView.setAdapter(channelAdapter);
                    }

                } else {
                    AppData.playlistStore.setFlag(channel, 1);

                }
                // Refreshes the list so rows show the changed flag.
                channelAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pPassword = AppData.preferences.getString("user_password", "");
                // Same password rule as the group dialog: with no password stored, the create
                // dialog opens and this one stays open.
                if (pPassword.length() == 0) {
                    showCreatePasswordDialog();
                } else {
                    if (locked) {
                        removeChannelLock(channel);
                    } else {
                        // Setting the lock needs no password; removing it goes through
                        // removeChannelLock.
                        AppData.playlistStore.setFlag(channel, 2);
                        channelAdapter.notifyDataSetChanged();
                    }
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Only an ACTION_DOWN event is sent, which is the only action dispatchKeyEvent acts on.
     */
    public void onSwipeDown() {
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
    }

    /**
     * Clears a group's lock after the stored password is entered; a mismatch shows a toast and
     * leaves the lock in place.
     */
    public void removeGroupLock(Group group) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();

        View pView = inflater.inflate(R.layout.dialog_enter_password, null);
        final EditText passwordInput = (EditText) pView.findViewById(R.id.password);
        final Button enterPassword = (Button) pView.findViewById(R.id.enter_password);

        builder.setView(pView);

        AlertDialog dialog = builder.create();
        dialog.show();


        enterPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String pInput = passwordInput.getText().toString();
                String pPassword = AppData.preferences.getString("user_password", "");
                if (!pInput.isEmpty() && pInput.equals(pPassword)) {
                    AppData.playlistStore.unlockGroup(group);
                    groupAdapter.notifyDataSetChanged();
                } else {

                    Toast.makeText(LiveActivity.this, "Wrong Password", Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        });

    }

    /**
     * Clears a channel's lock flag after the stored password is entered; a mismatch shows a toast
     * and leaves the flag set.
     */
    public void removeChannelLock(Channel channel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();

        View pView = inflater.inflate(R.layout.dialog_enter_password, null);
        final EditText passwordInput = (EditText) pView.findViewById(R.id.password);
        final Button enterPassword = (Button) pView.findViewById(R.id.enter_password);

        builder.setView(pView);

        AlertDialog dialog = builder.create();
        dialog.show();


        enterPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String pInput = passwordInput.getText().toString();
                String pPassword = AppData.preferences.getString("user_password", "");
                if (!pInput.isEmpty() && pInput.equals(pPassword)) {
                    AppData.playlistStore.clearFlag(channel, 2);
                    channelAdapter.notifyDataSetChanged();
                } else {

                    Toast.makeText(LiveActivity.this, "Wrong Password", Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Central remote-control handling: back, enter, D-pad zapping and digit entry act here on
     * key-down, and every other key or action goes to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            // Back closes the menu when it is open; otherwise the player is released and the
            // activity finishes, after which the event falls through to the default dispatch.
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                if (isMenuVisible()) {
                    hideMenu();
                    return true;
                } else {
                    if (playerView != null) {
                        releasePlayer();
                    }
                    finish();
                }
            }

            // Enter and centre open the menu only while it is hidden; with the menu open they fall
            // through so the focused list item receives the click.
            if ((KeyEvent.KEYCODE_ENTER == event.getKeyCode() || KeyEvent.KEYCODE_DPAD_CENTER == event.getKeyCode()) && !isMenuVisible()) {
                showMenu();
                return true;
            } else if (KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode() && !isMenuVisible()) {
                // Zaps down with wrap-around: from position 0 in a 50-channel list the value
                // becomes 50 and then 49, the last channel; from 10 it becomes 9.
                channelPosition = channelPosition == 0 ? channelAdapter.getCount() : channelPosition;
                channelPosition -= 1;
                saveSelection();
                playChannel(channelPosition);
                return true;

            } else if (KeyEvent.KEYCODE_DPAD_UP == event.getKeyCode() && !isMenuVisible()) {
                // Zaps up with wrap-around: from 49 in a 50-channel list it goes to 0, otherwise
                // it adds one.
                channelPosition =
                        channelPosition == (channelAdapter.getCount() - 1) ? 0 : channelPosition + 1;
                saveSelection();
                playChannel(channelPosition);
                return true;
            } else if (KeyEvent.KEYCODE_0 == event.getKeyCode()) {
                // Digits work whether or not the menu is open. The indicator is shown, the digit
                // appended, and the whole string checked against the list size.
                if (search_key.getVisibility() == View.GONE)
                    search_key.setVisibility(View.VISIBLE);
                searchInput += "0";
                search_key.setText(searchInput);
                // parseInt is applied to the whole accumulated string. A number past the list is
                // cleared at once, so the string stays within the int range.
                int channelNumber = Integer.parseInt(searchInput) - 1;
                // With 120 channels, typing 1, 2, 5 gives "125" and 124, which is past index 119,
                // so the input is dropped; "12" gives 11 and starts the timer.
                if (channelNumber > channelAdapter.getCount() - 1) {
                    search_key.setText("No exist data");
                    searchInput = "";
                } else {
                    startSearch();
                }
                return true;

            } else if (KeyEvent.KEYCODE_1 == event.getKeyCode()) {
                // Each digit branch from 1 to 9 repeats the 0 branch with its own digit appended.
                if (search_key.getVisibility() == View.GONE)
                    search_key.setVisibility(View.VISIBLE);
                searchInput += "1";
                search_key.setText(searchInput);
                int channelNumber = Integer.parseInt(searchInput) - 1;
                if (channelNumber > channelAdapter.getCount() - 1) {
                    search_key.setText("No exist data");
                    searchInput = "";
                } else {
                    startSearch();
                }
                return true;
            } else if (KeyEvent.KEYCODE_2 == event.getKeyCode()) {
                if (search_key.getVisibility() == View.GONE)
                    search_key.setVisibility(View.VISIBLE);
                searchInput += "2";
                search_key.setText(searchInput);
                int channelNumber = Integer.parseInt(searchInput) - 1;
                if (channelNumber > channelAdapter.getCount() - 1) {
                    search_key.setText("No exist data");
                    searchInput = "";
                } else {
                    startSearch();
                }
                return true;
            } else if (KeyEvent.KEYCODE_3 == event.getKeyCode()) {
                if (search_key.getVisibility() == View.GONE)
                    search_key.setVisibility(View.VISIBLE);
                searchInput += "3";
                search_key.setText(searchInput);
                int channelNumber = Integer.parseInt(searchInput) - 1;
                if (channelNumber > channelAdapter.getCount() - 1) {
                    search_key.setText("No exist data");
                    searchInput = "";
                } else {
                    startSearch();
                }
                return true;
            } else if (KeyEvent.KEYCODE_4 == event.getKeyCode()) {
                if (search_key.getVisibility() == View.GONE)
                    search_key.setVisibility(View.VISIBLE);
                searchInput += "4";
                search_key.setText(searchInput);
                int channelNumber = Integer.parseInt(searchInput) - 1;
                if (channelNumber > channelAdapter.getCount() - 1) {
                    search_key.setText("No exist data");
                    searchInput = "";
                } else {
                    startSearch();
                }
                return true;
            } else if (KeyEvent.KEYCODE_5 == event.getKeyCode()) {
                if (search_key.getVisibility() == View.GONE)
                    search_key.setVisibility(View.VISIBLE);
                searchInput += "5";
                search_key.setText(searchInput);
                int channelNumber = Integer.parseInt(searchInput) - 1;
                if (channelNumber > channelAdapter.getCount() - 1) {
                    search_key.setText("No exist data");
                    searchInput = "";
                } else {
                    startSearch();
                }
                return true;
            } else if (KeyEvent.KEYCODE_6 == event.getKeyCode()) {
                if (search_key.getVisibility() == View.GONE)
                    search_key.setVisibility(View.VISIBLE);
                searchInput += "6";
                search_key.setText(searchInput);
                int channelNumber = Integer.parseInt(searchInput) - 1;
                if (channelNumber > channelAdapter.getCount() - 1) {
                    search_key.setText("No exist data");
                    searchInput = "";
                } else {
                    startSearch();
                }
                return true;

            } else if (KeyEvent.KEYCODE_7 == event.getKeyCode()) {
                if (search_key.getVisibility() == View.GONE)
                    search_key.setVisibility(View.VISIBLE);
                searchInput += "7";
                search_key.setText(searchInput);
                int channelNumber = Integer.parseInt(searchInput) - 1;
                if (channelNumber > channelAdapter.getCount() - 1) {
                    search_key.setText("No exist data");
                    searchInput = "";
                } else {
                    startSearch();
                }
                return true;
            } else if (KeyEvent.KEYCODE_8 == event.getKeyCode()) {
                if (search_key.getVisibility() == View.GONE)
                    search_key.setVisibility(View.VISIBLE);
                searchInput += "8";
                search_key.setText(searchInput);
                int channelNumber = Integer.parseInt(searchInput) - 1;
                if (channelNumber > channelAdapter.getCount() - 1) {
                    search_key.setText("No exist data");
                    searchInput = "";
                } else {
                    startSearch();
                }
                return true;
            } else if (KeyEvent.KEYCODE_9 == event.getKeyCode()) {
                if (search_key.getVisibility() == View.GONE)
                    search_key.setVisibility(View.VISIBLE);
                searchInput += "9";
                search_key.setText(searchInput);
                int channelNumber = Integer.parseInt(searchInput) - 1;
                if (channelNumber > channelAdapter.getCount() - 1) {
                    search_key.setText("No exist data");
                    searchInput = "";
                } else {
                    startSearch();
                }
                return true;
            }
        }
        // Key-up events and keys not handled above, including D-pad up and down while the menu is
        // open, get the default dispatch so the focused list can use them.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Creates the password that guards group and channel locks; the dialog stays open until a
     * valid pair is saved.
     */
    public void showCreatePasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();

        View pView = inflater.inflate(R.layout.dialog_new_password, null);
        final TextView mTitle = pView.findViewById(R.id.dialog_title);
        mTitle.setText(getResources().getString(R.string.create_pass_to_enable_lock));
        final EditText password = (EditText) pView.findViewById(R.id.password);
        final EditText confirmPassword = (EditText) pView.findViewById(R.id.confirm_password);
        final Button savePassword = (Button) pView.findViewById(R.id.save_password);

        builder.setView(pView);

        AlertDialog dialog = builder.create();
        dialog.show();
        // Focus goes to the first field so a remote can type at once.
        password.requestFocus();


        savePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String newPass = password.getText().toString();
                String confirmPass = confirmPassword.getText().toString();

                // Checks run in this order: an empty field, then fewer than 4 characters, then a
                // mismatch. "12" twice fails on length, "1234" and "1243" fail on equality, and
                // "1234" twice is saved.
                if (newPass.isEmpty() || confirmPass.isEmpty()) {
                    showToast("New password must not be empty!");
                } else if (newPass.length() < 4 || confirmPass.length() < 4) {
                    showToast("New password be 4 numbers!");
                } else if (!newPass.equals(confirmPass)) {
                    showToast("New password fields must be equal");
                } else {
                    showToast("Password changed successfully");
                    // Overwrites any earlier password in the same preference key that all the
                    // password prompts read.
                    AppData.editor.putString("user_password", newPass);
                    AppData.editor.commit();
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Left empty so the back key acts only through dispatchKeyEvent, which closes the menu or
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * Saves the clicked position before playing, so the selection persists even if the channel is
     * locked.
     */
    @OnItemClick({R.id.channel_list_view})
    public void onChannelItemClick(AdapterView<?> adapterView, int position) {
        channelPosition = position;
        saveSelection();
        playChannel(position);
    }

    /**
     * Views must be bound before initViews, which uses the lists and starts playback of the saved
     * channel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Saves the clicked group, then lists its channels starting from position 0, or asks for the
     * password first when the group is locked.
     */
    @OnItemClick({R.id.package_list_view})
    public void onGroupItemClick(AdapterView<?> adapterView, int position) {
        groupPosition = position;
        saveSelection();
        Group group = groupAdapter.getGroup(position);
        if (!AppData.playlistStore.isGroupLocked(group)) {
            channelPosition = 0;
            saveSelection();
            loadChannelList(group);
        } else
            promptGroupPassword(group);
    }

    /**
     * Returns true only when the settings dialog opened without an exception; false reports the
     * long press as not handled.
     */
    @OnItemLongClick({R.id.channel_list_view})
    public boolean onLongChannelItemClick(AdapterView<?> adapterView, int position) {
        boolean longPress = false;
        try {
            showChannelSettings(channelAdapter.getChannel(position));
            longPress = true;
        } catch (Exception e) {
        }
        return longPress;
    }

    /**
     * Same as the channel long press, for the group list.
     */
    @OnItemLongClick({R.id.package_list_view})
    public boolean onLongGroupItemClick(AdapterView<?> adapterView, int position) {
        boolean longPress = false;
        try {
            showGroupSettings(groupAdapter.getGroup(position));
            longPress = true;
        } catch (Exception e) {
        }
        return longPress;
    }

    /**
     * On SDK 23 and lower the player is released when the activity pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    /**
     * On SDK above 23 the player view is resumed on start, matching the release in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The player was released in onPause or onStop, so coming back plays the saved channel
        // again.
        playChannel(channelPosition);
    }

    /**
     * On SDK above 23 the player is released on stop; onRestart later plays the saved channel
     * again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    /**
     * Touches not taken by a child view go through the gesture detector first, which drives the
     * menu and zapping.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event))
            return true;
        return super.onTouchEvent(event);
    }

    /**
     * Builds the text the player view shows for a playback error, starting from a generic message.
     */
    private class PlayerErrorMessageProvider implements ErrorMessageProvider<ExoPlaybackException> {

        @Override
        public Pair<Integer, String> getErrorMessage(ExoPlaybackException e) {
            String errorString = getString(R.string.error_generic);
            // Only errors with type 1 are refined, by reading the renderer exception; every other
            // error keeps the generic text.
            if (e.type == 1) {
                Exception cause = e.getRendererException();
                if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                    // Special case for decoder initialization failures.
                    MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                            (MediaCodecRenderer.DecoderInitializationException) cause;
                    // A null decoderName means no decoder was chosen, so the message names the mime
                    // type and says whether querying failed or a secure decoder was needed.
                    if (decoderInitializationException.decoderName == null) {
                        if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                            errorString = getString(R.string.error_querying_decoders);
                        } else if (decoderInitializationException.secureDecoderRequired) {
                            errorString = getString(R.string.error_no_secure_decoder,
                                    decoderInitializationException.mimeType);
                        } else {
                            errorString =
                                    getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
                        }
                    } else {
                        errorString = getString(R.string.error_instantiating_decoder,
                                decoderInitializationException.decoderName);
                    }
                }
            }
            return Pair.create(0, errorString);
        }
    }

    /**
     * Attached to each player built in startPlayback; it reads the activity's current player and
     * mediaSource fields.
     */
    private class PlayerListener implements Player.EventListener {

        @Override
        public void onPlaybackStateChanged(int state) {
            player.getPlaybackState();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int state) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // A stream that fell behind its live window is prepared again, which restarts it at
            // the live edge. Other errors do not change playback here.
            if (isBehindLiveWindow(error)) {
                player.prepare(mediaSource);
            }
        }
    }

    /**
     * Turns touch gestures into the same actions as the remote: a tap toggles the menu, horizontal
     * flings open or close it, and vertical flings zap.
     */
    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (!isMenuVisible()) {
                showMenu();
            } else {
                hideMenu();
            }
            return true;
        }


        /**
         * The larger of the two distances picks the axis, and a fling counts only above 100 pixels
         * of distance and 100 pixels per second on that axis. Example: dx 250, dy 40, vx 800 is a
         * rightward swipe that opens the menu; dx 80, dy 30 does nothing.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                        result = true;
                    }
                } else if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
                    // Downward flings send D-pad down, the previous channel; upward flings send
                    // D-pad up, the next channel.
                    if (diffY > 0) {
                        onSwipeDown();
                    } else {
                        onSwipeUp();

                    }
                    result = true;
                }

            } catch (Exception exception) {
                // Any exception while reading the events is logged and the fling is reported as
                // not handled.
                Log.e("TAG", exception.getMessage());
                exception.printStackTrace();
            }
            return result;
        }
    }

}
