/*
 * A RelativeLayout that acts as a button: it inflates custom_button_view as its only child, then
 * keeps that child's main_view, which takes clicks and padding, and its text_view. The two XML
 * constructors read the cbv attributes, build a rounded GradientDrawable background with a border,
 * and apply the text, caps, size and enabled state. setEnabled drives both the look and the
 * clicks: when enabled it wires main_view to the listener given to setOnClickListener, passing
 * this button; when disabled it dims the button and removes the handler. Because setEnabled uses
 * the background and the inner views, the constructors set both before calling it.
 */
package com.zallalio.horoscope.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallalio.horoscope.R;

public class CustomButtonView extends RelativeLayout {

    /**
     * Kept so the anonymous click handler in setEnabled can hand this button, not main_view, to
     * the caller's listener.
     */
    private CustomButtonView customButtonView = this;
    private Context context;
    private CustomButtonView.OnClickListener onclickListener;
    private TextView textView;
    private View clickableView;
    private boolean textAllCaps;
    private int padding;
    /**
     * In pixels; zero means no size was given, so the layout's own text size is kept.
     */
    private int textSize;
    private boolean enabled;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int backgroundColor;
    private int borderColor;
    private int borderSize;
    private int cornerRadius;

    public interface OnClickListener {
        void onClick(View v);
    }

