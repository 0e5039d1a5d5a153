/* Stand-in for the ad SDK's full-screen player controller: none is attached to a context here. */
package com.qq.e.comm.plugin.view;

import android.content.Context;

public class FullScreenController {
    public static FullScreenController from(Context context) { return null; }

    public ViewController getViewController() { return null; }
}
