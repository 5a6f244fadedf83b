/*
 * Covers the login and register screens against the stub server: login and regist fill the two
 * fields and click the submit button, then each test reads the result. Checks made on the device
 * show their toast synchronously and are read straight away, while answers from the server are
 * awaited with idleUntil on a toast or on the activity finishing. Login state is read back from
 * the AppContext application set in setUp, and tearDown finishes every activity registered with
 * AppManager.
 */
package com.valdato.airport.ui;

import static com.valdato.TestSupport.idleUntil;
import static com.valdato.airport.Accounts.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valdato.airport.Accounts;
import com.valdato.airport.R;
import com.valdato.airport.app.AppContext;
import com.valdato.airport.app.AppManager;
import com.valdato.android.mapsdk.util.SDKInit;
import com.valdato.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Log in (phone and password, or a third-party account) and register. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private AppContext app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // The application is this app's AppContext, which holds the saved login used by the
        // assertions.
        app = (AppContext) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        AppManager.getAppManager().finishAllActivity();
    }

    private LoginActivity login(Intent intent, String phone, String password) {
        // setup() creates and resumes the activity so its fields and button exist; the activity is
        // returned so callers can wait on it.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.et_username)).setText(phone);
        ((TextView) activity.findViewById(R.id.et_pwd)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    /** A user registered earlier logs in from a product page and goes back there. */
    @Test
    public void registeredUserLogsInAndReturnsToTheAskingScreen() throws Exception {
        // A new phone number for each test keeps registration from colliding with numbers used
        // earlier.
        String phone = Accounts.newPhone();
        String userId = Accounts.register(phone, "123abc").getUserId();
        Intent intent = new Intent(app, LoginActivity.class)
                .putExtra("className", ProductDetailActivity.class.getName()).putExtra("productId", "3");
        LoginActivity activity = login(intent, phone, "123abc");
        // A successful login finishes the screen and starts the asking activity with the same
        // productId.
        idleUntil(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("productId"));
        assertEquals(userId, app.getLoginInfo().getUserId());
        assertEquals(phone, app.getLoginInfo().getUserName());
        // Besides AppContext, the SDK is also given the logged-in user's id.
        assertEquals(userId, SDKInit.getInstance().getUserId());
    }

    @Test
    public void wrongPhoneOrPasswordIsRefused() throws Exception {
        Intent intent = new Intent(app, LoginActivity.class);
        // A seven-digit number is rejected on the device, so the toast is already there and no
        // wait is needed.
        login(intent, "1391234", "123abc");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        String phone = Accounts.newPhone();
        Accounts.register(phone, "123abc");
        // The same intent builds a second, new LoginActivity; this wrong password is refused by
        // the server, so the toast is awaited.
        LoginActivity activity = login(intent, phone, "654xyz");
        idleUntil(toast("密码错误"));
        assertFalse(activity.isFinishing());
        assertFalse(app.isLogin());
    }

    /** ShareSDK's stand-in signs nobody in: the error path shows and nothing is saved. */
    @Test
    public void thirdPartyLoginFailsWithoutSigningIn() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Tapping the other-login link reveals the row of third-party buttons.
        activity.findViewById(R.id.tv_other_login).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_other_login).getVisibility());
        activity.findViewById(R.id.btn_txt2).performClick();
        // A dialog shows while authorisation runs and is dismissed after the failure toast.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idleUntil(toast("授权失败"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(app.isLogin());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private RegistActivity regist(RegistActivity activity, String phone, String password) {
        ((TextView) activity.findViewById(R.id.et_regist_username)).setText(phone);
        ((TextView) activity.findViewById(R.id.et_regist_pwd)).setText(password);
        activity.findViewById(R.id.btn_regist).performClick();
        return activity;
    }

    /** A good registration logs in and goes home two seconds later. */
    @Test
    public void registersLogsInAndGoesHome() throws Exception {
        String phone = Accounts.newPhone();
        RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // Ticks the user agreement, without which the register button only shows the agreement
        // toast.
        activity.findViewById(R.id.ll_regist_book).performClick();
        regist(activity, phone, "123abc");
        idleUntil(toast("恭喜您注册成功！2秒后跳转首页"));
        assertEquals(phone, app.getLoginInfo().getUserName());
        // The move home is delayed, so nothing has started yet.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Advancing the main looper by two seconds runs the delayed start of HomeActivity.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Each check the register screen makes, in its order, and the server's refusal of a number taken. */
    @Test
    public void registerRefusesWhatTheChecksCatch() throws Exception {
        RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // Each case is phone, password and expected toast; every case trips only the first failing
        // check, e.g. "12ab" has 4 characters, under the minimum of 6, and the 17-character
        // password is over 16. The agreement is never ticked on this activity, so the last two
        // valid inputs stop at the agreement check.
        String[][] cases = {{"", "123abc", "用户名不能为空"}, {"12345", "123abc", "请输入正确的手机号"},
                {"13900000000", "", "密码不能为空"}, {"13900000000", "12ab", "密码不能少于6个"},
                {"13900000000", "12345678901234567", "密码不能大于16个"}, {"13900000000", "abc_123", "密码包含非法字符"},
                {"13900000000", "123abc", "请勾选我已阅读并同意《机场达人用户协议》"},
                {"13900000000", "abc123", "请勾选我已阅读并同意《机场达人用户协议》"}};
        for (String[] c : cases) {
            regist(activity, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        String phone = Accounts.newPhone();
        Accounts.register(phone, "888aaa");
        // Ticking the agreement lets a valid form reach the server, which refuses the number
        // registered just above.
        activity.findViewById(R.id.ll_regist_book).performClick();
        regist(activity, phone, "123abc");
        idleUntil(toast("该手机号已注册"));
        assertFalse(app.isLogin());
    }
}
