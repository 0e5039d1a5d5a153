/*
 * Reacts to float-window lifecycle and message events. Creation posts a FloatToastTask to the main
 * handler, and resume and pause show or hide the float through MiFloatManager. Each received
 * message drives the marquee, the red point and the menu size. A paused flag shared by these
 * callbacks gates the marquee: onFloatPaused sets it and stops the marquee, onFloatResumed clears
 * it, and onMsgReceived skips marquees while it is set. The message, resume and pause callbacks
 * log exceptions instead of throwing.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuSize;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiFloatMsgListener;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatCheckUtils;

public class MiFloatEventListener implements MiFloatMsgListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiCommplatform commplatform;
	public final Context context;
	/**
	 * True from onFloatPaused until the next onFloatResumed. It starts false, so marquees can show
	 * before any pause.
	 */
	private boolean paused;

	public MiFloatEventListener(MiCommplatform commplatform, Context context) {
		this.commplatform = commplatform;
		this.context = context;
		paused = false;
	}

	@Override
	public void onFloatCreated() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 183, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		Logger.d(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 49));
		// The toast is not shown here; it is deferred to the main handler through FloatToastTask.
		MiCommplatform.MainHandler.post(new FloatToastTask(this));
	}

	@Override
	public void onMsgReceived(MiMsgEntity miMsgEntity) {
		if (PatchProxy.proxy(new Object[]{miMsgEntity}, this, changeQuickRedirect, false, 184, new Class[]{MiMsgEntity.class}, Void.TYPE).isSupported) {
			return;
		}

		Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 175) + miMsgEntity);
		// The entity is logged before this check, so a null message is still recorded and then
		// ignored.
		if (miMsgEntity == null) {
			return;
		}
		try {
			// marquee messages are only shown while the float window is not paused
			if (miMsgEntity.getMarqueeMsg() != null && !paused) {
				// Clearing first makes a new marquee replace any running one rather than stack on
				// it.
				MiMsgManager.getInstance().clearMarquee();
				MiMsgManager.getInstance().showMarquee(miMsgEntity.getMarqueeMsg());
			}
			// Every message sets the red point either way, so a later message whose isMifloatPoint
			// is false hides a point shown earlier.
			if (miMsgEntity.isMifloatPoint()) {
				MiFloatManager.getInstance().showRedPoint();
			} else {
				MiFloatManager.getInstance().hideRedPoint();
			}
			// The menu size is updated for every non-null message, even while paused.
			MenuSize.getInstance().update(miMsgEntity);

		} catch (Exception e) {
			Logger.e(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 65) + Logger.getStackTraceString(e));
		}
	}

	@Override
	public void onFloatResumed() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 185, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		Logger.d(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 23));
		try {
			// The flag is cleared before showFloat, so it is reset even if showFloat or the check
			// throws.
			paused = false;
			MiFloatManager.getInstance().showFloat();
			FloatCheckUtils.check(MiCommplatform.sApplication);
		} catch (Exception e) {
			Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
		}
	}

	@Override
	public void onFloatPaused() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 186, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		Logger.d(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 244));
		try {
			// The flag is set before stopping and hiding, so later messages skip the marquee even
			// if those calls throw.
			paused = true;
			MiFloatManager.getInstance().stopMarquee();
			MiFloatManager.getInstance().hideFloat();
		} catch (Exception e) {
			Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
		}
	}
}
