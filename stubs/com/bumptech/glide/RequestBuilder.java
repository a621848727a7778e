// Stand-in for Glide's request builder: shows the placeholder, loads the image at the url (http,
// https, file or content) off the main thread and shows it, or the error drawable when it cannot.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class RequestBuilder {

    private final Context context;
    private final String url;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public RequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    /**
     * Unlike Glide, this keeps no cache and decodes at full size on a new thread per request.
     */
    public void into(ImageView view) {
        // The view's tag names its newest request, so an older one that ends later is dropped.
        view.setTag(this);
        view.setImageResource(options.placeholderId);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = load();
            main.post(() -> {
                if (view.getTag() != this) {
                    return;
                }
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else {
                    view.setImageResource(options.errorId);
                }
            });
        }).start();
    }

    private Bitmap load() {
        if (url == null || url.isEmpty()) {
            return null;
        }
        Uri uri = Uri.parse(url);
        try (InputStream in = "content".equals(uri.getScheme())
                ? context.getContentResolver().openInputStream(uri) : new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
