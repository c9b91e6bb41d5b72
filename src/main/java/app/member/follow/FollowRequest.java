/*
 * Sends a follow request for a user with the given follow_type value and holds no state; the
 * caller supplies the JsonCallback that handles the AddFollowResult response.
 */
package app.member.follow;

import com.brirato.yinge.bean.AddFollowResult;
import com.lzy.okgo.request.PostRequest;
import com.velvania.comm.base.BBObject;

import app.bridge.AppUrls;
import app.net.JsonCallback;
import com.lzy.okgo.OkGo;

public class FollowRequest {
    public static void follow(long userId, int status, JsonCallback<BBObject<AddFollowResult>> callback) {
        PostRequest<BBObject<AddFollowResult>> req = OkGo.<BBObject<AddFollowResult>>post(AppUrls.getFullUrl("/api/member/followUser"))
                .params("uid", userId)
                .params("follow_type", status);
        req.execute(callback);
    }
}
