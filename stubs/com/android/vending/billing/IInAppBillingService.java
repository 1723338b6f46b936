/*
 * Stand-in: a plain Java copy of the Play Store's in-app billing (v3) service interface, written
 * so the billing package compiles and runs without the store's AIDL. It has no IPC proxy: only a
 * binder from this process (such as StandInBillingService's) can be turned into the interface.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService
  extends IInterface
{
  /**
   * Is billing of this type ("inapp" or "subs") supported for this API version? 0 means yes.
   */
  int isBillingSupported(int apiVersion, String packageName, String type)
    throws RemoteException;
  
  /**
   * Details of the SKUs listed under "ITEM_ID_LIST" in skusBundle. The answer holds
   * "RESPONSE_CODE" and, on 0, "DETAILS_LIST" (one JSON string per known SKU).
   */
  Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
    throws RemoteException;
  
  /**
   * Asks to buy one SKU. The answer holds "RESPONSE_CODE" and, on 0, "BUY_INTENT" (a
   * PendingIntent that starts the store's purchase screen).
   */
  Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
    String developerPayload)
    throws RemoteException;
  
  /**
   * Items this package owns. The answer holds "RESPONSE_CODE" and, on 0,
   * "INAPP_PURCHASE_ITEM_LIST", "INAPP_PURCHASE_DATA_LIST", "INAPP_DATA_SIGNATURE_LIST" and
   * "INAPP_CONTINUATION_TOKEN" (null when there is no further page).
   */
  Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
    throws RemoteException;
  
  /**
   * A service implements this; clients turn its binder back into the interface.
   */
  public static abstract class Stub
    extends Binder
    implements IInAppBillingService
  {
    static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    
    public Stub()
    {
      attachInterface(this, DESCRIPTOR);
    }
    
    /**
     * The local interface of the binder, null for a null binder or one from another process.
     */
    public static IInAppBillingService asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      IInterface local = binder.queryLocalInterface(DESCRIPTOR);
      if (local instanceof IInAppBillingService) {
        return (IInAppBillingService) local;
      }
      // A binder from another process gives null here, unlike the AIDL-generated stub, which wraps
      // it in a proxy.
      return null;
    }
    
    @Override
    public IBinder asBinder()
    {
      return this;
    }
  }
}
