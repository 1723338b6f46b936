/*
 * Wraps the store's billing service binder in calls that report IabResult codes. startSetup binds
 * through a BillingServiceConnection. Every later operation passes checkSetupDone, which needs a
 * connected service and inAppBillingV3Supported set to true. queryInventory pages through owned
 * purchases, then optionally fetches SKU details in batches of 20. queryInventoryAsync runs that
 * query on a worker thread and answers through a Handler. launchPurchaseFlow and
 * handleActivityResult share the purchase fields and the async flag, so only one async operation
 * can be open at a time.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Talks to the store's in-app billing service (version 3, one-time items only). Call startSetup
 * first; the other calls need a successful setup. One async operation runs at a time.
 */
public final class IabHelper
{
  static final String TAG = "IabHelper";
  /**
   * Passed as the API version on every getPurchases, getSkuDetails and getBuyIntent call.
   */
  static final int API_VERSION = 3;
  static final String ITEM_TYPE_INAPP = "inapp";
  
  // The service's response codes, and the helper's own negative ones.
  public static final int BILLING_RESPONSE_RESULT_OK = 0;
  public static final int BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = 2;
  public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
  /**
   * Negative, so they cannot collide with the service's own codes 0 to 8 listed in
   * getResponseDesc.
   */
  public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
  public static final int IABHELPER_BAD_RESPONSE = -1002;
  public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
  public static final int IABHELPER_USER_CANCELLED = -1005;
  public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
  
  // The service takes at most this many SKUs per details query.
  static final int SKU_DETAILS_BATCH = 20;
  
  Context context;
  IInAppBillingService service;
  /**
   * Non-null from startSetup until unbind. After a refused bind, unbind clears it, so setup may be
   * tried again.
   */
  BillingServiceConnection serviceConnection;
  boolean inAppBillingV3Supported;
  boolean disposed;
  
  /**
   * Guarded by the synchronized flagStartAsync and flagEndAsync; asyncOperation names the running
   * operation for the error message.
   */
  boolean asyncInProgress;
  String asyncOperation = "";
  
  // The purchase waiting for handleActivityResult.
  boolean purchaseInProgress;
  int purchaseRequestCode;
  OnPurchaseFinishedListener purchaseListener;
  
  public IabHelper(Context context)
  {
    // The application context, so a helper made in an activity does not keep it alive.
    Context application = context.getApplicationContext();
    this.context = application != null ? application : context;
  }
  
  void logDebug(String message)
  {
    Log.d(TAG, message);
  }
  
  /**
   * Example: 7 gives "Item already owned", -1005 gives "User cancelled", and 42 gives "Unknown
   * response code: 42".
   */
  public static String getResponseDesc(int code)
  {
    switch (code)
    {
      case 0: return "OK";
      case 1: return "User canceled";
      case 2: return "Service unavailable";
      case 3: return "Billing unavailable";
      case 4: return "Item unavailable";
      case 5: return "Developer error";
      case 6: return "Error";
      case 7: return "Item already owned";
      case 8: return "Item not owned";
      case -1001: return "Remote exception";
      case -1002: return "Bad response received";
      case -1004: return "Send intent failed";
      case -1005: return "User cancelled";
      case -1006: return "Unknown purchase response";
      default: return "Unknown response code: " + code;
    }
  }
  
