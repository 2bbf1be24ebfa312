/*
 * One lazily created instance carries all the state, so call order matters. onAppCreate loads the
 * params. init must get an Activity before pay or getContext are used. The three result methods
 * reach the game only after setSDKListener; before that they are dropped.
 */
package com.ck.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Entry point of the CK SDK: holds the SDK params read from assets when the application starts,
 * starts the channel's user and pay adapters, and hands their results to the game's listener.
 */
public class CKSDK {
    private static final String CONFIG = "ck_sdk_config.properties";
    private static CKSDK instance;
    private SDKParams sdkParams = new SDKParams();
    private Activity context;
    private CKSDKListener listener;
    private CKUserAdapter user;
    private IPay pay;

    private CKSDK() {
    }

    public static CKSDK getInstance() {
        if (instance == null)
            instance = new CKSDK();
        return instance;
    }

    public void onAppCreate(Application application) {
        // Each call replaces the params object, so a reference taken earlier from getSDKParams
        // stops seeing the config. A missing or unreadable file leaves the params empty.
        sdkParams = new SDKParams();
        try (InputStream in = application.getAssets().open(CONFIG)) {
            sdkParams.load(in);
        } catch (IOException e) {
            Log.e("CKSDK", "read " + CONFIG + " error", e);
        }
    }

    public void setSDKListener(CKSDKListener listener) {
        this.listener = listener;
    }

    public void init(Activity activity) {
        context = activity;
        user = new MeiZuUser(activity);
        pay = new MeiZuPay(activity);
    }

    /**
     * Before init, pay is null and this throws NullPointerException.
     */
    public void pay(PayParams data) {
        pay.pay(data);
    }

    public String getCarriersSubfix() {
        return sdkParams.getString("CarriersSubfix");
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public Context getContext() {
        return context;
    }

    public void onInitResult(InitResult result) {
        if (listener != null)
            listener.onInitResult(result);
    }

    public void onResult(int code, String msg) {
        if (listener != null)
            listener.onResult(code, msg);
    }

    public void onPayResult(PayResult result) {
        if (listener != null)
            listener.onPayResult(result);
    }
}
