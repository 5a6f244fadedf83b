package com.valdato.airport.ui;

import static com.valdato.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Feedback, help, disclaimer, about and my QR code. */
@RunWith(RobolectricTestRunner.class)
public class SettingPagesTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    @After
    public void tearDown() {
        AppManager.getAppManager().finishAllActivity();
    }

    @Test
    public void sendsFeedback() throws Exception {
        Accounts.logIn("123abc");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText content = (EditText) activity.findViewById(R.id.et_feedback);
        EditText email = (EditText) activity.findViewById(R.id.et_feedback_email);
        TextView ok = (TextView) activity.findViewById(R.id.tv_title_right);
        ok.performClick();
        assertEquals("亲，您还没输入任何内容。", ShadowToast.getTextOfLatestToast());
        content.setText("希望增加更多机场");
        ok.performClick();
        assertEquals("亲，您还没输入邮箱地址。", ShadowToast.getTextOfLatestToast());
        email.setText("traveller@example.com");
        ok.performClick();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "提交成功，感谢您的反馈。我们会尽快为您解决".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void helpAndDisclaimerLoadTheirPages() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals("http://www.airport-help.example/o2o/help.html",
                shadowOf((WebView) help.findViewById(R.id.wv_help)).getLastLoadedUrl());
        DeclarationActivity declaration = Robolectric.buildActivity(DeclarationActivity.class).setup().get();
        assertEquals("负责声明", ((TextView) declaration.findViewById(R.id.tv_title_center)).getText().toString());
        assertEquals("http://www.airport-app.example/o2o/disclaimer.html",
                shadowOf((WebView) declaration.findViewById(R.id.wv_help)).getLastLoadedUrl());
    }

    @Test
    public void aboutShowsTheVersionName() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本：1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
    }

    @Test
    public void myQrCodeShowsTheUsersCode() throws Exception {
        String qrCode = Accounts.logIn("123abc").getUserQrCode();
        MyQrCodeActivity activity = Robolectric.buildActivity(MyQrCodeActivity.class).setup().get();
        Bitmap code = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_my_qrcode)).getDrawable()).getBitmap();
        assertEquals(400, code.getWidth());
        int[] pixels = new int[400 * 400];
        code.getPixels(pixels, 0, 400, 0, 0, 400, 400);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(400, 400, pixels)));
        assertEquals(qrCode, new QRCodeReader().decode(image).getText());
    }
}
