/*
 * Wraps Glide loading into ImageViews in a few fixed styles: animated GIF resources, plain
 * bitmaps, URLs with cross-fade, circular avatars and cover images with rounded corners. Each call
 * builds one request tied to the view's context, a given Context or a Fragment. Where a
 * placeholder is given, the same drawable also serves as the error image. Relative cover paths are
 * expanded against the configured host before loading.
 */
package com.privavan.tm.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.privavan.tm.MainApplication;
import com.privavan.tm.R;
import com.privavan.tm.app.core.constant.AppEnvConstants;

public class ImageLoader {

	public static void setImageView(ImageView imageView,
			int resId, int resPlaceHolder) {
		// Decodes resId as an animated GIF, and the placeholder shows while loading and again if
		// decoding fails.
		Glide.with(imageView.getContext())
				.load(resId)
				.asGif()
				.placeholder(resPlaceHolder)
				.error(resPlaceHolder)
				.crossFade()
				.into(imageView);
	}

	public static void setImageViewAsBitmap(ImageView imageView, int resId, int resPlaceHolder) {
		// asBitmap yields a still image even for a GIF resource, and no cross-fade is applied.
		Glide.with(imageView.getContext())
				.load(resId)
				.asBitmap()
				.placeholder(resPlaceHolder)
				.error(resPlaceHolder)
				.into(imageView);
	}

	public static void setImageView(ImageView imageView,
			String imageUrl, int resPlaceHolder) {
		Glide.with(imageView.getContext())
				.load(imageUrl)
				.placeholder(resPlaceHolder)
				.error(resPlaceHolder)
				.crossFade()
				.into(imageView);
	}

	public static void setImageView(ImageView imageView,
									String imageUrl, int resPlaceHolder, Context context) {
		// Passing a Context or Fragment instead of the view's own context lets Glide tie the
		// request to that owner's lifecycle.
		Glide.with(context)
				.load(imageUrl)
				.placeholder(resPlaceHolder)
				.error(resPlaceHolder)
				.crossFade()
				.into(imageView);
	}

	public static void setImageView(ImageView imageView,
									String imageUrl, int resPlaceHolder, Fragment fragment) {
		Glide.with(fragment)
				.load(imageUrl)
				.placeholder(resPlaceHolder)
				.error(resPlaceHolder)
				.crossFade()
				.into(imageView);
	}

	public static void setRoundImageView(final ImageView imageView,
			String imageUrl, int resPlaceHolder) {
		Glide.with(imageView.getContext())
			.load(imageUrl)
            .asBitmap()
			.placeholder(resPlaceHolder)
			.error(resPlaceHolder)
            .into(new BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    // The custom target wraps each decoded bitmap in a RoundedBitmapDrawable set
                    // to circular, so the image is clipped to a circle instead of being drawn
                    // as-is.
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    imageView.setImageDrawable(circularBitmapDrawable);
                }
            });
	}

	public static void setRoundImageView(final ImageView imageView,
										 String imageUrl, Context context) {
		// Same circular rendering as above, bound to the given context, with no placeholder or
		// error drawable set.
		Glide.with(context)
				.load(imageUrl)
				.asBitmap()
				.into(new BitmapImageViewTarget(imageView) {
					@Override
					protected void setResource(Bitmap resource) {
						RoundedBitmapDrawable circularBitmapDrawable =
								RoundedBitmapDrawableFactory.create(context.getResources(), resource);
						circularBitmapDrawable.setCircular(true);
						imageView.setImageDrawable(circularBitmapDrawable);
					}
				});
	}

	public static void setRoundImageView(final ImageView imageView,
									String imageUrl, int resPlaceHolder,  Fragment fragment) {
		// Here the placeholder id is resolved to a Drawable through the application's resources
		// rather than passed to Glide as an id.
		Glide.with(fragment)
				.load(imageUrl)
				.asBitmap()
				.placeholder(MainApplication.getInstance().getResources().getDrawable(resPlaceHolder))
				.error(MainApplication.getInstance().getResources().getDrawable(resPlaceHolder))
				.into(new BitmapImageViewTarget(imageView) {
					@Override
					protected void setResource(Bitmap resource) {
						RoundedBitmapDrawable circularBitmapDrawable =
								RoundedBitmapDrawableFactory.create(fragment.getResources(), resource);
						circularBitmapDrawable.setCircular(true);
						imageView.setImageDrawable(circularBitmapDrawable);
					}
				});
	}

	public static void setRoundImageView(final ImageView imageView,
										 String imageUrl, Fragment fragment) {
		Glide.with(fragment)
				.load(imageUrl)
				.asBitmap()
				.into(new BitmapImageViewTarget(imageView) {
					@Override
					protected void setResource(Bitmap resource) {
						RoundedBitmapDrawable circularBitmapDrawable =
								RoundedBitmapDrawableFactory.create(fragment.getResources(), resource);
						circularBitmapDrawable.setCircular(true);
						imageView.setImageDrawable(circularBitmapDrawable);
					}
				});
	}

    public static void setRoundCornerCoverImage(final ImageView imageView, String url, int resPlaceHolder) {
        if (url != null && !url.startsWith("http")) {
            url = "http://" + AppEnvConstants.host + "/els/" + url;
        }
        // Fills in the mc_dp_135, mc_dp_75 and mc_dp_4 dimensions as width, height and shape.
        setRoundCornerCoverImage(imageView,url,resPlaceHolder, ResourcesUtils.getDimen(R.dimen.mc_dp_135),ResourcesUtils.getDimen(R.dimen.mc_dp_75), ResourcesUtils.getDimen(R.dimen.mc_dp_4));
    }

    public static void setRoundCornerCoverImage(final ImageView imageView, String url, int resPlaceHolder, final int width, final int height, final int shape) {
        // RoundCoverTransform takes shape before width and height, the reverse of this method's
        // parameter order, and DiskCacheStrategy.ALL keeps both the source and the transformed
        // bitmap on disk.
        Glide.with(imageView.getContext())
                .load(url)
                .asBitmap()
                .placeholder(resPlaceHolder)
                .error(resPlaceHolder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundCoverTransform(imageView.getContext(), shape, width, height))
                .into(imageView);

    }

}