  /**
   * Binds the billing service; the listener hears the outcome once. With no billing service on
   * the device it hears a failure at once and nothing is bound.
   */
  public void startSetup(OnSetupFinishedListener listener)
  {
    checkNotDisposed();
    if (this.serviceConnection != null) {
      throw new IllegalStateException("IAB helper is already set up.");
    }
    logDebug("Starting in-app billing setup.");
    Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
    intent.setPackage("com.android.vending");
    // Resolving the intent first avoids binding to nothing. A null or empty list reports billing
    // unavailable with no connection made.
    List<ResolveInfo> services = this.context.getPackageManager().queryIntentServices(intent, 0);
    if ((services == null) || (services.isEmpty()))
    {
      if (listener != null) {
        listener.onSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
          "Billing service unavailable on device."));
      }
      return;
    }
    // Created before bindService, so unbind has something to release if the bind is refused.
    this.serviceConnection = new BillingServiceConnection(this, listener);
    if (!this.context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE))
    {
      // bindService returned false. unbind drops the connection and tolerates the
      // IllegalArgumentException if it was never registered.
      unbind();
      if (listener != null) {
        listener.onSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
          "Billing service could not be bound."));
      }
    }
  }
  
  /**
   * Unbinds the service. The helper cannot be used afterwards.
   */
  public void dispose()
  {
    logDebug("Disposing.");
    // Unbinds first, then marks the helper disposed, so any later setup or operation throws
    // through checkNotDisposed.
    unbind();
    this.disposed = true;
    this.inAppBillingV3Supported = false;
    this.purchaseInProgress = false;
    this.purchaseListener = null;
  }
  
  void unbind()
  {
    if (this.serviceConnection != null)
    {
      try
      {
        this.context.unbindService(this.serviceConnection);
      }
      catch (IllegalArgumentException e)
      {
        // Never registered: nothing to release.
      }
    }
    // Cleared even when unbindService threw, so checkSetupDone then fails for lack of a service.
    this.serviceConnection = null;
    this.service = null;
  }
  
  /**
   * Owned items, and with querySkuDetails their details plus those of moreSkus. Blocks, so call
   * it off the main thread.
   */
  public Inventory queryInventory(boolean querySkuDetails, List moreSkus)
    throws IabException
  {
    // Read once into a local, so a dispose on another thread during the query does not null the
    // binder between the two calls.
    IInAppBillingService billing = this.service;
    if (billing == null) {
      throw new IabException(BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE, "Billing service is not connected.");
    }
    Inventory inventory = new Inventory();
    try
    {
      // Owned items come first. Any non-OK code, including IABHELPER_BAD_RESPONSE for a missing
      // data list, becomes an IabException carrying that code.
      int response = queryPurchases(billing, inventory);
      if (response != BILLING_RESPONSE_RESULT_OK) {
        throw new IabException(response, "Error refreshing inventory (querying owned items).");
      }
      if (querySkuDetails)
      {
        response = querySkuDetails(billing, inventory, moreSkus);
        if (response != BILLING_RESPONSE_RESULT_OK) {
          throw new IabException(response, "Error refreshing inventory (querying prices of items).");
        }
      }
    }
    catch (RemoteException e)
    {
      // Failed service calls become -1001 and unparsable JSON becomes -1002; both keep the cause.
      throw new IabException(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.", e);
    }
    catch (JSONException e)
    {
      throw new IabException(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.", e);
    }
    return inventory;
  }
  
  int queryPurchases(IInAppBillingService billing, Inventory inventory)
    throws RemoteException, JSONException
  {
    // null asks for the first page. Each reply may carry INAPP_CONTINUATION_TOKEN for the next
    // page, and an empty or missing token ends the loop.
    String continueToken = null;
    do
    {
      Bundle owned = billing.getPurchases(API_VERSION, this.context.getPackageName(), ITEM_TYPE_INAPP, continueToken);
      int response = getResponseCode(owned);
      if (response != BILLING_RESPONSE_RESULT_OK) {
        return response;
      }
      ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
      ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
      if (data == null) {
        return IABHELPER_BAD_RESPONSE;
      }
      for (int i = 0; i < data.size(); i++)
      {
        // The signature list may be absent or shorter than the data list; those purchases get an
        // empty signature.
        String signature = (signatures != null) && (i < signatures.size()) ? signatures.get(i) : "";
        Purchase purchase = new Purchase(data.get(i), signature);
        // Keyed by SKU, so a later entry for the same SKU, on any page, replaces the earlier one.
        // A purchase without productId is stored under the empty string.
        inventory.purchaseMap.put(purchase.sku, purchase);
      }
      continueToken = owned.getString("INAPP_CONTINUATION_TOKEN");
    } while (!TextUtils.isEmpty(continueToken));
    return BILLING_RESPONSE_RESULT_OK;
  }
  
  int querySkuDetails(IInAppBillingService billing, Inventory inventory, List moreSkus)
    throws RemoteException, JSONException
  {
    // Owned SKUs first, then the extra ones, each once.
    ArrayList<String> skus = new ArrayList<String>();
    for (Object sku : inventory.purchaseMap.keySet()) {
      skus.add((String) sku);
    }
    if (moreSkus != null)
    {
      for (Object sku : moreSkus)
      {
        // Keeps a SKU that is already owned, or repeated in moreSkus, from being queried twice.
        if (!skus.contains(sku)) {
          skus.add((String) sku);
        }
      }
    }
    // Example: 45 SKUs give three queries, covering 0 to 19, 20 to 39 and 40 to 44. With no SKUs
    // the loop never runs and OK is returned.
    for (int start = 0; start < skus.size(); start += SKU_DETAILS_BATCH)
    {
      Bundle query = new Bundle();
      query.putStringArrayList("ITEM_ID_LIST",
        new ArrayList<String>(skus.subList(start, Math.min(start + SKU_DETAILS_BATCH, skus.size()))));
      Bundle details = billing.getSkuDetails(API_VERSION, this.context.getPackageName(), ITEM_TYPE_INAPP, query);
      int response = getResponseCode(details);
      // The first failing batch stops the rest, and queryInventory then throws instead of
      // returning the partly filled inventory.
      if (response != BILLING_RESPONSE_RESULT_OK) {
        return response;
      }
      ArrayList<String> list = details.getStringArrayList("DETAILS_LIST");
      if (list == null) {
        return IABHELPER_BAD_RESPONSE;
      }
      for (String json : list)
      {
        SkuDetails skuDetails = new SkuDetails(json);
        inventory.skuDetailsMap.put(skuDetails.productId, skuDetails);
      }
    }
    return BILLING_RESPONSE_RESULT_OK;
  }
  
  /**
   * Queries on a worker thread; the listener hears the result on the calling thread (the main
   * thread if the caller has no looper).
   */
  public void queryInventoryAsync(OnInventoryFinishedListener listener)
  {
    if (listener == null) {
      throw new IllegalArgumentException("The inventory listener must be set.");
    }
    checkSetupDone("queryInventory");
    // Taken on the caller's thread, so the handler posts back there; a thread with no looper falls
    // back to the main looper.
    Looper looper = Looper.myLooper();
    Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    // Marked before the worker starts, so an overlapping async call throws IllegalStateException
    // at once.
    flagStartAsync("refresh inventory");
    new Thread(new QueryInventoryRunnable(this, handler, listener), "IabHelper-inventory").start();
  }
  
  /**
   * Asks the service to buy one item. A refusal reaches the listener at once; otherwise the
   * store's screen starts and the outcome comes through handleActivityResult.
   */
  public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
    OnPurchaseFinishedListener listener)
  {
    // A setup failure throws here, before the async flag is taken.
    checkSetupDone("launchPurchaseFlow");
    flagStartAsync("launchPurchaseFlow");
    IabResult failure;
    try
    {
      logDebug("Constructing buy intent for " + sku);
      Bundle buy = this.service.getBuyIntent(API_VERSION, this.context.getPackageName(), sku, ITEM_TYPE_INAPP, "");
      // getResponseCode treats a null bundle as OK, so a null reply reaches the missing-intent
      // branch and reports a bad response.
      int response = getResponseCode(buy);
      PendingIntent pendingIntent = buy == null ? null : buy.<PendingIntent>getParcelable("BUY_INTENT");
      if (response != BILLING_RESPONSE_RESULT_OK) {
        failure = new IabResult(response, "Unable to buy item.");
      } else if (pendingIntent == null) {
        failure = new IabResult(IABHELPER_BAD_RESPONSE, "No buy intent returned.");
      }
      else
      {
        // Saved before the store's screen starts, because its result can only be matched by
        // request code in handleActivityResult. The async flag stays taken until then.
        this.purchaseInProgress = true;
        this.purchaseRequestCode = requestCode;
        this.purchaseListener = listener;
        activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        return;
      }
    }
    catch (IntentSender.SendIntentException e)
    {
      // Rolls back the state set just before the throw. purchaseRequestCode is left as it is, but
      // it is ignored while no purchase is in progress.
      this.purchaseInProgress = false;
      this.purchaseListener = null;
      failure = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent.");
    }
    catch (RemoteException e)
    {
      failure = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow.");
    }
    // Every failure path reaches here. The flag is released before the listener runs, so the
    // listener may start another operation.
    flagEndAsync();
    if (listener != null) {
      listener.onPurchaseFinished(failure, null);
    }
  }
  
  /**
   * Pass the activity's results here. Returns false for results that are not this helper's.
   */
  public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Results for other request codes, or ones arriving with no purchase pending, are left for the
    // caller.
    if ((!this.purchaseInProgress) || (requestCode != this.purchaseRequestCode)) {
      return false;
    }
    // State is cleared and the flag released before the outcome is decided, so every claimed
    // result ends the operation.
    OnPurchaseFinishedListener listener = this.purchaseListener;
    this.purchaseInProgress = false;
    this.purchaseListener = null;
    flagEndAsync();
    IabResult result;
    Purchase purchase = null;
    String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
    // Checks run in order: canceled, any other non-OK result code, no data, a non-OK
    // RESPONSE_CODE, no purchase data, then parsing. Example: RESULT_OK with RESPONSE_CODE 7
    // reports code 7.
    if (resultCode == Activity.RESULT_CANCELED) {
      result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
    } else if (resultCode != Activity.RESULT_OK) {
      result = new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response.");
    } else if (data == null) {
      result = new IabResult(IABHELPER_BAD_RESPONSE, "Null data in purchase result.");
    } else if (getResponseCode(data.getExtras()) != BILLING_RESPONSE_RESULT_OK) {
      result = new IabResult(getResponseCode(data.getExtras()), "Problem purchasing item.");
    } else if (purchaseData == null) {
      result = new IabResult(IABHELPER_BAD_RESPONSE, "No purchase data in purchase result.");
    }
    else
    {
      try
      {
        // The signature extra may be null; Purchase keeps it as given.
        purchase = new Purchase(purchaseData, data.getStringExtra("INAPP_DATA_SIGNATURE"));
        result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
      }
      catch (JSONException e)
      {
        result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
      }
    }
    if (listener != null) {
      listener.onPurchaseFinished(result, purchase);
    }
    return true;
  }
  
  /**
   * A missing code means OK; a code that is no number is a bad response.
   */
  static int getResponseCode(Bundle bundle)
  {
    // Example: Integer 5 gives 5, Long 7 gives 7, the String "0" gives -1002, and a null bundle or
    // absent key gives 0.
    Object code = bundle == null ? null : bundle.get("RESPONSE_CODE");
    if (code == null) {
      return BILLING_RESPONSE_RESULT_OK;
    }
    if ((code instanceof Integer) || (code instanceof Long)) {
      return ((Number) code).intValue();
    }
    return IABHELPER_BAD_RESPONSE;
  }
  
  void checkNotDisposed()
  {
    if (this.disposed) {
      throw new IllegalStateException("IabHelper was disposed of.");
    }
  }
  
  void checkSetupDone(String operation)
  {
    checkNotDisposed();
    // Both are needed, because dispose clears the flag and unbind clears the service.
    if ((!this.inAppBillingV3Supported) || (this.service == null)) {
      throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
    }
  }
  
  /**
   * Synchronized on the helper, so the check and the set happen as one step across threads.
   */
  synchronized void flagStartAsync(String operation)
  {
    if (this.asyncInProgress) {
      throw new IllegalStateException("Can't start async operation (" + operation
        + ") because another async operation (" + this.asyncOperation + ") is in progress.");
    }
    this.asyncOperation = operation;
    this.asyncInProgress = true;
    logDebug("Starting async operation: " + operation);
  }
  
  synchronized void flagEndAsync()
  {
    // Clears without checking that an operation was running, so a repeated call does no harm.
    logDebug("Ending async operation: " + this.asyncOperation);
    this.asyncOperation = "";
    this.asyncInProgress = false;
  }
}
