/*
 * Receives a purchase attempt's result together with the purchase it concerns.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.billing;

public interface OnPurchaseFinishedListener
{
  public void onPurchaseFinished(IabResult result, Purchase purchase);
}
