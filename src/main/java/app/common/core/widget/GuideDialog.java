package app.common.core.widget;

import android.content.Context;

import app.ui.dialog.ConfirmDialog;

/**
 * 引导弹框: a ConfirmDialog whose content is a guide layout (NotifyGuide's notification guide).
 */
public class GuideDialog extends ConfirmDialog {

    public GuideDialog(Context context, int layoutId) {
        super(context, layoutId);
    }
}
