package com.ck.sdk;

/**
 * @description 游戏内的常量，在初始化时通过SDK参数进行赋值
 */
public class GameConstants {
    /**
     * Filled by MeiZuSDK.parseSDKParams during initSDK and empty until then.
     */
    public static String GAME_ID = ""; // meizu game id
    public static String GAME_KEY = ""; // meizu game key
    public static String GAME_SECRET = ""; // meizu game secret
}
