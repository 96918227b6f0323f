/*
 * Collects a passcode on a custom keypad and sends it to a remote login service. On success it
 * saves the employee id, the name and a third returned value, sets a login flag in shared storage,
 * and opens Home once the user taps OK. Typed digits build up in a StringBuilder that a dot
 * indicator mirrors, and reaching six digits calls validateLoginApi. Its callbacks show dialogs
 * for error bodies, parse errors and failed calls. The screen also asks for camera permission on
 * start and asks again when the permission result does not match its own request.
 */
package com.zenviLio;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.zenviLio.Adapter.CustomPasscodeAdapter;
import com.zenviLio.Retrofit.RetrofitRestClient;
import com.zenviLio.Utils.CheckNetwork;
import com.zenviLio.Utils.CustomDialog;
import com.zenviLio.Utils.DataStorage;
import com.zenviLio.Utils.GeneralFunction;
import com.nirigo.mobile.view.passcode.PasscodeIndicator;
import com.nirigo.mobile.view.passcode.PasscodeView;
import com.nirigo.mobile.view.passcode.models.PasscodeItem;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login extends AppCompatActivity {

    CustomPasscodeAdapter adapter;
    /**
     * The digits typed so far. It is replaced with a new builder on reset and when the indicator
     * fills.
     */
    private StringBuilder yourCurrentPasscode = new StringBuilder();
    private PasscodeIndicator passcodeIndicator;
    Context context;
    DataStorage dataStorage;
    CustomDialog customDialog;
    /**
     * Overwritten by each login reply and only used inside the response callback.
     */
    private String responseBody;
    private JSONArray jsonArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = Login.this;
        customDialog = new CustomDialog(context);
        // Holds the values written after a successful login, which Home reads back.
        dataStorage = new DataStorage(getResources().getString(R.string.sharedpreference), context);

        // Asked before the keypad is set up. The answer arrives in onRequestPermissionsResult.
        checkPermission();
        PasscodeView passcodeView = findViewById(R.id.passcode_view);
        passcodeIndicator = findViewById(R.id.passcode_indicator);

        adapter = new CustomPasscodeAdapter(context);
        passcodeView.setAdapter(adapter);
        passcodeView.setOnItemClickListener((PasscodeView parent, int position, View view, Object data) -> {
            PasscodeItem item = parent.getAdapter().getItem(position);

            // 2 = reset, 1 = backspace, 0 = digit
            if (item.getType() == 2) {
                yourCurrentPasscode = new StringBuilder();
                passcodeIndicator.clear();
            } else if (item.getType() == 1) {
                // The guard keeps delete from running on an empty builder, but the indicator is
                // decremented either way.
                int length = yourCurrentPasscode.length();
                if (length > 0) {
                    yourCurrentPasscode.delete(length - 1, length);
                }
                passcodeIndicator.decrementIndicatorLevel();
            } else if (item.getType() == 0) {
                // The item's data is the digit typed, added as its text form.
                yourCurrentPasscode.append(data.toString());
                passcodeIndicator.setIndicatorLevel(yourCurrentPasscode.length());

                // toString copies the digits, so resetting the builder below does not change the
                // passcode being sent.
                if (yourCurrentPasscode.length() == 6) {
                    validateLoginApi(yourCurrentPasscode.toString());
                }

                // When the typed length reaches the indicator's length, the builder is emptied and
                // the indicator shows its wrong-passcode state at once, without waiting for the
                // reply. With a six-dot indicator, this happens on the same tap that sends the
                // request.
                if (yourCurrentPasscode.length() == passcodeIndicator.getIndicatorLength()) {
                    yourCurrentPasscode = new StringBuilder();
                    passcodeIndicator.wrongPasscode();
                }
            }
        });
    }


    private void validateLoginApi(String passcode) {
        if (CheckNetwork.isConnected(context)) {
            GeneralFunction.showProgressDailog(context, "Please Wait..", false);
            HashMap<String, String> map = new HashMap<>();
            // The passcode is the only field of the request.
            map.put("passcode", passcode);

            Call<String> listCall = RetrofitRestClient.getInstance().userLoginApi(map);
            // With no Call, nothing is sent and no callback runs.
            if (listCall == null) return;
            listCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Read before the success check, because the error branch and the parser below
                    // both use it.
                    responseBody = response.body();
                    GeneralFunction.hideProgressDailog();
                    if (response.isSuccessful()) {
                        // The same error-body rules as on Home: anyType{}, a leading Error, or
                        // empty, with the text after the first colon shown.
                        if (responseBody.equals("anyType{}") || responseBody.startsWith("Error") || responseBody.equals("")) {
                            // Show the text after the colon, or the whole body when there is none
                            String[] parts = responseBody.split(":");
                            String message = parts.length > 1 ? parts[1] : responseBody;
                            customDialog.setMessage(message);
                            customDialog.show();
                            // OK only closes the dialog, leaving the user on the keypad to try
                            // again.
                            customDialog.okButton.setOnClickListener(v -> customDialog.dismiss());

                        } else {
                            try {
                                jsonArray = new JSONArray(responseBody);
                                // Only the first record is read. An empty array shows no dialog
                                // and leaves the user on the keypad.
                                if (jsonArray.length() > 0) {
                                    try {
                                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                                        // Home reads EmployeeId from storage to request its list.
                                        // A missing key throws, and the inner catch shows its
                                        // message in place of the login dialog.
                                        dataStorage.write("EmployeeId", jsonObject.get("EmployeeId").toString());
                                        dataStorage.write("EmployeeName", jsonObject.get("EmployeeName").toString());
                                        dataStorage.write("SuperPassword", jsonObject.get("SuperPassword").toString());
                                        // The login flag is stored as the text "true".
                                        dataStorage.write("ISLOGIN", "true");
                                        customDialog.setMessage("Login Successfully");
                                        customDialog.show();
                                        // Home opens only after OK is tapped. Login is not
                                        // finished here, so it stays below Home.
                                        customDialog.okButton.setOnClickListener(view ->
                                        {
                                            customDialog.dismiss();
                                            Intent intent = new Intent(context, Home.class);
                                            context.startActivity(intent);
                                        });
                                    } catch (Exception e) {
                                        Log.d("mytag", "login nurse error:" + e.getLocalizedMessage());
                                        GeneralFunction.DisplayMessage(customDialog, e.getLocalizedMessage());
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                GeneralFunction.DisplayMessage(customDialog, e.getMessage());
                            }
                        }
                    } else {
                        // For non-2xx statuses the dialog shows the HTTP status message.
                        GeneralFunction.DisplayMessage(customDialog, response.message());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                    GeneralFunction.hideProgressDailog();
                    if (t instanceof SocketTimeoutException) {
                        GeneralFunction.DisplayMessage(customDialog, getString(R.string.connection_timeout));
                    } else {
                        t.printStackTrace();
                        // Other failures show the exception's message as it is.
                        GeneralFunction.DisplayMessage(customDialog, t.getMessage());
                    }
                }
            });
        } else {
            // As on Home, the offline case tells the user.
            Toast.makeText(context, "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
    private void checkPermission() {
        // Runtime permission requests exist only from API 23 (M). Below that level, the grant in
        // the manifest applies and nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // 99 identifies this request when its result comes back.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 99);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result other than a single answer to request 99 runs the check again, which asks
        // only if the camera is still not granted. A single denied answer to request 99 is not
        // asked again.
        if (requestCode != 99 || grantResults.length != 1) {
            checkPermission();
        }
    }
}
