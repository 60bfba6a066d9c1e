/*
 * Puts a centred arrow image after a TextView's text by appending one space and covering that
 * space with an image span.
 */
package com.velnomex.gaokao.utils;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velnomex.gaokao.R;
import com.velnomex.gaokao.ui.widget.ImageSpanCentre;

public class EditTextUtils {

    /**
     * Appends a drop-down arrow, centred on the line, to the text, unless it has one already.
     */
    public static void setImageInText(TextView textView) {
        CharSequence old = textView.getText();
        // A second call finds the span already there and returns, so the arrow is never added
        // twice.
        if (old instanceof Spanned && ((Spanned) old).getSpans(0, old.length(), ImageSpanCentre.class).length > 0) return;
        Drawable arrow = ContextCompat.getDrawable(textView.getContext(), R.mipmap.ic_arrow_close);
        arrow.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
        // Joining with a String keeps only the characters, so other spans on the old text are
        // dropped; "Beijing" becomes "Beijing " and the span covers index 7 to 8.
        SpannableString text = new SpannableString(textView.getText() + " ");
        text.setSpan(new ImageSpanCentre(arrow, ImageSpanCentre.CENTRE), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }
}
