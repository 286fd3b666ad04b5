/*
 * Configures Glide's disk cache. applyOptions resolves the app's image cache directory and
 * installs a factory that creates the directory and opens a size-capped LRU cache there;
 * registerComponents adds nothing.
 */
package com.privavan.tm.app.core.configs;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.module.GlideModule;
import com.privavan.tm.app.util.AppPathUtil;

import java.io.File;

public class CustomGlideModule implements GlideModule {

    public static final int MB = 1024 * 1024;
    /**
     * 40 × 1,048,576 gives a cap of 41,943,040 bytes for the on-disk image cache.
     */
    public static final int MAX_DISK_CACHE_SIZE = 40 * MB;
    public static final long maxSize = 100 * MB;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        final File imageCacheFile = AppPathUtil.getImageDiskCacheDir(context);
        builder.setDiskCache(new DiskCache.Factory() {
            @Override
            public DiskCache build() {
		// Runs whenever Glide asks the factory for a cache; mkdirs also creates any missing parent
		// folders and just returns false when the folder already exists.
		imageCacheFile.mkdirs(); // 如果文件夹不存在，则创建嵌套文件夹
                return DiskLruCacheWrapper.get(imageCacheFile, MAX_DISK_CACHE_SIZE);
            }
        });
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }

}
