/*
 * Checks that an image Glide downloads is stored under the app's image disk cache directory. Three
 * process-wide Glide fields are reset by reflection, so the next Glide.with builds fresh instances
 * from the manifest configuration. It then downloads a small local file and compares the cached
 * file's parent with AppPathUtil.getImageDiskCacheDir.
 */
package com.privavan.tm.app.core.configs;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.privavan.tm.AppTestBase;
import com.privavan.tm.app.util.AppPathUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

public class GlideCacheTest extends AppTestBase {

    @Test
    public void loadedImagesAreCachedInTheAppImageDir() throws Exception {
        // Glide, its disk cache and its application RequestManager are process-wide: a fresh
        // process builds them from the manifest.
        clear(Glide.class, null, "glide");
        clear(DiskLruCacheWrapper.class, null, "wrapper");
        clear(RequestManagerRetriever.class, RequestManagerRetriever.get(), "applicationManager");
        Application app = RuntimeEnvironment.getApplication();
        File source = new File(app.getFilesDir(), "banner.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            // A few bytes behind a PNG signature are enough, because downloadOnly stores the data
            // without decoding it.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }

        File[] cached = new File[1];
        Glide.with(app).load(source).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> animation) {
                cached[0] = resource;
            }
        });
        // The target is called later, and the one-element array carries the cached file out of the
        // anonymous class.
        waitUntil(() -> cached[0] != null);
        assertEquals(AppPathUtil.getImageDiskCacheDir(app), cached[0].getParentFile());
    }

    /**
     * Sets the named declared field to null, on owner or statically when owner is null, after
     * lifting its access check.
     */
    private static void clear(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, null);
    }
}
