// Stand-in for Glide's entry point (Glide's AAR needs support-library AARs that Maven Central
// lacks): with(context).load(url) starts a request, see RequestBuilder.
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    private final Context context;

    private Glide(Context context) {
        this.context = context;
    }

    public static Glide with(Context context) {
        return new Glide(context.getApplicationContext());
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(context, url);
    }
}
