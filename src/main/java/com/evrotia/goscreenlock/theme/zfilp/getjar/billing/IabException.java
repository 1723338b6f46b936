/*
 * Wraps an IabResult in a checked exception. The public constructors build that result from a
 * response code and a message, and the exception's own message is the result's message.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.billing;

/**
 * A failed billing call, carrying the result to report.
 */
public final class IabException
  extends Exception
{
  private static final long serialVersionUID = 1L;
  
  final IabResult result;
  
  public IabException(int responseCode, String message)
  {
    this(responseCode, message, null);
  }
  
  public IabException(int responseCode, String message, Exception cause)
  {
    this(new IabResult(responseCode, message), cause);
  }
  
  IabException(IabResult result, Exception cause)
  {
    super(result.message, cause);
    this.result = result;
  }
  
  public final IabResult getResult()
  {
    return this.result;
  }
}
