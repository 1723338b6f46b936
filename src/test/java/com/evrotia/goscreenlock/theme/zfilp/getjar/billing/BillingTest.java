package com.evrotia.goscreenlock.theme.zfilp.getjar.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.android.vending.billing.StandInBillingService;
import com.evrotia.goscreenlock.theme.zfilp.getjar.BillingExample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillingTest
{
  final Application app = RuntimeEnvironment.getApplication();
  IabResult result;
  Inventory inventory;
  Thread answeredOn;
  
  void queryAndWait(IabHelper helper) throws InterruptedException
  {
    result = null;
    helper.queryInventoryAsync((r, inv) -> { result = r; inventory = inv; answeredOn = Thread.currentThread(); });
    for (int i = 0; (i < 500) && (result == null); i++)
    {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }
  
  @Test
  public void setupQueryAndPurchaseAgainstStandIn() throws Exception
  {
    StandInBillingService store = BillingExample.installStandIn(app);
    IabHelper helper = new IabHelper(app);
    helper.startSetup(r -> result = r);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(result.toString(), result.isSuccess());
    assertTrue(helper.inAppBillingV3Supported);
    
    queryAndWait(helper);
    assertTrue(result.toString(), result.isSuccess());
    assertSame(Looper.getMainLooper().getThread(), answeredOn);
    assertFalse(inventory.hasPurchase("theme_pro"));
    
    // A second query also proves the first one ended its async operation.
    store.markOwned("theme_pro");
    queryAndWait(helper);
    assertTrue(result.toString(), result.isSuccess());
    assertTrue(inventory.hasPurchase("theme_pro"));
    
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final Purchase[] bought = { null };
    result = null;
    helper.launchPurchaseFlow(activity, "theme_extra", 7, (r, p) -> { result = r; bought[0] = p; });
    assertTrue(result.toString(), result.isFailure());
    assertEquals(4, result.responseCode);
    assertNull(bought[0]);
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
    helper.dispose();
  }
  
  @Test
  public void withoutBillingServiceSetupFailsAtOnceAndBindsNothing()
  {
    IabHelper helper = new IabHelper(app);
    helper.startSetup(r -> result = r);
    // Reported before the looper runs, and nothing was bound.
    assertTrue(result.isFailure());
    assertEquals(3, result.responseCode);
    assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    assertFalse(helper.inAppBillingV3Supported);
  }
  
  @Test
  public void onlyCodeZeroSucceedsAndMessagesCarryTheDescription()
  {
    assertTrue(new IabResult(0, null).isSuccess());
    assertTrue(new IabResult(-1001, null).isFailure());
    assertEquals("Billing unavailable", new IabResult(3, "  ").message);
    assertEquals("Setup failed. (response: Billing unavailable)", new IabResult(3, "Setup failed.").message);
  }
  
  @Test
  public void skuWithDetailsButNotOwnedIsNotBought() throws Exception
  {
    Inventory inv = new Inventory();
    inv.skuDetailsMap.put("theme_pro", new SkuDetails("{\"productId\":\"theme_pro\"}"));
    assertFalse(inv.hasPurchase("theme_pro"));
  }
}
