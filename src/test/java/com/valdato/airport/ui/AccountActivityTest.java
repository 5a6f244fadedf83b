/*
 * Tests AccountActivity for a user logged in through Accounts.logIn. Each entry starts an editing
 * screen. The test builds that screen from the captured intent, drives it, and then hands a result
 * back where the account screen waits for one. A change is checked in app's login info or the
 * screen's text, in the user record that Accounts.userInfo returns, and, where given, in a newly
 * built MyPager or AccountActivity. The password tests also read the server's login answer
 * directly. tearDown finishes every activity AppManager tracks.
 */
package com.valdato.airport.ui;

import static com.valdato.TestSupport.idleUntil;
import static com.valdato.airport.Accounts.text;
import static com.valdato.airport.Accounts.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdato.airport.Accounts;
import com.valdato.airport.R;
import com.valdato.airport.app.AppContext;
import com.valdato.airport.app.AppManager;
import com.valdato.airport.encode.Encryption;
import com.valdato.airport.model.User;
import com.valdato.airport.pager.MyPager;
import com.valdato.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The account screen: avatar, nickname, sex, password, log out; each change as the Mine tab shows it. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    private AppContext app;
    private User user;
    private AccountActivity account;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = (AppContext) RuntimeEnvironment.getApplication();
        user = Accounts.logIn("123abc");
        account = Robolectric.buildActivity(AccountActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppManager.getAppManager().finishAllActivity();
    }

    /** Taps the button of the bottom popup that reads text. */
    private void tapPopup(String text) {
        // Takes the latest popup the application showed, so it must be called right after the
        // click that opens it. Both buttons use the sex popup's ids. The first is clicked if its
        // text equals text, otherwise the second, and the popup must then be closed.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        TextView first = (TextView) popup.getContentView().findViewById(R.id.btn_pop_sex_male);
        TextView second = (TextView) popup.getContentView().findViewById(R.id.btn_pop_sex_female);
        (text.equals(first.getText().toString()) ? first : second).performClick();
        assertFalse(popup.isShowing());
    }

    private View mine() {
        // Builds a fresh Mine tab in a new activity, so it shows the account state at the time of
        // the call.
        MyPager mine = new MyPager(Robolectric.buildActivity(Activity.class).setup().get());
        mine.initData();
        return mine.getRootView();
    }

    /** A photo taken in UploadHeadActivity is uploaded; the account screen reloads the URL the server serves it at. */
    @Test
    public void changesTheAvatar() throws Exception {
        account.findViewById(R.id.rl_my_setting_head).performClick();
        tapPopup("上传头像");
        // The upload screen is started for a result, so its intent is taken from the for-result
        // record and reused below to send the result back.
        Intent upload = shadowOf(account).getNextStartedActivityForResult().intent;
        UploadHeadActivity head = Robolectric.buildActivity(UploadHeadActivity.class, upload).setup().get();
        head.findViewById(R.id.btn_uploadhead_camera).performClick();
        Intent camera = shadowOf(head).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result returns a 320×240 bitmap in the "data" extra, the thumbnail form an
        // image-capture intent gives without an output URI.
        shadowOf(head).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)));
        head.findViewById(R.id.btn_uploadhead_ok).performClick();
        // UploadHeadActivity finishing marks the end of its upload.
        idleUntil(() -> head.isFinishing());

        // RESULT_OK for the upload intent makes the account screen reload, which is polled until
        // the login info holds a non-empty head URL.
        shadowOf(account).receiveResult(upload, Activity.RESULT_OK, null);
        idleUntil(() -> app.getLoginInfo().getUserHeadImageUrl().length() > 0);
        String url = app.getLoginInfo().getUserHeadImageUrl();
        assertEquals(url, Accounts.userInfo(user.getUserId()).getUserHeadImageUrl());
        byte[] jpeg = Accounts.get(url);
        // The first two bytes must be the JPEG start marker 0xFF 0xD8: (0xff << 8) | 0xd8 =
        // 0xffd8.
        assertEquals(0xffd8, (jpeg[0] & 0xff) << 8 | jpeg[1] & 0xff);
    }

    @Test
    public void cancellingTheAvatarPopupKeepsTheScreen() {
        account.findViewById(R.id.rl_my_setting_head).performClick();
        tapPopup("取消");
        assertFalse(account.isFinishing());
    }

    @Test
    public void changesTheNickname() throws Exception {
        account.findViewById(R.id.rl_my_setting_nickname).performClick();
        Intent edit = shadowOf(account).getNextStartedActivityForResult().intent;
        SetNickNameActivity nick = Robolectric.buildActivity(SetNickNameActivity.class, edit).setup().get();
        TextView name = (TextView) nick.findViewById(R.id.et_nickname);
        assertEquals(user.getUserName(), name.getText().toString());
        // This name is longer than the 20 characters the toast allows, so saving is refused with
        // that message.
        name.setText("旅客_Tom的名字有二十一个字符啊啊啊啊啊啊");
        nick.findViewById(R.id.tv_title_right).performClick();
        assertEquals("昵称包含中英文，数字，下划线（最多20个字符）", ShadowToast.getTextOfLatestToast());

        name.setText("旅客_Tom 2");
        nick.findViewById(R.id.tv_title_right).performClick();
        idleUntil(toast("修改成功"));
        // The screen finishes some time after the success toast, so the main looper is run on for
        // 500 ms before the check.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertTrue(nick.isFinishing());
        assertEquals("旅客_Tom 2", Accounts.userInfo(user.getUserId()).getNickName());
        // Even a cancelled result must leave the account screen showing the new name.
        shadowOf(account).receiveResult(edit, Activity.RESULT_CANCELED, null);
        assertEquals("旅客_Tom 2", text(account.getWindow().getDecorView(), R.id.tv_my_setting_account_name));
        assertEquals("旅客_Tom 2", text(mine(), R.id.tv_my_name));
    }

    @Test
    public void changesTheSex() throws Exception {
        account.findViewById(R.id.rl_my_setting_account_sex).performClick();
        tapPopup("女");
        idleUntil(toast("修改成功"));
        // The server keeps female as "1", and a newly built AccountActivity turns that back into
        // "女".
        assertEquals("1", Accounts.userInfo(user.getUserId()).getSex());
        AccountActivity again = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertEquals("女", text(again.getWindow().getDecorView(), R.id.tv_my_setting_account_sex));
    }

    @Test
    public void logsOut() {
        account.findViewById(R.id.rl_my_setting_account_backlogin).performClick();
        // Logging out starts LoginActivity, finishes the account screen and clears the login
        // state, so a new Mine tab shows its login button again.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        assertTrue(account.isFinishing());
        assertFalse(app.isLogin());
        assertEquals(View.VISIBLE, mine().findViewById(R.id.btn_my_login).getVisibility());
    }

    /**
     * Opens the password screen from the account screen, fills the old, new and repeated fields
     * and taps the button. It returns that new activity so its toast or finish can be checked.
     */
    private SettingPasswordActivity changePassword(String old, String password, String again) {
        account.findViewById(R.id.rl_my_setting_account_setpassword).performClick();
        Intent intent = shadowOf(account).getNextStartedActivity();
        SettingPasswordActivity activity = Robolectric.buildActivity(SettingPasswordActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.et_my_setting_account_oldpassword)).setText(old);
        ((TextView) activity.findViewById(R.id.et_my_setting_account_newpassword)).setText(password);
        ((TextView) activity.findViewById(R.id.et_my_setting_account_newpassword_ok)).setText(again);
        activity.findViewById(R.id.my_setting_button).performClick();
        return activity;
    }

    /**
     * Calls the server's userLogin.json directly with the MD5 of password and returns the raw JSON
     * answer.
     */
    private String login(String password) throws Exception {
        return new String(Accounts.get("http://203.0.113.10:8888/newo2o/userLogin.json?userName="
                + user.getUserName() + "&password=" + Encryption.md5(password)), "UTF-8");
    }

    /** The new password is kept: the old one no longer logs in, the new one does. */
    @Test
    public void changesThePassword() throws Exception {
        SettingPasswordActivity activity = changePassword("123abc", "456def", "456def");
        idleUntil(toast("修改成功"));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(login("123abc").contains("密码错误"));
        assertTrue(login("456def").contains("\"code\":\"0\""));
    }

    /** Each check the password screen makes, in its order, then the server's check of the old password. */
    @Test
    public void passwordChangeRefusesWhatTheChecksCatch() throws Exception {
        // Each case is old password, new, repeat and the expected toast, and each passes the
        // checks before it. "456de" has 5 characters, so it passes the empty check and fails the
        // minimum of 6. The 17-character one fails the maximum of 16, "def_456" fails on the
        // underscore, and "456deg" fails the match.
        String[][] cases = {{"", "", "", "请完善输入"}, {"123abc", "456de", "456de", "密码不能少于6个"},
                {"123abc", "12345678901234567", "12345678901234567", "密码不能大于16个"},
                {"123abc", "def_456", "def_456", "密码包含非法字符"}, {"123abc", "456def", "456deg", "2次密码输入不一致"}};
        for (String[] c : cases) {
            changePassword(c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // A wrong old password passes every check on the screen, so only the server refuses it.
        // The screen stays open, and "123abc" still logs in.
        SettingPasswordActivity activity = changePassword("999zzz", "456def", "456def");
        idleUntil(toast("原密码错误"));
        assertFalse(activity.isFinishing());
        assertTrue(login("123abc").contains("\"code\":\"0\""));
    }
}
