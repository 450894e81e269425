package cdv.shapingba.mobilestation;

import static backend.ShopBackend.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import cdv.shapingba.mobilestation.ui.MainUI;
import cdv.shapingba.mobilestation.ui.MemberLoginActivity;
import cdv.shapingba.mobilestation.ui.MineAddressActivity;
import cdv.shapingba.mobilestation.ui.MineOrderUI;
import cdv.shapingba.mobilestation.ui.MineProfileEditUI;
import cdv.shapingba.mobilestation.ui.MineUI;
import cdv.shapingba.mobilestation.ui.Service_MessageUI;
import cdv.shapingba.mobilestation.util.Preference;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Sign-in, the profile screen, its edits and logging out. */
public class ProfileTest extends ScreenTest {

    /**
     * Reads the backend's live state rather than the app's copy, so it shows what the profile
     * endpoint actually stored.
     */
    JsonObject serverUser() {
        return find(backend.data().getAsJsonArray("users"), "uid", "1");
    }

    static MineUI openProfile() {
        MineUI mine = open(MineUI.class);
        // The counts arrive from the backend on another thread, so this waits on the main looper
        // until the order count row is filled in.
        waitUntil("the user centre", () -> text(mine, R.id.oder_number).length() > 0);
        return mine;
    }

    static int shownDrawable(Activity screen, int id) {
        // getCreatedFromResId gives the resource id the drawable was made from, so a test can
        // compare it with an R.drawable constant.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void signInChecksItsFieldsThenStoresTheUser() {
        MemberLoginActivity login = open(MemberLoginActivity.class);
        // Both empty-field checks must answer with a toast before any request, which the
        // assertFalse on the request list proves.
        click(login, R.id.login_submit);
        assertEquals("请输入手机号", toast());
        type(login, R.id.login_phone, "13800000001");
        click(login, R.id.login_submit);
        assertEquals("请输入密码", toast());
        assertFalse(backend.requests.contains("/gb/user/login"));

        // The backend refuses a wrong password with this same message, and the screen must stay
        // open with no user stored.
        type(login, R.id.login_password, "000000");
        click(login, R.id.login_submit);
        waitForToast("手机号或密码错误");
        assertFalse(login.isFinishing());
        assertNull(MyApplication.getUser_2());

        type(login, R.id.login_password, "123456");
        click(login, R.id.login_submit);
        // The login answer carries only uid, name, sex and head_picture, which is all these
        // asserts read back.
        waitUntil("sign-in", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(1, MyApplication.getUser_2().uid);
        assertEquals("张三", MyApplication.getUser_2().name);
        assertEquals("/head/1.png", MyApplication.getUser_2().head_picture);
    }

    @Test
    public void profileShowsTheUserCentre() {
        signIn();
        // get(1) reaches the new object only while the seed holds a single address. Giving it uid
        // 1 makes the backend count it for user 1, so the address row should read (2).
        backend.data().getAsJsonArray("addresses").add(new JsonObject());
        backend.data().getAsJsonArray("addresses").get(1).getAsJsonObject().addProperty("uid", 1);
        MineUI mine = openProfile();
        assertEquals("(7)", text(mine, R.id.oder_number));
        assertEquals("(2)", text(mine, R.id.add_number));
        assertEquals("张三", text(mine, R.id.user_name));
        assertEquals("张三", text(mine, R.id.profile_name));
        assertEquals("男", text(mine, R.id.profile_gender));
        assertEquals(R.drawable.boy, shownDrawable(mine, R.id.iv_sex));
    }

    /** Taps a profile row and opens the edit screen it starts. */
    static MineProfileEditUI edit(MineUI mine, int row) {
        click(mine, row);
        return openForResult(mine, MineProfileEditUI.class);
    }

    @Test
    public void nicknameAndGenderEditsShowAndAreStored() {
        signIn();
        MineUI mine = openProfile();

        // The nickname row opens the edit screen for a result. The new name must show on both name
        // views, in the app's user and in the server's record.
        MineProfileEditUI name = edit(mine, R.id.profile_name_frame);
        assertEquals("昵称", text(name, R.id.action_title));
        assertEquals("张三", text(name, R.id.edit));
        type(name, R.id.edit, "三哥");
        click(name, R.id.done);
        handBack(mine, name);
        assertEquals("修改成功", toast());
        assertEquals("三哥", text(mine, R.id.user_name));
        assertEquals("三哥", text(mine, R.id.profile_name));
        assertEquals("三哥", MyApplication.getUser_2().name);
        assertEquals("三哥", serverUser().get("name").getAsString());

        MineProfileEditUI gender = edit(mine, R.id.profile_gender_frame);
        // item_selected is visible while the user is 男, and tapping ll_girl hides it.
        assertEquals(View.VISIBLE, gender.findViewById(R.id.item_selected).getVisibility());
        click(gender, R.id.ll_girl);
        assertEquals(View.GONE, gender.findViewById(R.id.item_selected).getVisibility());
        click(gender, R.id.done);
        handBack(mine, gender);
        assertEquals("女", text(mine, R.id.profile_gender));
        assertEquals(R.drawable.girl, shownDrawable(mine, R.id.iv_sex));
        // The backend stores sex as a number and accepts only 1 or 2; 女 is 2.
        assertEquals(2, MyApplication.getUser_2().sex);
        assertEquals(2, serverUser().get("sex").getAsInt());
    }

    @Test
    public void aTextEditGoesBackToTheCallerAndLeavesTheProfileAlone() {
        signIn();
        // Opened directly with TYPE 4 instead of from a profile row. Done must finish with the
        // text as the result value, newline kept, and send no profile request.
        MineProfileEditUI text = open(MineProfileEditUI.class, new Intent().putExtra(MineProfileEditUI.TYPE, 4)
                .putExtra(MineProfileEditUI.VALUE, "旧").putExtra(MineProfileEditUI.TITLE, "简介"));
        type(text, R.id.edit, "新的\n简介");
        click(text, R.id.done);
        assertTrue(text.isFinishing());
        assertEquals("新的\n简介", shadowOf(text).getResultIntent().getStringExtra(MineProfileEditUI.VALUE));
        assertFalse(backend.requests.contains("/gb/user/profile"));
    }

    @Test
    public void anEmptyNicknameShakesAndARefusedOneStays() {
        signIn();
        MineProfileEditUI name = edit(openProfile(), R.id.profile_name_frame);
        type(name, R.id.edit, "");
        click(name, R.id.done);
        assertEquals("请输入昵称", toast());
        // The shake shows as a TranslateAnimation on the edit field, and no request is sent.
        assertTrue(shadowOf(name.findViewById(R.id.edit)).getAnimations().get(0) instanceof TranslateAnimation);
        assertFalse(backend.requests.contains("/gb/user/profile"));

        // Seventeen characters. The backend refuses names longer than 16, so the screen stays
        // open. Both the server record and the user saved under key:user keep the old name.
        type(name, R.id.edit, "一二三四五六七八九十一二三四五六七");
        click(name, R.id.done);
        waitForToast("修改失败");
        assertFalse(name.isFinishing());
        assertEquals("张三", serverUser().get("name").getAsString());
        assertEquals("张三", new com.google.gson.Gson().fromJson(
                Preference.newInstance(RuntimeEnvironment.getApplication()).getString("key:user"),
                cdv.shapingba.mobilestation.data.User.class).name);
    }

    @Test
    public void logOutEmptiesTheUserAndTheAvatarSignsInAgain() throws Exception {
        signIn();
        // Built through a controller so the home screen can be stopped while the profile covers it
        // and restarted after logging out, which is when it redraws the avatar.
        ActivityController<MainUI> homeScreen = Robolectric.buildActivity(MainUI.class).setup();
        MainUI home = homeScreen.get();
        click(home, R.id.action_user);
        MineUI mine = (MineUI) follow(home);
        waitUntil("the user centre", () -> text(mine, R.id.oder_number).length() > 0);
        homeScreen.pause().stop();

        assertEquals("注销", text(mine, R.id.action_more));
        click(mine, R.id.action_more);
        confirm();
        assertTrue(mine.isFinishing());
        // Logging out leaves an empty string under key:user, not a missing key.
        assertEquals("", Preference.newInstance(RuntimeEnvironment.getApplication()).getString("key:user"));

        homeScreen.restart().resume();
        // With no user, the avatar falls back to userhead and a tap starts the sign-in screen.
        assertEquals(R.drawable.userhead, shownDrawable(home, R.id.action_user));
        click(home, R.id.action_user);
        assertEquals(MemberLoginActivity.class, follow(home).getClass());
    }

    @Test
    public void profileRowsOpenOrdersAddressesAndService() throws Exception {
        signIn();
        MineUI mine = openProfile();
        // follow takes each started intent off the stack, so each row is checked against the
        // screen it alone started.
        click(mine, R.id.mine_order);
        assertEquals(MineOrderUI.class, follow(mine).getClass());
        click(mine, R.id.mine_address);
        assertEquals(MineAddressActivity.class, follow(mine).getClass());
        click(mine, R.id.service);
        assertEquals(Service_MessageUI.class, follow(mine).getClass());
    }
}
