/*
 * Plays a game's part once: it initializes with the gameObject and sku properties, defaulting to
 * Shop and coins, then buys and restores; it asserts nothing, so what it prints is its only
 * output.
 */
package com.melrarex.unity3d;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Does a Unity game's part: mvn test -Dtest=UnityExample -DgameObject=Shop -Dsku=coins
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
	@Test
	public void Run() {
		GoogleStore.Initialize(Robolectric.buildActivity(Activity.class).get(),
				System.getProperty("gameObject", "Shop"));
		GoogleStore.StartPurchase(System.getProperty("sku", "coins"), null);
		GoogleStore.RestorePurchases(null);
	}
}
