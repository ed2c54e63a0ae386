/*
 * Tests UriResourceLoader.load, which reads a Uri according to the request's resType. An api
 * request comes back as text and an image request as a BitmapDrawable, whether the Uri is a file
 * or a content Uri. With no request, or no resType, the same Uri object is returned. A null Uri,
 * or one that cannot be read, gives null.
 */
package com.baidu.android.pay.cache.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.baidu.android.pay.cache.CacheRequest;
import com.baidu.android.pay.cache.ResType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UriResourceLoaderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final UriResourceLoader loader = new UriResourceLoader();

    /**
     * Sets only resType, the only request field these tests vary.
     */
    private static CacheRequest request(final ResType type) {
        CacheRequest req = new CacheRequest();
        req.resType = type;
        return req;
    }

    @Test
    public void loadsTextFromFileAndDrawableFromContent() throws Exception {
        File file = new File(context.getCacheDir(), "api.txt");
        FileOutputStream out = new FileOutputStream(file);
        // The file has a line break inside the JSON and the expected result has none, so lines are
        // joined without separators.
        out.write("{\"ret\":\n0}".getBytes("UTF-8"));
        out.close();
        assertEquals("{\"ret\":0}", loader.load(context, request(ResType.api), Uri.fromFile(file)));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3 by 2 PNG is served through the shadow ContentResolver, and the width of 3 shows that
        // the registered bytes were decoded.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://com.galtenor.zw.files/icon.png");
        shadowOf(context.getContentResolver()).registerInputStream(uri,
                new ByteArrayInputStream(png.toByteArray()));
        BitmapDrawable drawable = (BitmapDrawable) loader.load(context, request(ResType.image), uri);
        assertEquals(3, drawable.getBitmap().getWidth());
    }

    @Test
    public void givesUriWhenRequestTypeOrUriMissingAndNullWhenUnreadable() {
        Uri uri = Uri.fromFile(new File(context.getCacheDir(), "none.txt"));
        // assertSame requires the very same Uri object back, not an equal one.
        assertSame(uri, loader.load(context, null, uri));
        assertSame(uri, loader.load(context, request(null), uri));
        assertNull(loader.load(context, request(ResType.api), null));
        // none.txt is never created, so reading it fails and load returns null.
        assertNull(loader.load(context, request(ResType.api), uri));
    }
}
