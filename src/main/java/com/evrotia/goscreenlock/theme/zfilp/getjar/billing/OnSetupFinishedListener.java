/*
 * Receives billing setup's outcome, success or the failing response code.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.billing;

public interface OnSetupFinishedListener
{
  public void onSetupFinished(IabResult result);
}
