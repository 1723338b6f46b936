package com.evrotia.goscreenlock.theme.zfilp.getjar.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One owned item, read from the billing service's purchase data JSON. The signature is kept as
 * given; nothing here verifies it.
 */
public final class Purchase
{
  /**
   * Empty when productId is missing. All such purchases share one key in the inventory map.
   */
  String sku;
  String json;
  String signature;
  
  /**
   * Only malformed JSON throws; a missing productId gives an empty SKU.
   */
  public Purchase(String json, String signature)
    throws JSONException
  {
    this.json = json;
    this.signature = signature;
    // Parsed once here; json keeps the raw text for toString.
    this.sku = new JSONObject(this.json).optString("productId");
  }
  
  public final String getSku()
  {
    return this.sku;
  }
  
  @Override
  public final String toString()
  {
    // Prints the raw JSON only; the signature is left out.
    return "Purchase:" + this.json;
  }
}
