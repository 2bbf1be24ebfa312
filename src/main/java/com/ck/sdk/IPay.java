/*
 * One pay entry point; CKSDK.pay forwards to the instance that init created.
 */
package com.ck.sdk;

public interface IPay {
    void pay(PayParams data);
}
