/*
 * Shows the signed-in employee's outward item records in a list, fetched from a remote service and
 * optionally narrowed to a date range. onCreate finds the views, writes today's weekday and date
 * into a header and loads the unfiltered list. Pull-to-refresh and Clear reload the list the same
 * way. Two date pickers store the chosen range as MM/dd/yyyy strings and show it on their labels
 * as dd/MM/yyyy, and Filter sends the range only when both ends are set. getDataApi builds the
 * request, parses the JSON array reply into models and swaps in a new adapter, or shows a dialog
 * for error replies and failed calls.
 */
package com.zenviLio;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenviLio.Adapter.ItemDetailAdapter;
import com.zenviLio.Model.GetItemModel;
import com.zenviLio.Retrofit.RetrofitRestClient;
import com.zenviLio.Utils.CheckNetwork;
import com.zenviLio.Utils.CustomDialog;
import com.zenviLio.Utils.DataStorage;
import com.zenviLio.Utils.GeneralFunction;

import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Home extends AppCompatActivity {
    TextView to_date, from_date, nodatafound, tvdate,tv_logout;
    Button app_clear, app_filter;
    RecyclerView rv_list;
    /**
     * Today's date, taken once in onCreate and used as the opening date of both pickers. The month
     * is zero-based, as Calendar returns it.
     */
    int day, month, year;
    /**
     * The range sent to the service, in MM/dd/yyyy. An empty string means the end is not set,
     * which Filter checks for and Clear restores.
     */
    String from_changedate = "", to_changedate = "";
    private Context context;
    /**
     * Replaced by a new list on every parsed reply, and a new adapter is built around it each
     * time.
     */
    private ArrayList<GetItemModel> itemModelArrayList;
    DataStorage dataStorage;
    CustomDialog customDialog;
    SwipeRefreshLayout swipeRefreshLayout;
    ImageView add;


    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstaceState) {
        super.onCreate(savedInstaceState);
        setContentView(R.layout.activity_home);
        context = Home.this;
        customDialog = new CustomDialog(this);
        dataStorage = new DataStorage(getResources().getString(R.string.sharedpreference), this);
        tv_logout = findViewById(R.id.tv_logout);
        tvdate = findViewById(R.id.tvdate);
        from_date = findViewById(R.id.from_date);
        to_date = findViewById(R.id.to_date);
        app_filter = findViewById(R.id.app_filter);
        app_clear = findViewById(R.id.app_clear);
        nodatafound = findViewById(R.id.nodatafound);
        rv_list = findViewById(R.id.rv_list);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        add = findViewById(R.id.add);

        // Calendar months run 0 to 11, which is what DatePickerDialog takes, so month goes to the
        // pickers unchanged.
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        // The header is the full weekday name, a comma with no space, then the short month name,
        // the day and the year. Both formats use the default locale.
        String mydate = new SimpleDateFormat("MMM dd yyyy", Locale.getDefault()).format(new Date());

        Date date = new Date();
        String dayoftheweek = new SimpleDateFormat("EEEE").format(date);
        tvdate.setText(dayoftheweek + "," + mydate);

        // Both dates empty asks the service for the unfiltered list.
        getDataApi("", "");

        // Logout only opens Login and finishes this screen. This handler does not change anything
        // kept in DataStorage.
        tv_logout.setOnClickListener(v -> {
            Intent intent = new Intent(Home.this, Login.class);
            startActivity(intent);
            finish();
        });

        listner();

        add.setOnClickListener(v -> {
            Intent intent = new Intent(Home.this, BarcodeActivity.class);
            startActivity(intent);
        });
        // Refresh ignores any picked range and reloads the unfiltered list, while the date labels
        // and range fields keep their values.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            getDataApi("", "");
        });
    }

    /**
     * Dates are either both empty or both in MM/dd/yyyy, as built by the pickers below. When
     * offline, nothing is sent and only a short notice is shown.
     */
    private void getDataApi(String FromDate, String ToDate) {
        if (CheckNetwork.isConnected(this)) {
            // The progress dialog is hidden in both callbacks.
            GeneralFunction.showProgressDailog(this, "Please Wait...", false);
            HashMap<String, String> map = new HashMap<>();
            // The EmployeeId that Login writes after a successful sign-in.
            map.put("EmployeeId", String.valueOf(DataStorage.read("EmployeeId", DataStorage.STRING)));
            map.put("FromDate", FromDate);
            map.put("ToDate", ToDate);
            Call<String> outwardCall = RetrofitRestClient.getInstance().GetOutwardApi(map);
            // With no Call, nothing is sent and neither callback runs.
            if (outwardCall == null) return;
            outwardCall.enqueue(new Callback<String>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                    GeneralFunction.hideProgressDailog();
                    // The refresh spinner stops on every answer, with or without rows.
                    swipeRefreshLayout.setRefreshing(false);
                    if (response.isSuccessful()) {
                        // A body counts as an error when it is the literal anyType{}, starts with
                        // Error, or is empty. requireNonNull throws when the body is null.
                        if (Objects.requireNonNull(response.body()).equals("anyType{}") || Objects.requireNonNull(response.body()).startsWith("Error") || response.body().equals("")) {
                            // Show the text after the colon, or the whole body when there is none
                            String[] parts = Objects.requireNonNull(response.body()).split(":");
                            // For example, "Error: no rows" splits into "Error" and " no rows",
                            // and the dialog shows " no rows" with its leading space. Only the
                            // second piece is used, so "Error:a:b" shows "a". anyType{} has no
                            // colon, so the dialog shows the whole body.
                            String message = parts.length > 1 ? parts[1] : response.body();
                            GeneralFunction.DisplayMessage(customDialog, message);
                        } else {
                            try {
                                // The reply must be a top-level JSON array. An object or plain
                                // text throws JSONException and lands in the catch below.
                                JSONArray jsonArray = new JSONArray(response.body());
                                itemModelArrayList = new ArrayList<>();
                                // An empty array leaves the list empty, which leads to the no-data
                                // view below.
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        GetItemModel getItemModel = new GetItemModel();

                                        // Every key is required. A missing key throws
                                        // JSONException, which drops the whole response, leaves
                                        // the previous list on screen and shows the generic message.
                                        getItemModel.setOutwardDetailId(jsonObject.getString("OutwardDetailId"));
                                        getItemModel.setOutwardId(jsonObject.getString("OutwardId"));
                                        getItemModel.setItemName(jsonObject.getString("ItemName"));
                                        getItemModel.setStoreName(jsonObject.getString("StoreName"));
                                        getItemModel.setQty(jsonObject.getString("Qty"));
                                        getItemModel.setOutwardType(jsonObject.getString("OutwardType"));
                                        getItemModel.setOutwardDate(jsonObject.getString("OutwardDate"));
                                        itemModelArrayList.add(getItemModel);
                                    }
                                }
                                // A new layout manager and adapter replace whatever the list
                                // showed before.
                                if (itemModelArrayList.size() > 0) {
                                    rv_list.setVisibility(View.VISIBLE);
                                    nodatafound.setVisibility(View.GONE);
                                    ItemDetailAdapter adapter = new ItemDetailAdapter(context, itemModelArrayList);
                                    rv_list.setLayoutManager(new LinearLayoutManager(context));
                                    rv_list.setAdapter(adapter);
                                } else {
                                    rv_list.setVisibility(View.GONE);
                                    nodatafound.setVisibility(View.VISIBLE);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                GeneralFunction.DisplayMessage(customDialog, getString(R.string.something_went_wrong));
                            }
                        }
                    } else {
                        // A non-2xx status shows only the generic message, and the body is not
                        // read.
                        GeneralFunction.DisplayMessage(customDialog, getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                    GeneralFunction.hideProgressDailog();
                    swipeRefreshLayout.setRefreshing(false);
                    // Timeouts get their own message. Every other failure is logged and shown
                    // generically.
                    if (t instanceof SocketTimeoutException) {
                        GeneralFunction.DisplayMessage(customDialog, getString(R.string.connection_timeout));
                    } else {
                        t.printStackTrace();
                        GeneralFunction.DisplayMessage(customDialog, getString(R.string.something_went_wrong));
                    }
                }
            });
        } else {
            // No callback will run, so the refresh spinner is stopped here.
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(this, "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets up the two date labels, Filter and Clear. It is called once from onCreate, after the
     * views have been found.
     */
    private void listner() {
        from_date.setOnClickListener(v -> {
            DatePickerDialog mDatePicker;
            // The lambda's year, month and dayOfMonth hide the fields of the same names. The
            // picked date therefore never changes the fields, and the picker opens on today every
            // time.
            mDatePicker = new DatePickerDialog(Home.this, (datePicker, year, month, dayOfMonth) -> {
                // The picker month is zero-based, hence the +1. Single digits get a leading zero
                // so the string fits yyyy-MM-dd; for example, month index 2 and day 7 become 03
                // and 07.
                String month1 = String.valueOf(month + 1);
                String day2 = String.valueOf(dayOfMonth);
                if (day2.length() == 1) {
                    day2 = "0" + day2;
                }
                if (month1.length() == 1) {
                    month1 = "0" + month1;
                }
                // The Date is parsed only to reformat it: the service gets MM/dd/yyyy and the
                // label shows dd/MM/yyyy.
                SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
                String date = year + "-" + month1 + "-" + day2;

                SimpleDateFormat output = new SimpleDateFormat("MM/dd/yyyy");
                SimpleDateFormat output2 = new SimpleDateFormat("dd/MM/yyyy");
                Date d = null;
                try {
                    // If parsing fails, from_changedate and the label keep their previous values.
                    d = input.parse(date);
                    from_changedate = output.format(d);
                    from_date.setText(output2.format(d));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }, year, month, day);
            // The start of the range can be no later than today.
            mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
            mDatePicker.show();
        });


        // Works the same way as the from picker, but writes to_changedate and the to label.
        to_date.setOnClickListener(v -> {
            DatePickerDialog mDatePicker;
            mDatePicker = new DatePickerDialog(Home.this, (datePicker, year, month, dayOfMonth) -> {
                String month1 = String.valueOf(month + 1);
                String day2 = String.valueOf(dayOfMonth);
                if (day2.length() == 1) {
                    day2 = "0" + day2;
                }
                if (month1.length() == 1) {
                    month1 = "0" + month1;
                }
                SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
                String date = year + "-" + month1 + "-" + day2;

                SimpleDateFormat output = new SimpleDateFormat("MM/dd/yyyy");
                SimpleDateFormat output2 = new SimpleDateFormat("dd/MM/yyyy");
                Date d = null;
                try {
                    d = input.parse(date);
                    to_changedate = output.format(d);
                    to_date.setText(output2.format(d));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }, year, month, day);
            // The end of the range can only be today or later.
            mDatePicker.getDatePicker().setMinDate(System.currentTimeMillis());
            mDatePicker.show();
        });

        // Filter does nothing until both ends are picked. The order of the two dates is not
        // checked here.
        app_filter.setOnClickListener(v -> {
            if (!from_changedate.equals("") && !to_changedate.equals("")) {
                getDataApi(from_changedate, to_changedate);
            }
        });

        // Clear empties the labels and the picked range, so Filter waits for two new dates.
        app_clear.setOnClickListener(v -> {
            from_date.setText("");
            to_date.setText("");
            from_changedate = "";
            to_changedate = "";
            // The list reloads unfiltered right after the range is cleared.
            getDataApi("", "");
        });
    }
    /**
     * Back is swallowed, so the back key never closes this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
