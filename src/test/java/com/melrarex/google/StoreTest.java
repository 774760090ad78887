/*
 * Drives GoogleStore against the billing stub and checks what it prints, one line per answer
 * holding the game object, method name and purchase state.
 */
package com.melrarex.google;

import static org.junit.Assert.*;

import android.app.Activity;

import com.android.vending.billing.InAppBillingService;
import com.melrarex.unity3d.GoogleStore;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	ByteArrayOutputStream mOut = new ByteArrayOutputStream();
	Activity mActivity;

	@Before
	public void SetUp() {
		// Autoflush puts each printed message straight into mOut, which the assertions then read.
		System.setOut(new PrintStream(mOut, true));
		mActivity = Robolectric.buildActivity(Activity.class).get();
	}

	@Test
	public void PurchaseOnStandInAnswersCanceled() {
		GoogleStore.Initialize(mActivity, "Shop");
		assertTrue(GoogleStore.StartPurchase("coins", null));
		assertEquals("Shop OnPurchaseAnswer CANCELED\n", mOut.toString());
	}

	@Test
	public void RestoreAnswersEachOwnedPurchase() {
		GoogleStore.Initialize(mActivity, "Shop");
		// Set after Initialize, which would otherwise replace it; this subclass owns two skus.
		Store.mService = new InAppBillingService(mActivity) {
			@Override
			public Map<String, String> GetPurchases(String continuationToken) {
				return Map.of("coins", "{}", "gems", "{}");
			}
		};
		assertTrue(GoogleStore.RestorePurchases(null));
		// Each owned sku gives one line, and the sku itself does not appear in that line.
		assertEquals("Shop OnPurchaseAnswer PURCHASED\n".repeat(2), mOut.toString());
	}

	@Test
	public void PurchaseBeforeInitializeSendsNothing() {
		// The static service outlives each test, so it is cleared here.
		Store.mService = null;
		assertFalse(GoogleStore.StartPurchase("coins", null));
		assertEquals("", mOut.toString());
	}
}
