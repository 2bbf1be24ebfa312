/*
 * Building this user adapter is what initializes MeiZuSDK, using CKSDK's SDK params and the given
 * activity.
 */
package com.ck.sdk;

import android.app.Activity;

import com.ck.sdk.utils.LogUtil;

public class MeiZuUser extends CKUserAdapter {

    private Activity context;

    public MeiZuUser(Activity activity) {
        super();

        LogUtil.iT("", "构造方法被执行");

        this.context = activity;
        MeiZuSDK.getInstance().initSDK(this.context, CKSDK.getInstance().getSDKParams());
    }
}
