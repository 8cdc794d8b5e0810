package com.zenrinia.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.unity3d.player.GameTest;
import com.zenrinia.base.SIMOperator;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The app and device values, streaming assets, installer, store and gallery calls Unity makes on Utils. */
public class UtilsTest extends GameTest {

    @Test
    public void appAndDeviceValues() {
        assertEquals("edenight_idlerpg", Utils.AndroidGetAppId());
        assertEquals("googleplay", Utils.AndroidGetChannel());
        assertEquals("true", Utils.AndroidGetMetaValueFromActivity("unityplayer.UnityActivity"));
        assertEquals("an activity without the value falls back to the application's",
                "googleplay", Utils.AndroidGetMetaValueFromActivity("channel"));
        assertEquals("com.galtetec.edenight.idlerpg", Utils.AndroidGetAppPackageName());
        assertEquals(1073, Utils.AndroidGetBuildVersion());
        assertEquals(Build.BRAND, Utils.AndroidGetDeviceBrand());
        assertTrue(Utils.AndroidIsMatchNotch());
        assertEquals(activity.getResources().getConfiguration().locale.toLanguageTag(), Utils.GetLanguage());
    }

    @Test
    public void storageIsKnownOnlyWhileMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(Utils.AndroidGetAvailableExternalStorageSize() >= 0);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals(-1, Utils.AndroidGetAvailableExternalStorageSize());
    }

    @Test
    public void simOperatorIsReadFromTheNetworkCode() {
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimCountryIso("cn");
        shadowOf(telephony).setSimOperator("46000");
        assertEquals(SIMOperator.ChinaMobile.value, Utils.AndroidGetSIMOperator());
        shadowOf(telephony).setSimOperator("46001");
        assertEquals(SIMOperator.ChinaUnicom.value, Utils.AndroidGetSIMOperator());
        shadowOf(telephony).setSimOperator("");
        assertEquals(SIMOperator.None.value, Utils.AndroidGetSIMOperator());
    }

    @Test
    public void streamingAssets() {
        assertTrue(Utils.IsExistInStreamingAsset("version.txt"));
        assertArrayEquals("1.0.13\n".getBytes(), Utils.ReadStreamingAssetBytes("version.txt"));
        assertEquals("1.0.13\n", Utils.ReadStreamingAssetFile("version.txt"));
        assertFalse(Utils.IsExistInStreamingAsset("missing.bundle"));
        assertNull(Utils.ReadStreamingAssetBytes("missing.bundle"));
        assertEquals("", Utils.ReadStreamingAssetFile("missing.bundle"));
    }

    @Test
    public void installingAnApkStartsTheInstaller() throws Exception {
        File apk = new File(activity.getCacheDir(), "update.apk");
        Files.copy(Paths.get("target/resources.ap_"), apk.toPath());
        assertEquals(1073, Utils.GetBuildVersionFromApk(apk.getPath()));
        assertEquals(0, Utils.AndroidInstallApplication(apk.getPath()));
        Intent installer = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content", installer.getData().getScheme());
        assertEquals("com.galtetec.edenight.idlerpg.fileprovider", installer.getData().getAuthority());

        assertEquals(-1, Utils.AndroidInstallApplication(activity.getCacheDir() + "/missing.apk"));
        assertEquals(0, Utils.GetBuildVersionFromApk(activity.getCacheDir() + "/missing.apk"));
    }

    @Test
    public void showMarketOpensTheStorePage() {
        assertTrue(Utils.AndroidShowMarket("com.android.vending", ""));
        Intent market = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.galtetec.edenight.idlerpg", market.getDataString());
        assertEquals("com.android.vending", market.getPackage());
    }

    @Test
    public void save2DCIMCopiesTheImageIntoTheGallery() throws Exception {
        File shot = new File(activity.getCacheDir(), "shot.png");
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        assertTrue(Utils.Save2DCIM(shot.getPath()));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "shot.png");
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(saved.toPath()));
        assertFalse(Utils.Save2DCIM(activity.getCacheDir() + "/missing.png"));
    }
}
