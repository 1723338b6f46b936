/*
 * Pairs a billing response code with a readable message; success means the code equals the OK
 * response constant.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.billing;

public final class IabResult
{
  String message;
  int responseCode;
  
  public IabResult(int responseCode, String message)
  {
    this.responseCode = responseCode;
    // A null or blank message falls back to the code's description alone; otherwise the
    // description is appended as "message (response: description)".
    if ((message == null) || (message.trim().length() == 0)) {
      this.message = IabHelper.getResponseDesc(responseCode);
    } else {
      this.message = (message + " (response: " + IabHelper.getResponseDesc(responseCode) + ")");
    }
  }
  
  public final boolean isSuccess()
  {
    return this.responseCode == IabHelper.BILLING_RESPONSE_RESULT_OK;
  }
  
  public final boolean isFailure()
  {
    return !isSuccess();
  }
  
  @Override
  public final String toString()
  {
    return "IabResult: " + this.message;
  }
}
