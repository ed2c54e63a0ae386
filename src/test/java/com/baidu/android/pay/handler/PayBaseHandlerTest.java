/*
 * Tests PayBaseHandler. Building handlers must register ApiCacheLoader and UriResourceLoader in
 * CacheManager's loaders map, in that order, with no duplicates. handleError must turn each
 * CacheException code into a message on the handler's Handler, and return false for code 0. An
 * anonymous subclass is used, and its handler field is replaced by one that records what, arg1,
 * arg2 and obj as text.
 */
package com.baidu.android.pay.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.android.pay.cache.CacheManager;
import com.baidu.android.pay.cache.exception.CacheException;
import com.baidu.android.pay.cache.loader.ApiCacheLoader;
import com.baidu.android.pay.cache.loader.UriResourceLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayBaseHandlerTest {

    private final List<String> sent = new ArrayList<String>();

    private PayBaseHandler newHandler() {
        PayBaseHandler payHandler = new PayBaseHandler(RuntimeEnvironment.getApplication()) {
        };
        // Replacing handler sends the error messages into sent; they only arrive once the main
        // looper is idled.
        payHandler.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                sent.add(msg.what + " " + msg.arg1 + " " + msg.arg2 + " " + msg.obj);
            }
        };
        return payHandler;
    }

    @Test
    public void registersBothLoaders() throws Exception {
        // Two handlers are built so that the second construction must not add a duplicate key.
        newHandler();
        newHandler();
        // Reads the private loaders field by reflection to check its keys.
        Field field = CacheManager.class.getDeclaredField("loaders");
        field.setAccessible(true);
        Map<?, ?> loaders = (Map<?, ?>) field.get(CacheManager.getInstance(null));
        assertEquals(Arrays.asList(ApiCacheLoader.class, UriResourceLoader.class),
                new ArrayList<Object>(loaders.keySet()));
    }

    @Test
    public void mapsErrorCodesInBranchOrder() {
        PayBaseHandler payHandler = newHandler();
        // Codes are listed in the order of the handler's branches, and each one must report as
        // handled.
        int[] codes = {-8, 5003, 5200, 38513, 100049, 38601, 100018, 100015, 100035, 100036, -2};
        for (int code : codes) {
            assertTrue(payHandler.handleError(9, null, new CacheException(code, "m" + code)));
        }
        assertFalse(payHandler.handleError(9, null, new CacheException(0, "m0")));
        ShadowLooper.idleMainLooper();
        // Each entry is what, the request id 9 as arg1, then arg2 and text: -8 becomes arg2 -1
        // with a fixed network message, and -2 keeps -2 with a fixed parse-error message. Most
        // other codes keep their own number and message under a negative what. 100018, 100015,
        // 100035 and 100036 also use the code itself as what.
        assertEquals(Arrays.asList("-57346 9 -1 网络不可用，请检查网络设置",
                "-57347 9 5003 m5003", "-57349 9 5200 m5200", "-57350 9 38513 m38513",
                "-57362 9 100049 m100049", "-57352 9 38601 m38601", "100018 9 100018 m100018",
                "100015 9 100015 m100015", "100035 9 100035 m100035", "100036 9 100036 m100036",
                "-57353 9 -2 数据解析错误，请稍后重试"), sent);
    }
}
