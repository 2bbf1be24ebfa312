package com.xbl.happybaby;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bf.ggbcrystal.R;
import com.ck.sdk.CKSDK;
import com.ck.sdk.CKSDKListener;
import com.ck.sdk.InitResult;
import com.ck.sdk.PayResult;

/**
 * Stand-in for the game's main activity (the game is not rebuilt here): it shows the splash
 * layout, listens to CKSDK, logging what it gets, and starts CKSDK.
 */
public class Happybaby extends Activity implements CKSDKListener {
    public static final String TAG = "Happybaby";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        CKSDK.getInstance().setSDKListener(this);
        CKSDK.getInstance().init(this);
    }

    @Override
    public void onInitResult(InitResult result) {
        Log.i(TAG, "onInitResult");
    }

    @Override
    public void onResult(int code, String msg) {
        Log.i(TAG, "onResult " + code + " " + msg);
    }

    @Override
    public void onPayResult(PayResult result) {
        Log.i(TAG, "onPayResult " + result.getProductID() + " " + result.getProductName());
    }
}
