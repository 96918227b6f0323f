package com.zenviLio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.nirigo.mobile.view.passcode.PasscodeView;
import com.sun.net.httpserver.HttpServer;
import com.zenviLio.Utils.DataStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    // Keypad positions: digits 1 to 9, a hidden spacer, 0, Del
    private static final int DEL = 11;

    private HttpServer server;

    @Before
    public void startApi() throws Exception {
        server = ApiStandIn.start();
    }

    @After
    public void stopApi() {
        server.stop(0);
    }

    @Test
    public void launcherOpensLoginWithItsKeypad() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        PasscodeView keypad = activity.findViewById(R.id.passcode_view);
        assertEquals(12, keypad.getChildCount());
    }

    @Test
    public void rightPasscodeStoresTheEmployeeAndOpensHome() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();

        tap(login, 1, 2, 9, DEL, 3, 4, 5, 6);
        ApiStandIn.waitFor(() -> login.customDialog.isShowing());

        assertEquals("Login Successfully", message(login));
        assertEquals("7", DataStorage.read("EmployeeId", DataStorage.STRING));
        assertEquals("Asha Rao", DataStorage.read("EmployeeName", DataStorage.STRING));
        assertEquals("4321", DataStorage.read("SuperPassword", DataStorage.STRING));
        login.customDialog.okButton.performClick();
        assertEquals(Home.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasscodeShowsTheServersMessage() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();

        tap(login, 9, 9, 9, 9, 9, 9);
        ApiStandIn.waitFor(() -> login.customDialog.isShowing());

        assertEquals("Invalid passcode", message(login));
        assertEquals("", DataStorage.read("EmployeeId", DataStorage.STRING));
    }

    private static void tap(Login login, int... keys) {
        PasscodeView keypad = login.findViewById(R.id.passcode_view);
        for (int key : keys) {
            keypad.getChildAt(key == DEL ? DEL : key == 0 ? 10 : key - 1).performClick();
        }
    }

    private static String message(Login login) {
        return ((TextView) login.customDialog.findViewById(R.id.dialogMessage)).getText().toString();
    }
}
