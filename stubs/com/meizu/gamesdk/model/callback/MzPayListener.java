package com.meizu.gamesdk.model.callback;

import android.os.Bundle;

/**
 * Stand-in for the Meizu game SDK's pay callback.
 */
public interface MzPayListener {
    void onPayResult(int code, Bundle info, String errorMsg);
}
