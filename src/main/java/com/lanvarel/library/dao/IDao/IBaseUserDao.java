package com.lanvarel.library.dao.IDao;

import android.widget.EditText;

import com.lanvarel.library.net.HttpCallback;

/**
 * 该类把面板上的响应动作变成了这个类中不同的方法引用，以不同的动作提供不同的方法
 *        不同的服务类请实现该接口，以说明该功能只有一个服务接口<br/>
 */
public interface IBaseUserDao {

    /**
     * 输入框为空或输入不合要求时的标记，由接口实现类决定页面如何提示
     */
    enum INPUT_EMPTY {
        /**
         * The numbers follow declaration order; getValue returns them, so changing them changes
         * what callers see.
         */
        ACCOUNT_INPUT_EMPTY(0),//表明输入框为空
        PASSWORD_INPUT_EMPTY(1),//表明输入框为空
        PASSWORD_AGAIN_INPUT_EMPTY(2),//表明输入框为空
        VERIFY_CODE_AGAIN_INPUT_EMPTY(3),//表明输入框为空
        /**
         * This and the later values with their own comments are not about empty fields, despite
         * the enum's name.
         */
        PHONE_FORMAT_WRONG(4),//表明手机号格式错误
        PASSWORD_NOT_MATCH(5),//表明密码和确认密码不一致
        PASSWORD_OLD_INPUT_EMPTY(6),//表明输入框为空
        PASSWORD_NEW_INPUT_EMPTY(7),//表明输入框为空
        PASSWORD_TOO_SHORT(8);//密码过短

        /**
         * Fixed at construction and independent of ordinal().
         */
        private final int whichNull;

        INPUT_EMPTY(int whichNull) {
            this.whichNull = whichNull;
        }

        public int getValue() {
            return whichNull;
        }
    }

    /**
     * Passed as verifyCodeType to getVerifyCode.
     */
    int VERIFY_CODE_TYPE_REGISTER = 1;//验证码的类型是用于注册登陆需要的验证码
    int VERIFY_CODE_TYPE_FORGET_PASSWORD = 2;//验证码的类型是用于忘记密码需要的验证码

    /**
     * 点击注册按钮以后的网络动作处理时使用,验证了输入以后，调用了该方法进行后续的网络访问请求处理
     * @param inputAccount  账号输入框
     * @param inputPassword 密码输入框
     */
    void register(EditText inputAccount, EditText inputPassword, HttpCallback httpCallback);

    /**
     * 点击登陆按钮以后的网络动作处理时使用,验证了输入以后，调用了该方法进行后续的网络访问请求处理
     * @param inputAccount  账号输入框
     * @param inputPassword 密码输入框
     */
    boolean login(EditText inputAccount, EditText inputPassword, HttpCallback httpCallback);

    /**
     * 登出动作的调用
     */
    void logout(HttpCallback httpCallback);

    /**
     * 获取验证码的动作，一般在获取验证码界面调用该方法
     *
     * @param inputPhone    手机号输入框
     * @param verifyCodeType 验证码类型
     */
    boolean getVerifyCode(EditText inputPhone, int verifyCodeType, HttpCallback httpCallback);

    /**
     * 修改密码的动作处理，一般在修改密码界面调用该方法
     *
     * @param inputOldPassword       旧密码
     * @param inputNewPassword       新密码
     * @param inputNewPasswordAgain  再输入新密码
     */
    boolean changePassword(EditText inputOldPassword, EditText inputNewPassword, EditText inputNewPasswordAgain,HttpCallback httpCallback);

    /**
     * 忘记密码的动作处理
     *
     * @param verifyCode         验证码
     * @param inputPhone         手机号输入框
     * @param inputPassword      密码输入框
     * @param inputPasswordAgain 再输入密码
     */
    boolean forgetPassword(EditText verifyCode, EditText inputPhone, EditText inputPassword, EditText inputPasswordAgain,HttpCallback httpCallback);
}
