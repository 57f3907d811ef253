/*
 * Button that loads a Roboto font from the app's assets to match the style of the typeface it has
 * when constructed. Each constructor calls init after super, so XML style attributes are applied
 * before the style is read.
 */
package com.prirarex.common.base;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import java.util.Locale;

public final class BaseButton extends AppCompatButton {
    public BaseButton(Context context) {
        super(context);
        init(context);
    }

    public BaseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private String getFont() {
        Typeface typeface = getTypeface();
        // A null typeface is treated as normal style, which selects the regular font.
        int style = typeface == null ? Typeface.NORMAL : typeface.getStyle();

        switch (style) {
            case Typeface.BOLD:
                // Example: a BOLD typeface yields fonts/Roboto-Bold.ttf.
                return String.format(Locale.US, "fonts/%s", "Roboto-Bold.ttf");
            case Typeface.ITALIC:
                return String.format(Locale.US, "fonts/%s", "Roboto-Italic.ttf");
            case Typeface.BOLD_ITALIC:
                return String.format(Locale.US, "fonts/%s", "Roboto-Italic.ttf");
            default:
                return String.format(Locale.US, "fonts/%s", "Roboto-Regular.ttf");
        }
    }

    private void init(Context context) {
        // A new Typeface is loaded from the application's assets for every button constructed.
        setTypeface(Typeface.createFromAsset(context.getApplicationContext().getAssets(), getFont()));
    }
}
