package com.meizu.gamesdk.offline.core;

import android.app.Activity;
import android.os.Bundle;

import com.meizu.gamesdk.model.callback.MzPayListener;

/**
 * Stand-in for the Meizu game SDK's platform (a billing and sign-in service, not rebuilt here).
 * init installs the SDK's plugin as the SDK does; singlePay shows no pay screen and answers
 * unpaid (code 5), unless a test's own call to setPayResultCode set the code it answers.
 */
public class MzGameCenterPlatform {
    private static int payResultCode = 5;
    private static Bundle lastPayInfo;

    public static void init(Activity context, String appId, String appKey) {
        com.meizu.gamesdk.a.b.a(context);
    }

    public static void singlePay(Activity context, Bundle payInfo, MzPayListener listener) {
        lastPayInfo = payInfo;
        listener.onPayResult(payResultCode, payInfo, payResultCode == 0 ? null : "unpaid");
    }

    public static void setPayResultCode(int code) {
        payResultCode = code;
    }

    public static Bundle getLastPayInfo() {
        return lastPayInfo;
    }
}
