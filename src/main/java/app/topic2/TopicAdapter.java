/*
 * Binds TopicListInfo items to rows of a quick-adapter list that has load-more support, filling in
 * the title, the abstract text and an image fetched by URL.
 */
package app.topic2;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirato.yinge.R;
import com.brirato.yinge.bean.TopicListInfo;

import app.image.ImageLoader;

import java.util.List;

public class TopicAdapter extends BaseQuickAdapter<TopicListInfo, BaseViewHolder> implements LoadMoreModule {
    public TopicAdapter(List<TopicListInfo> data) {
        // topic item layout
        super(2131558560, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TopicListInfo item) {
        helper.setText(R.id.topic2Title, item.getTitle());
        helper.setText(R.id.topic2Desc, item.getAbstractX());
        ImageLoader.loadUrlInto(getContext(), item.getImage(), (ImageView) helper.getView(R.id.topicImg));
    }

}
