package com.zenviLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenviLio.Retrofit.Const;
import com.zenviLio.Utils.DataStorage;

import java.net.URI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BarcodeActivityTest {

    private HttpServer server;

    @Before
    public void startApiAndLogIn() throws Exception {
        server = ApiStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        DataStorage storage = new DataStorage(app.getString(R.string.sharedpreference), app);
        storage.write("EmployeeId", "7");
        storage.write("SuperPassword", "4321");
    }

    @After
    public void stopApi() {
        server.stop(0);
    }

    @Test
    public void scannedItemIsBookedToAStoreAndListedOnHome() throws Exception {
        BarcodeActivity scan = scan("8901030865278");
        assertEquals("Milk 1L", scan.txtitemname.getText().toString());
        assertEquals("12/31/2027", scan.txtDate.getText().toString());

        select(scan, 3); // Store
        ApiStandIn.waitFor(() -> scan.spstore.getAdapter() != null);
        scan.spstore.setSelection(2); // City Branch
        shadowOf(Looper.getMainLooper()).idle();
        scan.Okbutton.performClick();
        ApiStandIn.waitFor(scan::isFinishing);

        Intent next = shadowOf(scan).getNextStartedActivity();
        Home home = Robolectric.buildActivity(Home.class, next).setup().get();
        ApiStandIn.waitFor(() -> home.rv_list.getAdapter() != null);
        assertEquals(1, home.rv_list.getAdapter().getItemCount());
        assertEquals("City Branch", ((TextView) home.rv_list.getChildAt(0).findViewById(R.id.txtstore_name)).getText());
        assertEquals("Store", ((TextView) home.rv_list.getChildAt(0).findViewById(R.id.txtout_type)).getText());
    }

    @Test
    public void garbageNeedsTheStoredSuperPassword() throws Exception {
        BarcodeActivity scan = scan("8906002450016");
        select(scan, 2); // Garbage

        scan.Okbutton.performClick();
        assertEquals("Please Enter Super Password", ShadowToast.getTextOfLatestToast());
        scan.txtSuperPassword.setText("1111");
        scan.Okbutton.performClick();
        assertEquals("Please Enter Valid Super Password", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());

        scan.txtSuperPassword.setText("4321");
        scan.Okbutton.performClick();
        ApiStandIn.waitFor(scan::isFinishing);
        assertEquals(Home.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyAnswersAreShownAsAMessage() throws Exception {
        answerEmpty("GetStore");
        answerEmpty("AddOutward");
        BarcodeActivity scan = scan("8901030865278");
        select(scan, 3); // Store
        ApiStandIn.waitFor(scan.customDialog::isShowing);
        scan.customDialog.dismiss();

        scan.spoutward.setSelection(1, false); // Kitchen
        shadowOf(Looper.getMainLooper()).idle();
        scan.Okbutton.performClick();
        ApiStandIn.waitFor(scan.customDialog::isShowing);
        assertFalse(scan.isFinishing());

        answerEmpty("ValidateItem");
        BarcodeActivity rescan = Robolectric.buildActivity(BarcodeActivity.class).setup().get();
        EditText scanner = rescan.findViewById(R.id.barcode_scanner);
        scanner.setText("8901030865278");
        scanner.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ApiStandIn.waitFor(rescan.customDialog::isShowing);
        assertEquals(null, rescan.Okbutton);
    }

    @Test
    public void aBookingThatCannotReachTheApiIsTold() throws Exception {
        BarcodeActivity scan = scan("8906002450016");
        scan.spoutward.setSelection(1, false); // Kitchen
        shadowOf(Looper.getMainLooper()).idle();
        server.stop(0);

        scan.Okbutton.performClick();
        ApiStandIn.waitFor(scan.customDialog::isShowing);
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        assertFalse(scan.isFinishing());
    }

    /** Makes the API answer the call with status 200 and an empty body. */
    private void answerEmpty(String call) {
        server.createContext(URI.create(Const.BASE_URL).getPath() + call, exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
    }

    /** Opens the screen, types the code into the scanner stand-in and waits for the item's popup. */
    private static BarcodeActivity scan(String code) throws Exception {
        BarcodeActivity scan = Robolectric.buildActivity(BarcodeActivity.class).setup().get();
        EditText scanner = scan.findViewById(R.id.barcode_scanner);
        scanner.setText(code);
        scanner.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ApiStandIn.waitFor(() -> scan.Okbutton != null);
        return scan;
    }

    private static void select(BarcodeActivity scan, int outwardType) {
        scan.spoutward.setSelection(outwardType, false); // the one-argument form's shadow calls the listener twice
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.rl_store.isShown());
    }
}
