// Stand-in for Glide's entry point (shrunk name c_2; Glide's AAR needs support-library AARs that
// Maven Central lacks): a_6(context).a(url) starts a request, see j.
package com.bumptech.glide;

import android.content.Context;

public class c_2 {

    private final Context context;

    private c_2(Context context) {
        this.context = context;
    }

    public static c_2 a_6(Context context) {
        return new c_2(context.getApplicationContext());
    }

    public j a(String url) {
        return new j(context, url);
    }
}
