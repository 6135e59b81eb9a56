/*
 * Each send starts a new thread that GETs the operation's URL and runs its parse there, then posts
 * one runnable to the main looper. That runnable dismisses any dialog and calls exactly one of the
 * listener's two methods. An exception from the request or from parse becomes the failure. There
 * is no queue and no limit: every operation gets a thread of its own.
 */
package comm.cchong.BloodAssistant.g;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The scheduler: runs each operation off the main thread, then tells its listener on the main
 * thread.
 */
public class Scheduler {
    /**
     * Bound to the main looper, so listeners run on the main thread whichever thread called send.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public Scheduler(Context context) {
    }

    public void sendOperation(Operation operation) {
        send(operation, null);
    }

    /**
     * Like sendOperation, while a progress dialog shows the message.
     */
    public void sendBlockOperation(Activity activity, Operation operation, String message) {
        // Must be called on the main thread. The dialog is indeterminate, the user cannot cancel
        // it, and it stays up until the result is posted.
        send(operation, ProgressDialog.show(activity, null, message, true));
    }

    private void send(final Operation operation, final Dialog dialog) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object data = null;
                Exception error = null;
                try {
                    // parse runs on this worker thread, so an Operation's parse must not touch
                    // views.
                    data = operation.parse(get(operation.getUrl()));
                } catch (Exception e) {
                    error = e;
                }
                // Copied into finals so that the main-thread runnable can read them.
                final Object result = data;
                final Exception failure = error;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            // The dialog is dismissed before the listener runs, so a listener can
                            // show its own dialog or leave the screen.
                            dialog.dismiss();
                        }
                        if (failure == null) {
                            operation.getListener().operationExecutedSuccess(operation, new Operation.Result(result));
                        } else {
                            operation.getListener().operationExecutedFailed(operation, failure);
                        }
                    }
                });
            }
        }, "Scheduler " + operation.getUrl()).start();
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Only 200 counts as success. A 404, for example, becomes the IOException "HTTP 404
            // from " plus the URL and reaches operationExecutedFailed.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            // Runs after both success and error.
            connection.disconnect();
        }
    }
}
