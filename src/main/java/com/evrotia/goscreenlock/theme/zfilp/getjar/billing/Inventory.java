/*
 * Holds package-private maps of purchases and SKU details, and answers whether a SKU has a
 * purchase entry.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.billing;

import java.util.HashMap;
import java.util.Map;

public final class Inventory
{
  Map purchaseMap = new HashMap();
  Map skuDetailsMap = new HashMap();
  
  Inventory() {}
  
  public final boolean hasPurchase(String sku)
  {
    return this.purchaseMap.containsKey(sku);
  }
}
