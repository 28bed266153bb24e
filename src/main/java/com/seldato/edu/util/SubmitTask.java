/*
 * Sends an AccountInfo to the server on a worker thread after clearing its avatar URL, then
 * reports to the handler. It sends 2 when the JSON result is "1", and 3 for a null reply, any
 * other result or any exception. It always sends 1 afterwards from the finally block.
 */
package com.seldato.edu.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.model.AccountInfo;

import org.json.JSONObject;

public class SubmitTask extends Thread {

    private AccountInfo request;
    private Handler handler;

    public SubmitTask(Handler handler, Context context, AccountInfo request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            Looper.prepare();
            request.setAvatarUrl("");
            String xml = ApiClient.getInstance().submit(request);
            if (xml == null) {
                handler.sendEmptyMessage(3);
                return;
            }

            JSONObject jo = new JSONObject(xml);
            String result = jo.getString("result");
            if ("1".equals(result)) {
                handler.sendEmptyMessage(2);
            } else {
                handler.sendEmptyMessage(3);
            }

        } catch (Exception e) {
            handler.sendEmptyMessage(3);
            e.printStackTrace();
        } finally {
            // The handler therefore always sees 1 last, after either 2 or 3.
            handler.sendEmptyMessage(1);
        }

    }
}
