/*
 * Loads notice messages page by page for a MessageListView and marks where new and history
 * messages begin. loadMessages resets the shared state on page 1. Its callback then drops messages
 * already held and stores the rest in messages. It flags the first history message on page 1 and a
 * first new message at a status change, and records the last status for the next page. Pages must
 * be requested from 1 upward, since lastStatus and the duplicate check carry over between calls.
 */
package app.home.feed;

import com.brirato.yinge.bean.Message;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.velvania.comm.base.BBObject;
import com.velvania.comm.bean.CommonListResult;

import app.base.BasePresenter;
import app.bridge.AppUrls;
import app.net.JsonCallback;
import app.util.EmptyUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class MessageListPresenter extends BasePresenter<MessageListView> {
    //历史消息分割标识
    public int historyStatus = 1;
    //新消息分割标识;
    public int lastStatus = 0;
    /**
     * Every message kept so far, checked by removeDuplicates and cleared only on page 1.
     */
    public List<Message> messages = new ArrayList<>();
    public int unreadCount;

    public MessageListPresenter(MessageListView view) {
        super(view);
    }

    public void loadMessages(final int page) {
        // Page 1 starts over: the history and new-message flags can be set again and earlier
        // messages no longer count as duplicates.
        if (page == 1) {
            historyStatus = 1;
            lastStatus = 0;
            messages.clear();
        }
        ((GetRequest) OkGo.get(AppUrls.getFullUrl("/api/notice/getNewMsgLists")).params("page", page)).execute(new JsonCallback<BBObject<CommonListResult<Message>>>() {
            @Override
            public void onError(Response<BBObject<CommonListResult<Message>>> response) {
                super.onError(response);
                if (isDetached()) {
                    return;
                }
                view.onError(response.message());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isDetached()) {
                    return;
                }
                view.onLoadEnd();
            }

            @Override
            public void onStart(Request<BBObject<CommonListResult<Message>>, ? extends Request> request) {
                if (isDetached()) {
                    return;
                }
                view.onLoadStart();
            }

            @Override
            public void handleData(BBObject<CommonListResult<Message>> data) {
                if (isDetached()) {
                    return;
                }

                // The unread count comes only from page 1 and goes to the view before the list
                // does.
                if (page == 1) {
                    unreadCount = data.getData().getNewMsgTotal();
                    view.showNewCount(unreadCount);
                }
                List<Message> lists = data.getData().getLists();
                if (!EmptyUtils.isCollectionEmpty(lists)) {
                    removeDuplicates(lists);
                    // A page made only of repeats is skipped: the next page is requested at once
                    // and this page never reaches onRangeLoaded. Example: if page 2 holds only ids
                    // already held, page 3 loads instead.
                    if (EmptyUtils.isCollectionEmpty(lists)) {
                        loadMessages(page + 1);
                        return;
                    }
                }
                messages.addAll(lists);
                if (page == 1) {
                    markFirstHistory(lists);
                }
                // lastStatus holds the previous page's last status here (0 on page 1). A page
                // starting with status 1 after a different status gets firstNew.
                markFirstNew(lists);
                if (!EmptyUtils.isCollectionEmpty(lists)) {
                    Message lastMessage = lists.get(lists.size() - 1);
                    lastStatus = lastMessage.getStatus();
                }
                view.onRangeLoaded(page, data.getData().getTotalPage(), lists);
            }
        });
    }

    public final void markFirstNew(List<Message> lists) {
        if (!EmptyUtils.isCollectionEmpty(lists)) {
            Message firstMessage = lists.get(0);
            if (firstMessage.getStatus() != lastStatus && firstMessage.getStatus() == 1) {
                firstMessage.setFirstNew(true);
            }
        }
    }

    /**
     * historyStatus starts at 1, so the first status-0 message is flagged and historyStatus
     * becomes 0, which stops later ones. Statuses 1, 1, 0, 0 flag the third message only.
     */
    public final void markFirstHistory(List<Message> lists) {
        for (Message message : lists) {
            if (message.getStatus() != historyStatus && message.getStatus() == 0) {
                historyStatus = message.getStatus();
                message.setFirstHistory(true);
            }
        }
    }

    /**
     * Removes in place every entry whose id matches a held message. It walks backwards so a
     * removal does not skip the next entry, and the trimmed list is what the caller stores and
     * sends on.
     */
    public final void removeDuplicates(List<Message> lists) {
        if (EmptyUtils.isCollectionEmpty(messages)) {
            return;
        }
        for (Message message : messages) {
            for (int i = lists.size() - 1; i >= 0; i--) {
                if (message.getId() == lists.get(i).getId()) {
                    lists.remove(i);
                }
            }
        }
    }
}
