/*
 * Connects CKSDK's init and pay calls to MzGameCenterPlatform. initSDK must run before pay: it
 * stores the activity, copies the MeiZu id, key and secret from SDKParams into GameConstants, and
 * reads GameType. pay keeps the request in mParam and then either asks a server for an order
 * (GameType 1) or makes a local order id. Both routes end in payMeiZu, which signs the order
 * fields with the secret and starts singlePay. mzPayListener turns the platform's result code into
 * a CKSDK success or failure callback on the UI thread, using the stored mParam.
 */
package com.ck.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.ck.sdk.adapter.CKSDKAdapter;
import com.ck.sdk.bean.RequestBean;
import com.ck.sdk.database.CkEventTool;
import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.utils.LogUtil;
import com.ck.sdk.utils.files.SPUtil;
import com.ck.sdk.utils.net.RequestParamUtil;
import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;
import com.meizu.gamesdk.utils.MD5Utils;

import java.util.HashMap;
import java.util.Random;

public class MeiZuSDK extends CKSDKAdapter {
    private Activity context;
    /**
     * Created lazily by getInstance, so MeiZuPay and MeiZuUser share this one object along with
     * its context, gameType and mParam.
     */
    private static MeiZuSDK instance = null;
    private int gameType; // 游戏类型：1，网络游戏；其他，单机游戏
    private ExitIAPListener exitIAPListener;
    /**
     * Holds the most recent pay request. The success callback reads the product id and name from
     * it when the result arrives, so a later pay call replaces what an earlier pending result
     * reports.
     */
    private PayParams mParam;

    private MeiZuSDK() {
    }

    public static MeiZuSDK getInstance() {
        if (instance == null)
            instance = new MeiZuSDK();
        return instance;
    }

    private void parseSDKParams(SDKParams params) {
        GameConstants.GAME_ID = params.getString("MeiZu_GameId");
        GameConstants.GAME_KEY = params.getString("MeiZu_Game_Key");
        GameConstants.GAME_SECRET = params.getString("MeiZu_Game_Secret");

        LogUtil.iT("", "GAME_ID == " + GameConstants.GAME_ID);
        LogUtil.iT("", "GAME_KEY == " + GameConstants.GAME_KEY);
        LogUtil.iT("", "GAME_SECRET == ******");

        // Only the exact value 1 sends pay down the server-order route; any other value is treated
        // as a standalone game.
        gameType = params.getInt("GameType"); // 游戏类型
    }

    public void initSDK(final Activity context, final SDKParams params) {
        this.context = context;
        parseSDKParams(params);
        initChannelSDK(context);
    }

    /**
     * @description 初始化渠道SDK
     */
    private void initChannelSDK(Activity context) {
        // Uses the GAME_ID and GAME_KEY that parseSDKParams has just set. InitResult is reported
        // as soon as this call returns, with no platform callback awaited.
        MzGameCenterPlatform.init(context, GameConstants.GAME_ID, GameConstants.GAME_KEY);

        // 通知初始化完成
        CKSDK.getInstance().onInitResult(new InitResult());
    }


    @Override
    public void pay(PayParams data) {
        LogUtil.iT("调用   支付", data.getProductId());
        mParam = data;

        LogUtil.iT("", "gameType == " + gameType);
        if (gameType == 1) {
            // game_type is written only on this route; the standalone route leaves any earlier
            // stored value as it is.
            SPUtil.setInt(CKSDK.getInstance().getContext(), "game_type", 1);
            // 先向服务器获取订单
            RequestBean requestBean = RequestParamUtil.getPayRequesBeanV1(null, 141, mParam);
            requestBean.addParam("sdkType", "2");//sdk类型
            // payMeiZu is not called here; on this route it is reached through parseOrderInfo,
            // with the orderId taken from the server result.
            new GetOrderHttpAsyncTask(context, requestBean).execute(requestBean);
        } else {
            // The local order id joins the millisecond clock and a random 0 to 999 with no
            // padding. For example, 123456 ms and 42 give "12345642".
            LogUtil.iT("", "单机 == " + gameType);
            // 单机
            String orderId = System.currentTimeMillis() + "" + new Random().nextInt(1000);
            payMeiZu(orderId);
        }
    }

    @Override
    public void parseOrderInfo(RequestBean chargeChannel, HashMap<String, String> result) {
        super.parseOrderInfo(chargeChannel, result);
        // If the result has no orderId, the value is null, and the string building in getPayInfo
        // writes it as the text "null".
        String orderId = result.get("orderId");
        payMeiZu(orderId);
    }

