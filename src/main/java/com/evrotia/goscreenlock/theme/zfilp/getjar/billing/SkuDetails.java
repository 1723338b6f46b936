/*
 * Parses one product's JSON text into ID, type, price, title and description, keeping the raw text
 * for toString.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.billing;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails
{
  String description;
  String price;
  String productId;
  String title;
  String type;
  String json;
  
  public SkuDetails(String json)
    throws JSONException
  {
    this.json = json;
    JSONObject object = new JSONObject(this.json);
    // optString does not throw for absent keys, so only text that is not a valid JSON object
    // throws, from the constructor.
    this.productId = object.optString("productId");
    this.type = object.optString("type");
    this.price = object.optString("price");
    this.title = object.optString("title");
    this.description = object.optString("description");
  }
  
  @Override
  public final String toString()
  {
    return "SkuDetails:" + this.json;
  }
}
