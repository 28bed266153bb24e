/*
 * Applies a loaded bitmap to its ImageView only when the view's tag still matches the loaded url;
 * otherwise the view shows the placeholder resource instead.
 */
package com.seldato.edu.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageViewCallback implements ImageLoader.ImageCallback {
    final ImageLoader loader;
    private final ImageView view;
    private final int placeholderId;

    ImageViewCallback(ImageLoader loader, ImageView view, int placeholderId) {
        this.loader = loader;
        this.view = view;
        this.placeholderId = placeholderId;
    }

    @Override
    public void onLoaded(String url, Bitmap bitmap) {
        if (url.equals(view.getTag().toString())) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageResource(placeholderId);
        }
    }
}
