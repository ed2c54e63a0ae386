package com.baidu.android.pay.handler;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.android.pay.cache.CacheCallback;
import com.baidu.android.pay.cache.CacheManager;
import com.baidu.android.pay.cache.CacheRequest;
import com.baidu.android.pay.cache.exception.CacheException;
import com.baidu.android.pay.cache.loader.ApiCacheLoader;
import com.baidu.android.pay.cache.loader.UriResourceLoader;
import com.baidu.android.pay.res.PayResources;
import com.baidu.android.pay.util.Account;
import com.baidu.android.pay.util.CheckUtils;

/**
 * Pay SDK handler base class.
 *
 */
public abstract class PayBaseHandler implements CacheCallback {
    /** the data handler. */
    protected Handler handler;

    /** the global context. */
    protected Context context;

    /** the account info. */
    protected Account account;

    /** the cache manager. */
    protected CacheManager cacheManager;

    /**
     * Construct.
     * @param context the global context
     */
    public PayBaseHandler(final Context context) {
        // The application context is kept so the handler never holds an activity alive; every
        // later lookup uses this.context.
        this.context = context.getApplicationContext();
        this.cacheManager = CacheManager.getInstance(this.context);
        // Both loaders are registered on the shared manager each time a handler is built, so a new
        // handler re-registers them.
        cacheManager.registerLoader(new ApiCacheLoader());
        cacheManager.registerLoader(new UriResourceLoader());
        this.account = Account.getInstance(this.context, null);
    }

    /** If the handler should cancel. */
    private boolean cancelled = false;

    /**
     * Send the message to data handler.
     * @param type the message type
     * @param act the command
     * @param content the content of returning data
     */
    protected void sendMessage(final int type, final int act, final Object content) {
        // A code of -1 marks a message sent without a specific error code.
        sendMessage(type, act, -1, content);
    }

    /**
     * Send the message to data handler.
     * @param type the message type
     * @param act the command
     * @param content the content of returning data
     */
    protected void sendMessage(final int type, final int act, final Bundle content) {
        // The empty string stands in for content so the Bundle goes to setData rather than into
        // msg.obj.
        sendMessage(type, act, -1, "", content);
    }

    /**
     * Send the message to data handler.
     * @param type the message type
     * @param act the command
     * @param code the code, higher level always is more detail.
     * @param content the content of returning data
     */
    protected void sendMessage(final int type, final int act, final int code, final Object content) {
        sendMessage(type, act, code, content, null);
    }

    /**
     * Send the message to data handler.
     * @param type the message type
     * @param act the command
     * @param code the code, higher level always is more detail.
     * @param content the content of returning data
     * @param data more data can be set to message bundle.
     */
    protected void sendMessage(final int type, final int act, final int code,
            final Object content, final Bundle data) {
        Object obj = content;
        // Null content is replaced with an empty string so receivers reading msg.obj never see
        // null.
        if (null == content) {
            obj = "";
        }
        // With no handler attached the message is dropped silently.
        if (null != handler) {
            Message msg = handler.obtainMessage(type, act, code, obj);
            msg.setData(data);
            msg.sendToTarget();
        }
    }

    /**
     * handle the error code.
     * @param cmd the command request
     * @param cce the error to handle
     * @return true if the error was handled or the handler is cancelled
     */
    protected boolean handleError(final int cmd, final CacheRequest req,
            final CacheException cce) {
        boolean handled = true;
        // A cancelled handler reports every error as handled without sending anything.
        if (isCancelled()) {
            return handled;
        }
        int errorCode = cce.getErrorCode();
        String message = cce.getLocalizedMessage();
        // Branch order matters: the first matching code wins, so 38513 goes to -57350 here and
        // never reaches the later group that also lists it.
        if (-8 == errorCode) {
            sendMessage(-57346, cmd, PayResources.getString(context,
                    "ebpay_no_network"));
        } else if (5003 == errorCode
                || 5123 == errorCode) {
            sendMessage(-57347, cmd, errorCode, message);
        } else if (CheckUtils.isShowExitDialog(cce)) {
            sendMessage(-57349, cmd, errorCode, message);
        } else if (2428 == errorCode
                || 38513 == errorCode) {
            sendMessage(-57350, cmd, errorCode, message);
        } else if (100049 == errorCode) {
            sendMessage(-57362, cmd, errorCode, message);
        } else if (38509 == errorCode
                || 38510 == errorCode
                || 38513 == errorCode
                || 38601 == errorCode) {
            sendMessage(-57352, cmd, errorCode, message);
        } else if (100018 == errorCode) {
            sendMessage(100018, cmd, errorCode, message);
        } else if (100015 == errorCode) {
            sendMessage(100015, cmd, errorCode, message);
        } else if (100035 == errorCode) {
            sendMessage(100035, cmd, errorCode, message);
        } else if (100036 == errorCode) {
            sendMessage(100036, cmd, errorCode, message);
        } else if (errorCode < -1) {
            sendMessage(-57353, cmd, errorCode, PayResources.getString(
                    context, "ebpay_resolve_error"));
        } else {
            // Codes -1 and above that match nothing are left to the caller.
            handled = false;
        }
        return handled;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