    /**
     * Steps here are the same as in the two-argument constructor, so a change to one must be made
     * in the other too.
     */
    public CustomButtonView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        initView();
        // Defaults when an attribute is absent: paddings and sizes 0, both colours white, enabled
        // true, all caps false.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CustomButtonView);
        String customText = typedArray.getString(R.styleable.CustomButtonView_cbvText);
        paddingLeft = typedArray.getDimensionPixelSize(R.styleable.CustomButtonView_cbvPaddingLeft, 0);
        paddingTop = typedArray.getDimensionPixelSize(R.styleable.CustomButtonView_cbvPaddingTop, 0);
        paddingRight = typedArray.getDimensionPixelSize(R.styleable.CustomButtonView_cbvPaddingRight, 0);
        paddingBottom = typedArray.getDimensionPixelSize(R.styleable.CustomButtonView_cbvPaddingBottom, 0);
        padding = typedArray.getDimensionPixelSize(R.styleable.CustomButtonView_cbvPadding, 0);
        backgroundColor = typedArray.getColor(R.styleable.CustomButtonView_cbvBackgroundColor, Color.WHITE);
        borderColor = typedArray.getColor(R.styleable.CustomButtonView_cbvBorderColor, Color.WHITE);
        borderSize = typedArray.getDimensionPixelSize(R.styleable.CustomButtonView_cbvBorderSize, 0);
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.CustomButtonView_cbvCornerRadius, 0);
        textSize = typedArray.getDimensionPixelSize(R.styleable.CustomButtonView_cbvTextSize, 0);
        enabled = typedArray.getBoolean(R.styleable.CustomButtonView_cbvEnabled, true);
        textAllCaps = typedArray.getBoolean(R.styleable.CustomButtonView_cbvAllCaps, false);
        // Recycled only after the last read, since the typed array must not be used once it is
        // returned.
        typedArray.recycle();

        GradientDrawable newDrawable = new GradientDrawable();
        newDrawable.setColor(backgroundColor);
        newDrawable.setCornerRadius(cornerRadius);
        newDrawable.setStroke(borderSize, borderColor);
        // setBackground exists only from API 16; older versions fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(newDrawable);
        } else {
            setBackgroundDrawable(newDrawable);
        }

        // Child 0 is the view added by initView, so initView has to run before these lookups.
        clickableView = getChildAt(0).findViewById(R.id.main_view);
        clickableView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        textView = getChildAt(0).findViewById(R.id.text_view);
        textView.setText(customText);
        textView.setAllCaps(textAllCaps);
        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // Last step, because setEnabled sets the background alpha and the click handler, which
        // need the drawable and clickableView to be in place.
        setEnabled(enabled);
    }

    public CustomButtonView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initView();
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CustomButtonView);
        String customText = typedArray.getString(R.styleable.CustomButtonView_cbvText);
        paddingLeft = typedArray.getDimensionPixelSize(R.styleable.CustomButtonView_cbvPaddingLeft, 0);
        paddingTop = typedArray.getDimensionPixelSize(R.styleable.CustomButtonView_cbvPaddingTop, 0);
        paddingRight = typedArray.getDimensionPixelSize(R.styleable.CustomButtonView_cbvPaddingRight, 0);
        paddingBottom = typedArray.getDimensionPixelSize(R.styleable.CustomButtonView_cbvPaddingBottom, 0);
        padding = typedArray.getDimensionPixelSize(R.styleable.CustomButtonView_cbvPadding, 0);
        backgroundColor = typedArray.getColor(R.styleable.CustomButtonView_cbvBackgroundColor, Color.WHITE);
        borderColor = typedArray.getColor(R.styleable.CustomButtonView_cbvBorderColor, Color.WHITE);
        borderSize = typedArray.getDimensionPixelSize(R.styleable.CustomButtonView_cbvBorderSize, 0);
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.CustomButtonView_cbvCornerRadius, 0);
        textSize = typedArray.getDimensionPixelSize(R.styleable.CustomButtonView_cbvTextSize, 0);
        enabled = typedArray.getBoolean(R.styleable.CustomButtonView_cbvEnabled, true);
        textAllCaps = typedArray.getBoolean(R.styleable.CustomButtonView_cbvAllCaps, false);
        typedArray.recycle();

        GradientDrawable newDrawable = new GradientDrawable();
        newDrawable.setColor(backgroundColor);
        newDrawable.setCornerRadius(cornerRadius);
        newDrawable.setStroke(borderSize, borderColor);
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(newDrawable);
        } else {
            setBackgroundDrawable(newDrawable);
        }

        clickableView = getChildAt(0).findViewById(R.id.main_view);
        clickableView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        textView = getChildAt(0).findViewById(R.id.text_view);
        textView.setText(customText);
        textView.setAllCaps(textAllCaps);
        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        setEnabled(enabled);
    }

    /**
     * No attributes or padding are applied in this constructor, and the background is left empty.
     * The inner views are still looked up, because setText and setEnabled write to them.
     */
    public CustomButtonView(Context context) {
        super(context);
        this.context = context;
        initView();
        clickableView = getChildAt(0).findViewById(R.id.main_view);
        textView = getChildAt(0).findViewById(R.id.text_view);
        setBackground(new GradientDrawable());
    }

    /**
     * The inflated view is added as this layout's first and only child, which every constructor
     * relies on through getChildAt(0).
     */
    private void initView() {
        //inflate the custom button layout
        View view = inflate(context, R.layout.custom_button_view, null);
        addView(view);
    }

    /**
     * Overloads View's setOnClickListener rather than overriding it. The handler set in setEnabled
     * reads this field at click time, so the listener can be set before or after enabling.
     */
    public void setOnClickListener(CustomButtonView.OnClickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    public void setText(String myText) {
        textView.setText(myText);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The super call comes first so isEnabled() below reflects the new state.
        super.setEnabled(enabled);
        if (isEnabled()) {
            textView.setTextColor(Color.WHITE);
            // The background goes fully opaque when enabled and drops to 200 of 255 when disabled.
            getBackground().setAlpha(255);
            // A fresh handler is set each time the button is enabled, and a null listener simply
            // makes clicks do nothing.
            clickableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onclickListener != null) {
                        onclickListener.onClick(customButtonView);
                    }
                }
            });
        } else {
            textView.setTextColor(0xFFF6F6F6);
            getBackground().setAlpha(200);
            // Removing the handler means clicks on a disabled button never reach the listener.
            clickableView.setOnClickListener(null);
        }
    }
}
