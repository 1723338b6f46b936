/*
 * Ties an IabHelper to the billing service's connection callbacks. On connect it stores the
 * service interface and asks whether in-app billing version 3 is supported for this app's package.
 * It then reports the outcome once to the optional setup listener. A non-OK response code or a
 * throwing remote call produces an error result and leaves the support flag unset. On disconnect
 * it clears the stored service.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

final class BillingServiceConnection implements ServiceConnection
{
  final IabHelper iabHelper;
  final OnSetupFinishedListener listener;
  
  BillingServiceConnection(IabHelper iabHelper, OnSetupFinishedListener listener)
  {
    this.iabHelper = iabHelper;
    this.listener = listener;
  }
  
  @Override
  public final void onServiceDisconnected(ComponentName name)
  {
    this.iabHelper.logDebug("Billing service disconnected.");
    // Until onServiceConnected runs again, the helper holds no service for later calls to use.
    this.iabHelper.service = null;
  }
  
  @Override
  public final void onServiceConnected(ComponentName name, IBinder binder)
  {
    this.iabHelper.logDebug("Billing service connected.");
    this.iabHelper.service = IInAppBillingService.Stub.asInterface(binder);
    String packageName = this.iabHelper.context.getPackageName();
    try
    {
      this.iabHelper.logDebug("Checking for in-app billing 3 support.");
      int response = this.iabHelper.service.isBillingSupported(IabHelper.API_VERSION, packageName, IabHelper.ITEM_TYPE_INAPP);
      if (response != IabHelper.BILLING_RESPONSE_RESULT_OK)
      {
        if (this.listener != null) {
          this.listener.onSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
        }
        return;
      }
      this.iabHelper.logDebug("In-app billing version 3 supported for " + packageName);
      // Set only after an OK response, so both failure paths return without touching it.
      this.iabHelper.inAppBillingV3Supported = true;
    }
    catch (RemoteException e)
    {
      if (this.listener != null) {
        // IABHELPER_REMOTE_EXCEPTION is used here because the remote call failed and gave no response code.
        this.listener.onSetupFinished(new IabResult(IabHelper.IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing."));
      }
      e.printStackTrace();
      return;
    }
    if (this.listener != null) {
      this.listener.onSetupFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }
  }
}
