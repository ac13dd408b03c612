/*
 * Each picker request becomes one Glide load tied to the given Context, so it follows that
 * context's lifecycle. The shared engine holds no per-call state, and the four load methods do not
 * depend on each other. Only the long-image variant decodes to a Bitmap first. It measures that
 * bitmap, picks one of the two views to show it, and hides the other.
 */
package com.fennomex.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image loading done by Glide: one shared instance for every picker.
 */
public class GlideEngine implements ImageEngine {

    /**
     * Created by the first createGlideEngine call and then returned to every later caller.
     */
    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * synchronized so that two threads calling at once cannot both see null and build two
     * instances.
     */
    public static synchronized GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    /** Preview of a picked image. */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // With no size given, Glide decodes to the size of imageView.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Preview that can hold a very tall image: such an image goes to the subsampling view, any
     * other to imageView. callback (may be null) hears when loading starts and ends.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // A CustomTarget built without sizes asks for the original size, so the bitmap keeps its
        // real width and height for the long-image test below.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            // A failed load changes neither view, so whatever they showed before stays visible.
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                // When longImageView is null, every picture goes to imageView, whatever its shape.
                boolean isLong = longImageView != null
                        && MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                if (isLong) {
                    longImageView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    longImageView.setQuickScaleEnabled(true);
                    longImageView.setZoomEnabled(true);
                    // Centre-crop as the minimum scale makes a tall picture fill the view's width
                    // instead of shrinking until its whole height fits.
                    longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    longImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                    // The starting state centres on point (0, 0), so the picture opens at its top
                    // instead of its middle.
                    longImageView.setImage(ImageSource.cachedBitmap(resource),
                            new ImageViewState(0, new PointF(0, 0), 0));
                } else {
                    if (longImageView != null) {
                        longImageView.setVisibility(View.GONE);
                    }
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(resource);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /** Cover of an album in the folder list. */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // asBitmap decodes a still image, so an animated cover shows its first frame; it is
        // cropped to a 180 by 180 square.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
    }

    /** Thumbnail in the picker's grid. */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Unlike the folder cover, there is no asBitmap here, so an animated image can play in the
        // grid; it is cropped to a 200 by 200 square.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
