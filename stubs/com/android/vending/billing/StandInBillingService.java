/*
 * Stand-in: a local billing service in place of the Play Store's, for tests and the example
 * under Robolectric. It answers unpaid: no item is owned and every purchase is refused. Only a
 * test's own markOwned call makes an item owned. It sells nothing and charges nothing.
 */
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class StandInBillingService
  extends Service
{
  // Billing response codes this service answers with.
  static final int OK = 0;
  static final int BILLING_UNAVAILABLE = 3;
  static final int ITEM_UNAVAILABLE = 4;
  static final int ITEM_ALREADY_OWNED = 7;
  
  // SKU to purchase data JSON, filled only by markOwned.
  final Map<String, String> owned = new LinkedHashMap<String, String>();
  
  final IInAppBillingService.Stub binder = new IInAppBillingService.Stub()
  {
    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type)
    {
      // Only version 3 one-time items; no subscriptions.
      if ((apiVersion >= 3) && ("inapp".equals(type))) {
        return OK;
      }
      return BILLING_UNAVAILABLE;
    }
    
    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
    {
      // Details are known only for owned items, since nothing is for sale.
      ArrayList<String> details = new ArrayList<String>();
      ArrayList<String> skus = skusBundle == null ? null : skusBundle.getStringArrayList("ITEM_ID_LIST");
      if (skus != null)
      {
        for (String sku : skus)
        {
          if (isOwned(sku)) {
            // The price is empty here, while the store gives a formatted price.
            details.add("{\"productId\":" + JSONObject.quote(sku) + ",\"type\":\"inapp\",\"price\":\"\","
              + "\"title\":" + JSONObject.quote(sku) + ",\"description\":\"Stand-in item\"}");
          }
        }
      }
      Bundle answer = response(OK);
      answer.putStringArrayList("DETAILS_LIST", details);
      return answer;
    }
    
    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
      String developerPayload)
    {
      // Refused every time: never a BUY_INTENT.
      return response(isOwned(sku) ? ITEM_ALREADY_OWNED : ITEM_UNAVAILABLE);
    }
    
    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type,
      String continuationToken)
    {
      ArrayList<String> skus = new ArrayList<String>();
      ArrayList<String> data = new ArrayList<String>();
      ArrayList<String> signatures = new ArrayList<String>();
      synchronized (owned)
      {
        for (Map.Entry<String, String> entry : owned.entrySet())
        {
          skus.add(entry.getKey());
          data.add(entry.getValue());
          // Unsigned: this service has no key.
          signatures.add("");
        }
      }
      Bundle answer = response(OK);
      answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
      answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
      answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
      answer.putString("INAPP_CONTINUATION_TOKEN", null);
      return answer;
    }
  };
  
  @Override
  public IBinder onBind(Intent intent)
  {
    return binder;
  }
  
  /**
   * Only tests call this: from now on the item counts as owned by this package.
   */
  public void markOwned(String sku)
  {
    synchronized (owned)
    {
      // purchaseTime is 0 here, where the store gives the purchase time in milliseconds.
      owned.put(sku, "{\"orderId\":" + JSONObject.quote("stand-in." + sku)
        + ",\"productId\":" + JSONObject.quote(sku) + ",\"purchaseTime\":0,\"purchaseState\":0,"
        + "\"purchaseToken\":" + JSONObject.quote("stand-in-token." + sku) + "}");
    }
  }
  
  boolean isOwned(String sku)
  {
    synchronized (owned)
    {
      return owned.containsKey(sku);
    }
  }
  
  static Bundle response(int code)
  {
    Bundle bundle = new Bundle();
    bundle.putInt("RESPONSE_CODE", code);
    return bundle;
  }
}
