package com.evrotia.goscreenlock.theme.zfilp.getjar.billing;

/**
 * Receives the outcome of a purchase flow.
 */
public abstract interface OnPurchaseFinishedListener
{
  public abstract void onPurchaseFinished(IabResult result, Purchase purchase);
}
