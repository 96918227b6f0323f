package com.zenviLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenviLio.Utils.DataStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        scan.spoutward.setSelection(outwardType);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.rl_store.isShown());
    }
}
