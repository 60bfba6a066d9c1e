/*
 * An EditText whose input connection refuses keyboard-committed text containing anything other
 * than ASCII digits and the CJK ideographs U+4E00 to U+9FA5, and drops Enter key events.
 * onCreateInputConnection wraps the connection built by EditText in the inner wrapper, so each
 * commit and key event from the input method passes through it first. The static character check
 * is public and can be used by other callers.
 */
package com.velnomex.gaokao.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChineseLimitEditText extends EditText {

    public ChineseLimitEditText(Context context) {
        super(context);
    }

    public ChineseLimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChineseLimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
        // Passing false fixes the wrapper's target for its lifetime; every call it does not
        // override is forwarded to the connection from EditText.
        return new InnerInputConnecttion(inputConnection, false);
    }


    class InnerInputConnecttion extends InputConnectionWrapper implements InputConnection {


        InnerInputConnecttion(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            // A rejected commit returns false and inserts nothing, not even its allowed
            // characters; null or empty text skips the check and is forwarded.
            if (!TextUtils.isEmpty(text) && containsDisallowedChar(text.toString())) return false;
            return super.commitText(text, newCursorPosition);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Swallow the Enter key
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) return false;
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean setSelection(int start, int end) {
            return super.setSelection(start, end);
        }
    }

    /**
     * Returns true if the string contains any character other than digits and CJK ideographs.
     */
    public static boolean containsDisallowedChar(String str) {
        // The class matches any one character outside 0-9 and U+4E00..U+9FA5, so find() stops at
        // the first hit: "13a" yields true at 'a', while "" and "138" yield false. The pattern is
        // compiled anew on each call.
        Pattern p = Pattern.compile("[^0-9\\u4e00-\\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }


}
