/*
 * Lets the user pick up to twelve images or one video, shows each pick as a tile in a horizontal
 * list, and uploads every picked file to object storage. All tiles come from the shared list
 * selectInfos. ensureAddItem keeps an add-button entry (item type 3) at its end, and the adapter
 * renders straight from that list. A pick runs checkPermissionAndOpenAlbum, then openAlbum, then
 * handleResult. handleResult sends images to uploadItem, and sends videos through scheduleCompress
 * and compressVideo before uploadItem; each step sets a status and posts a refresh on the main
 * thread. setHost must be called before the album, permission dialog or video player are used,
 * since all three take host.
 */
package com.brirato.yinge.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.brirato.yinge.R;
import com.brirato.yinge.bean.PhotoSelectInfo;
import com.brirato.yinge.event.ImgTagEditEvent;
import com.brirato.yinge.feature.imgTag.ImgTagShowActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.iceteck.silicompressorr.SiliCompressor;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.app.PictureAppMaster;
import com.velvania.comm.video.VideoExoActivity;

import app.bridge.AppUrls;
import app.imageloader.PictureSelectorHelper;
import app.net.OssCredentialProvider;
import app.permission.PermissionUtils;
import app.util.AppContextUtils;
import app.util.FileUtils;
import app.util.ImageUtils;
import app.util.LogUtils;
import app.util.ThreadUtils;
import app.util.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 上传图片控件
 */
public class PhotoSelectView extends FrameLayout {

/**
     * 图片上传回调
     */
    public interface OnSelectChangeListener {
        /**
         * Receives the raw picker result list, not the PhotoSelectInfo rows built from it.
         */
        void onSelected(List< LocalMedia > linkedList);

        /**
         * After a pick or an image delete the count is the number of non-add rows; setData and
         * video removal report the list size minus one.
         */
        void onCountChanged(int count);
    }

    /**
     * 最多支持12张图片
     */
    private final int maxCount = 12;

    /**
     * Bound to the main looper so upload and compression callbacks can touch the adapter on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds every tile in display order, including the add entry. handleResult and setData replace
     * it with a new list rather than editing it in place.
     */
    private List< PhotoSelectInfo > selectInfos = new ArrayList<>();

    /**
     * Optional; every use is null-checked, so leaving it unset only silences notifications.
     */
    private OnSelectChangeListener uploadCallback;

    /**
     * Needed by the permission request, the album picker and video playback; none of these checks
     * it for null.
     */
    private FragmentActivity host;

    /**
     * Created in setupRecyclerView during construction, so it exists before any public method can
     * run.
     */
    private SelectAdapter adapter;

    /**
     * Handles drag only. Long-press drag is turned off, so a drag begins only when
     * startDragIfNeeded calls startDrag.
     */
    private final ItemTouchHelper dragHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            LogUtils.debug(
                    "onSelectedChanged() called with: viewHolder = [" + viewHolder + "], actionState = [" + actionState + "]");
            // A null holder means the dragged tile was released. The full refresh rebinds every
            // row so that count labels and the positions captured in click lambdas match the new
            // order.
            if ( viewHolder == null ){
                refreshAdapter();
            }

