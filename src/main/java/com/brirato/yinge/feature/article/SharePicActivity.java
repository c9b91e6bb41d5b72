/*
 * Builds a shareable picture of an article and opens a share dialog for it. After a post from
 * onCreate, bindArticle fills in the author's avatar and name, the content, and a QR code of the
 * share URL. If the article has images, the first one is shrunk, blurred and set as a backdrop
 * before the dialog opens. buildShareInfo snapshots rootLayout into shareBitmap, and the
 * save-to-album action reuses that same bitmap. Cancel and dismiss close the screen, while a share
 * click defers closing to onResume through shouldFinish.
 */
package com.brirato.yinge.feature.article;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.brirato.share.PicShareBottomDialog;
import com.brirato.share.ShareBottomDialog;
import com.brirato.share.ShareInfo;
import com.brirato.yinge.R;
import com.brirato.yinge.bean.Article;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.umeng.socialize.media.UMImage;
import com.velvania.comm.base.BaseDialogFragment;

import app.ui.binding.ProfileBinding;
import app.share.ShareHelper;
import app.base.BaseActivity;
import app.image.ImageLoader;
import app.permission.PermissionUtils;
import app.util.DensityUtil;
import app.util.EmptyUtils;
import app.util.ImageFileUtils;
import app.util.ImageUtils;
import app.util.UserManager;
import app.util.toast.ToastUtils;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SharePicActivity extends BaseActivity {
    public ProfileBinding binding;
    public Article article;
    public ShareBottomDialog shareDialog;
    public boolean shouldFinish = false;
    public Bitmap shareBitmap;

    /**
     * The article travels in the intent as an extra and is read back in onCreate with
     * getSerializableExtra.
     */
    public static void start(Context context, Article article) {
        Intent intent = new Intent(context, SharePicActivity.class);
        intent.putExtra("article", article);
        context.startActivity(intent);
    }

    /**
     * Encodes text as a 40 dp square QR code with zero margin, using opaque black for set modules
     * and opaque white for the rest. If encoding throws, the stack trace is printed and view keeps
     * its current image.
     */
    public static void showQrCode(ImageView view, String text) {
        int size = DensityUtil.dpToPx(view.getContext(), 40);
        //设置二维码边框
        Map hints = new EnumMap(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, 0);
        //使用zxing库生成二维码
        com.google.zxing.MultiFormatWriter writer = new com.google.zxing.MultiFormatWriter();
        com.google.zxing.common.BitMatrix bitMatrix;
        try {
            bitMatrix = writer.encode(text, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The bitmap takes the matrix's own width and height, so the pixel array and the matrix
        // always agree in size.
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        int[] pixels = new int[width * height];

        //二维码内容填充
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: in a matrix 100 wide, module x 3, y 2 is stored at 2 * 100 + 3
                // = 203.
                if (bitMatrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                } else {
                    pixels[y * width + x] = 0xffffffff;
                }
            }
        }
        Bitmap back = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        back.setPixels(pixels, 0, width, 0, 0, width, height);
        view.setImageBitmap(back);
    }

    /**
     * Saves into a subfolder named after the package under the public DCIM directory, with the
     * file named yinger_share_ plus the article id, e.g. yinger_share_42.jpg. On success a toast
     * is shown and the screen closes; on failure a toast is shown and the screen stays open.
     */
    public final void saveToAlbum(Bitmap bitmap) {
        String path=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        path+="/"+getPackageName();
        boolean result=ImageFileUtils.saveBitmap(getApplicationContext(),bitmap,path,"yinger_share_"+article.getId()+".jpg");
        if(result){
            ToastUtils.showShort("已保存至相册");
            finish();
        }else{
            ToastUtils.showShort("图片保存失败");
        }
    }

    /**
     * buildShareInfo runs first, so shareBitmap is set before any dialog callback can use it. The
     * transaction uses commitAllowingStateLoss, which does not throw if the activity state has
     * already been saved.
     */
    public final void showShareDialog() {
        shareDialog = PicShareBottomDialog.newInstance2(buildShareInfo());
        shareDialog.setDismissOnShare(false);
        shareDialog.setShareListener(new ShareHelper.ShareCallback() {
            @Override
            public void onShareCancel(int target) {
                finish();
            }

            @Override
            public void onOtherClick(BaseDialogFragment fragment, int target) {
                // Target 5 saves shareBitmap. Without storage permission, the permission is
                // requested first and the save runs only from onGranted; a denial only shows a
                // toast.
                if (target == 5) {
                    if(!PermissionUtils.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        PermissionUtils.requestPermissions(SharePicActivity.this, new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onGranted(List<String> grantedPermissions) {
                                saveToAlbum(shareBitmap);
                            }

                            @Override
                            public void onDenied(List<String> deniedPermissions) {
                                ToastUtils.showShort("无法保存图片");
                            }
                        },Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }else{
                        saveToAlbum(shareBitmap);
                    }
                }

            }

            //分享后，回到页面时自动关闭
            @Override
            public void onShareClick(int target) {
                super.onShareClick(target);
                shouldFinish = true;
            }

            @Override
            public void onShareDismiss() {
                finish();
            }
        });
        shareDialog.setContentType(2);
        // The compact layout is used when the article's author uid equals the signed-in user's
        // uid.
        shareDialog.setCompactLayout(article.getUid() == UserManager.getInstance().getUid());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(shareDialog, "share");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Every close of this screen, including those triggered from dialog callbacks, plays
     * anim_fade2 as the exit animation with no enter animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.anim_fade2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.layout_gen_share_pic);
        article = (Article) getIntent().getSerializableExtra("article");
        // bindArticle is posted on nameText rather than called here. buildShareInfo, reached from
        // it, needs rootLayout to have a non-zero width and height, because createBitmap rejects
        // zero sizes.
        binding.nameText.post(()->bindArticle());
    }

    /**
     * Closes the screen when the user returns after choosing a share target; the first resume
     * after onCreate sees shouldFinish still false.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (shouldFinish) {
            finish();
        }
    }

    /**
     * Each call draws rootLayout at its current size into a new ARGB_8888 bitmap, replacing
     * shareBitmap. It attaches an unfiltered thumbnail at a quarter of each side, e.g. 1080×1920
     * gives 270×480.
     */
    public final ShareInfo buildShareInfo() {
        View targetView =binding.rootLayout;
        shareBitmap = Bitmap.createBitmap(targetView.getWidth(), targetView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shareBitmap);
        targetView.draw(canvas);
        UMImage image = new UMImage(getApplicationContext(), shareBitmap);
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setContentType(2);
        shareInfo.setShareUrl(article.getShareUrl());
        shareInfo.setUmImage(image);
        image.setThumb(new UMImage(getApplicationContext(), Bitmap.createScaledBitmap(shareBitmap, shareBitmap.getWidth() / 4, shareBitmap.getHeight() / 4, false)));
        return shareInfo;
    }

    public final void bindArticle() {
        // Without an article the screen closes at once and nothing is bound.
        if (article == null) {
            finish();
        }else{
            ImageLoader.loadUrlInto(getApplicationContext(), article.getUserInfo().getAvatar(), binding.avatar);
            binding.descText.setText(article.getUserInfo().getUserName());
            binding.nameText.setText(article.getContent());
            showQrCode(binding.levelIcon, article.getShareUrl());
            if(EmptyUtils.isCollectionEmpty(article.getImages())){
                showShareDialog();
            }else{
                // With images, the share dialog waits until the first image has loaded or failed;
                // every path through the callback hides the loading indicator before opening it.
                showLoading();
                ImageLoader.loadUrlDefault(getApplicationContext(), article.getImages().get(0), new ImageLoader.ImageLoadCallback(){
                    @Override
                    public void onLoadSuccess(String imageUrl,Bitmap loadedBitmap){
                        // Images under 10 px on either side skip the blur, because dividing by 10
                        // would give a zero dimension that createScaledBitmap rejects. A 1200×800
                        // image is scaled to 120×80 before blurring.
                        if(loadedBitmap.getWidth()<10 || loadedBitmap.getHeight()<10){
                            dismissLoading();
                            showShareDialog();
                            return;
                        }
                        Bitmap scaledBitmap=Bitmap.createScaledBitmap(loadedBitmap,loadedBitmap.getWidth()/10,loadedBitmap.getHeight()/10,false);
                        Bitmap blurBitmap=ImageUtils.blurBitmap(scaledBitmap,8,true);
                        binding.vipBadge.setImageBitmap(blurBitmap);
                        dismissLoading();
                        showShareDialog();
                    }

                    @Override
                    public void onLoadFailed(String originalUrl) {
                        super.onLoadFailed(originalUrl);
                        dismissLoading();
                        showShareDialog();
                    }
                });
            }
        }
    }
}
