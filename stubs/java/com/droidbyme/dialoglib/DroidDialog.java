/*
 * Stand-in for DroidDialog (com.droidbyme.dialoglib is not served): a real dialog with an icon
 * and a title on a coloured header, the content, and a negative and a positive button that call
 * their listeners with the shown dialog.
 */
package com.droidbyme.dialoglib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DroidDialog {

    public interface onPositiveListener {
        void onPositive(Dialog droidDialog);
    }

    public interface onNegativeListener {
        void onNegative(Dialog droidDialog);
    }

    public static class Builder {

        private final Context mContext;
        private int mIcon;
        private String mTitle;
        private String mContent;
        private boolean mCancelable = true;
        private boolean mCancelableOutside = true;
        private String mNegativeText;
        private onNegativeListener mNegativeListener;
        private String mPositiveText;
        private onPositiveListener mPositiveListener;
        private int mHeaderColor = Color.DKGRAY;
        private int mHeaderTextColor = Color.WHITE;
        private int mButtonColor = Color.DKGRAY;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder icon(int icon) {
            mIcon = icon;
            return this;
        }

        public Builder title(String title) {
            mTitle = title;
            return this;
        }

        public Builder content(String content) {
            mContent = content;
            return this;
        }

        public Builder cancelable(boolean cancelable, boolean cancelableOutside) {
            mCancelable = cancelable;
            mCancelableOutside = cancelableOutside;
            return this;
        }

        public Builder negativeButton(String text, onNegativeListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public Builder positiveButton(String text, onPositiveListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        /** The header's background, the header's text and the buttons' text. */
        public Builder color(int headerColor, int headerTextColor, int buttonColor) {
            mHeaderColor = headerColor;
            mHeaderTextColor = headerTextColor;
            mButtonColor = buttonColor;
            return this;
        }

        public void show() {
            final Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelableOutside);
            int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);

            LinearLayout header = new LinearLayout(mContext);
            header.setBackgroundColor(mHeaderColor);
            header.setPadding(padding, padding, padding, padding);
            ImageView icon = new ImageView(mContext);
            icon.setImageResource(mIcon);
            header.addView(icon);
            TextView title = new TextView(mContext);
            title.setText(mTitle);
            title.setTextColor(mHeaderTextColor);
            title.setTextSize(20);
            title.setPadding(padding, 0, 0, 0);
            header.addView(title);

            TextView content = new TextView(mContext);
            content.setText(mContent);
            content.setPadding(padding, padding, padding, padding);

            LinearLayout buttons = new LinearLayout(mContext);
            buttons.addView(button(mNegativeText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNegativeListener.onNegative(dialog);
                }
            }));
            buttons.addView(button(mPositiveText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPositiveListener.onPositive(dialog);
                }
            }));

            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.addView(header);
            root.addView(content);
            root.addView(buttons);
            dialog.setContentView(root);
            dialog.show();
        }

        private Button button(String text, View.OnClickListener listener) {
            Button button = new Button(mContext);
            button.setText(text);
            button.setTextColor(mButtonColor);
            button.setOnClickListener(listener);
            return button;
        }
    }
}