            super.onSelectedChanged(viewHolder, actionState);

        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // 上下左右均可拖动，不支持滑动
            final int dragFlags = 15;
            // Zero swipe flags turn off swipe-to-dismiss, so onSwiped has nothing to do.
            final int swipeFlags = 0;
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                @NonNull RecyclerView.ViewHolder target) {

            try {
                // Absolute adapter positions index selectInfos directly, because the adapter shows
                // exactly one item per list entry.
                int from = source.getAbsoluteAdapterPosition();
                int to = target.getAbsoluteAdapterPosition();

                // 不能拖到添加按钮（类型3）上
                if ( target.getItemViewType() != 3 ){
                    // Adjacent swaps shift each item in between by one place. Moving from 1 to 3
                    // in [A,B,C,D] first gives [A,C,B,D], then [A,C,D,B], which matches what
                    // notifyItemMoved expects.
                    if (from < to) {
                        for (int i = from; i < to; i++) {
                            Collections.swap(selectInfos, i, i + 1);
                        }
                    } else {
                        for (int i = from; i > to; i--) {
                            Collections.swap(selectInfos, i, i - 1);
                        }
                    }
                    adapter.notifyItemMoved(from, to);
                }
            }catch ( Exception e){
                e.printStackTrace();
            }

            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Kept off so that drag starts only through startDragIfNeeded, which applies the
            // row-count check.
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }
    });

    /**
     * The only constructor, the one used when the view is inflated from XML.
     */
    public PhotoSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    /**
     * 加载布局文件
     */
    private void inflateLayout(Context context) {
        // Inflates with this view as root, so the layout's children become children of this
        // FrameLayout and findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.signature_photo_select_view, this);
        setupRecyclerView(context);
    }

    /**
     * 配置RecyclerView
     */
    private void setupRecyclerView(Context context) {
        RecyclerView rv = findViewById(R.id.photoSelectRecyclerView);
        rv.setLayoutManager(
                new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        adapter = new SelectAdapter( );
        rv.setAdapter(adapter);
        dragHelper.attachToRecyclerView(rv);

        // This listener is used by the adapter as its long-press handler, so a long press starts a
        // drag.
        adapter.setItemClickListener((holder, position, view, info) -> {
            startDragIfNeeded(holder, position, view, info);
        });
    }

    private void startDragIfNeeded(RecyclerView.ViewHolder holder,final int position, View view, PhotoSelectInfo info){
        LogUtils.debug( "initView() called with: position = [" + position + "], item: " + info.getItemType());
        // Drag needs more than two rows. One media item plus the add entry is only two rows, so
        // there is nothing to reorder.
        if ( selectInfos.size() <= 2 ) return;
        dragHelper.startDrag(holder);
    }

    /**
     * 适配
     */
    public class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.ItemViewHolder> {
        /**
         * Checked at bind time, so only rows bound after it was set get a long-press handler.
         */
        private OnItemLongClickListener listener;

        @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {

            // The position passed to bind is captured by the click lambdas below. A full refresh
            // after a drag keeps these captured values current.
            PhotoSelectInfo info = selectInfos.get(position);

            LogUtils.debug("onBindViewHolder() info.getItemType() = [" + info.getItemType() + "]");
            String image = info.getPath();

            // 类型：1 图片，2 视频，3 添加按钮
            // 状态：1 压缩中，2 上传中，3 失败，4 及以上为已完成
            switch (info.getItemType()){
                case 1:
                case 2:

                    if (info.getItemType() == 1) {
                        // The count is taken at bind time for the label below.
                        int size = getSelectImages().size();

                        Glide.with(holder.imageView.getContext())
                                .load(TextUtils.isEmpty(image) ? info.getUrl() : image)
                                .centerCrop()
                                .placeholder(R.color.color_F2)
                                .diskCacheStrategy( DiskCacheStrategy.ALL)
                                .into(holder.imageView);


                        // Shows how many media rows exist out of twelve, for example "3/12", on
                        // the first row only.
                        holder.countText.setText( size + "/12" );
                        holder.countText.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);

                        // Images show the status text only while uploading; a failure shows the
                        // retry button instead.
                        holder.statusText.setVisibility(info.getStatus() == 2 ? View.VISIBLE : View.GONE);
                        // The media count is passed in the position slot. onDeleteClick removes
                        // the row by object and does not read it.
                        holder.removeButton.setOnClickListener(v -> onDeleteClick(info, size, v));

                        holder.retryButton.setVisibility(info.getStatus() == 3 ? View.VISIBLE : View.GONE);
                        holder.retryButton.setOnClickListener(v -> onRetryClick(info, v));
                        holder.itemView.setOnClickListener(v -> onItemClick(info, position, v));
                        if ( listener != null) holder.itemView.setOnLongClickListener(v -> onItemLongClick(holder, info, v) );
                    } else if (info.getItemType() == 2) {

                        Glide.with(holder.imageView.getContext())
                                .load(TextUtils.isEmpty(image) ? info.getUrl() : image)
                                .centerCrop()
                                .placeholder(R.color.color_F2)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(holder.imageView);

                        // Position plus one over one, so a single video at position 0 reads "1/1".
                        holder.countText.setText(position + 1 + "/1");

                        // Videos show their own status words while compressing (1) or uploading
                        // (2), and hide the text in every other state.
                        if ( info.getStatus() == 1 ){
                            holder.statusText.setVisibility( View.VISIBLE );
                            holder.statusText.setText( "压缩中" );
                        }else if ( info.getStatus() == 2 ){
                            holder.statusText.setVisibility( View.VISIBLE );
                            holder.statusText.setText( "上传中" );
                        }else{
                            holder.statusText.setVisibility( View.GONE );
                        }

                        holder.removeButton.setOnClickListener(v -> onRemoveClick(info, v));

                        holder.retryButton.setVisibility(info.getStatus() == 3 ? View.VISIBLE : View.GONE);
                        // Statuses 4 and above count as finished and show the done icon.
                        boolean isComplete = info.getStatus() >= 4;
                        holder.doneIcon.setVisibility(isComplete ? View.VISIBLE : View.GONE);
                        // Video retry hides the button and shows the status text at once, before
                        // the upload result comes back.
                        holder.retryButton.setOnClickListener(v -> onRetryUploadClick(holder, info, v));

                        // A tap plays the video, but onPreviewClick ignores taps until the upload
                        // has finished.
                        holder.itemView.setOnClickListener(v -> onPreviewClick(info, v));
                    }
                    break;
                case 3:
                    // The add tile needs only a click handler; it has no image, labels or buttons
                    // to bind.
                    holder.itemView.setOnClickListener(v -> onAddClick(v));
                    break;
            }

        }
        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The view type equals the item type. Any unknown type falls back to the add-button
            // layout.
            int layoutResId;
            // 根据视图类型选择布局
            switch (viewType) {
                case 1:
                    layoutResId = R.layout.signature_photo_select_item_img;
                    break;
                case 2:
                    layoutResId = R.layout.signature_photo_select_item_video;
                    break;
                case 3:
                default:
                    layoutResId = R.layout.signature_photo_select_item_add;
                    break;
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return selectInfos.size();
        }

        public void setItemClickListener(OnItemLongClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the item type, which onCreateViewHolder uses to choose the layout.
            return selectInfos.get( position ).getItemType();
        }

        /**
         * Starts a new upload from the same path. uploadItem does not change the status, so the
         * row keeps status 3 until the upload callback sets 4 or 3.
         */
        private void onRetryClick(PhotoSelectInfo info, View v) {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            uploadItem(info);
        }

        /**
         * If compression failed, the path was never replaced, so this uploads the original
         * uncompressed file.
         */
        private void onRetryUploadClick(@NonNull ItemViewHolder holder, PhotoSelectInfo model, View v) {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            holder.retryButton.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);
            uploadItem(model);
        }

        private void onItemClick(PhotoSelectInfo info, int position, View v) {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            // Compressing, uploading and failed rows (status below 4) do not open the preview.
            if (info.getStatus() < 4) return;

            previewImages(position);
        }

        @SuppressLint("NotifyDataSetChanged")
        private boolean onItemLongClick(@NonNull ItemViewHolder holder, PhotoSelectInfo info, View v) {
            // Reads the live position instead of the bound one, so it stays correct after a drag.
            int position = holder.getAbsoluteAdapterPosition();
            listener.onItemLongClick(holder, position, v, info );
            return true;
        }

        @SuppressLint("NotifyDataSetChanged")

        private void onDeleteClick(PhotoSelectInfo info, final int position, View v) {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            // Removes the row by object. ensureAddItem puts the add entry back if it was missing,
            // and the full refresh renumbers the count labels.
            selectInfos.remove(info);
            ensureAddItem();
            refreshAdapter();
            if (uploadCallback != null) {
                uploadCallback.onCountChanged(getSelectImages().size());
            }
        }

        /**
         * 图片上传完后，去掉底部的提示文字
         */
        private void refreshItemAfterSuccess(PhotoSelectInfo info) {
            // Looks the row up again because it may have moved while the upload was running.
            int position = selectInfos.indexOf(info);
            adapter.notifyItemChanged( position );
        }

        private void refreshItemAfterFailure(PhotoSelectInfo info) {
            // The row now has status 3, so rebinding it shows the retry button.
            int position = selectInfos.indexOf(info);
            adapter.notifyItemChanged( position );
        }

        private void onPreviewClick(PhotoSelectInfo info, View v) {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            if (info.getStatus() < 4) return;
            playVideo( info );
        }

        private void onRemoveClick(PhotoSelectInfo model, View v) {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            // Removes the video without calling ensureAddItem, then reports the list size minus
            // one.
            selectInfos.remove(model);
            refreshAdapter();

            if (uploadCallback != null) {
                uploadCallback.onCountChanged(selectInfos.size() - 1);
            }
        }

        private void onAddClick(View v) {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            // With fewer than two rows nothing happens. Otherwise the first row's type decides:
            // image mode opens the album while there are fewer than twelve images, and video mode
            // only shows the one-video limit.
            if ( selectInfos.size() < 2 ) return;
            PhotoSelectInfo firstInfo = selectInfos.get( 0 );
            if ( firstInfo.getItemType() == 1){
                if (getSelectImages().size() < maxCount) {
                    checkPermissionAndOpenAlbum(1);
                }else{
                    ToastUtils.showShort( "图片最多添加12张");
                }
            } else {
                if ( selectInfos.size() < 2 ) return;
                ToastUtils.showShort( "视频最多添加1个");
            }
        }

        /**
         * 存放条目控件
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView statusText;
            View doneIcon;
            View removeButton;
            View retryButton;
            TextView countText;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.photoSelectImageView);
                statusText = itemView.findViewById(R.id.photoSelectPercentTextView);
                removeButton = itemView.findViewById(R.id.photoSelectDeleteButton);
                retryButton = itemView.findViewById(R.id.photoSelectRetryButton);
                countText = itemView.findViewById(R.id.photoSelectCountTextView);
                doneIcon = itemView.findViewById(R.id.photoSelectDoneIcon);
            }

        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void refreshAdapter() {
        // Rebinds everything. It is used after structural changes, where moving single items would
        // leave labels or captured positions out of date.
        adapter.notifyDataSetChanged();
    }

    private void playVideo(PhotoSelectInfo info) {
        // Plays the remote URL, so it is only useful after the upload has set one.
        VideoExoActivity.start( host, info.getUrl() );
    }

    /**
     * True as soon as any image or video row exists; the add entry alone gives false.
     */
    public boolean hasMedia(){
        for (PhotoSelectInfo info : selectInfos) {
            if (info.getItemType() == 1 || info.getItemType() == 2){
                return true;
            }
        }
        return false;
    }

    private void previewImages(int position ){
        // The preview list leaves out the add entry and is handed to the preview screen inside a
        // sticky event.
        ArrayList<PhotoSelectInfo> previewList = new ArrayList<>();

        for (PhotoSelectInfo imgInfo : selectInfos) {
            if (imgInfo.getItemType() == 3) {
                continue;
            }
            previewList.add( imgInfo );
        }

        if (previewList.size() > 0) {
            getContext().startActivity( new Intent( getContext(), ImgTagShowActivity.class ) );

            // The event is posted 200 ms after the screen is started. Because it is sticky, a
            // subscriber that registers after the post still receives it.
            ThreadUtils.getMainHandler().postDelayed( new Runnable() {
                @Override
                public void run() {
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new ImgTagEditEvent( previewList, position ));
                }
            }, 200 );
        }
    }

    /**
     * 获取已选的图片
     */
    public List< PhotoSelectInfo > getSelectImages() {
        // Includes every image and video row whatever its upload status, so failed and in-progress
        // items are counted.
        List< PhotoSelectInfo > uploadedList = new ArrayList<>();
        for (PhotoSelectInfo info : selectInfos) {
            if (info.getItemType() != 3) {
                uploadedList.add(info);
            }
        }

        return uploadedList;
    }

    /**
     * 获取已上传的图片
     */
    public List< String > getUploadedImages() {
        // Keeps only rows whose URL is non-empty, that is rows a successful upload has set or rows
        // given through setData with a URL.
        List< String > uploadedList = new ArrayList<>();
        for (PhotoSelectInfo info : selectInfos) {
            if (info.getItemType() == 3) {
                continue;
            }
            if (TextUtils.isEmpty(info.getUrl())) {
                continue;
            }
            uploadedList.add(info.getUrl());
        }

        return uploadedList;
    }

    public void checkPermissionAndOpenAlbum(int type) {
        // If storage and camera access are granted, the album opens. If they are permanently
        // denied, a settings dialog appears, and confirming it opens system settings.
        PermissionUtils.requestPermissions(host, new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted(List<String> grantedPermissions) {
                        super.onGranted(grantedPermissions);

                        openAlbum(type);
                    }

                    @Override
                    public void onAlwaysDenied(List<String> neverAskPermissions) {
                        PermissionUtils.showSettingDialog(host, PermissionUtils.describePermissions(neverAskPermissions), this,neverAskPermissions);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        super.onDenied(permissions);
                        ToastUtils.showShort("没有权限~");
                    }

                    @Override
                    public void onSettingConfirm(List<String> permissions) {
                        super.onSettingConfirm(permissions);
                        PermissionUtils.openSettingsForResult(host, 528);
                    }

                },
                PermissionUtils.PERMISSIONS_STORAGE_CAMERA);
    }


    private void openAlbum(int type) {
        // Hands the rows' current media back to the picker as its pre-selection. Rows without a
        // LocalMedia, such as some from setData, are skipped.
        List<LocalMedia> selectList = new ArrayList<>();
        for (PhotoSelectInfo info : selectInfos ) {
            if (info.getMedia()!=null){
                selectList.add( info.getMedia() );
            }
        }

        LogUtils.debug( "openPhotoAlbum() called with: selectList.size() = ["+selectList.size()+"]");
        LogUtils.debug( "openPhotoAlbum() called with: getSelectImages().size() = ["+getSelectImages().size()+"]");
        int max;

        if (type == 1){
            // The limit is the free slots plus the already-picked media. With three image rows,
            // two of which have no media, this is 9 + 1 = 10, so the picker's total equals twelve
            // minus the rows without media.
            int selectableCount = 12 - getSelectImages().size();
            max = selectableCount + selectList.size();
        }else{
            // Any type other than 1 limits the picker to one item.
            max = 1;
        }

        LogUtils.debug( "openPhotoAlbum() called with: limit = ["+max+"]");

        PictureSelectorHelper.openSelector( host, type, selectList, max, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                try {
                    // Errors while handling the result are logged and not rethrown, so the picker
                    // callback never crashes the app.
                    handleResult(result);
                } catch (Exception e) {
                    LogUtils.error("onResult() called with: e = [" + e + "]");
                }
            }

            @Override
            public void onCancel() {
                LogUtils.debug("onCancel() called");
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    private void handleResult(List<LocalMedia> result) {
        // An empty or null result clears every row, including the add entry, before the refresh
        // below.
        if (result == null || result.size() <= 0) {
            selectInfos.clear();
        } else {
            LogUtils.debug("onResult() called with: result.size() = [" + result.size() + "]");

            for ( LocalMedia media : result ){
                // The size measured from the real file replaces the picker's size, but only when
                // both width and height are positive.
                Pair<Integer, Integer> getImageWidthHeight = ImageUtils.getImageSize( media.getRealPath() );
                if (getImageWidthHeight != null && getImageWidthHeight.first > 0 && getImageWidthHeight.second > 0) {
                    LogUtils.debug("onResult() called with: getImageWidthHeight = [" + getImageWidthHeight.first + "], " + getImageWidthHeight.second);
                    media.setWidth( getImageWidthHeight.first );
                    media.setHeight( getImageWidthHeight.second );
                }
            }
            
            // The old list is only read from here on; the finished new list replaces it at the
            // end.
            List<PhotoSelectInfo> uploadedList = this.selectInfos;
            ArrayList<PhotoSelectInfo> selectList = new ArrayList<>();

            // 保留状态为5的已有条目
            for (PhotoSelectInfo model : uploadedList) {
                // Only rows with status exactly 5 are kept automatically. Rows finished with
                // status 4 stay only if the picker returns their media again.
                if (model.getStatus() == 5 ) {
                    selectList.add(model);
                }
            }

            for (int i = 0; i < result.size(); i++) {
                LocalMedia imageInfo = result.get(i);

                // A result counts as already present only if it is the very same LocalMedia object
                // stored in a row, because indexOfMedia compares by reference.
                int index = indexOfMedia(uploadedList, imageInfo);
                if (index >= 0) { // 如果已上传过了，直接加到已选列表
                    PhotoSelectInfo model = uploadedList.get(index);
                    selectList.add(model);
                } else { //如果没有上传过，新建model并上传
                    boolean isImage = isImage(imageInfo);

                    // A zero width or height is fetched again. For non-image media this happens
                    // only when the type check on getMimeType() passes; otherwise the zero is kept.
                    if ( imageInfo.getWidth() == 0 || imageInfo.getHeight() == 0 ) {
                        LogUtils.error( "onResult() called with: media = ["+imageInfo.getRealPath()+"]");
                        MediaExtraInfo info;
                        if (isImage) {
                            info = MediaUtils.getImageSize(imageInfo.getPath());
                            imageInfo.setWidth( info.getWidth() );
                            imageInfo.setHeight( info.getHeight() );
                        }else if ( PictureMimeType.isHasVideo( imageInfo.getMimeType())){
                            info = MediaUtils.getVideoSize(PictureAppMaster.getInstance().getAppContext(), imageInfo.getPath());
                            imageInfo.setWidth( info.getWidth() );
                            imageInfo.setHeight( info.getHeight() );
                        }
                    }

                    // Anything that is not an image, video or not, becomes item type 2.
                    int itemType = isImage ? 1 : 2;

                    PhotoSelectInfo model = new PhotoSelectInfo(itemType);
                    model.setMedia( imageInfo );
                    model.setImgW( imageInfo.getWidth() );
                    model.setImgH( imageInfo.getHeight() );
                    // Cropped and uncompressed gives the crop path. Otherwise uncompressed gives
                    // the Android Q copy path if there is one, else the plain path. Compressed
                    // always gives the compress path, since the middle test reduces to "not
                    // compressed".
                    model.setPath( imageInfo.isCut() && !imageInfo.isCompressed() ? imageInfo.getCutPath()
                            : !imageInfo.isCompressed() && !(imageInfo.isCut() && imageInfo.isCompressed()) ? !TextUtils.isEmpty( imageInfo.getAndroidQToPath() ) ? imageInfo.getAndroidQToPath() : imageInfo.getPath()
                            : imageInfo.getCompressPath() );
                    // Images skip compression and go straight to uploading (2); videos start as
                    // compressing (1).
                    if ( isImage ){
                        model.setStatus( 2 );
                    }else {
                        model.setStatus( 1 );
                    }
                    selectList.add(model);

                    if (isImage) {
                        uploadItem(model);
                    } else {
                        scheduleCompress( model );
                    }
                }
            }


            // Swaps in the new list and adds the add entry to its end, so the order is kept
            // status-5 rows, then picked rows, then add.
            this.selectInfos = selectList;
            ensureAddItem();
        }

        refreshAdapter();
        // The count excludes the add entry, so it matches the "n/12" label.
        if (uploadCallback != null) {
            uploadCallback.onCountChanged(getSelectImages().size());
        }


        if (uploadCallback != null) {
            // Passes on the picker's own list, not the rows built from it.
            uploadCallback.onSelected( result );
        }
    }
    private void scheduleCompress( PhotoSelectInfo info ){
        // Returns with nothing done if there is no path, or if File.length is 0, which also
        // happens when the file does not exist. In that case the row stays at status 1.
        if (info == null || TextUtils.isEmpty( info.getPath() )) return;

            long oldLength = new File( info.getPath() ).length();
        if ( oldLength == 0 ) return;

        LogUtils.debug( "compressVideo() called with: info = "+ info.getPath() +", old length: " + oldLength );

        // These picker sizes are the fallback if reading the file's metadata fails.
        int videoWidth = info.getMedia().getWidth();
        int videoHeight = info.getMedia().getHeight();

        LogUtils.debug( "compressVideo() called with: width = "+ videoWidth +", height: " + videoHeight );

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try{
            // Rotation is parsed before width and height, so if its parse fails the picker sizes
            // are kept. The rotation is only logged.
            retriever.setDataSource( info.getPath() );
            String width = retriever.extractMetadata( MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH );
            String height =
                    retriever.extractMetadata( MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT );
            LogUtils.debug( "compressVideo() called with: videoWidth = "+ width +", videoHeight: " + height );
            @SuppressLint("InlinedApi") int rotation = Integer.parseInt(
                    retriever.extractMetadata( MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION ) );
            LogUtils.debug( "compressVideo() called with: rotation = [" + rotation + "]" );
            videoWidth = Integer.parseInt( width );
            videoHeight= Integer.parseInt( height );
        } catch ( Exception e ) {
            // 读取失败时沿用媒体信息中的宽高
        } finally {
            try {
                // Released in finally so the retriever is freed on both paths; an error while
                // releasing is ignored.
                retriever.release();
            } catch ( Exception ignored ) {
            }
        }


        // Odd sizes are rounded down to even, for example 1081x1919 becomes 1080x1918.
        if ( videoWidth % 2 != 0 ){
            videoWidth = videoWidth-1;
        }
        if ( videoHeight % 2 != 0 ){
            videoHeight = videoHeight-1;
        }

        LogUtils.debug( "compressVideo() called with: resultWidth = ["+videoWidth+"], resultHeight: " + videoHeight );

        // Final copies so the worker Runnable can capture the adjusted sizes.
        final int tempW = videoWidth;
        final int tempH = videoHeight;

        // Compression runs on the background executor. Everything in compressVideo therefore runs
        // off the main thread, and it has to post back any UI work.
        ThreadUtils.getExecutor().execute( new Runnable() {
            @Override
            public void run() {
                compressVideo( info, tempW, tempH, oldLength );
            }
        } );
    }
    private void compressVideo( PhotoSelectInfo info, int videoWidth, int videoHeight, long oldLength ){
        try {
            // The compressed output is written to the app's "/video" storage folder.
            File videoOutputDir = FileUtils.getStorageDir( AppContextUtils.getAppContext(), "/video" );

                // A blocking call that returns the output file path. It runs on the worker thread
                // started by scheduleCompress.
                String filePath = SiliCompressor
                        .with( AppContextUtils.getAppContext() )
                        .compressVideo(
                        info.getPath(),
                                videoOutputDir.getAbsolutePath(),
                                videoWidth,
                                videoHeight,
                                12 * 1000 * 1000 );


            long newLength = new File( filePath ).length();
            // The percentage is new size times 100 over old size; 3,000,000 of 12,000,000 bytes
            // logs 25. scheduleCompress already rejected an old size of zero.
            LogUtils.debug( "compressVideo() called with: filePath = ["+filePath+"], newLength: " + newLength + ", percent: " + (int)(newLength * 100L / oldLength) );


            // The row now points at the compressed file and is marked uploading before the upload
            // starts, so the refresh posted below shows "上传中".
            info.setPath( filePath );
            info.setStatus( 2 );
            uploadItem( info );

            handler.post(new Runnable() {
                @Override
                public void run() {
                    refreshAdapter();
                }
            });

        } catch ( Exception e ) {
            // On failure the status becomes 3, so the row shows the retry button.
            LogUtils.error( "compressVideo() called with: e = [" + e + "]" );
            // The path is left as the original, so a later retry uploads the uncompressed file.
            info.setStatus( 3 );
            handler.post( () -> refreshAdapter() );
        }
    }
    /**
     * Compares by reference (==), not equals, and returns -1 when nothing matches.
     */
    private int indexOfMedia(List< PhotoSelectInfo > uploadedList, LocalMedia info) {
        int index = -1;
        for (int j = 0; j < uploadedList.size(); j++) {
            if (uploadedList.get(j).getMedia() == info) {
                index = j;
                break;
            }
        }
        LogUtils.debug("isSelectedInfo() called with:  index = [" + index + "]");
        return index;
    }

    private boolean isImage(LocalMedia info) {
        // This check alone decides whether a picked item becomes an image row (1) or a video row
        // (2).
        return PictureMimeType.isHasImage(info.getMimeType());
    }


    /**
     * Null or empty input is ignored and the current rows stay. Otherwise the caller's own list
     * becomes selectInfos, so ensureAddItem may add the add entry to that list.
     */
    public void setData(List< PhotoSelectInfo > images) {
        if (images == null || images.size() == 0) {
            return;
        }
        this.selectInfos = images;

        ensureAddItem();


        for ( PhotoSelectInfo imageModel : selectInfos ){
            imageModel.setPhotoWh( imageModel );
        }

        refreshAdapter();
        if (uploadCallback != null) {
            // ensureAddItem has just made sure an add entry exists, so size minus one counts the
            // media rows.
            uploadCallback.onCountChanged(selectInfos.size() - 1);
        }
    }

    /**
     * Adds one add entry at the end only when none exists, which keeps repeated calls from adding
     * duplicates.
     */
    private void ensureAddItem() {
        boolean hasAdd = false;
        for (PhotoSelectInfo info : selectInfos) {
            if (info.getItemType() == 3) {
                hasAdd = true;
                break;
            }
        }

        if (!hasAdd) {
            selectInfos.add(new PhotoSelectInfo(3));
        }
    }

    private void uploadItem(PhotoSelectInfo info) {

        // With no path nothing is uploaded and the status does not change.
        if (info == null || TextUtils.isEmpty(info.getPath())) {
            return;
        }

        // The object key comes from the local path; the bucket name is fixed.
        String fileName = FileUtils.generateFileName(info.getPath());
        PutObjectRequest put = new PutObjectRequest("example-bucket", fileName, info.getPath());

        // 不处理上传进度
        put.setProgressCallback((request, currentSize, totalSize) -> {
        });

        // The upload runs asynchronously. Both callbacks change the row's fields directly and post
        // only the adapter update to the main handler.
        OssCredentialProvider.getInstance().createClient().asyncPutObject( put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Image rows that have media get their size added to the URL, so a 1080x1920 image
                // ends with "?w=1080&h=1920". Videos and rows without media get the bare URL.
                String url = AppUrls.getImageUrl(fileName);
                if (info.getItemType() == 1 && info.getMedia() != null ){
                    url += "?w=" + info.getMedia().getWidth() + "&h=" + info.getMedia().getHeight() ;
                }
                LogUtils.debug( "onSuccess() called with: url = "+ url );
                info.setUrl(url);
                // Status 4 turns on preview and playback, hides the status text and shows the done
                // icon.
                info.setStatus( 4 );

                handler.post( () -> adapter.refreshItemAfterSuccess( info )  );
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                LogUtils.error( "onFailure() called with: request = ["+ request +"], clientException = ["+ clientException +"], serviceException = ["+ serviceException +"]");
                // Status 3 makes the rebound row show its retry button.
                info.setStatus( 3 );

                handler.post( () -> adapter.refreshItemAfterFailure( info ) );
            }
        } );
    }

    public void setHost( FragmentActivity host) {
        this.host = host;
    }

    /**
     * Its only use here is as the long-press handler, which starts a drag.
     */
    public interface OnItemLongClickListener{
        void onItemLongClick(RecyclerView.ViewHolder holder, final int position, View view, PhotoSelectInfo info);
    }

    /**
     * 设置图片选择回调
     */
    public void setOnImageUploadCallback(@Nullable OnSelectChangeListener uploadCallback) {
        // Passing null is allowed and turns off count and selection notifications.
        this.uploadCallback = uploadCallback;
    }

}
