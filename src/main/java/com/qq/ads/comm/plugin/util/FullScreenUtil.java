/*
 * Reads and restores which parts of a host screen are visible: a controller's view, the activity's
 * action bar and the window's fullscreen flag. getSystemUiFlags packs the current state into an
 * int bitmask, and applyUiFlags replays such a mask. A caller can therefore save the mask before
 * enterFullScreen hides everything, then pass it back later. Each part is reached from the
 * Context: the controller through FullScreenController.from, and the activity through getActivity,
 * which unwraps ContextWrapper layers. Any part that is missing is skipped, both when reading and
 * when writing.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.view.FullScreenController;
import com.qq.e.comm.plugin.view.ViewController;

public class FullScreenUtil {
	// Bits: 1/2 action bar shown/hidden, 4/8 controller shown/hidden, 16/32 window not fullscreen/fullscreen
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static int getSystemUiFlags(Context context) {
		int systemUiFlags = 0;
		// Without a controller neither bit 4 nor bit 8 is set, so a later applyUiFlags with this
		// mask leaves the controller untouched.
		FullScreenController controller = FullScreenController.from(context);
		if (controller != null) {
			systemUiFlags |= isControllerShowing(controller) ? 4
					: 8;
		}
		Activity activity = getActivity(context);
		if (activity != null) {
			ActionBar actionBar = activity.getActionBar();
			if (actionBar != null) {
				systemUiFlags |= actionBar.isShowing() ? 1
						: 2;
			}

			// Example: no controller, action bar showing and FLAG_FULLSCREEN set gives 1 | 32 =
			// 33.
			WindowManager.LayoutParams layp = activity.getWindow().getAttributes();
			if (layp != null) {
				if ((layp.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0) {
					systemUiFlags |= 32;
				} else {
					systemUiFlags |= 16;
				}
			}
		}

		return systemUiFlags;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void applyUiFlags(Context context, int systemUiFlags) {
		FullScreenController controller = FullScreenController.from(context);
		if (controller != null) {
			// The shown bit 4 is tested before the hidden bit 8, so a mask carrying both shows the
			// controller.
			if ((systemUiFlags & 4) > 0) {
				setControllerVisible(controller, true);
			} else if ((systemUiFlags & 8) > 0) {
				setControllerVisible(controller, false);
			}
		}

		Activity activity = getActivity(context);
		if (activity != null) {
			ActionBar actionBar = activity.getActionBar();
			if (actionBar != null) {
				// Here the hidden bit 2 is tested first, so a mask carrying both 1 and 2 hides the
				// bar.
				if ((systemUiFlags & 2) > 0) {
					actionBar.hide();
				} else if ((systemUiFlags & 1) > 0) {
					actionBar.show();
				}
			}

			// Bit 16 wins over bit 32, and a mask with neither bit leaves the window flags as they
			// are.
			if ((systemUiFlags & 16) > 0) {
				activity.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else if ((systemUiFlags & 32) > 0) {
				activity.getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}
	}

	public static void setControllerVisible(FullScreenController controller,
			boolean show) {
		ViewController viewController = controller.getViewController();
		if (viewController != null) {
			// setAutoHide(false) is called on both the show and hide paths; a null view controller
			// makes the whole call a no-op.
			viewController.setAutoHide(false);
			if (show) {
				viewController.show();
			} else {
				viewController.hide();
			}
		}
	}

	public static boolean isStatusSupported() {
		// Returns true only when the class named by the decoded string loads and the SDK is at
		// least ICE_CREAM_SANDWICH; a ClassNotFoundException yields false.
		String className = HexDecryptUtils.decrypt(new byte[]{}, 34);
		try {
			Class.forName(className);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				return true;
			}
		} catch (ClassNotFoundException e) {
		}
		return false;
	}

	public static boolean isImmersiveSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	public static boolean isControllerShowing(FullScreenController controller) {
		// A null view controller counts as not showing, so getSystemUiFlags records bit 8 for it.
		ViewController viewController = controller.getViewController();
		if (viewController != null) {
			return viewController.isShowing();
		}

		return false;
	}

	public static boolean isActionBarSupported() {
		// Same rule as isStatusSupported: the named class must load and the SDK must be at least
		// ICE_CREAM_SANDWICH.
		String className = Base64DecryptUtils.decrypt(new byte[]{}, 69);
		try {
			Class.forName(className);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				return true;
			}
		} catch (ClassNotFoundException e) {
		}
		return false;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void enterFullScreen(Context context) {
		FullScreenController controller = FullScreenController.from(context);
		if (controller != null) {
			setControllerVisible(controller, false);
		}
		Activity activity = getActivity(context);
		if (activity != null) {
			ActionBar actionBar = activity.getActionBar();
			if (actionBar != null) {
				actionBar.hide();
			}
			// Using FLAG_FULLSCREEN as both value and mask sets only that bit. No prior state is
			// kept, so call getSystemUiFlags first if it must be restored.
			activity.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * Walks getBaseContext chains until an Activity is found. It returns null for a null context,
	 * or when the innermost base is neither an Activity nor a ContextWrapper.
	 */
	public static Activity getActivity(Context context) {
		if (context != null) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			if (context instanceof ContextWrapper) {
				return getActivity(((ContextWrapper) context).getBaseContext());
			}
		}
		return null;
	}
}
