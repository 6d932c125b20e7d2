/*
 * Defines the action strings that tag events, plus a base holder with three fields: action, count
 * and data. Subclasses fill these fields in their constructors. A receiver tells events apart by
 * comparing getAction() with one of these constants. It reads count as a String and casts data to
 * whatever the sender stored. No field is final, so any code holding an event can change it after
 * creation.
 */
package com.dalrerio.oasmart.model.event;

public class BaseEvent {
    /**
     * Action values are matched as strings. A new constant needs a value not already used here, or
     * two events would look the same to receivers.
     */
    public static final String EVENT_USER_LOGIN = "event_user_login";
    /**
     * The value is spelled differently from the constant name. Code must compare against the
     * constant, not a string typed from the name.
     */
    public static final String EVENT_SUBMIT_PHYSICAL_HEALTH = "event_submit_plysical_health";
    public static final String EVENT_MODIFY_PASSWORD = "event_modify_password";
    public static final String EVENT_IMG_INFO = "event_img_info";
    public static final String EVENT_DELETE_PIC = "event_delete_pic";
    /**
     * Each _COPY value is distinct from its plain form, so a receiver matching one does not catch
     * the other.
     */
    public static final String EVENT_DELETE_PIC_COPY = "event_delete_pic_copy";
    public static final String EVENT_HIDE_PIC = "event_hide_pic";
    public static final String EVENT_HIDE_PIC_COPY = "event_hide_pic_copy";
    public static final String EVENT_SELECT_PIC_COPY = "event_select_pic_copy";
    public static final String EVENT_CHECK_DIALOG = "event_check_dialog";
    public static final String EVENT_DIALOG = "event_dialog";
    public static final String EVENT_PROGRESS = "event_progress";
    public static final String EVENT_INPUT = "event_input";
    public static final String EVENT_CHILD_BIND_SUCCESS = "event_child_bind_success";
    public static final String EVENT_POINTS_EXCHANGE_OK = "event_points_exchange_ok";
    /**
     * As with other entries, the value mirrors the name's spelling exactly, so comparisons must
     * use this constant.
     */
    public static final String EVENT_CLOSE_KEYBORAD = "event_close_keyborad";

    //关闭前台所有的内容
    public static final String EVENT_CLOSE_BG = "event_close_bg";
    //用户调用支付宝
    public static final String EVENT_PAY_ALIPAY = "event_pay_alipay";
    //用户支付微信
    public static final String EVENT_PAY_WEIXIN = "event_pay_weixin";
    //用户支付活动成功
    public static final String EVENT_PAY_SUCCESS = "event_pay_success";
    //用户支付vip成功
    public static final String EVENT_PAY_VIP_SUCCESS = "event_pay_vip_success";
    //修改身份
    public static final String EVENT_CHANGE_USER_IDENTITY = "event_change_user_identity";
    //首页测试入口
    public static final String EVENT_TEST = "event_test";

    //首页主题帖出入口
    public static final String EVENT_HOME_TTOPIC_JUMP = "event_home_ttopic_jump";

    //圈子皮肤
    public static final String EVENT_CARCLE = "event_carcle";
    //键盘输入内容
    public static final String EVENT_INPUT_CONTENT = "event_input_content";

