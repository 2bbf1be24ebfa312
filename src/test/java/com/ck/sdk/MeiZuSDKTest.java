/*
 * Builds the Happybaby activity in Robolectric, lets the Meizu platform stub answer each pay, and
 * compares what the game's listener logged under Happybaby.TAG. Offline pays must map each
 * platform code to one callback, sign the pay info and store a pay_start event. Online pays must
 * first get an order id from an OrderServer over HTTP, or report code 11 when nothing answers.
 */
package com.ck.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;

import com.ck.sdk.database.CkEventTool;
import com.ck.sdk.utils.files.SPUtil;
import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;
import com.xbl.happybaby.Happybaby;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import orderserver.OrderServer;

@RunWith(RobolectricTestRunner.class)
public class MeiZuSDKTest {
    private final SDKParams params = CKSDK.getInstance().getSDKParams();

    /** What the game's listener logged. */
    private static List<String> gameLog() {
        List<String> log = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Happybaby.TAG))
            log.add(item.msg);
        return log;
    }

    private static List<String> payAndWait(int entries) throws InterruptedException {
        CKSDK.getInstance().pay(new PayParams("1001", "Gem", 600));
        // Polls every 10 ms for up to 10 s, idling the main looper so posted callbacks such as the
        // order task's onPostExecute can run. With entries 0 the loop never runs and the log is
        // read at once.
        for (long end = System.currentTimeMillis() + 10000; gameLog().size() < entries && System.currentTimeMillis() < end; Thread.sleep(10))
            shadowOf(Looper.getMainLooper()).idle();
        return gameLog();
    }

    @Test
    public void gameStartInitsMeiZuSdkFromConfig() {
        Robolectric.buildActivity(Happybaby.class).setup();

        // The id is fixed, while key and secret must match the loaded config.
        assertEquals("100000", GameConstants.GAME_ID);
        assertEquals(params.getString("MeiZu_Game_Key"), GameConstants.GAME_KEY);
        assertEquals(params.getString("MeiZu_Game_Secret"), GameConstants.GAME_SECRET);
        assertEquals(Arrays.asList("onInitResult"), gameLog());
    }

    @Test
    public void offlinePaySignsPayInfoStoresEventAndMapsResultCodes() throws Exception {
        Happybaby game = Robolectric.buildActivity(Happybaby.class).setup().get();
        // Codes 5, 6 and 42 all reach the game as unpaid, code 2 comes with its own message, and
        // -1 reports nothing.
        int[] codes = {0, 2, 5, 6, 42, -1};
        String[] reported = {"onPayResult 1001 Gem", "onResult 11 pay failed. error:用户取消",
                "onResult 11 pay failed. error:unpaid", "onResult 11 pay failed. error:unpaid",
                "onResult 11 pay failed. error:unpaid", null};
        for (int i = 0; i < codes.length; i++) {
            // Clearing per code leaves only that pay in the log, which is why the first round
            // expects one entry and no onInitResult.
            ShadowLog.clear();
            MzGameCenterPlatform.setPayResultCode(codes[i]);
            List<String> log = payAndWait(reported[i] == null ? 0 : 1);
            assertEquals("code " + codes[i], reported[i] == null ? List.of() : List.of(reported[i]), log);
        }

        // Only the last pay's info is kept, from the code -1 round.
        Bundle info = MzGameCenterPlatform.getLastPayInfo();
        assertEquals("1001", info.getString("productId"));
        assertEquals("Gem", info.getString("productSubject"));
        assertEquals("6.0", info.getString("amount"));
        // The sign is the lowercase hex md5 of the fields in alphabetical key order joined by &,
        // followed by a colon and the game secret.
        String signed = "app_id=" + GameConstants.GAME_ID + "&cp_order_id=" + info.getString("orderId")
                + "&create_time=" + info.getLong("createTime") + "&pay_type=0&product_body=1001&product_id=1001"
                + "&product_subject=Gem&total_price=6.0&user_info=test:" + GameConstants.GAME_SECRET;
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), info.getString("sign"));

        SQLiteDatabase db = game.openOrCreateDatabase(CkEventTool.DB_NAME, 0, null);
        try (Cursor events = db.rawQuery("SELECT channel, product_id FROM events WHERE event = ?", new String[]{"pay_start"})) {
            // One row per pay, failed ones included, so six rows.
            assertEquals(codes.length, events.getCount());
            assertTrue(events.moveToFirst());
            assertEquals("141", events.getString(0));
            assertEquals(1001, events.getLong(1));
        }
    }

    @Test
    public void onlinePayUsesOrderIdThatOrderServerMade() throws Exception {
        OrderServer server = new OrderServer(0);
        try {
            // Set before the activity is built so the game reads it at start; the test then
            // expects game_type 1 in the ck_sdk preferences.
            params.setProperty("GameType", "1");
            params.setProperty("OrderUrl", "http://localhost:" + server.server.getAddress().getPort() + "/order");
            Happybaby game = Robolectric.buildActivity(Happybaby.class).setup().get();
            MzGameCenterPlatform.setPayResultCode(0);

            // onInitResult is not cleared here, so two entries are awaited.
            assertEquals(Arrays.asList("onInitResult", "onPayResult 1001 Gem"), payAndWait(2));
            assertTrue(server.orders.containsKey(MzGameCenterPlatform.getLastPayInfo().getString("orderId")));
            assertEquals(1, game.getSharedPreferences(SPUtil.NAME, 0).getInt("game_type", 0));
        } finally {
            server.server.stop(0);
        }
    }

    @Test
    public void onlinePayWithoutOrderServerReportsCode11() throws Exception {
        params.setProperty("GameType", "1");
        params.setProperty("OrderUrl", "http://localhost:1/order"); // nothing listens there
        Robolectric.buildActivity(Happybaby.class).setup();

        List<String> log = payAndWait(2);
        assertEquals(2, log.size());
        // A refused connection makes the task return null, so the message ends in result:null;
        // only the prefix is checked.
        assertTrue(log.get(1), log.get(1).startsWith("onResult 11 get order failed"));
    }
}
