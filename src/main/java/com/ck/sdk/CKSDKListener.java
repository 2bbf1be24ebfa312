/*
 * Callbacks the game implements; CKSDK forwards results only after setSDKListener.
 */
package com.ck.sdk;

public interface CKSDKListener {
    void onInitResult(InitResult result);

    void onResult(int code, String msg);

    void onPayResult(PayResult result);
}
