/*
 * Builds the app-wide state once per process: it opens the private preferences and a shared
 * editor, parses the bundled playlist into groups of channels, then publishes the groups, the URL
 * template and a PlaylistStore through AppData's static fields. Last, it creates the
 * SourceProvider that getSourceProvider hands out. The preferences are set first because the store
 * is built on them.
 */
package com.britetro.alwantv;

import android.app.Application;

import com.britetro.alwantv.model.Channel;
import com.britetro.alwantv.model.Group;
import com.britetro.alwantv.util.AppData;
import com.britetro.alwantv.util.PlaylistStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class App extends Application {

    private SourceProvider sourceProvider;

    @Override
    public void onCreate() {
        super.onCreate();
        AppData.preferences = getSharedPreferences("alwantv", MODE_PRIVATE);
        AppData.editor = AppData.preferences.edit();
        loadPlaylist();
        sourceProvider = new SourceProvider();
    }

    public SourceProvider getSourceProvider() {
        return sourceProvider;
    }

    // Reads res/raw/playlist.json: the URL template and the groups with their channels, the
    // group "0" (every channel) first.
    private void loadPlaylist() {
        try (Scanner scanner = new Scanner(getResources().openRawResource(R.raw.playlist), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next returns the whole
            // resource as one string.
            JSONObject playlist = new JSONObject(scanner.useDelimiter("\\A").next());
            JSONArray groupArray = playlist.getJSONArray("groups");
            List<Group> groups = new ArrayList<>();
            for (int g = 0; g < groupArray.length(); g++) {
                JSONObject group = groupArray.getJSONObject(g);
                JSONArray channelArray = group.getJSONArray("channels");
                List<Channel> channels = new ArrayList<>();
                for (int c = 0; c < channelArray.length(); c++) {
                    JSONObject channel = channelArray.getJSONObject(c);
                    // The logo falls back to null when absent, while a missing streamId or name
                    // throws JSONException.
                    channels.add(new Channel(channel.getString("streamId"), channel.getString("name"),
                            channel.optString("logo", null)));
                }
                groups.add(new Group(group.getString("id"), group.getString("name"), channels));
            }
            AppData.urlTemplate = playlist.getString("urlTemplate");
            AppData.groups = groups;
            AppData.playlistStore = new PlaylistStore(AppData.preferences, groups);
        } catch (JSONException e) {
            // A malformed playlist stops startup; AppData's playlist fields are assigned only
            // after every group has parsed, so a failure never leaves them half filled.
            throw new IllegalStateException("The playlist cannot be read", e);
        }
    }
}
