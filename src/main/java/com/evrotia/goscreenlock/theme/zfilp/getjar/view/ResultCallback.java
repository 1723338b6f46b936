/*
 * One-method callback that hands implementers a Bundle through onResult.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

import android.os.Bundle;

public interface ResultCallback {
	public void onResult(Bundle data);
}
