// Stand-in for the colorpickerslider library's ColorPicker: not served by any package registry.
// A hue slider; dragging along it reports the colour under the finger.
package com.infi.colorpickerslider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPicker extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorPickerListener colorPickerListener;

    public interface ColorPickerListener {
        void onColorValueChanged(int color);

        void onBeganColorPicking();

        void onFinishedColorPicking(int color);

        void onSettingsPressed();
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorPickerListener(ColorPickerListener listener) {
        colorPickerListener = listener;
    }

    private int colorAt(float x) {
        float fraction = Math.max(0f, Math.min(1f, x / Math.max(1, getWidth())));
        return Color.HSVToColor(new float[]{fraction * 360f, 1f, 1f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        }
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (colorPickerListener == null) {
            return true;
        }
        int color = colorAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                colorPickerListener.onBeganColorPicking();
                colorPickerListener.onColorValueChanged(color);
                break;
            case MotionEvent.ACTION_MOVE:
                colorPickerListener.onColorValueChanged(color);
                break;
            case MotionEvent.ACTION_UP:
                colorPickerListener.onColorValueChanged(color);
                colorPickerListener.onFinishedColorPicking(color);
                break;
            default:
                break;
        }
        return true;
    }
}
