/*
 * Shows a bottom-anchored dialog with one text field for editing a tag's text, and relays edits,
 * the confirmed text and the dismissal to an EditListener. The constructor builds the window,
 * wires the field and its two buttons, then fills in the tag's current content; the listener can
 * only be set afterwards, so that initial fill never reaches onTextEdited. Confirming marks
 * textChanged before dismissing, so onDismissed receives true only on the confirm path. The soft
 * keyboard is requested shortly after the window gains focus and hidden when focus is lost or the
 * dialog closes.
 */
package photo.tag;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brirato.yinge.bean.TagBean;

import analytics.track.ClickTracker;
import app.ui.binding.SearchBarLinearBinding;
import app.util.ChineseLengthFilter;

public class TagEditDialog extends Dialog {

    public SearchBarLinearBinding binding;
    public EditListener listener;
    public boolean textChanged;

    public int[] location = new int[2];
    public InputMethodManager inputMethodManager;

    public TagEditDialog(Context context, TagBean tagBean) {
        super(context, 2131952426);
        binding = SearchBarLinearBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        setupWindow();
        // Neither back nor an outside tap closes the dialog; only the two buttons or an external
        // dismiss() do.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();
        setInitialText(tagBean.getContent());
    }

    public final void initViews() {
        EditText editText = binding.searchInput;
        editText.requestFocus();
        // The limit passed is 20 * 2 while the message names 20; how the length is counted is left
        // to ChineseLengthFilter.
        editText.setFilters(new InputFilter[]{new ChineseLengthFilter(20 * 2, "最多可添加20个字")});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // The confirm button is enabled only while the field holds text; an empty field
                // also switches to the smaller 12 sp size below.
                binding.searchIcon.setEnabled(!TextUtils.isEmpty(text));
                if (listener != null) {
                    listener.onTextEdited(text);
                }
                if (editable.length() == 0) {
                    binding.searchInput.setTextSize(12);
                } else {
                    binding.searchInput.setTextSize(14);
                }
            }
        });
        binding.searchIcon.setOnClickListener(view -> {
            onConfirmClicked(editText, view);
        });
        binding.closeIcon.setOnClickListener(view -> {
            onCancelClicked(view);
        });
    }

    private void onCancelClicked(View view) {
        ClickTracker.trackViewClick(view);
        dismiss();
    }

    private void onConfirmClicked(EditText editText, View view) {
        ClickTracker.trackViewClick(view);
        textChanged = true;
        String text = editText.getText().toString();
        if (listener != null) {
            listener.onTextConfirmed(text);
        }
        dismiss();
    }

    public final void setupWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.1f;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    public void setListener(EditListener listener) {
        this.listener = listener;
    }

    public final void setInitialText(String content) {
        // Empty content and the placeholder string are not copied into the field, so it starts
        // empty; otherwise the cursor goes to the end of the text.
        if (TextUtils.isEmpty(content) || TextUtils.equals(content, "输入标签文字")) {
            return;
        }
        binding.searchInput.setText(content);
        binding.searchInput.setSelection(content.length());
    }

    private void showKeyboardDelayed() {
        showKeyboard(binding.searchInput);
    }

    public final void showKeyboard(EditText view) {
        inputMethodManager.showSoftInput(view, -1);
    }

    public final void hideKeyboard(EditText view) {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The keyboard request is posted 100 ms later on the decor view rather than made at once;
        // losing focus hides it.
        if (hasFocus && getWindow() != null) {
            getWindow().getDecorView().postDelayed(this::showKeyboardDelayed, 100L);
        } else {
            hideKeyboard(binding.searchInput);
        }
    }

    @Override
    public void dismiss() {
        // Every close path runs through here, so the keyboard is hidden and onDismissed fires
        // before the window goes away.
        hideKeyboard(binding.searchInput);
        if (listener != null) {
            listener.onDismissed(textChanged);
        }
        super.dismiss();
    }

    /**
     * Callbacks fire as edits arrive, then onTextConfirmed on confirm, then onDismissed with
     * whether confirm was pressed.
     */
    public interface EditListener {
        void onTextEdited(String text);

        void onTextConfirmed(String text);

        void onDismissed(boolean textChanged);
    }
}
