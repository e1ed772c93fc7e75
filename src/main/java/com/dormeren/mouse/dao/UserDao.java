/*
 * Adds network requests on top of the superclass's field checks. Each overriding check method
 * calls super first and, only when that returns true, rereads and trims the same fields, packs
 * them into RequestParams and hands them with the callback to an HttpInvoke method. Its return
 * value means a request was issued, not that it succeeded. register and changeUserInformation
 * forward caller-built params with no checks.
 */
package com.dormeren.mouse.dao;

import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.dao.IDao.IUserDao;
import com.dormeren.mouse.net.HttpInvoke;
import com.lanvarel.library.dao.BaseUserDao;
import com.lanvarel.library.net.HttpCallback;

public class UserDao extends BaseUserDao implements IUserDao {

    public UserDao(UserDaoViewBridge bridge) {
        super(bridge);
    }

    @Override
    public boolean getVerifyCode(EditText account, int type, HttpCallback callback) {
        boolean done = false;
        // On a false result no request is sent and false is returned.
        if (super.getVerifyCode(account, type, callback)) {
            // Trimmed again, so surrounding spaces never reach the request.
            String phone = account.getEditableText().toString().trim();
            RequestParams p = new RequestParams();
            p.put("phone", phone);
            // The type code is sent as given, without a range check.
            p.put("type", type);
            HttpInvoke.User.verify(p, callback);
            // Set after handing off the request; the outcome is left to the callback.
            done = true;
        }
        return done;
    }

    @Override
    public boolean login(EditText account, EditText password, HttpCallback callback) {
        boolean done = false;
        if (super.login(account, password, callback)) {
            String phone = account.getEditableText().toString().trim();
            String passwordValue = password.getEditableText().toString().trim();

            RequestParams params = new RequestParams();
            params.put("phone", phone);
            params.put("password", passwordValue);
            HttpInvoke.User.login(params, callback);
            done = true;
        }
        return done;
    }


    @Override
    public void register(RequestParams params, HttpCallback callback) {
        // No field checks here; params are passed through unchanged.
        HttpInvoke.User.register(params, callback);
    }

    @Override
    public void changeUserInformation(RequestParams params, HttpCallback callback) {
        HttpInvoke.Option.changeUserInfo(params, callback);
    }

    @Override
    public boolean changePassword(EditText old, EditText newP,
                                  EditText newPAgain, HttpCallback callback) {
        boolean done = false;
        if (super.changePassword(old, newP, newPAgain, callback)) {
            String oldPasswordValue = old.getEditableText().toString().trim();
            String newPasswordValue = newP.getEditableText().toString().trim();
            String newPasswordAgainValue = newPAgain.getEditableText().toString().trim();
            RequestParams params = new RequestParams();
            // openId is read from the application singleton, not from the form.
            params.put("openId", MyApplication.getInstance().openId);
            params.put("oldpassword", oldPasswordValue);
            params.put("newpassword", newPasswordValue);
            // Both new-password values are sent, under separate keys.
            params.put("newrepassword", newPasswordAgainValue);

            HttpInvoke.Option.changePassword(params, callback);
            done = true;
        }
        return done;
    }

    @Override
    public boolean forgetPassword(EditText verifyCode, EditText phone,
                                  EditText newPassword, EditText newPasswordAgain, HttpCallback callback) {
        boolean done = false;
        // Arguments go to super in the same order: verify code first, then phone.
        if (super.forgetPassword(verifyCode, phone, newPassword, newPasswordAgain, callback)) {
            String phoneValue = phone.getEditableText().toString().trim();
            String verifyCodeValue = verifyCode.getEditableText().toString().trim();
            String newPasswordValue = newPassword.getEditableText().toString().trim();
            String newPasswordAgainValue = newPasswordAgain.getEditableText().toString().trim();

            RequestParams params = new RequestParams();
            // Form values map to the keys phone, code, password and repassword.
            params.put("phone", phoneValue);
            params.put("code", verifyCodeValue);
            params.put("password", newPasswordValue);
            params.put("repassword", newPasswordAgainValue);

            HttpInvoke.Option.forgetPassword(params, callback);
            done = true;
        }
        return done;
    }
}
