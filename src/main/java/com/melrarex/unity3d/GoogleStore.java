/*
 * Bridges a purchase library to a Unity scene. Initialize stores the target game object name and
 * registers a Delegate with Store, and StartPurchase and RestorePurchases forward requests to
 * Store. Results come back through Delegate.OnPurchaseResponse, which turns them into a string and
 * passes it to SendMessage. SendMessage finds UnityPlayer.UnitySendMessage by reflection and calls
 * OnPurchaseAnswer on the stored game object. Initialize must run first, because every callback
 * reads the shared static mGameObject.
 */
package com.melrarex.unity3d;

import android.app.Activity;
import android.util.Log;

import com.melrarex.google.Store;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleStore {
	static final String TAG = "Unity";

	/**
	 * Name of the Unity game object that receives OnPurchaseAnswer; it stays null until Initialize
	 * runs.
	 */
	public static String mGameObject = null;

	/**
	 * Each reflection failure is logged and swallowed, so if the Unity player is absent the
	 * message is dropped and nothing is thrown to the caller.
	 */
	private static void SendMessage(String message) {
		try {
			Class<?> cls = Class.forName("com.unity3d.player.UnityPlayer");
			Log.i(TAG, "SendMessage(): found com.unity3d.player.UnityPlayer "
					+ cls);

			try {
				Method m = cls.getDeclaredMethod("UnitySendMessage",
						String.class, String.class, String.class);
				Log.i(TAG, "SendMessage(): found method UnityPlayer.SendMessage " + m);

				try {
					// The null receiver makes this a static method call.
					m.invoke(null, mGameObject, "OnPurchaseAnswer", message);
					Log.i(TAG,
							"SendMessage(): inocated method UnityPlayer.SendMessage with args: "
									+ mGameObject + ", OnPurchaseAnswer, " + message);
				} catch (IllegalArgumentException e) {
					Log.i(TAG, "SendMessage() IllegalArgumentException: ");
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					Log.i(TAG, "SendMessage() IllegalAccessException: ");
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					Log.i(TAG, "SendMessage() InvocationTargetException: ");
					e.printStackTrace();
				}
			} catch (SecurityException e) {
				Log.i(TAG, "SendMessage() SecurityException: ");
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				Log.i(TAG, "SendMessage() NoSuchMethodException: ");
				e.printStackTrace();
			}

		} catch (ClassNotFoundException e) {
			Log.i(TAG, "SendMessage() ClassNotFoundException: ");
			e.printStackTrace();
		}
	}

	public static void Initialize(Object theActivity, Object theGameObject) {
		Log.i(TAG,
				"GoogleStore Initialize ----> STARTED for target object:"
						+ theGameObject);
		// Both casts throw ClassCastException if the caller passes other types.
		Activity activity = (Activity) theActivity;
		mGameObject = (String) theGameObject;
		Store.Initialize(activity, new Delegate());
		Log.i(TAG, "GoogleStore Initialize ----> ENDED");
	}

	public static boolean StartPurchase(String sku, Object async) {
		// Only whether async is non-null reaches Store, as a boolean; the object's value is
		// ignored.
		return Store.StartPurchase(sku, null, async != null);
	}

	public static boolean RestorePurchases(Object async) {
		return Store.RestorePurchases(null, async != null);
	}

	public static class Delegate implements Store.IDelegate {
		public Delegate() {
		}

		@Override
		public void OnPurchaseResponse(Store.State purchaseState, String sku,
				String purchaseData) {
			// When disabled, only the state name is forwarded to Unity
			boolean PASS_JSON = false;

			if (PASS_JSON) {
				JSONObject response = new JSONObject();
				try {
					response.put("PURCHASE_STATE", purchaseState.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The optional fields are added only when present, so the JSON may hold just
				// PURCHASE_STATE.
				if (sku != null) {
					try {
						response.put("PURCHASE_SKU", sku);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (purchaseData != null) {
					try {
						response.put("PURCHASE_DATA", purchaseData);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				SendMessage(response.toString());
			} else {
				// The state's toString text is the whole message Unity receives.
				SendMessage(purchaseState.toString());
			}
		}
	}
}
