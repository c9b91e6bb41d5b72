package com.brirato.yinge.view;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A feed row's thumbnails, as a row bound before its first measure (a prefetched row) gets them. */
@RunWith(RobolectricTestRunner.class)
public class MultiPicLayoutTest {

    @Test
    public void picturesSetBeforeTheFirstMeasureGetCellsSizedFromTheWidth() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        MultiPicLayout pictures = new MultiPicLayout(page, null);
        pictures.setImageList(Arrays.asList("http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png", "http://127.0.0.1:1/c.png"));
        FrameLayout root = new FrameLayout(page);
        root.addView(pictures, new FrameLayout.LayoutParams(320, FrameLayout.LayoutParams.WRAP_CONTENT));
        page.setContentView(root);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the big cell is as wide as the row is high (320 * 225 / 345)
        assertEquals(208, pictures.getChildAt(0).getWidth());
        assertEquals(208, pictures.getChildAt(0).getHeight());
    }
}
