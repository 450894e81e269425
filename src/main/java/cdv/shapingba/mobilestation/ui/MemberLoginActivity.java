/*
 * Signs in with a phone and password. login checks that both fields are filled and posts them with
 * GbApi.login. On status "1" it saves the returned User as JSON, which MyApplication.getUser_2
 * reads back for every screen.
 */
package cdv.shapingba.mobilestation.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cdv.shapingba.mobilestation.R;
import cdv.shapingba.mobilestation.api.AbsObject;
import cdv.shapingba.mobilestation.api.GbApi;
import cdv.shapingba.mobilestation.data.User;

import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Sign-in with phone and password. The signed-in user is stored as JSON under "key:user" and the
 * screen closes with RESULT_OK.
 */
public class MemberLoginActivity extends AbsActionUI {

    private EditText mPhoneView;
    private EditText mPasswordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle("登录");
        mPhoneView = (EditText) findViewById(R.id.login_phone);
        mPasswordView = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.login_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        String phone = mPhoneView.getText().toString();
        String password = mPasswordView.getText().toString();
        // An empty field stops here with a toast, before any request is made.
        if (TextUtils.isEmpty(phone)) {
            makeToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            makeToast("请输入密码");
            return;
        }
        GbApi.getGbApi().login(phone, password, new Callback<AbsObject<User>>() {
            @Override
            public void success(AbsObject<User> result, Response response) {
                // Any status other than "1" keeps the screen open and shows the server's msg.
                if (result.status.equals("1")) {
                    // The user is stored before finish, so the caller already sees a signed-in
                    // user when its onActivityResult gets RESULT_OK.
                    getPreference().put("key:user", new Gson().toJson(result.data));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    makeToast(result.msg);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A network failure leaves the inputs as typed, so the user can try again.
                makeToast("网络异常");
            }
        });
    }
}
