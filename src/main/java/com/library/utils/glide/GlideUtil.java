/*
 * Wraps Glide requests that load an address, a file or a resource id into an ImageView. Variants
 * add a placeholder, full disk caching or a circular crop, and each request is bound to the view's
 * own context.
 */
package com.library.utils.glide;

import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Loads pictures (addresses or files) into image views; placeholder shows while loading and when
 * loading fails.
 */
public class GlideUtil {

    public static void loadPicture(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadPicture(String url, ImageView imageView, int placeholder) {
        // The same drawable serves as placeholder and error image, so a failed load looks the same
        // as one still in progress.
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * Keeps the picture in the disk cache in both original and shown size.
     */
    public static void loadPictureWithCache(String url, ImageView imageView, int placeholder) {
        // DiskCacheStrategy.ALL stores both the source data and the transformed result, so later
        // loads at another size can skip the download.
        Glide.with(imageView.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadPictureWithCache(int resId, ImageView imageView, int placeholder) {
        // The same caching and placeholder rules for a drawable resource id instead of an address.
        Glide.with(imageView.getContext()).load(resId).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * Shows the picture cut to a circle.
     */
    public static void loadCirclePicture(String url, final ImageView imageView, int placeholder) {
        // asBitmap makes the target receive a Bitmap, and centerCrop fills the view's bounds
        // before setResource rounds the result.
        Glide.with(imageView.getContext()).load(url).asBitmap().centerCrop().placeholder(placeholder).error(placeholder)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Replaces the plain bitmap with a drawable that setCircular(true) clips
                        // to a circle whose diameter is the bitmap's shorter side.
                        RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                        circle.setCircular(true);
                        imageView.setImageDrawable(circle);
                    }
                });
    }
}
