package com.zenviLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.zenviLio.Retrofit.RetrofitRestClient;
import com.zenviLio.Utils.DataStorage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private HttpServer server;

    @Before
    public void startApiAndLogIn() throws Exception {
        server = ApiStandIn.start();
        Context app = RuntimeEnvironment.getApplication();
        new DataStorage(app.getString(R.string.sharedpreference), app).write("EmployeeId", "7");
        HashMap<String, String> outward = new HashMap<>();
        outward.put("EmployeeId", "7");
        outward.put("ItemId", "102");
        outward.put("OutwardType", "Kitchen");
        outward.put("ToStoreId", "0");
        outward.put("Barcode", "8906002450016");
        assertFalse(RetrofitRestClient.getInstance().AddOutwardApi(outward).execute().body().startsWith("Error"));
    }

    @After
    public void stopApi() {
        server.stop(0);
    }

    @Test
    public void listsTheOutwardsAndFiltersThemByDate() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ApiStandIn.waitFor(() -> home.rv_list.getAdapter() != null);
        assertEquals(1, home.rv_list.getAdapter().getItemCount());

        // Today to today, as the pickers open: the outward booked today stays listed
        RecyclerView.Adapter<?> unfiltered = home.rv_list.getAdapter();
        for (TextView label : new TextView[]{home.from_date, home.to_date}) {
            label.performClick();
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), home.to_date.getText().toString());
        home.app_filter.performClick();
        ApiStandIn.waitFor(() -> home.rv_list.getAdapter() != unfiltered);
        assertEquals(1, home.rv_list.getAdapter().getItemCount());
        assertEquals("Brown Bread", ((TextView) home.rv_list.getChildAt(0).findViewById(R.id.txtname)).getText());

        // January 2020 has none: "no data found", and a pulled refresh spinner stops
        home.swipeRefreshLayout.setRefreshing(true);
        pick(home.from_date, 2020, 0, 1);
        pick(home.to_date, 2020, 0, 31);
        home.app_filter.performClick();
        ApiStandIn.waitFor(() -> home.nodatafound.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.rv_list.getVisibility());
        assertFalse(home.swipeRefreshLayout.isRefreshing());
    }

    private static void pick(TextView label, int year, int month, int day) {
        label.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), year, month, day);
    }
}
