package com.dalrerio.oasmart.bridge;

import com.dalrerio.oasmart.vo.UserInfo;

/**
 * 由宿主Activity实现，Fragment通过它取得当前登录用户
 */
public interface LoadUserInfoInFragment {

    /**
     * 宿主保存的当前用户
     */
    UserInfo loadUser();

    /**
     * refresh为true时先从本地存储重新读取用户
     */
    UserInfo loadUser(boolean refresh);
}
