package com.evrotia.goscreenlock.theme.zfilp.getjar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import com.android.vending.billing.StandInBillingService;
import com.evrotia.goscreenlock.theme.zfilp.getjar.billing.IabHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The billing library against the stand-in store: setup, inventory, one purchase.
 * Run: mvn -q test -Dtest=BillingExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class BillingExample
{
  /**
   * The SKU that both the inventory check and the purchase ask about.
   */
  static final String SKU = "theme_pro";
  /**
   * Set by the inventory listener on this thread's looper; it ends the polling loop below.
   */
  boolean inventoryDone;
  
  /**
   * Makes the stand-in the device's billing service: the package manager resolves the store's
   * bind intent to it, and bindService hands out its binder.
   */
  public static StandInBillingService installStandIn(Application app)
  {
    // The action and package must match what IabHelper.startSetup resolves and binds, or setup
    // reports billing unavailable.
    Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
    StandInBillingService store = Robolectric.setupService(StandInBillingService.class);
    ResolveInfo info = new ResolveInfo();
    info.serviceInfo = new ServiceInfo();
    info.serviceInfo.packageName = "com.android.vending";
    info.serviceInfo.name = StandInBillingService.class.getName();
    // Without this resolve entry queryIntentServices finds nothing, and setup fails before any
    // bind.
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
    shadowOf(app).setComponentNameAndServiceForBindService(
      new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name), store.onBind(bind));
    return store;
  }
  
  @Test
  public void buyThemeFromStandInStore() throws Exception
  {
    Application app = RuntimeEnvironment.getApplication();
    
    installStandIn(app);
    
    IabHelper helper = new IabHelper(app);
    helper.startSetup(result -> System.out.println("setup: " + result));
    // The connection arrives through the main looper.
    shadowOf(Looper.getMainLooper()).idle();
    
    helper.queryInventoryAsync((result, inventory) ->
    {
      System.out.println("inventory: " + result);
      System.out.println("owns " + SKU + ": " + ((inventory != null) && (inventory.hasPurchase(SKU)) ? "yes" : "no"));
      inventoryDone = true;
    });
    // The query runs on a worker thread and answers on this one.
    for (int i = 0; (i < 500) && (!inventoryDone); i++)
    {
      // Polls at most 500 times 10 ms, about 5 seconds, then goes on whether or not the listener
      // has run.
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    
    // Only a refusal reaches the purchase listener here, because no activity result is passed to
    // handleActivityResult.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    helper.launchPurchaseFlow(activity, SKU, 1001, (result, purchase) ->
      System.out.println("purchase of " + SKU + ": " + (result.isSuccess() ? "bought " + purchase : "refused") + ", " + result));
    // After this, any further call on the helper throws IllegalStateException.
    helper.dispose();
  }
}
