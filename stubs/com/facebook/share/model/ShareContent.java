package com.facebook.share.model;

import android.os.Bundle;

/** Stand-in for content to share on Facebook: what the share dialog hands to the Facebook app. */
public abstract class ShareContent {
    public abstract Bundle toBundle();
}
