package com.zenrinia.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.unity3d.player.GameTest;

import org.junit.Test;

/** ReviewGame and openCommunity open the game's store page. */
public class ReviewTest extends GameTest {
    private static final String MARKET = "market://details?id=com.galtetec.edenight.idlerpg";

    @Test
    public void theStoreAppOpensThePageWhenThereIsOne() {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET)), store);
        Login.ReviewGame();
        assertEquals(MARKET, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theWebPageOpensWithoutAStoreApp() {
        Login.openCommunity();
        assertEquals("https://play.google.com/store/apps/details?id=com.galtetec.edenight.idlerpg",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
