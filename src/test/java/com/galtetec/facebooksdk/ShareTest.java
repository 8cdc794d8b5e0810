package com.galtetec.facebooksdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.galtetec.facebooksdk.callBack.FacebookShareCallBack;
import com.unity3d.player.GameTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Facebook share: the content goes to the Facebook app and its answer reaches the game's callback. */
public class ShareTest extends GameTest {
    private final List<String> answers = new ArrayList<>();
    private final FacebookShareCallBack callBack = new FacebookShareCallBack() {
        @Override
        public void onSuccess(Sharer.Result sharerResult) {
            answers.add("success " + sharerResult.getPostId());
        }

        @Override
        public void onCancel() {
            answers.add("cancel");
        }

        @Override
        public void onError(FacebookException error) {
            answers.add("error " + error.getMessage());
        }
    };

    @Test
    public void linkHashtagAndImageSharesAnswerTheirCallbacks() {
        ShareUtils.getInstance().facebookShareLink("https://edenight.example/invite", callBack);
        Intent link = answer(Activity.RESULT_OK, new Intent().putExtra("post_id", "post-1"));
        assertEquals("https://edenight.example/invite", link.getStringExtra("link"));

        ShareUtils.getInstance().shareHashTag("https://edenight.example", "Eden Night", "#EdenNight", callBack);
        Intent hashtag = answer(Activity.RESULT_CANCELED, null);
        assertEquals("Eden Night \n #EdenNight", hashtag.getStringExtra("hashtag"));

        Bitmap hero = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ShareUtils.getInstance().facebookShareImage(hero, "my hero", callBack);
        Intent image = answer(Activity.RESULT_OK, new Intent().putExtra("error", "no network"));
        assertEquals("my hero", image.getStringArrayListExtra("captions").get(0));

        assertEquals(List.of("success post-1", "cancel", "error no network"), answers);
    }
}
