/*
 * Text view that picks a Roboto asset font from the style of its typeface at construction, and
 * adds helpers for trimmed text and HTML content. The font is chosen once in init, so later style
 * changes do not swap the font file.
 */
package com.prirarex.common.base;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.util.AttributeSet;

import java.util.Locale;

public final class BaseTextView extends AppCompatTextView {

    public BaseTextView(Context context) {
        super(context);
        init(context);
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private String getFont() {
        Typeface typeface = getTypeface();
        // A null typeface counts as normal and loads the regular font.
        int style = typeface == null ? Typeface.NORMAL : typeface.getStyle();

        switch (style) {
            case Typeface.BOLD:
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
        setTypeface(Typeface.createFromAsset(context.getApplicationContext().getAssets(), getFont()));
    }

    @NonNull public final String getTrimmedText() {
        // Trims surrounding whitespace from the shown text, e.g. "  hi " becomes "hi".
        return getText().toString().trim();
    }

    public final void setHTMLText(String html) {
        // Html.fromHtml turns markup into styled text, e.g. "<b>Hi</b>" shows Hi in bold.
        setText(Html.fromHtml(html));
    }
}
