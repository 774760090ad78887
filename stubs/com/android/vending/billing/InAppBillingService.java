// Stand-in for Google Play's billing service, which is not rebuilt here. It sells nothing:
// a purchase answers unpaid, and the buyer owns nothing.
package com.android.vending.billing;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

public class InAppBillingService {
	public InAppBillingService(Activity activity) {
	}

	// The purchase's data when the sku is paid, else null.
	public String Buy(String sku, String developerPayload) {
		return null;
	}

	// Each owned sku with its purchase's data.
	public Map<String, String> GetPurchases(String continuationToken) {
		return Collections.emptyMap();
	}
}
