package app.permission;

import android.content.Context;

import e.b0.a.f_2;
import e.b0.a.g_2;

import java.io.File;

/**
 * Calls rationale.T() straight away, showing no UI of its own.
 */
public class FileHandler implements f_2<File> {
    @Override
    public void a(Context context, File pathList, g_2 rationale) {
        rationale.T();
    }
}
