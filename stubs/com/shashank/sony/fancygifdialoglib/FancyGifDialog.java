// Stand-in for the FancyGifDialog library: not served by any package registry.
// A dialog with a picture, a title, a message and two coloured buttons; build() shows it.
package com.shashank.sony.fancygifdialoglib;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FancyGifDialog {
    private final Dialog dialog;

    private FancyGifDialog(final Builder builder) {
        dialog = new Dialog(builder.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(builder.cancel);

        LinearLayout content = new LinearLayout(builder.activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * builder.activity.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);

        // A plain ImageView shows a GIF resource only as its still first frame. The FancyGifDialog
        // library plays the GIF as an animation.
        ImageView gif = new ImageView(builder.activity);
        gif.setImageResource(builder.gifImageResource);
        content.addView(gif, new LinearLayout.LayoutParams(pad * 6, pad * 6));
        content.addView(text(builder, builder.title, 20));
        content.addView(text(builder, builder.message, 16));

        LinearLayout buttons = new LinearLayout(builder.activity);
        buttons.addView(button(builder, builder.negativeBtnText, builder.nBtnColor, builder.nListener),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(builder, builder.positiveBtnText, builder.pBtnColor, builder.pListener),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons);

        dialog.setContentView(content);
        dialog.show();
        dialog.getWindow().setLayout(pad * 20, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView text(Builder builder, String text, int size) {
        TextView view = new TextView(builder.activity);
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private Button button(Builder builder, String text, String colour, final FancyGifDialogListener listener) {
        Button button = new Button(builder.activity);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        if (colour != null) {
            button.setBackgroundColor(Color.parseColor(colour));
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.OnClick();
                }
            }
        });
        return button;
    }

    public static class Builder {
        private final Activity activity;
        private String title, message, positiveBtnText, negativeBtnText, pBtnColor, nBtnColor;
        private int gifImageResource;
        private boolean cancel = true;
        private FancyGifDialogListener pListener, nListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String positiveBtnText) {
            this.positiveBtnText = positiveBtnText;
            return this;
        }

        public Builder setNegativeBtnText(String negativeBtnText) {
            this.negativeBtnText = negativeBtnText;
            return this;
        }

        public Builder setPositiveBtnBackground(String pBtnColor) {
            this.pBtnColor = pBtnColor;
            return this;
        }

        public Builder setNegativeBtnBackground(String nBtnColor) {
            this.nBtnColor = nBtnColor;
            return this;
        }

        public Builder setGifResource(int gifImageResource) {
            this.gifImageResource = gifImageResource;
            return this;
        }

        public Builder isCancellable(boolean cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder OnPositiveClicked(FancyGifDialogListener pListener) {
            this.pListener = pListener;
            return this;
        }

        public Builder OnNegativeClicked(FancyGifDialogListener nListener) {
            this.nListener = nListener;
            return this;
        }

        public FancyGifDialog build() {
            return new FancyGifDialog(this);
        }
    }
}
