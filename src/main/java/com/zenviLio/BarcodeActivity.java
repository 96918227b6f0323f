/*
 * Turns a scanned barcode into an outward (stock-out) record. A scan triggers a validate request.
 * A valid item opens a popup that shows its name and expiry date and offers an outward-type
 * spinner. Picking "Store" loads a store list into a second spinner, and picking "Garbage" shows a
 * super-password field. The OK button checks the choices, posts the outward record and then
 * returns to Home. The spinner listeners share state with the OK handler through ItemId, storeid
 * and the rlstore/rlpassword flags. barcodestr must be set by onScanned before addoutwardApi reads
 * it.
 */
package com.zenviLio;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.zenviLio.Retrofit.RetrofitRestClient;
import com.zenviLio.Utils.CheckNetwork;
import com.zenviLio.Utils.CustomDialog;
import com.zenviLio.Utils.DataStorage;
import com.zenviLio.Utils.GeneralFunction;
import com.google.android.gms.vision.barcode.Barcode;

import info.androidhive.barcode.BarcodeReader;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives scan events from the BarcodeReader fragment and drives the validate, popup and submit
 * flow from its callbacks.
 */
public class BarcodeActivity extends AppCompatActivity implements BarcodeReader.BarcodeReaderListener {
    /**
     * Fragment looked up from the layout by id; it beeps on each scan, and onDestroy is called on
     * it after a successful validate response.
     */
    BarcodeReader barcodeReader;
    TextView txtitemname, txtDate,txtSuperPassword;
    /**
     * responseBody is overwritten by every callback. ItemId, itemname and exdate come from the
     * validate response. storeid comes from the store spinner, or is "0" when no store applies.
     * barcodestr holds the last scanned value and is sent again with the outward request.
     */
    private String responseBody, itemname, exdate, ItemId, storeid,barcodestr;
    Spinner spoutward, spstore;
    /**
     * Fixed outward choices whose texts are compared literally in the listeners and the OK
     * handler, so changing a label here breaks those checks.
     */
    private ArrayList<String> outwardlist = new ArrayList<>();
    /**
     * Parallel lists where index i in both describes the same store, with a placeholder at index
     * 0. They stay null until a store response has been parsed.
     */
    private ArrayList<String> storeIdList, storeNameList;
    private ArrayAdapter<String> arrayAdapter;
    Button Okbutton;
    private Dialog dialog;
    CustomDialog customDialog;
    DataStorage dataStorage;
    ImageView backbtn;
    RelativeLayout rl_store;
    /**
     * Mode flags set by the outward-type listener: rlstore is 1 only for "Store" and rlpassword is
     * 1 only for "Garbage", never both at once. The OK handler reads them to choose the extra
     * check.
     */
    int rlstore = 0,rlpassword=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode);
        customDialog = new CustomDialog(this);
        dataStorage=new DataStorage(getResources().getString(R.string.sharedpreference),this);
        barcodeReader = (BarcodeReader) getSupportFragmentManager().findFragmentById(R.id.barcode_scanner);
        backbtn = findViewById(R.id.backbtn);
        // One title-less dialog is built here and reused for every scan; its content view is set
        // again on each successful validation.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Order matters: index 0 is the placeholder that the OK handler rejects.
        outwardlist.add("Select Outward Type");
        outwardlist.add("Kitchen");
        outwardlist.add("Garbage");
        outwardlist.add("Store");
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes to Home and finishes this activity, so it does not stay on the back
                // stack.
                Intent i = new Intent(BarcodeActivity.this, Home.class);
                startActivity(i);
                finish();
            }
        });

    }


    @Override
    public void onScanned(Barcode barcode) {
        // The display value is stored before validating because the later outward request sends
        // barcodestr again rather than the item id alone.
        barcodeReader.playBeep();
        barcodestr=barcode.displayValue;
        getValidateItemApi(barcode.displayValue);

    }

    /*Get Validate Item Api*/
    private void getValidateItemApi(String displayValue) {
        // When offline no request is made and only a toast is shown.
        if(CheckNetwork.isConnected(this))
        {
            HashMap<String, String> hm = new HashMap<>();
            // String.valueOf turns whatever is stored under EmployeeId into text, including a
            // null, which becomes "null".
            hm.put("UserId", String.valueOf(DataStorage.read("EmployeeId", DataStorage.STRING)));
            hm.put("Barcode",displayValue);
            final Call<String> call = RetrofitRestClient.getInstance().validateItemApi(hm);
            Log.d("mytag", "request:" + call.request().toString());
            if (call == null) return;
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    responseBody = response.body();
                    GeneralFunction.hideProgressDailog();
                    if (response.isSuccessful()) {
                        // Runs on every 2xx response, whether the body carries an error text or
                        // item data.
                        barcodeReader.onDestroy();
                        // The server reports failure inside a successful response: a body equal to
                        // "anyType{}", starting with "Error" or empty counts as an error. Only the
                        // part after the first colon is shown; "Error:Item expired" splits into
                        // ["Error","Item expired"] and shows "Item expired", while a plain "Error"
                        // has one piece and is shown whole.
                        if (responseBody.equals("anyType{}") || responseBody.startsWith("Error") || responseBody.equals("")) {
                            String[] values = responseBody.split(":");
                            String errorMessage= values.length > 1 ? values[1] : responseBody;
                            customDialog.setMessage(errorMessage);
                            customDialog.show();
                            // The OK listener is replaced on each error so that it only dismisses
                            // the message.
                            customDialog.okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    customDialog.dismiss();
                                }
                            });
                        } else {


                            try {
                                // Expects a JSON object with ItemId, ItemName and ExpiryDate. A
                                // missing key makes get throw JSONException, so the message is
                                // shown and the method returns before the popup opens. toString
                                // turns numeric ids into text.
                                JSONObject obj=new JSONObject(responseBody);
                                ItemId=obj.get("ItemId").toString();
                                itemname=obj.get("ItemName").toString();
                                exdate=obj.get("ExpiryDate").toString();

                            } catch (JSONException e) {
                                GeneralFunction.DisplayMessage(customDialog, e.getMessage());
                                return;
                            }
                            // The content view is set again on every scan, so all the view lookups
                            // below must follow it; the fields then point at this popup's views.
                            dialog.setContentView(R.layout.popup_dialog);
                            dialog.show();
                            txtitemname = dialog.findViewById(R.id.txtitemname);
                            txtDate = dialog.findViewById(R.id.txtDate);
                            spoutward = dialog.findViewById(R.id.spoutward);
                            spstore = dialog.findViewById(R.id.spstore);
                            rl_store=dialog.findViewById(R.id.rl_store);
                            txtSuperPassword=dialog.findViewById(R.id.txtSuperPassword);
                            txtitemname.setText(itemname);
                            txtDate.setText(exdate);
                            Okbutton = dialog.findViewById(R.id.Okbtn);
                            // The arrayAdapter field is shared; getStoreApi later reuses it for
                            // the store spinner.
                            arrayAdapter = new ArrayAdapter<String>(BarcodeActivity.this, android.R.layout.simple_list_item_1, outwardlist);
                            spoutward.setAdapter(arrayAdapter);
                            // Setting the adapter makes Android report the initial selection. The
                            // placeholder then falls into the last branch, which sets storeid to
                            // "0" and clears both flags.
                            spoutward.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Store mode shows the container with the store spinner and
                                    // hides the password field, and it fetches a fresh store list
                                    // each time Store is picked.
                                    if (spoutward.getSelectedItem().toString().equals("Store")) {
                                        rl_store.setVisibility(View.VISIBLE);
                                        spstore.setVisibility(View.VISIBLE);
                                        txtSuperPassword.setVisibility(View.GONE);
                                        getStoreApi();
                                        rlstore=1;
                                        rlpassword=0;

                                    }
                                    else if(spoutward.getSelectedItem().toString().equals("Garbage"))
                                    {
                                        // Garbage mode uses the same container but shows the
                                        // password field in place of the store spinner.
                                        rl_store.setVisibility(View.VISIBLE);
                                        txtSuperPassword.setVisibility(View.VISIBLE);
                                        spstore.setVisibility(View.GONE);
                                        rlpassword =1;
                                        rlstore=0;
                                    }
                                    else
                                    {
                                        // Kitchen or the placeholder needs no extra input, so the
                                        // container is hidden and "0" is sent as the store id.
                                        rl_store.setVisibility(View.GONE);
                                        storeid="0";
                                        rlstore=0;
                                        rlpassword=0;

                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                            spstore.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Maps the chosen name to its id through the parallel lists.
                                    // The loop does not stop on a match, so with duplicate names
                                    // the last one wins. Picking the placeholder matches index 0
                                    // and gives "0".
                                    for (int i = 0; i < storeIdList.size(); i++) {
                                        if (spstore.getSelectedItem().toString().equals(storeNameList.get(i))) {
                                            storeid = storeIdList.get(i);
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                            Okbutton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The checks run in order: a real outward type first, then a
                                    // real store in Store mode, then a non-empty password equal to
                                    // the stored SuperPassword in Garbage mode. Kitchen is
                                    // submitted straight away.
                                    if (spoutward.getSelectedItem().toString().equals("Select Outward Type")) {
                                        Toast.makeText(BarcodeActivity.this, "Please Select Outward Type...", Toast.LENGTH_SHORT).show();
                                    } else if(rlstore==1){
                                        if (spstore.getSelectedItem().toString().equals("Select Store Name"))
                                        {
                                            Toast.makeText(BarcodeActivity.this, "Please Selet Store Name", Toast.LENGTH_SHORT).show();
                                        }
                                        else {
                                            addoutwardApi(ItemId, spoutward.getSelectedItem().toString(), storeid);
                                        }

                                    }
                                    else if(rlpassword==1)
                                    {
                                        if(txtSuperPassword.getText().toString().equals(""))
                                        {
                                            Toast.makeText(BarcodeActivity.this, "Please Enter Super Password", Toast.LENGTH_SHORT).show();
                                        }
                                        else if(!txtSuperPassword.getText().toString().equals(DataStorage.read("SuperPassword", DataStorage.STRING)))
                                        {
                                            Toast.makeText(BarcodeActivity.this, "Please Enter Valid Super Password", Toast.LENGTH_SHORT).show();
                                        }

                                        else {
                                            addoutwardApi(ItemId, spoutward.getSelectedItem().toString(), storeid);
                                        }

                                    }
                                    else {
                                        addoutwardApi(ItemId, spoutward.getSelectedItem().toString(), storeid);
                                    }
                                }
                            });
                        }
                    } else {
                        // For a non-2xx status the HTTP reason phrase is shown.
                        GeneralFunction.DisplayMessage(customDialog, response.message());
                    }

                }

                @Override
                public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                    GeneralFunction.hideProgressDailog();
                    // A timeout gets the fixed connection_timeout text; any other failure prints
                    // its stack trace and shows the throwable's message.
                    if (t instanceof SocketTimeoutException) {
                        GeneralFunction.DisplayMessage(customDialog, getString(R.string.connection_timeout));
                    } else {
                        t.printStackTrace();
                        GeneralFunction.DisplayMessage(customDialog, t.getMessage());
                    }
                }
            });
        }

        else
        {
            Toast.makeText(this, "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Scans of bitmaps are ignored; only live camera scans start validation.
     */
    @Override
    public void onBitmapScanned(SparseArray<Barcode> sparseArray) {

    }

    /*Get Store*/
    private void getStoreApi() {
        if (CheckNetwork.isConnected(BarcodeActivity.this)) {
            // The store request is sent with an empty parameter map.
            HashMap<String,String> hm=new HashMap<>();
            final Call<String> call = RetrofitRestClient.getInstance().getStoreApi(hm);
            if (call == null) return;
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    responseBody = response.body();
                    GeneralFunction.hideProgressDailog();
                    if (response.isSuccessful()) {

                        // Uses the same error detection and colon split as the validate response.
                        if (responseBody.equals("anyType{}") || responseBody.startsWith("Error") || responseBody.equals("")) {
                            String[] values = responseBody.split(":");
                            String errorMessage= values.length > 1 ? values[1] : responseBody;
                            customDialog.setMessage(errorMessage);
                            customDialog.show();
                            customDialog.okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    customDialog.dismiss();
                                }
                            });
                        } else {
                            try {
                                // Expects a JSON array of objects with StoreId and StoreName. Both
                                // lists are rebuilt on each call, so picking Store again does not
                                // duplicate entries.
                                JSONArray jsonArray = new JSONArray(responseBody);
                                storeIdList=new ArrayList<>();
                                storeNameList=new ArrayList<>();
                                storeNameList.add("Select Store Name");
                                storeIdList.add("0");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    storeIdList.add(obj.get("StoreId").toString());
                                    storeNameList.add(obj.get("StoreName").toString());
                                }

                                // A new adapter makes the spinner report its first entry, so
                                // storeid becomes "0" until the user picks a real store.
                                arrayAdapter = new ArrayAdapter<String>(BarcodeActivity.this, android.R.layout.simple_list_item_1, storeNameList);
                                spstore.setAdapter(arrayAdapter);
                                GeneralFunction.hideProgressDailog();
                            } catch (JSONException e) {
                                GeneralFunction.DisplayMessage(customDialog, e.getMessage());
                            }
                        }
                    } else {
                        GeneralFunction.DisplayMessage(customDialog, response.message());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                    GeneralFunction.hideProgressDailog();
                    // Any exception thrown while showing the failure message is turned into a
                    // generic toast.
                    try {
                        if (t instanceof SocketTimeoutException) {
                            GeneralFunction.DisplayMessage(customDialog, getString(R.string.connection_timeout));
                        } else {
                            t.printStackTrace();
                            GeneralFunction.DisplayMessage(customDialog, t.getMessage());
                        }
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(BarcodeActivity.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Toast.makeText(BarcodeActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Posts the outward record. outwardType is the spinner text itself (for example "Garbage"),
     * and storeid is "0" unless a store was chosen.
     */
    private void addoutwardApi(String itemid,String outwardType,String storeid) {
        if (CheckNetwork.isConnected(BarcodeActivity.this)) {
            // A progress dialog is shown before the request, and every callback path hides it
            // again.
            GeneralFunction.showProgressDailog(this,"Please Wait..",false);
            HashMap<String,String> hm=new HashMap<>();
            hm.put("EmployeeId",String.valueOf(DataStorage.read("EmployeeId", DataStorage.STRING)));
            hm.put("ItemId",itemid);
            hm.put("OutwardType",outwardType);
            hm.put("ToStoreId",storeid);
            hm.put("Barcode",barcodestr);

            final Call<String> call = RetrofitRestClient.getInstance().AddOutwardApi(hm);

            if (call == null) return;

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    responseBody = response.body();
                    GeneralFunction.hideProgressDailog();
                    if (response.isSuccessful()) {
                        // Uses the same error detection and colon split as the other responses.
                        if (responseBody.equals("anyType{}") || responseBody.startsWith("Error") || responseBody.equals("")) {
                            String[] values = responseBody.split(":");
                            String errorMessage= values.length > 1 ? values[1] : responseBody;
                            customDialog.setMessage(errorMessage);
                            customDialog.show();
                            customDialog.okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    customDialog.dismiss();
                                }
                            });
                        } else {

                            // Any body that is not an error counts as success: the popup closes,
                            // Home opens and this activity finishes.
                            dialog.dismiss();
                            Intent i = new Intent(BarcodeActivity.this, Home.class);
                            startActivity(i);
                            finish();
                        }
                    } else {
                        GeneralFunction.DisplayMessage(customDialog, response.message());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                    GeneralFunction.hideProgressDailog();
                    // The stack trace is printed only for failures other than timeouts; the
                    // message shown follows the same rule as the other requests.
                    if (!(t instanceof SocketTimeoutException))
                        t.printStackTrace();
                    GeneralFunction.DisplayMessage(customDialog, t instanceof SocketTimeoutException ? getString(R.string.connection_timeout) : t.getMessage());
                }
            });

        } else {
            Toast.makeText(BarcodeActivity.this, "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Batch scan results are ignored.
     */
    @Override
    public void onScannedMultiple(List<Barcode> barcodes) {

    }

    @Override
    public void onScanError(String errorMessage) {
        // The scan library's own error text is added to the toast.
        Toast.makeText(getApplicationContext(), "Error occurred while scanning " + errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCameraPermissionDenied() {
        // Without camera permission nothing can be scanned, so the screen closes.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item closes the screen, and the event is still passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
