// Stand-in for Glide's RequestOptions (shrunk name f.e): the placeholder and error drawables of a
// request.
package com.bumptech.glide.f;

public class e {

    public int placeholderId;
    public int errorId;

    // An option that this stand-in keeps without effect.
    public e d_3() {
        return this;
    }

    public e a_9(int placeholderId) {
        this.placeholderId = placeholderId;
        return this;
    }

    public e b(int errorId) {
        this.errorId = errorId;
        return this;
    }
}
