package com.dormeren.mouse.dao.IDao;

import com.loopj.android.http.RequestParams;
import com.lanvarel.library.dao.IDao.IBaseUserDao;
import com.lanvarel.library.net.HttpCallback;

/**
 * 用户相关网络调用接口
 */
public interface IUserDao extends IBaseUserDao {

    /**
     * 修改用户信息
     */
    public void changeUserInformation(RequestParams params, HttpCallback httpCallback);
    /**
     * 注册新的用户
     */
    public void register(RequestParams params, HttpCallback httpCallback);
}
