/*
 * Forwards each pay request to the shared MeiZuSDK singleton and ignores the activity.
 */
package com.ck.sdk;

import android.app.Activity;

public class MeiZuPay implements IPay{

	public MeiZuPay(Activity activity){
	}
	
	@Override
	public void pay(PayParams data){
		MeiZuSDK.getInstance().pay(data);
	}
	
}
