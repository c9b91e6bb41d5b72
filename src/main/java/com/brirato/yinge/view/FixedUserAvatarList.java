/*
 * Grid of round user avatars with eight columns and three rows, built in one pass by setUsers.
 * Each avatar loads its image and reports its user to the OnUserClickListener. When there are more
 * than 24 users, the last cell becomes a "more" button that reports null instead.
 */
package com.brirato.yinge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.brirato.yinge.bean.UserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import app.image.ImageLoader;
import app.util.DensityUtil;
import com.bytedance.applog.tracker.Tracker;

import java.util.List;

public class FixedUserAvatarList extends GridLayout {

    public OnUserClickListener listener;

    public FixedUserAvatarList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedUserAvatarList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Eight columns by three rows gives 24 cells in total.
        setColumnCount(8);
        setRowCount(3);
    }

    public void setOnItemClickListener(OnUserClickListener listener) {
        this.listener = listener;
    }


    /**
     * 每行8个
     */
    public void setUsers(List<UserInfo> users) {
        removeAllViews();

        int horizontalSpacing = DensityUtil.dp2px(getContext(), 15f);
        // This depends on the measured width, so it needs a layout pass first. For example, a
        // width of 1080 px and spacing of 45 px gives (1080 - 315) / 8 = 95 px.
        int iconSize = (getMeasuredWidth() - horizontalSpacing * 7) / 8;

        int displayCount = users.size();
        boolean addMore = false;
        // Exactly 24 users fill every cell. With 25 or more, 23 avatars are shown and the 24th
        // cell holds the more button.
        if (displayCount > 24) {
            // 最后一格留给更多按钮
            displayCount = 23;
            addMore = true;
        }
        for (int i = 0; i < displayCount; i++) {
            LayoutParams layoutParams = new LayoutParams();
            layoutParams.width = iconSize;
            layoutParams.height = iconSize;
            UserInfo info = users.get(i);
            ImageView imageView = new CircleImageView(getContext());
            ImageLoader.loadUrlInto(getContext().getApplicationContext(), info.getAvatar(), imageView);
            imageView.setOnClickListener(view -> onAvatarClick(info, view));

            // For example, i = 10 gives column 2 and row 1.
            int col = i % 8;
            int row = i / 8;
            layoutParams.columnSpec = GridLayout.spec(col);
            layoutParams.rowSpec = GridLayout.spec(row);
            layoutParams.setGravity(Gravity.CENTER);
            // Only cells after the first column or row get a margin, so the seven gaps match the
            // spacing used to compute iconSize.
            if (col != 0) {
                layoutParams.leftMargin = horizontalSpacing;
            }
            if (row != 0) {
                layoutParams.topMargin = horizontalSpacing;
            }
            addView(imageView, layoutParams);
        }

        if (addMore) {
            LayoutParams layoutParams = new LayoutParams();
            layoutParams.width = iconSize;
            layoutParams.height = iconSize;
            layoutParams.leftMargin = horizontalSpacing;
            layoutParams.topMargin = horizontalSpacing;
            CircleImageView imageView = new CircleImageView(getContext());
            imageView.setImageResource(2131689631);
            imageView.setOnClickListener(this::onAddClick);

            // This is column 7 of row 2, the last of the 24 cells.
            layoutParams.columnSpec = GridLayout.spec(7);
            layoutParams.rowSpec = GridLayout.spec(2);
            addView(imageView, layoutParams);
        }
    }

    private void onAvatarClick(UserInfo user, View view) {
        Tracker.onClick(view);
        if (listener != null) {
            listener.onUserClick(user);
        }
    }

    private void onAddClick(View view) {
        Tracker.onClick(view);
        if (listener != null) {
            // A null user is how the listener tells the more button apart from an avatar tap.
            listener.onUserClick(null);
        }
    }

    public interface OnUserClickListener {
        void onUserClick(UserInfo user);
    }
}
