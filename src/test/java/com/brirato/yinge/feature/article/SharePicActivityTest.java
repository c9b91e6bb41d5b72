/*
 * Checks the share-as-picture flow with Robolectric. A signed-in user opens post 1 and taps the
 * picture item on its share sheet, and the test builds SharePicActivity from the intent that tap
 * started. It decodes the QR bitmap shown on the card with ZXing and expects the post's share URL.
 * It then grants storage permission and taps save, expecting a toast, a non-empty JPEG under DCIM
 * and a finishing card.
 */
package com.brirato.yinge.feature.article;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import com.brirato.share.PicShareBottomDialog;
import com.brirato.yinge.R;
import com.brirato.yinge.ServerRule;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static com.brirato.yinge.ServerRule.await;
import static com.brirato.yinge.ServerRule.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The post's picture card carries its link as a QR code and saves to the album. */
@RunWith(RobolectricTestRunner.class)
public class SharePicActivityTest {

    @Rule
    public ServerRule api = new ServerRule();

    @Test
    public void theCardsQrCodeIsThePostsLinkAndSaveStoresTheCard() throws Exception {
        api.signIn("13800000002");
        // The aid extra picks post 1, and setup() takes the activity through its start-up
        // lifecycle so the post load begins.
        ArticleActivity post = Robolectric.buildActivity(ArticleActivity.class, new Intent().putExtra("aid", 1L)).setup().get();
        // The share steps below need the loaded post, so the test waits until post.article is
        // filled.
        await(() -> post.article != null);
        // the post's share sheet, item 分享图片
        post.showShareDialog();
        await(() -> post.getSupportFragmentManager().findFragmentByTag("share") != null);
        ((com.brirato.share.ShareBottomDialog) post.getSupportFragmentManager().findFragmentByTag("share"))
                .binding.getRoot().findViewById(R.id.share_pic).performClick();
        // Robolectric records started activities instead of launching them, so the intent is taken
        // here and the card is built from it by hand.
        Intent intent = shadowOf(post).getNextStartedActivity();
        assertEquals(SharePicActivity.class.getName(), intent.getComponent().getClassName());

        SharePicActivity card = Robolectric.buildActivity(SharePicActivity.class, intent).setup().visible().get();
        await(() -> card.getSupportFragmentManager().findFragmentByTag("share") != null);
        // The cast expects levelIcon to hold the QR code as a BitmapDrawable.
        Bitmap qr = ((BitmapDrawable) card.binding.levelIcon.getDrawable()).getBitmap();
        // Pixels are copied row by row with a stride equal to the width, the layout
        // RGBLuminanceSource expects; a 300 by 300 code fills 90000 ints.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(post.article.getShareUrl(), text);

        // The permission is granted before the save tap, because saving writes to shared external
        // storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PicShareBottomDialog sheet = (PicShareBottomDialog) card.getSupportFragmentManager().findFragmentByTag("share");
        sheet.binding2.getRoot().findViewById(R.id.share_pic_action).performClick();
        await(() -> toast() != null);
        assertEquals("已保存至相册", toast());
        // The expected file name ends in 1, the post id from the aid extra.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "com.brirato.yinge/yinger_share_1.jpg");
        assertTrue(saved.length() > 0);
        // A successful save also closes the card.
        assertTrue(card.isFinishing());
    }
}
