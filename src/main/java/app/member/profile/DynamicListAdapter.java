/*
 * Binds user activity items to rows of a list that supports load-more paging through
 * BaseQuickAdapter's LoadMoreModule. Each row shows the acting user and a label for the kind of
 * action. It can also show a reply message and the target article, with an optional preview image
 * and the article author's name as a prefix.
 */
package app.member.profile;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirato.yinge.R;
import com.brirato.yinge.bean.Article;
import com.brirato.yinge.bean.DongTaiListInfo;
import com.brirato.yinge.bean.UserInfo;
import com.velvania.comm.bean.UserMainInfo;

import app.image.ImageLoader;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class DynamicListAdapter extends BaseQuickAdapter<DongTaiListInfo, BaseViewHolder> implements LoadMoreModule {

    public DynamicListAdapter(List<DongTaiListInfo> data) {
        // Every row inflates the same profile_feed_dynamic_item layout, and the list passed in
        // becomes the adapter's data.
        super(R.layout.profile_feed_dynamic_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DongTaiListInfo item) {
        UserMainInfo userInfo = item.getUserInfo();
        Article article = item.getArticle();
        // A row with no user or no article has its views cleared and is not bound further.
        if (userInfo == null || article == null) {
            helper.setText(R.id.tv_attention_operation, "")
                    .setText(R.id.tv_user_name, "")
                    .setText(R.id.tv_sub_info, "")
                    .setGone(R.id.tv_reply, true)
                    .setGone(R.id.riv_preview, true)
                    .setText(R.id.btn_article_title, "")
                    .setText(R.id.btn_article_content, "")
                    .setText(R.id.tv_assistant_name, "")
                    .setImageDrawable(R.id.riv_user_avatar, null);
            return;
        }

        String operationStr = "";

        // Maps the action code to its label: 0 liked, 1 favorited, 2 commented on, 3 replied to a
        // comment; any other code leaves the label empty.
        switch (item.getOperationType()) {

            case 0:
                operationStr = "赞过";
                break;

            case 1:
                operationStr = "收藏了";
                break;

            case 2:
                operationStr = "评论了";
                break;

            case 3:
                operationStr = "回复了评论";
                break;
        }


        // Reply text and preview image are hidden when empty, so a row with a null msg and an
        // empty image shows neither. Both are set on every bind because recycled rows may still
        // hold them from earlier items.
        helper.setText(R.id.tv_attention_operation, operationStr)
                .setText(R.id.tv_user_name, userInfo.getUserName())
                .setText(R.id.tv_sub_info, userInfo.getDesc())
                .setText(R.id.tv_reply, item.getMsg())
                .setGone(R.id.tv_reply, TextUtils.isEmpty(item.getMsg()))
                .setGone(R.id.riv_preview, TextUtils.isEmpty(article.getImage()))
                .setText(R.id.btn_article_title, article.getTitle())
                .setText(R.id.btn_article_content, article.getContent());


        ImageLoader.loadUrlInto(getContext(), userInfo.getAvatar(), (ImageView) helper.getView(R.id.riv_user_avatar));
        ImageLoader.loadUrlInto(getContext(), article.getImage(), (ImageView) helper.getView(R.id.riv_preview));

        // The article's own user info, not the acting user's, supplies the name shown before the
        // article text.
        UserInfo assistantInfo = article.getUserInfo();

        // Shown only when the article's user has a non-empty name, with ": " appended, so "name" is
        // shown as "name: "; otherwise cleared.
        if (assistantInfo != null && !TextUtils.isEmpty(assistantInfo.getUserName()))
            helper.setText(R.id.tv_assistant_name, assistantInfo.getUserName() + ": ");
        else
            helper.setText(R.id.tv_assistant_name, "");
    }

}
