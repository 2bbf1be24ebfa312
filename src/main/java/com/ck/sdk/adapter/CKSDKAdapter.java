/*
 * Base for channel adapters: subclasses implement pay and may override parseOrderInfo, whose
 * default only logs the reply under the tag parseOrderInfo.
 */
package com.ck.sdk.adapter;

import com.ck.sdk.PayParams;
import com.ck.sdk.bean.RequestBean;
import com.ck.sdk.utils.LogUtil;

import java.util.HashMap;

/**
 * Base of a channel's SDK adapter.
 */
public abstract class CKSDKAdapter {
    public abstract void pay(PayParams data);

    /**
     * Called with the order server's reply to the order request.
     */
    public void parseOrderInfo(RequestBean chargeChannel, HashMap<String, String> result) {
        LogUtil.iT("parseOrderInfo", result);
    }
}
