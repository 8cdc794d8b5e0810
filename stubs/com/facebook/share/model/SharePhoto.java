package com.facebook.share.model;

import android.graphics.Bitmap;
import android.net.Uri;

/** Stand-in for a photo to share on Facebook. */
public class SharePhoto {
    final Bitmap bitmap;
    final Uri imageUrl;
    final String caption;

    private SharePhoto(Bitmap bitmap, Uri imageUrl, String caption) {
        this.bitmap = bitmap;
        this.imageUrl = imageUrl;
        this.caption = caption;
    }

    public static class Builder {
        private Bitmap bitmap;
        private Uri imageUrl;
        private String caption;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setCaption(String caption) {
            this.caption = caption;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(bitmap, imageUrl, caption);
        }
    }
}
