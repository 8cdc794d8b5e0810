package com.zenrinia.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface ISdkInterface {
    void onCreate(Bundle savedInstanceState);
    void onStart();
    void onResume();
    void onRestart();
    void onPause();
    void onStop();
    void onDestroy();
    void onNewIntent(Intent intent);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults);
    void onConfigurationChanged(Configuration newConfig);
}
