/*
 * An input that inserts CUT separators as characters are typed and strips them again in getPhone.
 * Each text change runs onTextChanged, which rebuilds the whole string and then resets the text
 * and cursor. The setText there calls onTextChanged again, and that second pass finds the text
 * already formatted and stops unless it ends in CUT.
 */
package com.velnomex.gaokao.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ChineseLoginEditText extends ChineseLimitEditText {

    private final char CUT = '-';

    public ChineseLoginEditText(Context context) {
        super(context);
    }

    public ChineseLoginEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChineseLoginEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Formats the input as 3-4-4 groups separated by CUT and keeps the cursor in place.
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if ((text == null) || (text.length() == 0)) return;
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            // A CUT is kept only at indexes 3 and 8 of the incoming text; anywhere else it is
            // skipped, so stray or shifted separators vanish.
            if ((i != 3) && (i != 8) && (text.charAt(i) == CUT)) {
            } else {
                stringBuilder.append(text.charAt(i));
                // When the builder reaches 4 or 9 chars without ending in CUT, one is put before
                // the last char: typing "1381" gives "138-1".
                if ((stringBuilder.length() == 4) || (stringBuilder.length() == 9))
                    if (stringBuilder.charAt(stringBuilder.length() - 1) != CUT) {
                        stringBuilder.insert(stringBuilder.length() - 1, CUT);
                    }
            }
            i += 1;
        }
        if (!stringBuilder.toString().equals(text.toString())) {
            // A dropped separator can leave the text shorter than the edit position; the cursor
            // then stays within the text.
            i = Math.min(start + 1, stringBuilder.length());
            // Example: typing the fourth digit of "1381" gives start 3, lengthBefore 0 and i = 4;
            // index 3 now holds CUT, so the cursor goes to 5, past the new separator. Deleting the
            // '1' at index 4 of "138-1234-5678" yields "138-2345-678" with start 4 and
            // lengthBefore 1, so the cursor stays at 4.
            if (start < stringBuilder.length() && stringBuilder.charAt(start) == CUT) {
                if (lengthBefore == 0) {
                    start = i + 1;
                } else {
                    start = i - 1;
                }
            } else {
                start = i;
                if (lengthBefore == 1) {
                    start = i - 1;
                }
            }
            setText(stringBuilder.toString());
            setSelection(start);

        } else if (text.subSequence(text.length() - 1, text.length()).toString().equals(String.valueOf(CUT))) {
            // The text was already formatted but ends in CUT, such as "138-" after the digit
            // behind it is deleted; the separator is removed and the cursor moves to the end.
            stringBuilder.deleteCharAt(text.subSequence(0, text.length() - 1).length());
            setText(stringBuilder.toString());
            setSelection(stringBuilder.length());
        }
    }

    public String getPhone(){
        String phone = getText().toString();
        if (phone == null || phone.isEmpty()) return "";
        // Removes every CUT, so "138-1234-5678" becomes "13812345678".
        return phone.replace(String.valueOf(CUT), "");
    }
}
