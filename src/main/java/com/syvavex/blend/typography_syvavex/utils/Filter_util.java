/*
 * Colour filters for a GestureImageView, each built as a 4 by 5 ColorMatrix and set on the view
 * through one shared apply step. Setting a filter replaces the previous one, so filters never
 * stack, and resetFilter restores the plain image. The Context passed to the constructor is not
 * kept.
 */
package com.syvavex.blend.typography_syvavex.utils;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import com.alexvasilkov.gestures.views.GestureImageView;

/**
 * The edit screen's colour filters. Each one sets a ColorMatrix filter on the image view and
 * returns the view; resetFilter clears it.
 */
public class Filter_util {
    public Filter_util(Context context) {
    }

    private GestureImageView apply(GestureImageView imageView, ColorMatrix matrix) {
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    /**
     * The array is read row by row. The rows give the new red, green, blue and alpha. The first
     * four columns weigh the old red, green, blue and alpha, and the fifth adds an offset on the 0
     * to 255 scale. Results are clamped to that range.
     */
    private GestureImageView apply(GestureImageView imageView, float[] matrix) {
        return apply(imageView, new ColorMatrix(matrix));
    }

    /**
     * 0 gives grey, 1 leaves colours unchanged and values above 1 strengthen them.
     */
    private static ColorMatrix saturation(float s) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(s);
        return matrix;
    }

    public GestureImageView resetFilter(GestureImageView imageView) {
        imageView.clearColorFilter();
        return imageView;
    }

    public GestureImageView applyGrayscale(GestureImageView imageView) {
        return apply(imageView, saturation(0f));
    }

    public GestureImageView applyGrayTint(GestureImageView imageView) {
        ColorMatrix matrix = saturation(0f);
        // postConcat applies the tint after the greying: a grey of 200 ends as red 180, green 190
        // and blue 220.
        matrix.postConcat(new ColorMatrix(new float[]{
                0.9f, 0, 0, 0, 0,
                0, 0.95f, 0, 0, 0,
                0, 0, 1.1f, 0, 0,
                0, 0, 0, 1, 0}));
        return apply(imageView, matrix);
    }

    public GestureImageView applyHighContrast(GestureImageView imageView) {
        // Stretches values around 128: 128 stays 128, 200 becomes 236 and 40 becomes -4, clamped
        // to 0.
        return apply(imageView, new float[]{
                1.5f, 0, 0, 0, -64,
                0, 1.5f, 0, 0, -64,
                0, 0, 1.5f, 0, -64,
                0, 0, 0, 1, 0});
    }

    public GestureImageView applyFadeFilter(GestureImageView imageView) {
        // Lifts blacks and lowers whites: 0 becomes 40 and 255 becomes 244.
        return apply(imageView, new float[]{
                0.8f, 0, 0, 0, 40,
                0, 0.8f, 0, 0, 40,
                0, 0, 0.8f, 0, 40,
                0, 0, 0, 1, 0});
    }

    public GestureImageView applyVividFilter(GestureImageView imageView) {
        return apply(imageView, saturation(1.8f));
    }

    public GestureImageView applyDarkenFilter(GestureImageView imageView) {
        return apply(imageView, new float[]{
                0.6f, 0, 0, 0, 0,
                0, 0.6f, 0, 0, 0,
                0, 0, 0.6f, 0, 0,
                0, 0, 0, 1, 0});
    }

    public GestureImageView applyMutedFilter(GestureImageView imageView) {
        return apply(imageView, saturation(0.4f));
    }

    public GestureImageView applyWarmFilter(GestureImageView imageView) {
        return apply(imageView, new float[]{
                1.2f, 0, 0, 0, 10,
                0, 1.05f, 0, 0, 0,
                0, 0, 0.8f, 0, 0,
                0, 0, 0, 1, 0});
    }

    public GestureImageView applyVintageFilter(GestureImageView imageView) {
        // Each output mixes all three inputs: white gives red and green above 255, clamped to 255,
        // and blue about 239.
        return apply(imageView, new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0});
    }

    public GestureImageView applyFadedFilter(GestureImageView imageView) {
        ColorMatrix matrix = saturation(0.6f);
        // After saturation drops to 0.6, values are squeezed into 60 to about 238.
        matrix.postConcat(new ColorMatrix(new float[]{
                0.7f, 0, 0, 0, 60,
                0, 0.7f, 0, 0, 60,
                0, 0, 0.7f, 0, 60,
                0, 0, 0, 1, 0}));
        return apply(imageView, matrix);
    }

    public GestureImageView applyCrossProcessFilter(GestureImageView imageView) {
        return apply(imageView, new float[]{
                1.2f, 0, 0, 0, -10,
                0, 1.1f, 0, 0, 10,
                0, 0, 0.7f, 0, 40,
                0, 0, 0, 1, 0});
    }

    public GestureImageView applyColdFilter(GestureImageView imageView) {
        return apply(imageView, new float[]{
                0.8f, 0, 0, 0, 0,
                0, 1.0f, 0, 0, 0,
                0, 0, 1.25f, 0, 20,
                0, 0, 0, 1, 0});
    }

    public GestureImageView applyNightFilter(GestureImageView imageView) {
        // White becomes red about 77, green about 138 and blue 255 after clamping.
        return apply(imageView, new float[]{
                0.3f, 0, 0, 0, 0,
                0, 0.5f, 0, 0, 10,
                0, 0, 0.9f, 0, 30,
                0, 0, 0, 1, 0});
    }
}
