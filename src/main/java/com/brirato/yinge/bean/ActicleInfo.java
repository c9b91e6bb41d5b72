package com.brirato.yinge.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable bean for one article. Article uses most of the same names with some types changed:
 * a single Comment here but a list there, and double item_score here but float there.
 */
public class ActicleInfo implements Serializable {
    @JSONField(name = "admin_category_ids")
    public List<String> adminCategoryIds; //Array|否|后台属性 由后台处理
    @JSONField(name = "article_type")
    public int articleType; //Integer|是|发布类型标识符 -1非法，1普通文章 ，2图文文章，3视频文章(视频地址在video_url)
    @JSONField(name = "article_up_time")
    public int articleUpTime; //atime(申请)Integer|是|申请时间时间戳
    @JSONField(name = "at_user_list")
    public String[] atUserList; //Array|否|发布人工标签UID暂时不用
    /**
     * No name is given here, unlike most fields. Comment is itself Serializable, so it goes along
     * when this object is serialized.
     */
    public Comment comment;
    @JSONField(name = "comment_num")
    public int commentNum; //Integer|是|所有评论总数
    @JSONField(name = "comment_time")
    public int commentTime;//Integer|是|评论更新时间时间戳
    public String content; //String|是|父级节点的内容
    @JSONField(name = "created_at")
    public long createdAt;//Integer|是|发布时间时间戳
    @JSONField(name = "creator_uid")
    public long creatorUid; //Long|是|对应注册用户的唯一ID
    @JSONField(name = "fav_num")
    public int favNum; //Integer|是|收藏的数量
    @JSONField(name = "follow_status")
    public int followStatus; //Integer|是|关注状态(1全部评论 2最新)
    @JSONField(name = "goods_category_ids")
    public List<String> goodsCategoryIds;//Array|是|商品属性
    /**
     * Holds bare ids under goods_list. Article uses goods_lists and holds full GoodsInfo objects.
     */
    @JSONField(name = "goods_list")
    public long[] goodsList; //Array|否|商品Id暂时不用
    public long id; //Long|是|内容的唯一ID(aid上传截图使用 ,同时作为软删除的标识符状态为-1时即不显示)
    public String image; //String|否|封面图片地址(viideo_Url的第一帧截图)
    public String[] images; //Array|否|浏览图片地址(type=2 (图文)一个或多个，通过知游小图生成)
    @JSONField(name = "is_admin")
    public int isAdmin; //Integer|是|后台属性是否 是用户(仅可编辑的状态可见1已编辑、3审核不通过 可见) 1(是) 0不是
    @JSONField(name = "is_fav")
    public int isFav; //Integer|是|是否收藏
    @JSONField(name = "is_like")
    public int isLike; //Integer|是|是否点赞
    @JSONField(name = "item_score")
    public double itemScore; //Float|是|写作能力评分
    @JSONField(name = "label_ids")
    public  String labelIds; //String|是|后台编辑人工或自动 绑定标签
    public int level; //Integer|是|内容等级(热门，精华，置顶)
    @JSONField(name = "like_lists")
    public List<UserInfo> likeLists; //Array|否|是用户的直接关注
    @JSONField(name = "like_num")
    public int likeNum; //Integer|是|点赞数量、赞同数量
    @JSONField(name = "share_url")
    public String shareUrl; //String|是|分享链接
    public int status; //Integer|是|当前状态，文章 1等待后台审核 -1 审核不通过 2软删除 0默认未知 1正在审核 ，视频 2第一次初始化  3后台重新上传视频 4正在合成 5合成失败 6合成成功 7正在审核 8已审核，账号， 0标识符禁言
    public String title;//String|是|父级节点的标题
    public List<Topic> topic;//Array|否|话题Id  通过话题新建的文章定向话题的时候标注
    @JSONField(name = "topic_lists")
    public List<Topic> topicList; //Array|否|用户设置/管理员添加/审核的话题Id
    public long uid; //Long|是|内容发布者的uid，当content_type为3的时候uid为0 标识自己已登陆的id 0标识未登陆
    @JSONField(name = "updated_at")
    public long updatedAt;//Integer|是|更新时间戳
    @JSONField(name = "user_info")
    public UserInfo userInfo; //Array|是|发布者用户信息
    @JSONField(name = "video_url")
    public String videoUrl; //String|否|视频播放地址
}
