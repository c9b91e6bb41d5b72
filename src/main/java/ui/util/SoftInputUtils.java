/*
 * Hides the soft keyboard for an EditText through KeyboardUtils, using the field's context.
 */
package ui.util;

import android.widget.EditText;

import app.util.KeyboardUtils;

/**
 * 软键盘
 */
public class SoftInputUtils {

    /** 收起软键盘 */
    public static void hide(EditText editText) {
        KeyboardUtils.hideKeyboard(editText.getContext(), editText);
    }
}
