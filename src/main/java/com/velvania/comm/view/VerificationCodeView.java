/*
 * Builds a four-box code entry in code: a row of equal-width TextViews sits under a full-size,
 * invisible numeric EditText, so taps and the keyboard reach the EditText while the boxes mirror
 * its text. A TextWatcher on the EditText redraws every box from the whole current text after each
 * edit and then calls the listener, if one is set. Callers read the digits with getInputContent or
 * reach the field itself through getEditText.
 */
package com.velvania.comm.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirato.yinge.R;

/**
 * A row of 4 boxes for an SMS code. The digits are typed into one EditText laid over the boxes
 * (its own text is transparent) and each box shows one of them. The listener hears every change
 * of the input, complete or not.
 */
public class VerificationCodeView extends RelativeLayout {

    public static final int CODE_LENGTH = 4;

    private final EditText editText;
    private final TextView[] codeBoxes = new TextView[CODE_LENGTH];
    private InputCompleteListener inputCompleteListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 12dp converted to pixels for this display; it is used only as the left margin of boxes
        // after the first, so gaps fall between boxes and not at the row's ends.
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(getResources().getColor(R.color.net_text));
            box.setBackgroundResource(R.drawable.net_code_box);
            // Width 0 with weight 1 splits the row width left after the margins equally among the
            // four boxes.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            if (i > 0) {
                lp.leftMargin = gap;
            }
            boxRow.addView(box, lp);
            codeBoxes[i] = box;
        }
        addView(boxRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Added after the box row, so it is drawn on top and receives the touches; its transparent
        // text, null background and hidden cursor leave only the boxes visible.
        editText = new EditText(context);
        editText.setId(R.id.verification_code_edit);
        editText.setBackground(null);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the text at CODE_LENGTH characters, so showCode never gets more digits than there
        // are boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Redraws from the full text instead of the single change, which handles deletions
                // and pastes the same way as typing.
                showCode(s.toString());
                if (inputCompleteListener != null) {
                    inputCompleteListener.onInputComplete();
                }
            }
        });
    }

    private void showCode(String code) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Boxes past the end of the code are cleared; e.g. "37" puts 3 and 7 in the first two
            // boxes and empties the last two.
            codeBoxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
    }

    public EditText getEditText() {
        return editText;
    }

    /** The digits typed so far. */
    public String getInputContent() {
        return editText.getText().toString();
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public interface InputCompleteListener {
        void onInputComplete();
    }
}
