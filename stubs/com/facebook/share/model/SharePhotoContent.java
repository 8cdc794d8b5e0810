package com.facebook.share.model;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for photos to share on Facebook. */
public class SharePhotoContent extends ShareContent {
    private final List<SharePhoto> photos;

    private SharePhotoContent(List<SharePhoto> photos) {
        this.photos = photos;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        ArrayList<String> captions = new ArrayList<>();
        ArrayList<String> images = new ArrayList<>();
        for (SharePhoto photo : photos) {
            captions.add(photo.caption);
            images.add(photo.bitmap != null ? "bitmap " + photo.bitmap.getWidth() + "x" + photo.bitmap.getHeight()
                    : String.valueOf(photo.imageUrl));
        }
        bundle.putStringArrayList("captions", captions);
        bundle.putStringArrayList("images", images);
        return bundle;
    }

    public static class Builder {
        private final List<SharePhoto> photos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) {
            photos.add(photo);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(photos);
        }
    }
}
