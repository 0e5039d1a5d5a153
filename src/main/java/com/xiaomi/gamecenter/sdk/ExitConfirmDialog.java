/*
 * Runnable that shows a non-cancelable confirmation dialog on the given activity. It first calls
 * setTouch(false) on the platform singleton, then builds the dialog from a layout and two buttons
 * looked up by resource name. The buttons get DialogCancelListener and DialogConfirmListener, each
 * holding this task and the dialog, so those listeners are the only way out of it.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

public class ExitConfirmDialog implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiCommplatform commplatform;
	public final Activity activity;

	public ExitConfirmDialog(MiCommplatform commplatform, Activity activity) {
		this.commplatform = commplatform;
		this.activity = activity;
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 175, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		MiCommplatform.getInstance().setTouch(false);

		final AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		LayoutInflater inflater = LayoutInflater.from(activity);
		// The layout and view ids are resolved by name at run time through ResourceUtils, so these
		// resources must exist in the activity's package.
		View exitdialog = inflater.inflate(ResourceUtils.getLayoutId(activity, Base64DecryptUtils.decrypt(new byte[]{}, 16)), null);
		Button dcontinue = (Button) exitdialog.findViewById(ResourceUtils.getViewId(activity, Base64DecryptUtils.decrypt(new byte[]{}, 32)));
		Button dcancel = (Button) exitdialog.findViewById(ResourceUtils.getViewId(activity, HexDecryptUtils.decrypt(new byte[]{}, 151)));

		AlertDialog ad = dialog.create();
		// show() must come before getWindow().setContentView, because AlertDialog installs its own
		// content when it is first created; content set earlier would be replaced.
		ad.show();
		ad.getWindow().setContentView(exitdialog);
		ad.getWindow().setGravity(Gravity.CENTER);
		// With both calls, neither the back key nor a touch outside the window closes the dialog.
		ad.setCancelable(false);

		ad.setCanceledOnTouchOutside(false);

		dcancel.setOnClickListener(new DialogCancelListener(this, ad));

		dcontinue.setOnClickListener(new DialogConfirmListener(this, ad));
	}
}
