// A small working replacement for the styled-dialogs library's MaterialStyledDialog, written for
// this project: the builder hands its values on to the material-dialogs MaterialDialog.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

/** Holder of the Builder; the dialog itself is a MaterialDialog. */
public final class MaterialStyledDialog {
    private MaterialStyledDialog() {
    }

    /**
     * Keeps the values and in show() builds a MaterialDialog whose custom view holds the header
     * drawable with the icon on it and the description below. The buttons call the given callbacks.
     */
    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence description;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private MaterialDialog.SingleButtonCallback onPositive;
        private MaterialDialog.SingleButtonCallback onNegative;
        private boolean cancelable = true;
        private int headerDrawable;
        private int icon;
        private boolean iconAnimation = true;
        private boolean dialogAnimation;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Only HEADER_WITH_ICON exists, and show() always builds that header, so nothing is kept. */
        public Builder setStyle(Style style) {
            return this;
        }

        public Builder setHeaderDrawable(int headerDrawable) {
            this.headerDrawable = headerDrawable;
            return this;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        /** When on, the icon grows in as the dialog opens. */
        public Builder withIconAnimation(boolean iconAnimation) {
            this.iconAnimation = iconAnimation;
            return this;
        }

        /** When on, the window opens with the platform dialog animation, otherwise with none. */
        public Builder withDialogAnimation(boolean dialogAnimation) {
            this.dialogAnimation = dialogAnimation;
            return this;
        }

        public Builder setPositiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback onPositive) {
            this.onPositive = onPositive;
            return this;
        }

        public Builder setNegativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder onNegative(MaterialDialog.SingleButtonCallback onNegative) {
            this.onNegative = onNegative;
            return this;
        }

        public MaterialDialog show() {
            float density = context.getResources().getDisplayMetrics().density;

            FrameLayout header = new FrameLayout(context);
            header.setBackgroundResource(headerDrawable);
            ImageView iconView = new ImageView(context);
            iconView.setImageResource(icon);
            header.addView(iconView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

            TextView descriptionView = new TextView(context);
            descriptionView.setText(description);
            int padding = (int) (24 * density);
            descriptionView.setPadding(padding, padding, padding, 0);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(header, LinearLayout.LayoutParams.MATCH_PARENT, (int) (120 * density));
            root.addView(descriptionView);

            MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                    .title(title)
                    .customView(root, false)
                    .cancelable(cancelable)
                    .positiveText(positiveText)
                    .onPositive(onPositive);
            if (negativeText != null) {
                builder.negativeText(negativeText).onNegative(onNegative);
            }
            MaterialDialog dialog = builder.build();
            dialog.getWindow().setWindowAnimations(dialogAnimation ? android.R.style.Animation_Dialog : 0);
            if (iconAnimation) {
                iconView.setScaleX(0f);
                iconView.setScaleY(0f);
                iconView.animate().scaleX(1f).scaleY(1f).setDuration(500);
            }
            dialog.show();
            return dialog;
        }
    }
}
