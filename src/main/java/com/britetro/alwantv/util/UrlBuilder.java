package com.britetro.alwantv.util;

public class UrlBuilder {

    // The playlist's URL template holds a {streamId} placeholder for the channel's stream id.
    public static String build(String template, String streamId) {
        // Every occurrence is replaced. A template without the placeholder comes back unchanged.
        return template.replace("{streamId}", streamId);
    }
}
