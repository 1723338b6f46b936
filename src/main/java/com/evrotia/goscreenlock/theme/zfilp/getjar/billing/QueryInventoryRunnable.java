/*
 * Runs an inventory query with details enabled and no extra SKU list. It then posts the result and
 * inventory to the given handler, so the listener runs on that handler's thread instead of this
 * one.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.billing;

import android.os.Handler;

import java.util.List;

final class QueryInventoryRunnable
  implements Runnable
{
  final IabHelper helper;
  final boolean queryDetails;
  final List skuList;
  final Handler handler;
  final OnInventoryFinishedListener listener;
  
  QueryInventoryRunnable(IabHelper helper, Handler handler, OnInventoryFinishedListener listener)
  {
    this.helper = helper;
    this.queryDetails = true;
    this.skuList = null;
    this.handler = handler;
    this.listener = listener;
  }
  
  @Override
  public final void run()
  {
    IabResult result = new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
    Inventory inventory = null;
    try
    {
      inventory = this.helper.queryInventory(this.queryDetails, this.skuList);
    }
    catch (IabException e)
    {
      result = e.getResult();
    }
    // Runs on both the success and the exception path, before the result is posted.
    this.helper.flagEndAsync();
    this.handler.post(new InventoryResultNotifier(this, result, inventory));
  }
}
