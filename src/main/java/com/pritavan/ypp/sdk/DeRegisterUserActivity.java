/*
 * Screen that de-registers this device's SIM binding with a remote service and reports the outcome
 * to the calling activity. onCreate shows an optional progress dialog and makes sure
 * READ_PHONE_STATE and SEND_SMS are granted, asking for them if needed. Once both are granted,
 * validateIntentExtras checks the caller's extras and fills deviceId, deviceOs and packageName.
 * processSubscriptions then builds simIds, and sendDeRegistrationRequest encrypts and posts the
 * payload. Every path, whether success, validation failure, exception or network callback, ends in
 * finishWithResult, which closes the screen with RESULT_OK or RESULT_CANCELED.
 */
package com.pritavan.ypp.sdk;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.util.Base64;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ApiCall;
import com.example.ApiClient;
import com.example.ApiResponse;
import com.example.DeviceUtils;
import androidx.core.content.PermissionChecker;
import androidx.core.app.ActivityCompat;
import com.example.ProgressHelper;
import com.example.ResponseCallback;
import com.example.SimUtils;
import com.example.TokenService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tatacapital.moneyfy.R;
import com.pritavan.ypp.sdk.Modules.GetTokenModule;

import java.security.SecureRandom;
import java.util.List;

import org.json.JSONObject;

