/*
 * Checks the settings screen against the stub server: each row opens its screen, the update check
 * compares the served version, and feedback is validated and sent. It also checks that the help,
 * disclaimer and about pages show their content, and that the QR page draws the logged-in user's
 * code. setUp keeps the started server so a test can edit its catalogue. tearDown finishes every
 * activity through AppManager, because the tests build several screens without keeping their
 * controllers. checkUpdate waits for a dialog different from the one that was latest before the
 * click, so a dialog left by an earlier check is never taken for the new one.
 */
package com.valdato.airport.ui;

import static com.valdato.TestSupport.idleUntil;
import static com.valdato.airport.Accounts.text;
import static com.valdato.airport.Accounts.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valdato.airport.Accounts;
import com.valdato.airport.R;
import com.valdato.airport.app.AppManager;
import com.valdato.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings menu, the update check, and the pages behind it: feedback, help, disclaimer, about; my QR code. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Kept so the update test can change the app version held in the served catalogue JSON.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        // open() keeps no controller, so activities are finished through the app's own registry
        // instead.
        AppManager.getAppManager().finishAllActivity();
    }

    private static <T extends android.app.Activity> View open(Class<T> type) {
        // Builds and sets up the activity and returns only its decor view. Tests read views from
        // it by id.
        return Robolectric.buildActivity(type).setup().get().getWindow().getDecorView();
    }

    @Test
    public void eachRowOpensItsScreen() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int[] rows = {R.id.rl_my_setting_account, R.id.rl_my_setting_feedback, R.id.rl_my_setting_help,
                R.id.rl_my_setting_declaration, R.id.rl_my_setting_about};
        Class<?>[] screens = {AccountActivity.class, FeedBackActivity.class, HelpActivity.class,
                DeclarationActivity.class, AboutActivity.class};
        // rows and screens are parallel arrays: clicking rows[i] must start screens[i]. Each
        // getNextStartedActivity call consumes that intent before the next click.
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static Dialog checkUpdate(SettingActivity activity) throws Exception {
        // Taken before the click because the check answers asynchronously. The wait compares
        // references, so it ends only when a new dialog exists, even if an older dialog is still
        // the latest.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.rl_my_setting_update).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    /** The server's version equals the app's versionCode: up to date; a higher one offers the update. */
    @Test
    public void updateCheckComparesTheServersVersion() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Dialog dialog = checkUpdate(activity);
        assertEquals("已是最新版本", text(dialog.getWindow().getDecorView(), R.id.d7h_dialog_body_text));
        dialog.findViewById(R.id.d7h_dialog_enter).performClick();
        assertFalse(dialog.isShowing());

        // The served version is raised to 2 only for the second check. The finally block restores
        // 1, which the first check reported as up to date, even if the wait throws.
        JsonObject version = server.catalogue.getAsJsonObject("appVersion");
        version.addProperty("version", "2");
        try {
            dialog = checkUpdate(activity);
        } finally {
            version.addProperty("version", "1");
        }
        View view = dialog.getWindow().getDecorView();
        assertEquals("发现新版本", text(view, R.id.d7h_dialog_title_text));
        // The body text is the description from the same catalogue entry.
        assertEquals(version.get("description").getAsString(), text(view, R.id.d7h_dialog_body_text));
        assertEquals("立刻升级", text(view, R.id.d7h_dialog_enter));
        dialog.findViewById(R.id.d7h_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sendsFeedback() throws Exception {
        Accounts.logIn("123abc");
        View view = open(FeedBackActivity.class);
        View ok = view.findViewById(R.id.tv_title_right);
        // The order matters: empty content is refused first, then a missing email. Only with both
        // fields filled does the request go out.
        ok.performClick();
        assertEquals("亲，您还没输入任何内容。", ShadowToast.getTextOfLatestToast());
        ((TextView) view.findViewById(R.id.et_feedback)).setText("希望增加更多机场");
        ok.performClick();
        assertEquals("亲，您还没输入邮箱地址。", ShadowToast.getTextOfLatestToast());
        ((TextView) view.findViewById(R.id.et_feedback_email)).setText("traveller@example.com");
        ok.performClick();
        // Runs queued work until the success toast appears, since the submit answer arrives
        // asynchronously.
        idleUntil(toast("提交成功，感谢您的反馈。我们会尽快为您解决"));
    }

    @Test
    public void helpDisclaimerAndAboutPages() {
        // The WebView shadow records the last URL passed to loadUrl, so the page is checked
        // without being fetched.
        assertEquals("http://www.airport-help.example/o2o/help.html",
                shadowOf((WebView) open(HelpActivity.class).findViewById(R.id.wv_help)).getLastLoadedUrl());
        View declaration = open(DeclarationActivity.class);
        assertEquals("负责声明", text(declaration, R.id.tv_title_center));
        assertEquals("http://www.airport-app.example/o2o/disclaimer.html",
                shadowOf((WebView) declaration.findViewById(R.id.wv_help)).getLastLoadedUrl());
        assertEquals("版本：1.0", text(open(AboutActivity.class), R.id.tv_about_version));
    }

    @Test
    public void myQrCodeShowsTheUsersCode() throws Exception {
        // logIn returns the user, whose QR string is the value the drawn image must encode.
        String qrCode = Accounts.logIn("123abc").getUserQrCode();
        ImageView image = (ImageView) open(MyQrCodeActivity.class).findViewById(R.id.iv_my_qrcode);
        Bitmap code = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The bitmap is 400 pixels square. All 160000 ARGB pixels are copied out row by row with a
        // stride of 400.
        assertEquals(400, code.getWidth());
        int[] pixels = new int[400 * 400];
        code.getPixels(pixels, 0, 400, 0, 0, 400, 400);
        // ZXing turns the pixels' luminance into black and white and decodes the QR symbol. This
        // proves the image carries the user's string, not just that some image is set.
        BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(400, 400, pixels)));
        assertEquals(qrCode, new QRCodeReader().decode(bits).getText());
    }
}
