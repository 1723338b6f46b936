/*
 * Receives an inventory query's result; inventory is null when the query threw.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.billing;

public interface OnInventoryFinishedListener
{
  public void onInventoryFinished(IabResult result, Inventory inventory);
}
