/*
 * Shows a dialog frame with close, positive and negative buttons, and places a caller-supplied
 * layout inside its container. The constructor stores the layout id before calling initViews,
 * which inflates that layout, so the id must be valid when the dialog is built. Clicks on the two
 * buttons go to the listener set with setClickListener, while close only dismisses the dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.AppResources;
import app.res.IdRes;
import app.res.LayoutRes;

/**
 * 描述: 自定义弹框
 */
public class ConfirmDialog extends Dialog {

    public FrameLayout container;
    public ImageView closeButton;
    public TextView positiveButton;
    public TextView negativeButton;
    /**
     * This is DialogInterface.OnClickListener, inherited through Dialog. It receives this dialog
     * and either BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    public OnClickListener clickListener;
    public int layoutId;

    public ConfirmDialog(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
        initViews();
    }

    public void setClickListener(OnClickListener listener){
        this.clickListener = listener;
    }

    /**
     * Clicks do nothing while no listener is set, and the dialog stays open unless the listener
     * dismisses it.
     */
    private void onPositiveClick(View view) {
        if (clickListener != null){
            clickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
    }

    private void onNegativeClick(View view) {
        if (clickListener != null){
            clickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    private void onCloseClick(View view) {
        this.dismiss();
    }

    /**
     * Because the constructor calls this method and it is final, a subclass cannot run an override
     * of it on a half-built object.
     */
    public final void initViews() {
        getWindow().setBackgroundDrawableResource(AppResources.dialog_background);
        // setContentView must come before the findViewById calls, which search the content view it
        // sets.
        setContentView(LayoutRes.dialog_confirm);
        this.container = (FrameLayout) findViewById(IdRes.fl_container);
        this.closeButton = (ImageView) findViewById(IdRes.iv_close);
        this.positiveButton = (TextView) findViewById(IdRes.tv_positive);
        this.negativeButton = (TextView) findViewById(IdRes.tv_negative);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating against the container without attaching gives the child the container's layout
        // params, and addView then attaches it exactly once.
        View childLayout = inflater.inflate(layoutId, container, false);//模板
        container.addView(childLayout);
        positiveButton.setOnClickListener(this::onPositiveClick);
        negativeButton.setOnClickListener(this::onNegativeClick);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    /**
     * 1: 只显示确定按钮; 2: 只显示取消按钮; 3: 两个按钮都显示
     */
    public void setButtonText(int type, String... texts) {
        // Buttons are only hidden here and never shown again, so a button hidden by an earlier
        // call stays hidden. Any other type changes nothing, and type 3 needs at least two texts
        // or the indexing throws.
        switch (type){
            case 1:
                negativeButton.setVisibility(View.GONE);
                positiveButton.setText(texts[0]);
                break;
            case 2:
                positiveButton.setVisibility(View.GONE);
                negativeButton.setText(texts[0]);
                break;
            case 3:
                positiveButton.setText(texts[0]);
                negativeButton.setText(texts[1]);
                break;
        }

    }
}
