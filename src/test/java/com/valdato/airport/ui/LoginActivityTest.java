package com.valdato.airport.ui;

import static com.valdato.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    @After
    public void tearDown() {
        AppManager.getAppManager().finishAllActivity();
    }

    private LoginActivity login(Intent intent, String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.et_username)).setText(phone);
        ((TextView) activity.findViewById(R.id.et_pwd)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    private static Callable<Boolean> toastShown() {
        return new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        };
    }

    /** A user registered earlier logs in from a product page and goes back there. */
    @Test
    public void registeredUserLogsInAndReturnsToTheAskingScreen() throws Exception {
        String phone = Accounts.newPhone();
        String userId = Accounts.register(phone, "123abc").getUserId();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("className", ProductDetailActivity.class.getName()).putExtra("productId", "3");
        final LoginActivity activity = login(intent, phone, "123abc");
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("productId"));
        assertEquals("", next.getStringExtra("shopId"));
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        assertTrue(app.isLogin());
        assertEquals(userId, app.getLoginInfo().getUserId());
        assertEquals(phone, app.getLoginInfo().getUserName());
        assertEquals(userId, SDKInit.getInstance().getUserId());
    }

    @Test
    public void wrongPhoneOrPasswordIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        login(intent, "1391234", "123abc");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        String phone = Accounts.newPhone();
        Accounts.register(phone, "123abc");
        LoginActivity activity = login(intent, phone, "654xyz");
        idleUntil(toastShown());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(((AppContext) RuntimeEnvironment.getApplication()).isLogin());
    }

    /** ShareSDK's stand-in signs nobody in: the error path shows and nothing is saved. */
    @Test
    public void thirdPartyLoginFailsWithoutSigningIn() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View others = activity.findViewById(R.id.ll_other_login);
        activity.findViewById(R.id.tv_other_login).performClick();
        assertEquals(View.VISIBLE, others.getVisibility());
        activity.findViewById(R.id.btn_txt2).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idleUntil(toastShown());
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(((AppContext) RuntimeEnvironment.getApplication()).isLogin());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
