/*
 * Immutable playlist entry; its stream id keys the stored flags and fills the URL template, and
 * its logo URL is null when the playlist omits it.
 */
package com.britetro.alwantv.model;

public class Channel {

    private final String streamId;
    private final String name;
    private final String logoUrl;

    public Channel(String streamId, String name, String logoUrl) {
        this.streamId = streamId;
        this.name = name;
        this.logoUrl = logoUrl;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
