package com.valdato.airport.ui;

import static com.valdato.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdato.airport.Accounts;
import com.valdato.airport.R;
import com.valdato.airport.app.AppContext;
import com.valdato.airport.app.AppManager;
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

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    private User user;
    private AccountActivity account;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        user = Accounts.logIn("123abc");
        account = Robolectric.buildActivity(AccountActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppManager.getAppManager().finishAllActivity();
    }

    private AppContext app() {
        return (AppContext) RuntimeEnvironment.getApplication();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The button of the account screen's bottom popup that reads text. */
    private static void tapPopup(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView first = (TextView) popup.getContentView().findViewById(R.id.btn_pop_sex_male);
        TextView second = (TextView) popup.getContentView().findViewById(R.id.btn_pop_sex_female);
        (text.equals(first.getText().toString()) ? first : second).performClick();
        assertFalse(popup.isShowing());
    }

    private static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /** Take a photo in UploadHeadActivity, upload it; the account screen reloads the head URL the server serves it at. */
    @Test
    public void changesTheAvatar() throws Exception {
        account.findViewById(R.id.rl_my_setting_head).performClick();
        tapPopup("上传头像");
        Intent upload = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(UploadHeadActivity.class.getName(), upload.getComponent().getClassName());

        final UploadHeadActivity head = Robolectric.buildActivity(UploadHeadActivity.class, upload).setup().get();
        head.findViewById(R.id.btn_uploadhead_camera).performClick();
        Intent camera = shadowOf(head).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(head).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)));
        head.findViewById(R.id.btn_uploadhead_ok).performClick();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return head.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(head).getResultCode());

        shadowOf(account).receiveResult(upload, Activity.RESULT_OK, null);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return app().getLoginInfo().getUserHeadImageUrl().length() > 0;
            }
        });
        String url = app().getLoginInfo().getUserHeadImageUrl();
        assertEquals(url, Accounts.userInfo(user.getUserId()).getUserHeadImageUrl());
        byte[] jpeg = Accounts.get(url);
        assertEquals(0xff, jpeg[0] & 0xff);
        assertEquals(0xd8, jpeg[1] & 0xff);
    }

    /** Cancelling the avatar popup only closes the popup. */
    @Test
    public void cancellingTheAvatarPopupKeepsTheScreen() {
        account.findViewById(R.id.rl_my_setting_head).performClick();
        tapPopup("取消");
        assertFalse(account.isFinishing());
    }

    /** The nickname is saved on the server and shows on the account screen and the Mine tab. */
    @Test
    public void changesTheNickname() throws Exception {
        account.findViewById(R.id.rl_my_setting_nickname).performClick();
        Intent edit = shadowOf(account).getNextStartedActivityForResult().intent;
        SetNickNameActivity nick = Robolectric.buildActivity(SetNickNameActivity.class, edit).setup().get();
        EditText name = (EditText) nick.findViewById(R.id.et_nickname);
        assertEquals(user.getUserName(), name.getText().toString());

        name.setText("旅客_Tom的名字有二十一个字符啊啊啊啊啊啊");
        nick.findViewById(R.id.tv_title_right).performClick();
        assertEquals("昵称包含中英文，数字，下划线（最多20个字符）", ShadowToast.getTextOfLatestToast());

        name.setText("旅客_Tom 2");
        nick.findViewById(R.id.tv_title_right).performClick();
        idleUntil(toast("修改成功"));
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertTrue(nick.isFinishing());
        assertEquals("旅客_Tom 2", Accounts.userInfo(user.getUserId()).getNickName());

        shadowOf(account).receiveResult(edit, Activity.RESULT_CANCELED, null);
        assertEquals("旅客_Tom 2", text(account, R.id.tv_my_setting_account_name));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyPager mine = new MyPager(host);
        mine.initData();
        assertEquals("旅客_Tom 2", ((TextView) mine.getRootView().findViewById(R.id.tv_my_name)).getText().toString());
    }

    @Test
    public void changesTheSex() throws Exception {
        account.findViewById(R.id.rl_my_setting_account_sex).performClick();
        tapPopup("女");
        assertEquals("女", text(account, R.id.tv_my_setting_account_sex));
        idleUntil(toast("修改成功"));
        assertEquals("1", app().getLoginInfo().getSex());
        assertEquals("1", Accounts.userInfo(user.getUserId()).getSex());
        AccountActivity again = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertEquals("女", text(again, R.id.tv_my_setting_account_sex));
    }

    /** Log out: to the login screen, which leads home afterwards; the Mine tab is logged out. */
    @Test
    public void logsOut() {
        account.findViewById(R.id.rl_my_setting_account_backlogin).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(account.isFinishing());
        assertFalse(app().isLogin());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyPager mine = new MyPager(host);
        mine.initData();
        assertEquals(android.view.View.VISIBLE, mine.getRootView().findViewById(R.id.btn_my_login).getVisibility());
    }
}
