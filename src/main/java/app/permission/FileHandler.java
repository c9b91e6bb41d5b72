package app.permission;

import android.content.Context;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.io.File;

/**
 * Calls rationale.execute() straight away, showing no UI of its own.
 */
public class FileHandler implements Rationale<File> {
    @Override
    public void showRationale(Context context, File pathList, RequestExecutor rationale) {
        rationale.execute();
    }
}
