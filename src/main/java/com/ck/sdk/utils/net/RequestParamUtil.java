/*
 * Turns a channel number and PayParams into a form request aimed at the configured order URL.
 */
package com.ck.sdk.utils.net;

import android.content.Context;

import com.ck.sdk.CKSDK;
import com.ck.sdk.PayParams;
import com.ck.sdk.bean.RequestBean;

public class RequestParamUtil {
    /**
     * The order request for a charge channel, sent to the OrderUrl of the SDK config.
     */
    public static RequestBean getPayRequesBeanV1(Context context, int channel, PayParams params) {
        // A missing OrderUrl leaves the URL null; if GetOrderHttpAsyncTask posts it, the request
        // fails and ends as code 11.
        RequestBean bean = new RequestBean(CKSDK.getInstance().getSDKParams().getString("OrderUrl"));
        // The body keeps this order: channel=141&productId=1001&productName=Gem&price=600.
        bean.addParam("channel", String.valueOf(channel));
        bean.addParam("productId", params.getProductId());
        bean.addParam("productName", params.getProductName());
        bean.addParam("price", String.valueOf(params.getPrice()));
        return bean;
    }
}
