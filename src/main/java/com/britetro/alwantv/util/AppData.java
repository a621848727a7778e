package com.britetro.alwantv.util;

import android.content.SharedPreferences;

import com.britetro.alwantv.model.Group;

import java.util.List;

/**
 * What the app loads once on start (see App) and the screens share.
 */
public class AppData {

    /**
     * All stay null until App.onCreate fills them. urlTemplate and groups come from the playlist
     * file.
     */
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
    public static PlaylistStore playlistStore;
    public static List<Group> groups;
    public static String urlTemplate;
}
