/*
 * Flattens the groups' channels into one list and keeps no marks itself: each flag or lock call
 * reads or writes the given preferences directly, under a key built from the stream id or group
 * id, so stores over the same preferences share their marks.
 */
package com.britetro.alwantv.util;

import android.content.SharedPreferences;

import com.britetro.alwantv.model.Channel;
import com.britetro.alwantv.model.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * The playlist's channels with the marks the user sets on them. Channel flags are bits (1
 * favourite, 2 locked); they and the group locks live in the preferences, so they survive a
 * restart.
 */
public class PlaylistStore {

    private final SharedPreferences preferences;
    private final List<Channel> channels = new ArrayList<>();

    public PlaylistStore(SharedPreferences preferences, List<Group> groups) {
        this.preferences = preferences;
        for (Group group : groups) {
            // A channel listed in more than one group is added once per listing.
            channels.addAll(group.getChannels());
        }
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public boolean hasFlag(Channel channel, int flag) {
        return (getFlags(channel) & flag) != 0;
    }

    public void setFlag(Channel channel, int flag) {
        // Setting flag 2 on a channel holding 1 stores 1 | 2 = 3.
        preferences.edit().putInt(flagsKey(channel), getFlags(channel) | flag).apply();
    }

    public void clearFlag(Channel channel, int flag) {
        // Clearing 1 from 3 stores 3 & ~1 = 2; at 0 the key stays stored.
        preferences.edit().putInt(flagsKey(channel), getFlags(channel) & ~flag).apply();
    }

    public boolean isGroupLocked(Group group) {
        return preferences.getBoolean(lockKey(group), false);
    }

    public void lockGroup(Group group) {
        preferences.edit().putBoolean(lockKey(group), true).apply();
    }

    public void unlockGroup(Group group) {
        // The key is removed rather than set to false; the false default reads the same.
        preferences.edit().remove(lockKey(group)).apply();
    }

    private int getFlags(Channel channel) {
        return preferences.getInt(flagsKey(channel), 0);
    }

    private static String flagsKey(Channel channel) {
        return "channel_flags_" + channel.getStreamId();
    }

    private static String lockKey(Group group) {
        return "group_locked_" + group.getId();
    }
}
