package app.util.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * A prepared Toast (custom view, gravity, duration) shown with the application context.
 */
public class CustomToast {

    public Context context;
    public Toast toast;

    public CustomToast(Context context, Toast toast) {
        this.context = context;
        this.toast = toast;
    }

    public void show() {
        toast.show();
    }
}
