/*
 * doInBackground posts the bean given to execute as a form body and flattens the JSON reply into a
 * string map. Any exception there becomes a null result. onPostExecute then runs on the UI thread
 * and either reports failure through CKSDK or passes the constructor's bean and the map to
 * MeiZuSDK.
 */
package com.ck.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ck.sdk.bean.RequestBean;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

/**
 * Posts an order request to the order server off the UI thread and hands the parsed reply to
 * MeiZuSDK.parseOrderInfo; a failed request or a reply without orderId is reported as code 11.
 */
public class GetOrderHttpAsyncTask extends AsyncTask<RequestBean, Void, HashMap<String, String>> {
    private static final String TAG = "GetOrderHttpAsyncTask";
    private final RequestBean requestBean;

    public GetOrderHttpAsyncTask(Context context, RequestBean requestBean) {
        this.requestBean = requestBean;
    }

    @Override
    protected HashMap<String, String> doInBackground(RequestBean... beans) {
        try {
            StringBuilder body = new StringBuilder();
            // Only the first bean is read, and execute with none throws inside the try, so it ends
            // as code 11. Params keep insertion order: channel 141 and productName Gem Pack encode
            // as channel=141&productName=Gem+Pack. A null value makes encode throw.
            for (Map.Entry<String, String> param : beans[0].getParams().entrySet()) {
                if (body.length() > 0)
                    body.append('&');
                body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(beans[0].getUrl()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Turning output on makes this a POST that carries the body written below.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            JSONObject json;
            try (Scanner in = new Scanner(conn.getInputStream(), "UTF-8")) {
                // The \A delimiter turns the whole reply into one token. An empty reply makes next
                // throw, and an error status makes getInputStream throw; both end as a null
                // result.
                json = new JSONObject(in.useDelimiter("\\A").next());
            }
            HashMap<String, String> result = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                result.put(key, json.getString(key));
            }
            return result;
        } catch (Exception e) {
            Log.e(TAG, "get order error", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(HashMap<String, String> result) {
        if (result == null || result.get("orderId") == null) {
            CKSDK.getInstance().onResult(11, "get order failed. result:" + result);
            return;
        }
        MeiZuSDK.getInstance().parseOrderInfo(requestBean, result);
    }
}
