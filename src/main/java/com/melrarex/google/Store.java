/*
 * Keeps one billing service and one delegate in static fields that Initialize sets and that must
 * be set first; StartPurchase and RestorePurchases then run their work inline or on a new thread
 * and report each sku's result to the delegate.
 */
package com.melrarex.google;

import android.app.Activity;

import com.android.vending.billing.InAppBillingService;

import java.util.Map;

public class Store {
	public enum State {
		PURCHASED, CANCELED
	}

	public interface IDelegate {
		void OnPurchaseResponse(State purchaseState, String sku, String purchaseData);
	}

	static IDelegate mDelegate = null;
	static InAppBillingService mService = null;

	public static void Initialize(Activity activity, IDelegate delegate) {
		mDelegate = delegate;
		mService = new InAppBillingService(activity);
	}

	public static boolean StartPurchase(String sku, String developerPayload, boolean async) {
		if (mService == null)
			return false;
		Run(() -> {
			String purchaseData = mService.Buy(sku, developerPayload);
			// A null answer from Buy is reported as CANCELED; when async, the true returned below
			// means only that the job was started.
			mDelegate.OnPurchaseResponse((purchaseData == null) ? State.CANCELED : State.PURCHASED,
					sku, purchaseData);
		}, async);
		return true;
	}

	public static boolean RestorePurchases(String continuationToken, boolean async) {
		if (mService == null)
			return false;
		Run(() -> {
			for (Map.Entry<String, String> purchase : mService.GetPurchases(continuationToken).entrySet())
				mDelegate.OnPurchaseResponse(State.PURCHASED, purchase.getKey(), purchase.getValue());
		}, async);
		return true;
	}

	private static void Run(Runnable job, boolean async) {
		if (async)
			new Thread(job).start();
		else
			job.run();
	}
}
