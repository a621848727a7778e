// Stand-in for Glide's RequestOptions: the placeholder and error drawables of a request.
package com.bumptech.glide.request;

public class RequestOptions {

    public int placeholderId;
    public int errorId;

    // An option that this stand-in keeps without effect.
    public RequestOptions d_3() {
        return this;
    }

    public RequestOptions placeholder(int placeholderId) {
        this.placeholderId = placeholderId;
        return this;
    }

    public RequestOptions error(int errorId) {
        this.errorId = errorId;
        return this;
    }
}
