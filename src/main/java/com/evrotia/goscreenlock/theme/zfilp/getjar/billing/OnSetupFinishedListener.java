package com.evrotia.goscreenlock.theme.zfilp.getjar.billing;

/**
 * Called once when billing setup ends, whether it succeeded or failed.
 */
public abstract interface OnSetupFinishedListener
{
  public abstract void onSetupFinished(IabResult result);
}
