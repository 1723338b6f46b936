/*
 * Carries one inventory query's result and inventory, which may be null, and when run passes both
 * to the creating QueryInventoryRunnable's listener.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.billing;

final class InventoryResultNotifier
  implements Runnable
{
  final QueryInventoryRunnable parent;
  final IabResult result;
  final Inventory inventory;
  
  InventoryResultNotifier(QueryInventoryRunnable parent, IabResult result, Inventory inventory)
  {
    this.parent = parent;
    this.result = result;
    this.inventory = inventory;
  }
  
  @Override
  public final void run()
  {
    this.parent.listener.onInventoryFinished(this.result, this.inventory);
  }
}
