/* Stand-in for the ad SDK's Activity delegate interface: the host Activity forwards its lifecycle to it. */
package com.qq.e.comm.pi;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface ACTD {
    void onBeforeCreate(Bundle savedInstanceState);

    void onAfterCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onStop();

    void onConfigurationChanged(Configuration newConfig);

    void onBackPressed();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