    //用户已读 未读
    public static final String EVENT_USER_VIEW = "event_user_view";
    //用户点赞
    public static final String EVENT_USER_THUMB_UP = "event_user_thumb_up";
    //刷新数字
    public static final String EVENT_BAGE_REFRESH = "event_bage_refresh";
    //底部变化
    public static final String EVENT_CHANGE_VIEWPAGE = "event_change_viewpage";
    //热门隐藏
    public static final String EVENT_CHANGE_HOT = "event_change_hot";
    //用户已读未读
    public static final String EVENT_CHANGE_STATICS = "event_change_statics";
    /**
     * These three entries carry no source comment. Their values are their names in lower case.
     */
    public static final String EVENT_CLEAR_STUDENT_MESSAGE = "event_clear_student_message";
    public static final String EVENT_CHAT_SEND_MESSAGE = "event_chat_send_message";
    public static final String EVENT_CHAT_CREATE_CONVERSATION = "event_chat_create_conversation";
    //监听网页消息
    public static final String EVENT_CLOSE_WEB_MESSAGE = "event_close_web_message";
    public static final String EVENT_WEB_HIDE_BAR_MESSAGE = "event_web_hide_bar_message";
    //新增评论圈子
    public static final String EVENT_ADD_COMMENT_CLASS_CIRCLE = "event_add_comment_class_circle";
    //删除圈子
    public static final String EVENT_DELETE_CLASS_CIRCLE = "event_delete_class_circle";
    //刷新圈子通知
    public static final String EVENT_REFRESH_CIRCLE = "event_refresh_circle";
    //课堂呼点刷新通知
    public static final String EVENT_REFRESH_CALL_CARD_CIRCLE = "event_refresh_call_card_circle";
    //班级圈点赞
    public static final String EVENT_THUMBS_UP_CLASS_CIRCLE = "event_thumbs_up_class_circle";
    //收藏圈子
    public static final String EVENT_COLLECT_CLASS_CIRCLE = "event_collect_class_circle";
    //删除圈子评论
    public static final String EVENT_DELETE_COMMENT_CLASS_CIRCLE = "event_delete_comment_class_circle";
    //全局区域刷新
    public static final String EVENT_REFRESH_MESSAGE = "event_refresh_message";
    //全局学辨更新区域刷新
    public static final String EVENT_OLDCIRCLE_CHANGE_TYPE = "event_oldcircle_change_type";
    public static final String EVENT_OLDCIRCLE_CHANGE_MINE_TYPE = "event_oldcircle_change_mine_type";
    //删除发布内容
    public static final String EVENT_DELETE_UNPUBLISH = "event_delete_unpublish";
    //删除批改作业中的发布内容
    public static final String EVENT_DELETE_ANS_UNPUBLISH = "event_delete_ans_unpublish";
    //刷新主题圈子
    public static final String EVENT_REFRESH_THEME_CIRCLE = "event_refresh_theme_circle";
    //刷新主题圈子排版
    public static final String EVENT_FLISH_THEME="event_flish_theme";
    //全局搜索关键词
    public static final String EVENT_HOT_REFRESH = "event_hot_refresh";

    public static final String EVENT_SELECT_LINK_USER = "event_select_link_user";
    public static final String EVENT_SELECT_LINK_USER_PUBLISH = "event_select_link_user_publish";
    public static final String EVENT_INVITE_FAMILY = "event_invite_family";
    //关闭发音
    public static final String EVENT_NOTICE_STOP = "event_stop_record_voice";
    //更新头像
    public static final String EVENT_UPDATEE_IMG = "EVENT_UPDATEE_IMG";
    //发布作业
    public static final String EVENT_PUBLISH_HOMEWORK = "event_publish_homework";
    public static final String EVENT_SHOW_TOP = "event_show_top";
    //课堂正批改作业完成刷新
    public static final String EVENT_CORRECT_HOMEWORK_FLINSH = "event_correct_homework_flinsh";
    //课堂作业答案刷新
    public static final String EVENT_CORRECT_HOMEWORK_FRESH = "event_correct_homework_fresh";
    //资料切换
    public static final String EVENT_ALBUM_UPDATE= "event_album_update";
    //作业阅读进度
    public static final String  EVENT_HOMEWORK_READ_REFRESH = "event_homework_read_refresh";
    public static final String EVENT_HOMEWORK_DETAIL_REFRESH= "event_homework_detail_refresh";
    //组件内容更新
    public static final String  EVENT_UPDATA_IMG_INFO = "event_updata_img_info";
    //删除录音视频音频
    public static final String EVENT_DELETE_PLAY_VOICE = "event_delete_play_voice";
    public static final String EVENT_DELETE_PLAY_VOICE_COPY = "event_delete_play_voice_copy";
    public static final String EVENT_STOP_PLAY = "event_stop_play";
    public static final String EVENT_DELETE_IMG = "event_delete_img";
    public static final String EVENT_THUB_IMG = "event_thub_img";
    /**
     * The value is upper case with EVENT repeated, so only a comparison against this constant
     * matches reliably.
     */
    public static final String EVENT_FRESH = "EVENT_EVENT_FRESH";
    public static final String EVENT_CHAT_NOTIFY_MESSAGE = "event_chat_notify_message";
    public static final String EVENT_CHAT_RECEIVE_NEW_MESSAGE = "event_chat_receive_new_message";
    /**
     * The action string a receiver switches on. It stays null when a subclass does not set it, as
     * in SetKeywordEvent.
     */
    protected String action;
    /**
     * Holds any String despite its name. UnreadMessageEvent stores a count here, while
     * SetKeywordEvent stores a keyword.
     */
    protected String count;
    /**
     * Untyped payload. The receiver casts it to the type the sender stored, and a mismatched cast
     * throws ClassCastException there.
     */
    protected Object data;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getAction() {
        return action;
    }

    /**
     * Because the fields are not final, these setters let an event be retagged or refilled after
     * it is built.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

}
