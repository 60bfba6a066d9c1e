/*
 * Exercises the login screen reached from the Me tab. A known phone number logs straight in and
 * stores its uid and skey. A new number switches to code entry with a per-second resend countdown,
 * then goes on to the address screen. QQ and WeChat buttons sign in and show their expected names.
 * The main activity is kept in a field so each test can check that the Me tab's name changes once
 * login finishes.
 */
package com.velnomex.gaokao.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quarevex.sdk.utils.SpUtils;
import com.velnomex.gaokao.AppTest;
import com.velnomex.gaokao.R;
import com.velnomex.gaokao.ui.activity.MainActivity;
import com.velnomex.gaokao.ui.activity.set.SetAddressActivity;
import com.velnomex.gaokao.ui.activity.web.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The login screen, reached from the Me tab's name while logged out. */
public class LoginTest extends AppTest {

    private MainActivity main;

    /**
     * Child 3 of the tab bar is the Me tab. Tapping its name while logged out opens login, and
     * main is kept for meName.
     */
    private LoginActivity openLogin() {
        main = startMain();
        click(((ViewGroup) main.findViewById(R.id.main_tab_view)).getChildAt(3));
        click(main.findViewById(R.id.four_name));
        return next(LoginActivity.class);
    }

    private TextView meName() {
        return main.findViewById(R.id.four_name);
    }

    @Test
    public void knownPhoneLogsInAndTheMeTabShowsTheUser() {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.login_input)).setText("13800000001");
        click(login.findViewById(R.id.login_button));
        // Waiting on isFinishing is the signal that login has completed and uid and skey can be
        // read back.
        await(login::isFinishing);
        assertEquals("1", SpUtils.getString(login, "uid", ""));
        assertEquals("skey-1", SpUtils.getString(login, "skey", ""));
        await(() -> "小明".contentEquals(meName().getText()));
        // A known user gets no follow-up screen, unlike registration, which opens
        // SetAddressActivity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void newPhoneRegistersWithTheSmsCodeAfterTheCountdown() {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.login_input)).setText("13911112222");
        click(login.findViewById(R.id.login_button));
        // The same activity swaps in the code entry views, so the test waits for register_code to
        // exist rather than for a new activity.
        await(() -> login.findViewById(R.id.register_code) != null);
        TextView code = login.findViewById(R.id.register_code);
        // Counted before the tap so the final check proves exactly one code request came from this
        // test.
        long sent = SERVER.requests().stream().filter("index/getcode"::equals).count();
        click(code);
        // tick(0) runs pending work on each poll until the countdown shows its first value, 59S.
        await(() -> {
            tick(0);
            return "59S".contentEquals(code.getText());
        });
        // 58 seconds take 59S down to 1S. One more second ends the countdown and restores the
        // resend text.
        tick(58000);
        assertEquals("1S", code.getText().toString());
        tick(1000);
        assertEquals("重新发送", code.getText().toString());

        ((EditText) login.findViewById(R.id.register_input)).setText(SERVER.lastCode("13911112222"));
        click(login.findViewById(R.id.register_button));
        await(login::isFinishing);
        next(SetAddressActivity.class);
        await(() -> "用户2222".contentEquals(meName().getText()));
        assertEquals(sent + 1, SERVER.requests().stream().filter("index/getcode"::equals).count());
    }

    @Test
    public void qqSignInRegistersTheOpenid() {
        signInWith(R.id.ic_login_qq, "QQ用户");
    }

    @Test
    public void weChatSignInRegistersTheOpenid() {
        signInWith(R.id.ic_login_wx, "微信用户");
    }

    private void signInWith(int button, String name) {
        LoginActivity login = openLogin();
        click(login.findViewById(button));
        await(login::isFinishing);
        await(() -> name.contentEquals(meName().getText()));
    }

    @Test
    public void statementOpensInTheWebView() {
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.login_service));
        WebViewActivity web = next(WebViewActivity.class);
        assertEquals("http://www.app.example/html/statement", web.getIntent().getStringExtra("weburl"));
    }

    @Test
    public void loginNeedsAFullPhoneAndRegistrationACode() {
        LoginActivity login = openLogin();
        EditText input = login.findViewById(R.id.login_input);
        TextView button = login.findViewById(R.id.login_button);
        input.setText("13");
        input.getText().append("-"); // a separator typed after a partial number is dropped
        assertEquals("13", input.getText().toString());
        input.setText("1380000000");
        // Ten digits are grouped 3-4-3 and still leave the button disabled; an eleventh digit
        // enables it.
        assertEquals("138-0000-000", input.getText().toString());
        assertFalse(button.isEnabled());
        click(button);
        assertEquals("请正确输入手机号", toast());
        input.setText("13922223333");
        assertTrue(button.isEnabled());

        click(button);
        await(() -> login.findViewById(R.id.register_button) != null);
        click(login.findViewById(R.id.register_button));
        // An empty code on the registration form is rejected with a toast.
        assertEquals("请正确输入验证码", toast());
    }
}
