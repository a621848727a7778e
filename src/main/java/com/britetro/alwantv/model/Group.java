/*
 * A named group of channels; its id keys the stored group lock, and the channel list is kept by
 * reference as passed.
 */
package com.britetro.alwantv.model;

import java.util.List;

public class Group {

    private final String id;
    private final String name;
    private final List<Channel> channels;

    public Group(String id, String name, List<Channel> channels) {
        this.id = id;
        this.name = name;
        this.channels = channels;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Channel> getChannels() {
        return channels;
    }
}
