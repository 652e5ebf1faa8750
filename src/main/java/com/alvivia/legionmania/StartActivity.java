/*
 * Starts the game. onCreate reads its settings from named string and array resources, points both
 * SDK test hosts at one server, builds the pay-point tables, and initialises BradaZa, then
 * Miderio, whose start call reads the channel id and the user. onStart stops NotifyService and
 * onStop starts it again with server, user and interval, so the service is started on each stop
 * and stopped on each start. Payment outcomes clear AppChannel.isPaying, and activity results go
 * to Miderio first.
 */
package com.alvivia.legionmania;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.alvivia.framework.ui.UIUtility;
import com.alvivia.legionmania.desktopnotify.NotifyService;
import com.alvivia.server.ServerProtocal;
import com.bw.bradaza.googleplay.BradaZaSDK;
import com.bw.bradaza.lite.remote.BaseLite;
import com.bw.bradaza.ui.BradaZaInterface;
import com.miderio.engine.MiderioPlatform;
import com.miderio.handler.PaymentHandler;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends HandlerActivity {
    private static final String TAG = "StartActivity";

    /**
     * Built on the thread that creates the activity, so BradaZa results are delivered there; they
     * are only logged.
     */
    private final Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, "BradaZa result " + msg.what + " msg " + msg.getData().getString("msg"));
        }
    };

    private final PaymentHandler paymentHandler = new PaymentHandler() {
        @Override
        public void onPayInit(int code, String msg) {
            Log.i(TAG, "Miderio onPayInit " + code + " " + msg);
        }

        @Override
        public void handleMessage(int what) {
            Log.i(TAG, "Miderio handleMessage " + what);
            // Only this message starts any work: the inventory query is run again.
            if (what == MiderioPlatform.DO_QUERYINVENTRY_LEAKAGE) {
                MiderioPlatform.getInstance().doLeakageAndQueryInventory();
            }
        }

        @Override
        public void onPaymentSuccess(String json, String signature) {
            Log.i(TAG, "Miderio onPaymentSuccess " + json + " signature " + signature);
            // Success, failure and cancel each end a payment, so all three clear isPaying.
            AppChannel.isPaying = false;
        }

        @Override
        public void onPaymentFailed() {
            Log.i(TAG, "Miderio onPaymentFailed");
            AppChannel.isPaying = false;
        }

        @Override
        public void onPaymentCanceled() {
            Log.i(TAG, "Miderio onPaymentCanceled");
            AppChannel.isPaying = false;
        }

        @Override
        public void onDebug(String msg) {
            Log.d(TAG, "Miderio " + msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before either SDK is initialised.
        UIUtility.setMainActivity(this);

        // Assigned before the init calls below; the BradaZa URL adds "/sdk-web" to the same host
        // and port.
        String server = "http://" + setting("server_host") + ":" + setting("server_port");
        BaseLite.HOST_TEST = server;
        BradaZaInterface.SDK_BASE_URL_TEST = server + "/sdk-web";
        AppChannel.channelId = Integer.parseInt(setting("channel_id"));

        SparseArray<String> pointNames = new SparseArray<String>();
        List<String> skus = new ArrayList<String>();
        for (String point : getResources().getStringArray(
                getResources().getIdentifier("pay_points", "array", getPackageName()))) {
            // Each entry is "money:sku"; e.g. "600:gem_pack" maps 600 to "gem_pack" and adds
            // "gem_pack" to skus. A repeated money value replaces the earlier name in pointNames,
            // while skus keeps both; an entry without ':' throws.
            String[] moneyAndSku = point.split(":");
            pointNames.put(Integer.parseInt(moneyAndSku[0]), moneyAndSku[1]);
            skus.add(moneyAndSku[1]);
        }
        BradaZaSDK.getInstance().init(this, resultHandler, setting("game_id"),
                new String[] { setting("bradaza_channel_id"), setting("facebook_channel_id"),
                        setting("googleplus_channel_id") },
                Boolean.parseBoolean(setting("test_mode")), Integer.parseInt(setting("region")),
                setting("play_key"), pointNames);

        MiderioPlatform.getInstance().init(this, setting("miderio_key"), skus, paymentHandler);
        MiderioPlatform.getInstance().startAndDoLeakage(AppChannel.channelId, loggedInUser());
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopService(new Intent(this, NotifyService.class));
    }

    @Override
    protected void onStop() {
        super.onStop();
        Intent intent = new Intent(this, NotifyService.class);
        intent.putExtra(ServerProtocal.ip, setting("server_host") + ":" + setting("server_port"));
        intent.putExtra(ServerProtocal.uid, loggedInUser());
        intent.putExtra(ServerProtocal.notifyInternal, Integer.parseInt(setting("notify_interval")));
        startService(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Miderio sees each result first; only the results it returns false for reach the default
        // handling.
        if (!MiderioPlatform.getInstance().onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private String setting(String name) {
        // A missing name gives id 0, and getString then throws Resources.NotFoundException.
        return getString(getResources().getIdentifier(name, "string", getPackageName()));
    }

    private String loggedInUser() {
        String user = BradaZaSDK.getInstance().getGcUserName();
        // Null becomes "", so startAndDoLeakage and the uid extra never get null.
        return user != null ? user : "";
    }
}
