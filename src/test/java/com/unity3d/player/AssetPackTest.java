package com.unity3d.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Unity's asset pack calls through AssetPackManagerWrapper: a pack is a folder of the app's assetpacks/. */
public class AssetPackTest extends GameTest {

    private File levels() throws Exception {
        File pack = new File(activity.getFilesDir(), "assetpacks/levels");
        pack.mkdirs();
        Files.write(new File(pack, "level1.bundle").toPath(), new byte[10]);
        return pack;
    }

    @Test
    public void statusAndPathOfAPresentAndAnAbsentPack() throws Exception {
        File levels = levels();
        IAssetPackManager packs = AssetPackManagerWrapper.getInstance(activity);
        List<Object> result = new ArrayList<>();
        packs.queryPackStatus(new String[]{"levels", "music"}, (total, names, statuses, errors) -> {
            result.add(total);
            result.add(names);
            result.add(statuses);
        });
        idle();
        assertEquals(10L, result.get(0));
        assertArrayEquals(new String[]{"levels", "music"}, (String[]) result.get(1));
        assertArrayEquals(new int[]{4, 8}, (int[]) result.get(2));
        assertEquals(levels.getPath(), packs.getAssetPackPath("levels"));
        assertEquals("", packs.getAssetPackPath("music"));
    }

    @Test
    public void downloadStatusThenRemove() throws Exception {
        levels();
        IAssetPackManager packs = AssetPackManagerWrapper.getInstance(activity);
        List<String> updates = new ArrayList<>();
        packs.requestDownloadStatus(new String[]{"levels", "music"},
                (name, status, total, downloaded, percent, error) -> updates.add(name + " " + status + " " + downloaded + " " + error));
        idle();
        assertTrue(updates.contains("levels 4 10 0"));
        assertTrue("an absent pack cannot be fetched here", updates.contains("music 5 0 -2"));

        packs.removePack("levels");
        idle();
        assertEquals("", packs.getAssetPackPath("levels"));
    }

    @Test
    public void cancelAndMobileDataConfirmation() {
        IAssetPackManager packs = AssetPackManagerWrapper.getInstance(activity);
        packs.cancelPacks(new String[]{"music"});
        assertTrue(logged("AssetPackManager").contains("cancel [music]"));
        List<Boolean> confirmed = new ArrayList<>();
        packs.showMobileDataConfirmation(activity, confirmed::add);
        idle();
        assertEquals(1, confirmed.size());
        assertFalse(confirmed.get(0));
    }
}
