package com.facebook.share.model;

import android.net.Uri;
import android.os.Bundle;

/** Stand-in for a link to share on Facebook. */
public class ShareLinkContent extends ShareContent {
    private final Uri contentUrl;
    private final ShareHashtag hashtag;

    private ShareLinkContent(Uri contentUrl, ShareHashtag hashtag) {
        this.contentUrl = contentUrl;
        this.hashtag = hashtag;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("link", String.valueOf(contentUrl));
        if (hashtag != null) {
            bundle.putString("hashtag", hashtag.getHashtag());
        }
        return bundle;
    }

    public static class Builder {
        private Uri contentUrl;
        private ShareHashtag hashtag;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setShareHashtag(ShareHashtag hashtag) {
            this.hashtag = hashtag;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(contentUrl, hashtag);
        }
    }
}