    private void payMeiZu(String orderId) {
        // productId must parse as a long; otherwise NumberFormatException is thrown before
        // singlePay is reached. "141" is the same value passed when building the server order
        // request.
        CkEventTool.setPayStart("141", Long.parseLong(mParam.getProductId()), 1);
        Bundle payInfo = getPayInfo(orderId);
        LogUtil.iT("payInfo", payInfo.toString());
        // The outcome arrives later through mzPayListener, not as a return value.
        MzGameCenterPlatform.singlePay(context, payInfo, mzPayListener );
    }

    private Bundle getPayInfo(String orderId) {
        String appid = GameConstants.GAME_ID;
        // This fixed value is both signed as user_info and sent as cpInfo.
        String cpUserInfo = "test";
        //价格以‘分’为单位，传给魅族的金额以‘元’为单位，所以这里除以100
        String totalPrice=String.valueOf(mParam.getPrice()/100.0);
        String productId=mParam.getProductId();
        String productSubject=mParam.getProductName();
        String productBody=mParam.getProductId();
        int payType=0;
        long createTime=System.currentTimeMillis();
        // Fields are appended in alphabetical key order joined by "&", followed by ":" and
        // GAME_SECRET. The Bundle below carries the same values under its own keys, for example
        // totalPrice as amount and orderId as orderId.
        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append("app_id="+appid+"&");
        stringBuilder.append("cp_order_id="+orderId+"&");
        stringBuilder.append("create_time="+createTime+"&");
        stringBuilder.append("pay_type="+payType+"&");
        stringBuilder.append("product_body="+productBody+"&");
        stringBuilder.append("product_id="+productId+"&");
        stringBuilder.append("product_subject="+productSubject+"&");
        stringBuilder.append("total_price="+totalPrice+"&");
        stringBuilder.append("user_info="+cpUserInfo);
        stringBuilder.append(":"+GameConstants.GAME_SECRET);
        String sign=MD5Utils.sign(stringBuilder.toString());
        String signType="md5";
        // The logged copy cuts the text at the last ":" plus secret and appends a mask in its
        // place.
        LogUtil.iT("sign content",stringBuilder.substring(0, stringBuilder.lastIndexOf(":"+GameConstants.GAME_SECRET))+":******");
        LogUtil.iT("sign", sign) ;
        Bundle info=new Bundle();
        info.putString("orderAppid", appid);
        info.putString("cpInfo", cpUserInfo);
        info.putString("amount", totalPrice);
        info.putString("orderId", orderId);
        info.putString("productBody", productBody);
        info.putString("productId", productId);
        info.putString("productSubject", productSubject);
        info.putInt("payType",payType);
        info.putString("sign", sign);
        info.putString("signType", signType);
        info.putBoolean("dis_sms", true); // disable sms button here
        // Uses the same createTime value that went into the signed string.
        info.putLong("createTime", createTime);
        info.putInt("payChannel", 0);
        return info;

    }

    MzPayListener mzPayListener = new MzPayListener() {
        @Override
        public void onPayResult(int code, Bundle info, String errorMsg) {
            LogUtil.iT("MeiZuSDK errorcode", code) ;
            LogUtil.iT("MeiZuSDK info", info.toString()) ;
            LogUtil.iT("MeiZuSDK errorMsg", errorMsg) ;

            // Codes 2, 5, 6 and any unlisted code report failure. Code -1 sends no callback to
            // CKSDK at all.
            switch (code) {
                case 0:// 支付成功
                    paySuccessCallback();
                    break;
                case 2:// 支付取消
                    // A cancel reports a fixed message instead of the platform's errorMsg.
                    payFailCallback("用户取消");
                    break;
                case 5:// 支付失败
                    payFailCallback(errorMsg);
                    break;
                case 6:// 重复支付
                    LogUtil.iT("重复支付", errorMsg);
                    payFailCallback(errorMsg);
                    break;
                case -1:
                    break;
                default:
                    payFailCallback(errorMsg);
                    break;
            }
        }
    };

    private void payFailCallback(final String errMsg) {
        // Runs on the UI thread of the activity set by initSDK. 11 is the code this adapter passes
        // for every failure.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CKSDK.getInstance().onResult(11, "pay failed. error:" + errMsg);
            }
        });
    }

    private void paySuccessCallback() {
        context.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                PayResult result = new PayResult() ;
                // Reads mParam when the runnable runs, not when the result arrived.
                result.setProductID(mParam.getProductId());
                result.setProductName(mParam.getProductName());
                CKSDK.getInstance().onPayResult(result);
            }
        });
    }
}
