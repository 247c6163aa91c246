/*
 * Robolectric tests of CustomButtonView. The tests check that its custom attributes reach the
 * inner text_view and main_view, and that a click on main_view reaches the view's own listener
 * with the button itself as the source. They also check that the disabled state dims the text to
 * 0xFFF6F6F6 and the background alpha to 200 and ignores clicks. Enabling the button again
 * restores white text and lets clicks through.
 */
package com.zallalio.horoscope.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zallalio.horoscope.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomButtonViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Sizes are given in px, so the values can be compared directly without depending on screen
     * density.
     */
    private CustomButtonView button(String enabled) {
        AttributeSet attributes = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cbvText, "Retry")
                .addAttribute(R.attr.cbvTextSize, "30px")
                .addAttribute(R.attr.cbvPaddingLeft, "11px")
                .addAttribute(R.attr.cbvPaddingTop, "12px")
                .addAttribute(R.attr.cbvPaddingRight, "13px")
                .addAttribute(R.attr.cbvPaddingBottom, "14px")
                .addAttribute(R.attr.cbvEnabled, enabled)
                .build();
        return new CustomButtonView(activity, attributes);
    }

    @Test
    public void readsItsAttributesAndReportsClicksAsItself() {
        CustomButtonView button = button("true");
        TextView text = button.findViewById(R.id.text_view);
        View main = button.findViewById(R.id.main_view);
        assertEquals("Retry", text.getText().toString());
        // 30px becomes a text size of 30 pixels, compared within a small tolerance.
        assertEquals(30f, text.getTextSize(), 0.01f);
        assertEquals(11, main.getPaddingLeft());
        assertEquals(12, main.getPaddingTop());
        assertEquals(13, main.getPaddingRight());
        assertEquals(14, main.getPaddingBottom());

        View[] clicked = new View[1];
        // The cast chooses the button's own OnClickListener type rather than the one from View.
        button.setOnClickListener((CustomButtonView.OnClickListener) v -> clicked[0] = v);
        main.performClick();
        // The listener gets the CustomButtonView itself, not the inner main_view that was clicked.
        assertSame(button, clicked[0]);
    }

    @Test
    public void disabledButtonLooksDimAndIgnoresClicks() {
        CustomButtonView button = button("false");
        TextView text = button.findViewById(R.id.text_view);
        assertEquals(0xFFF6F6F6, text.getCurrentTextColor());
        assertEquals(200, button.getBackground().getAlpha());

        View[] clicked = new View[1];
        button.setOnClickListener((CustomButtonView.OnClickListener) v -> clicked[0] = v);
        button.findViewById(R.id.main_view).performClick();
        // Still null, so the click on a disabled button was not passed on.
        assertNull(clicked[0]);

        button.setEnabled(true);
        assertEquals(0xFFFFFFFF, text.getCurrentTextColor());
        button.findViewById(R.id.main_view).performClick();
        assertSame(button, clicked[0]);
    }

    @Test
    public void buttonMadeInCodeTakesTextAndEnabledState() {
        // A button made in code has no attributes, so its text and state come only from the
        // setters.
        CustomButtonView button = new CustomButtonView(activity);
        button.setText("Retry");
        button.setEnabled(false);
        TextView text = button.findViewById(R.id.text_view);
        assertEquals("Retry", text.getText().toString());
        assertEquals(0xFFF6F6F6, text.getCurrentTextColor());
        assertEquals(200, button.getBackground().getAlpha());
    }
}