public class DeRegisterUserActivity extends AppCompatActivity {
    /**
     * Active SIM subscriptions, filled by processSubscriptions; each one adds an entry to simIds.
     */
    public List<SubscriptionInfo> subscriptions;
    /**
     * Starts empty so the first SIM entry is written without a leading comma.
     */
    public String simIds = "";
    /**
     * Alias for this screen, used as the context inside the anonymous network callback.
     */
    public DeRegisterUserActivity activity = this;
    public String deviceId;
    public String packageName;
    public String deviceOs;
    /**
     * Must equal the case label in onRequestPermissionsResult, or the permission answer is never
     * handled.
     */
    public int requestCode = 1;
    /**
     * Created with the screen; shown in onCreate and dismissed at the start of every
     * finishWithResult.
     */
    public ProgressHelper progressHelper = ProgressHelper.create();
    /**
     * Checks the extras in a fixed order and stops at the first failure. Missing or empty values
     * report P006, a wrong key length reports P001, and a wrong mobile length reports DB005. The
     * device check and the subscription step run only after every extra passes.
     */
    public final void validateIntentExtras()
    {
        // Validates partner key, mobile number, encryption key and service name.

        try {
            DeviceUtils deviceUtils = new DeviceUtils();
            // Each null test comes before the string checks on the same extra, so the later
            // branches can call trim, equals or length without a null value.
            if(getIntent().getStringExtra("key") == null) {
                finishWithResult("error","Please Provide partner key","P006");
            }
            else if(getIntent().getStringExtra("key").trim().equals(""))
            {
                finishWithResult("error","Please Provide partner key","P006");
            }
            else if(getIntent().getStringExtra("key").length()!=10)
            {
                finishWithResult("error","Please Provide correct partner key","P001");
            }
            else if(getIntent().getStringExtra("mobileNumber") == null)
            {
                finishWithResult("error","Please Provide mobile number","P006");
            }
            else if(getIntent().getStringExtra("mobileNumber").equals(""))
            {
                finishWithResult("error","Please Provide mobile number","P006");
            }
            else if(!(getIntent().getStringExtra("mobileNumber").length()>=8 && getIntent().getStringExtra("mobileNumber").length()<=10))
            {
                finishWithResult("error","Please Provide correct mobile number","DB005");
            }
            else if(getIntent().getStringExtra("encryptionkey") == null)
            {
                finishWithResult("error","Please Provide encryption key","P006");
            }
            else if(getIntent().getStringExtra("encryptionkey").equals(""))
            {
                finishWithResult("error","Please Provide encryption key","P006");
            }
            else if(getIntent().getStringExtra("servicename") == null)
            {
                finishWithResult("error","Please Provide service name","P006");
            }
            else if(getIntent().getStringExtra("servicename").equals(""))
            {
                finishWithResult("error","Please Provide service name","P006");
            }
            else
            {
                // An unsupported device ends the flow with DB010 before any device data is read.
                if(deviceUtils.isUnsupportedDevice(activity))
                {
                    finishWithResult("error","Device not supported","DB010");
                }
                else {
                    deviceId = deviceUtils.getDeviceId(this);
                    deviceOs = "Android " + android.os.Build.VERSION.RELEASE;
                    packageName = getApplicationContext().getPackageName();
                    deviceUtils.release();
                    // An empty device id or an empty package name both end with DB011, and no
                    // request is sent.
                    if (!deviceId.equals("")) {
                        if(!packageName.equals(""))
                        {
                            processSubscriptions(activity);
                        }
                        else {
                            finishWithResult("error", "Unknown Error", "DB011");
                        }
                    } else {
                        finishWithResult("error", "Unknown Error", "DB011");
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any exception is reported with its message and an empty status code.
            finishWithResult("error",e.getMessage(),"");
        }
    }

    /**
     * Builds the comma-separated SIM id list and then hands off to sendDeRegistrationRequest. A
     * null subscription list ends with DB116 and an empty list with DB008.
     */
    public final void processSubscriptions(final Context context) {
        try
        {
            subscriptions = SimUtils.getSubscriptions(context);

            if(subscriptions != null)
            {
                if(subscriptions.size()>0)
                {
                    DeviceUtils deviceUtils = new DeviceUtils();
                    for(SubscriptionInfo subscriptionInfo : subscriptions)
                    {
                        // Each entry is the device id followed directly by the subscription id.
                        // For example, device id D with subscriptions 1 and 2 gives "D1,D2".
                        if(simIds.equals(""))
                        {
                            simIds = deviceUtils.getDeviceId(context)+""+subscriptionInfo.getSubscriptionId();
                        }
                        else {
                            simIds = simIds+","+ deviceUtils.getDeviceId(context)+""+subscriptionInfo.getSubscriptionId();
                        }
                    }
                    deviceUtils.release();
                    // The servicename extra was already checked as non-null. The service
                    // TPT_BANKING_SERVICES_CONSENT is refused here with DB011.
                    if(!getIntent().getStringExtra("servicename").equals("TPT_BANKING_SERVICES_CONSENT"))
                    {
                        if(!simIds.equals(""))
                        {
                            sendDeRegistrationRequest(simIds);
                        }
                        else {
                            finishWithResult("error","Unable to send SMS due to issue detected with selected sim","DB116");
                        }
                    }
                    else {
                        finishWithResult("error","Unknown Error - Service Not Allowed","DB011");
                    }
                }
                else {
                    finishWithResult("error","SIM not present","DB008");
                }
            }
            else {
                finishWithResult("error","Unable to send SMS due to issue detected with selected sim","DB116");
            }

        }
        catch (Exception e)
        {
            // Exceptions from reading subscriptions or building ids end with DB011 plus the
            // exception message.
            finishWithResult("error","Unknown Error - "+e.getMessage(),"DB011");
        }
    }

    /**
     * The device details, mobile number and service name form an inner JSON payload, which is
     * encrypted with the caller's encryption key. The outer payload sends the IV, partner key and
     * service name unencrypted, with the encrypted text as body.
     */
    public final void sendDeRegistrationRequest(String simIds) {
        JsonObject payload = new JsonObject();
        JsonObject finalPayload = new JsonObject();

        payload.addProperty("deviceId",deviceId);
        payload.addProperty("simId",simIds);
        payload.addProperty("applicationPackageName",packageName);
        payload.addProperty("deviceOS",deviceOs);
        payload.addProperty("mobileNumber",getIntent().getStringExtra("mobileNumber"));
        payload.addProperty("serviceName",getIntent().getStringExtra("servicename"));

        // The four udf fields are always sent, each as an empty string.
        payload.addProperty("udf1","");
        payload.addProperty("udf2","");
        payload.addProperty("udf3","");
        payload.addProperty("udf4","");



        try
        {
            // A fresh 16-byte random IV is made for each request and travels Base64-encoded with
            // NO_WRAP, so no line breaks enter the JSON value.
            byte[] iv = new byte[16];
            SecureRandom.getInstance("SHA1PRNG").nextBytes(iv);
            String encryptedBody = DeviceUtils.encrypt(payload.toString(),  getIntent().getStringExtra("encryptionkey"), iv);

            // An empty string from encrypt is the failure signal, reported as DB117, and nothing
            // is sent.
            if(encryptedBody.equals(""))
            {
                finishWithResult("error","Invalid encryption key passed","DB117");
            }
            else {
                finalPayload.addProperty("iv", Base64.encodeToString(iv, Base64.NO_WRAP));
                finalPayload.addProperty("key",getIntent().getStringExtra("key"));
                finalPayload.addProperty("serviceName",getIntent().getStringExtra("servicename"));
                finalPayload.addProperty("body", encryptedBody);

                ApiClient apiClient  = ApiClient.getInstance(activity);
                TokenService tokenService = apiClient.create(TokenService.class);
                ApiCall<GetTokenModule> call = tokenService.deRegisterUser(finalPayload,"3.10");

                // The call is asynchronous. The screen stays open until one of the three callbacks
                // calls finishWithResult.
                ApiClient.enqueue(activity, call, new ResponseCallback<GetTokenModule>() {
                    @Override
                    public final void onResponse(ApiCall<GetTokenModule> call, ApiResponse<GetTokenModule> response) {
                        try
                        {
                            // The dialog is dismissed before parsing, so it also closes when
                            // parsing throws.
                            progressHelper.dismiss();
                            Gson gson = new Gson();
                            String json = gson.toJson(response.body);
                            JSONObject responseJsonObject = new JSONObject(json);
                            GetTokenModule responseToken = response.body;
                            // An api_status of "00" means success and returns RESULT_OK. Any other
                            // status returns the server's own message and status code. A null body
                            // throws and is reported as DB011.
                            if (responseToken.getResult().getApi_status().equals("00")) {
                                finishWithResult("result", "De Registration Successful", "" + responseToken.getResult().getApi_status());
                            } else {
                                finishWithResult("error", responseToken.getResult().getApi_status_message(), responseToken.getResult().getApi_status());
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            finishWithResult("error", "Unknown Error - " + e.getMessage(), "DB011");
                        }
                    }

                    @Override
                    public final void onError(ApiCall<GetTokenModule> call, Throwable throwable) {
                        // A transport failure and an unavailable service both report DB118.
                        finishWithResult("error","Server not reachable","DB118");
                    }

                    @Override
                    public final void onUnavailable() {
                        finishWithResult("error","Server not reachable","DB118");
                    }
                });
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            finishWithResult("error","Unknown Error - "+e.getMessage(),"DB011");
        }
    }
    /**
     * A "result" type returns RESULT_OK with the message under "result". An "error" type returns
     * RESULT_CANCELED with status_code and error_msg. Any other type only dismisses the dialog and
     * leaves the screen open.
     */
    public final void finishWithResult(String resulttype,String message,String status_code)
    {
        progressHelper.dismiss();
        if(resulttype.equals("result"))
        {
            Intent i = new Intent();
            i.putExtra("result",message);
            setResult(RESULT_OK, i);
            finish();
        }
        else if(resulttype.equals("error"))
        {
            Intent i = new Intent();
            i.putExtra("status_code",status_code);
            i.putExtra("error_msg",message);
            setResult(RESULT_CANCELED, i);
            finish();
        }
    }

    /**
     * Left empty so the back button cannot close the screen; it closes only through
     * finishWithResult.
     */
    @Override
    public final void onBackPressed() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is locked on every API level except Android O.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // FLAG_SECURE blocks screenshots and hides the window's contents in the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_de_register_user);


        // Only the value "false", in any letter case, hides the dialog. An absent extra or any
        // other value shows it.
        if(getIntent().getStringExtra("showProgressDialog")!=null)
        {
            if(getIntent().getStringExtra("showProgressDialog").equalsIgnoreCase("true"))
                progressHelper.show(activity);
            else if(getIntent().getStringExtra("showProgressDialog").equalsIgnoreCase("false"))
            {
                // no progress dialog
            }
            else
                progressHelper.show(activity);
        }
        else {
            progressHelper.show(activity);
        }

        int READ_PHONE_STATE = PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
        int SEND_SMS = PermissionChecker.checkSelfPermission(activity, Manifest.permission.SEND_SMS);

        // If either permission is missing, both are requested together and validation waits for
        // onRequestPermissionsResult. Otherwise it starts at once.
        if (READ_PHONE_STATE != PackageManager.PERMISSION_GRANTED || SEND_SMS != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    DeRegisterUserActivity.this,
                    new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS},
                    requestCode
            );
        }
        else {
            validateIntentExtras();
        }

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {

                // Results follow the order of the requested array: READ_PHONE_STATE first, then
                // SEND_SMS. Each denial reports its own code, and validation runs only when both
                // are granted. A cancelled request delivers no results and counts as denied.
                int READ_PHONE_STATE = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
                int SEND_SMS = grantResults.length > 1 ? grantResults[1] : PackageManager.PERMISSION_DENIED;
                // When both permissions are denied, finishWithResult runs twice, first with DB017
                // and then with DB018.
                if(READ_PHONE_STATE == PackageManager.PERMISSION_DENIED)
                    finishWithResult("error","READ_PHONE_STATE access denied","DB017");
                if(SEND_SMS == PackageManager.PERMISSION_DENIED)
                    finishWithResult("error","SEND_SMS access denied","DB018");
                if (READ_PHONE_STATE == PackageManager.PERMISSION_GRANTED && SEND_SMS == PackageManager.PERMISSION_GRANTED) // --- Granted
                {
                    validateIntentExtras();
                }
                break;
            }
        }
    }
}
