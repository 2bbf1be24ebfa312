/*
 * Shows a full-screen splash image, then starts the next activity by class name on the main thread
 * and finishes itself. appendAnimation picks the image, sets activityName, and schedules the
 * shared runnable on a main-looper Handler. The delay depends on the carrier suffix and on whether
 * a splash drawable exists. The back key is swallowed for as long as the splash is shown.
 */
package com.ck.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.ck.sdk.utils.CommonUtil;
import com.ck.sdk.utils.LogUtil;

/**
 * 描述：欢迎页
 * 显示名为ck_splash的drawable作为欢迎图片，然后进入下一个界面。
 * 运营商后缀为CMCC_ANDGAME时加载megjb后进入cn.cmgame.billing.api.GameOpenActivity，
 * 其余进入默认主activity
 */
public class SplashActivity extends Activity {
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Set in appendAnimation before the runnable is posted; startNextActivity loads the class with
     * this name.
     */
    private String activityName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏状态
        appendAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * @description 填充动画
     */
    private void appendAnimation() {
        ImageView image = new ImageView(this);
        final Handler handler = new Handler(getMainLooper());

        // getIdentifier returns 0 when there is no drawable named ck_splash; the setContentView
        // helper then sets no view.
        int idSplash = getResources().getIdentifier("ck_splash", "drawable", getPackageName());
        setContentView(image, idSplash);

        if ("CMCC_ANDGAME".equals(CKSDK.getInstance().getCarriersSubfix())) {
            if (idSplash == 0) {
                int id;
                if (CommonUtil.isLandscape(this)) {// 横屏
                    id = getResources().getIdentifier("common_splash_lan", "drawable", getPackageName());
                } else {
                    id = getResources().getIdentifier("common_splash_por", "drawable", getPackageName());
                }
                // Uses the landscape or portrait fallback only when ck_splash is absent.
                setContentView(image, id);
            }

            activityName = "cn.cmgame.billing.api.GameOpenActivity";

            // Loads megjb off the main thread. The handler posts the runnable back to the main
            // looper 500 ms after loading ends; if loading throws, the error is only logged and no
            // next activity is scheduled.
            new Thread() {
                @Override
                public void run() {
                    try {
                        LogUtil.iT(TAG, "System.loadLibrary(megjb)") ;
                        System.loadLibrary("megjb");
                        handler.postDelayed(runnable, 500);// 延迟执行此代码
                    } catch (Throwable e) {
                        Log.e("CKSDK", "AndGameProxyApplication load megjb error", e);
                    }
                }
            }.start();
        } else {
            activityName = "com.xbl.happybaby.Happybaby";
            // With no splash image the next activity starts at once; with one it starts after 2000
            // ms.
            if (idSplash == 0)// 未配置欢迎页
                handler.post(runnable);// 执行此代码
            else
                handler.postDelayed(runnable, 2000);// 延迟执行此代码
        }
    }

    /**
     * Does nothing for id 0, so the activity keeps no content view until another call passes a
     * real id.
     */
    private void setContentView(ImageView image, int idSplash) {
        if (idSplash != 0) {
            Drawable d = getResources().getDrawable(idSplash);
            image.setScaleType(ScaleType.FIT_XY);
            image.setImageDrawable(d);
            setContentView(image);
        }
    }

    /**
     * @description 开始下一个界面
     */
    private void startNextActivity() {
        try {
            // If the class cannot be loaded or started, the exception is only printed and the
            // splash stays open.
            Class<?> clazz = Class.forName(activityName);
            Intent intent = new Intent(this, clazz);
            startActivity(intent);
            // finish removes the splash, so pressing back in the next activity does not return
            // here.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set up when the activity object is built, before onCreate, so it is never null when
     * appendAnimation posts it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            startNextActivity();
        }
    };

    /**
     * Does not call super, so back presses have no effect on this screen.
     */
    @Override
    public void onBackPressed() {
        // 欢迎页屏蔽返回键
    }
}
