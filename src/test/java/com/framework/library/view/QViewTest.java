/*
 * Builds the library's text views in a Robolectric activity from attribute sets made in code. It
 * checks that a span attribute does not change text set later, and that the wording attribute sets
 * the text while the loader's Android-attribute flag is on. It also checks that a field without a
 * mask counts as filled whether or not it holds text.
 */
package com.framework.library.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.TextView;

import com.framework.library.R;
import com.framework.library.language.LanguageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The library's views: image spans, translated wording and field validation. */
@RunWith(RobolectricTestRunner.class)
public class QViewTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void spannedViewsTakeTextWithoutTheImageMarker() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.span, "@drawable/like_gray").addAttribute(android.R.attr.text, "Like %img").build();
        // All four widget types get the same attribute set: a drawable span and a text that holds
        // the %img marker.
        TextView[] views = { new QButton(activity, attrs), new QCheckBox(activity, attrs),
                new QRadioButton(activity, attrs), new QCheckedTextView(activity, attrs) };
        for (TextView view : views) {
            view.setText("Liked");
            assertEquals("Liked", view.getText().toString());
        }
    }

    @Test
    public void wordingStaysWhenAndroidAttributesAreTranslatedAndFieldWithoutMaskAcceptsText() {
        // The flag lives on the loader singleton, so the finally block turns it off again for the
        // other tests.
        LanguageLoader.getInstance().setOverLoadedAndroidAttr(true);
        try {
            AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.wording, "Send").build();
            assertEquals("Send", new QButton(activity, attrs).getText().toString());
            assertEquals("Send", new QCheckBox(activity, attrs).getText().toString());
        } finally {
            LanguageLoader.getInstance().setOverLoadedAndroidAttr(false);
        }
        QEditText field = new QEditText(activity);
        field.setText("Ana");
        assertTrue(field.isRightFilled());
        field.setText("");
        assertTrue(field.isRightFilled());
    }
}
