package com.baidu.android.pay.handler;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.android.pay.cache.CacheRequest;
import com.baidu.android.pay.cache.ResType;
import com.baidu.android.pay.cache.exception.CacheException;
import com.baidu.android.pay.cache.loader.UriResourceLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class PayHandlerExample {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "order.json");
        FileWriter writer = new FileWriter(file);
        writer.write("{\"order\":\"1001\"}");
        writer.close();
        CacheRequest req = new CacheRequest();
        req.resType = ResType.api;
        System.out.println("api text: " + new UriResourceLoader().load(context, req, Uri.fromFile(file)));

        PayBaseHandler pay = new PayBaseHandler(context) {
        };
        pay.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                System.out.println("message " + msg.what + ", code " + msg.arg2 + ": " + msg.obj);
            }
        };
        pay.handleError(1, req, new CacheException(-8, "offline"));
        pay.handleError(1, req, new CacheException(38513, "card expired"));
        ShadowLooper.idleMainLooper();
    }
}
