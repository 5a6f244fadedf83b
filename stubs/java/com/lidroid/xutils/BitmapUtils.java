/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: loads a bitmap from a URL
 * into an image view (or a view's background) by handing on to Universal Image Loader, caching on disk under the given folder.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

public class BitmapUtils {
    private final ImageLoader loader = ImageLoader.getInstance();

    public BitmapUtils(Context context) {
        this(context, null);
    }

    public BitmapUtils(Context context, String diskCachePath) {
        // Only the first BitmapUtils made sets up the shared ImageLoader, so a later one's
        // diskCachePath is ignored, whereas xUtils keeps a separate cache for each path.
        if (!loader.isInited()) {
            ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context.getApplicationContext());
            if (diskCachePath != null) {
                File dir = new File(diskCachePath);
                dir.mkdirs();
                builder.diskCache(new UnlimitedDiskCache(dir));
            }
            loader.init(builder.build());
        }
    }

    public void display(View container, String uri) {
        display(container, uri, null);
    }

    public void display(final View container, String uri, BitmapDisplayConfig config) {
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
        if (config != null) {
            options.showImageOnLoading(config.getLoadingDrawable())
                    .showImageForEmptyUri(config.getLoadFailedDrawable())
                    .showImageOnFail(config.getLoadFailedDrawable());
        }
        if (container instanceof ImageView) {
            loader.displayImage(uri, (ImageView) container, options.build());
            return;
        }
        // Any other view shows the bitmap as its background.
        loader.loadImage(uri, options.build(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                container.setBackgroundDrawable(new BitmapDrawable(container.getResources(), bitmap));
            }
        });
    }
}
