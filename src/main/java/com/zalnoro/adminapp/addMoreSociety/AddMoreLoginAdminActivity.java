/*
 * Lets an admin who is already signed in to one society sign in to another one, using a phone
 * number and a one-time code. onCreate reads location ids from the intent and loads the stored
 * society list. It also gets a push token from preferences or from Firebase, registers an SMS
 * receiver and starts the overlay and auto-start permission prompts. The sign-in button runs the
 * Saripaar validator, whose success calls sendOtp. A 200 reply opens AddMoreOTPDialogFragment and
 * starts the SMS Retriever, and codes caught by the receiver are pushed into that dialog through
 * onOtpReceived. The dialog calls back into goLogin, which on success records the new society,
 * clears the add-more preferences and restarts at MyLoggedInSocietyActivity.
 */
package com.zalnoro.adminapp.addMoreSociety;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalnoro.adminapp.PreferenceManager;
import com.zalnoro.adminapp.R;
import com.zalnoro.adminapp.Tools;
import com.zalnoro.adminapp.VariableBag;
import com.zalnoro.adminapp.askPermission.AutoStartFragment;
import com.zalnoro.adminapp.askPermission.WindowPopUpFragment;
import com.zalnoro.adminapp.contryCodePicker.CountryCodePicker;
import com.zalnoro.adminapp.multiSocietySelection.MyLoggedInSocietyActivity;
import com.zalnoro.adminapp.network.AdminLoginResponce;
import com.zalnoro.adminapp.network.RestCall;
import com.zalnoro.adminapp.network.RestClient;
import com.zalnoro.adminapp.selectsociety.SocietyResponce;
import com.zalnoro.adminapp.service.OtpReceivedInterface;
import com.zalnoro.adminapp.service.SmsBroadcastReceiver;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddMoreLoginAdminActivity extends AppCompatActivity implements Validator.ValidationListener, OtpReceivedInterface {

    @NotEmpty
    @BindView(R.id.etAdminLoginMobile_Email)
    EditText etAdminLoginMobile_Email;
    @BindView(R.id.etAdminLoginPassword)
    EditText etAdminLoginPassword;
    @BindView(R.id.tv_society_name)
    TextView tv_society_name;
    /**
     * Created in onCreate with this activity as listener, so validate() ends in
     * onValidationSucceeded or onValidationFailed below.
     */
    Validator validator;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.iv_back_img)
    ImageView iv_back_img;
    @BindView(R.id.check)
    AppCompatCheckBox check;
    @BindView(R.id.loginActivityCcp)
    CountryCodePicker loginActivityCcp;
    @BindView(R.id.loginActivityLlTermsAndConditions)
    LinearLayout loginActivityLlTermsAndConditions;
    /**
     * preferenceManager holds the state of the society being added (base URL, API key, token,
     * selected society) and is wiped after a successful login, while oldPreferenceManager holds
     * the stored society list and per-society login responses, which are kept.
     */
    AddMoreSocietyPreferenceManager preferenceManager;
    PreferenceManager oldPreferenceManager;
    Tools tools;
    boolean val = true;
    /**
     * tokenStr goes out with both API calls; when no token was stored it is filled only once the
     * Firebase request finishes, and stays null if that request fails or is cancelled.
     */
    String tokenStr, otp;
    String sName;
    /**
     * Set only by callDialog; onOtpReceived checks it for null because an SMS can be delivered
     * before any dialog has been shown.
     */
    AddMoreOTPDialogFragment otpDialogFragment;
    SmsBroadcastReceiver mSmsBroadcastReceiver;
    /**
     * The empty list made in onCreate is replaced by the stored list, and goLogin appends to it
     * and writes it back.
     */
    ArrayList<SocietyResponce.Society> societyArrayList;
    String societyId;
    /**
     * Default to "0" and are overwritten only when the intent has extras; Bundle.getString yields
     * null for a key the extras lack.
     */
    String countryId = "0";
    String stateId = "0";
    String cityId = "0";
    /**
     * Marks the settings screens started for result, so onActivityResult can tell their return
     * apart and follow up with the auto-start dialog.
     */
    private static final int REQUEST_CODE = 10101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_admin);
        ButterKnife.bind(this);
        validator = new Validator(this);
        validator.setValidationListener(this);
        preferenceManager = new AddMoreSocietyPreferenceManager(AddMoreLoginAdminActivity.this);
        oldPreferenceManager = new PreferenceManager(AddMoreLoginAdminActivity.this);
        tools = new Tools(AddMoreLoginAdminActivity.this);
        societyArrayList = new ArrayList<>();
        tv_society_name.setText(VariableBag.SOCIETY_NAME);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            countryId = extras.getString("countryId");
            stateId = extras.getString("stateId");
            cityId = extras.getString("cityId");
        }
        loginActivityLlTermsAndConditions.setVisibility(View.GONE);
        // Replaces the empty list created above with the list of societies already signed in on
        // this device.
        societyArrayList = oldPreferenceManager.getLocalSociety(VariableBag.SELECTED_SOCIETY_LIST);

        // A stored token shorter than five characters counts as absent and a new one is requested.
        // The success and complete listeners both store the same value, and the failure and cancel
        // listeners leave tokenStr as it was.
        if (preferenceManager.getKeyValueString("token").length() < 5) {
            FirebaseMessaging.getInstance().getToken()
                    .addOnSuccessListener(token -> {
                        if (!TextUtils.isEmpty(token)) {
                            tokenStr = token;
                            preferenceManager.setKeyValueString("token", token);
                            Log.d("TAG", "retrieve token successful");
                        } else {
                            Log.w("TAG", "token should not be null...");
                        }
                    }).addOnFailureListener(e -> {
            }).addOnCanceledListener(() -> {
            }).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    tokenStr = task.getResult();
                    preferenceManager.setKeyValueString("token", tokenStr);
                }
            });

        } else {
            tokenStr = preferenceManager.getKeyValueString("token");
        }
        Button btnStart = findViewById(R.id.admin_sign_in);
        // Validation, not the click itself, drives the flow: success leads to sendOtp(true),
        // failure marks the offending fields.
        btnStart.setOnClickListener(v -> validator.validate());
        Glide.with(AddMoreLoginAdminActivity.this).load(preferenceManager.getBackBanner()).into(iv_back_img);
        check.setOnCheckedChangeListener((buttonView, isChecked) -> val = isChecked);

        // One receiver instance serves the whole lifetime: it is registered here, unregistered in
        // onStop and registered again in onRestart.
        mSmsBroadcastReceiver = new SmsBroadcastReceiver();
        mSmsBroadcastReceiver.setOnOtpListeners(AddMoreLoginAdminActivity.this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        intentFilter.addAction(SmsRetriever.EXTRA_SMS_MESSAGE);
        intentFilter.addAction(SmsRetriever.EXTRA_STATUS);
        // The overload that takes receiver flags exists from API 26, so older releases use the
        // four-argument form; SEND_PERMISSION limits broadcasts to senders that hold the SMS
        // Retriever permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(mSmsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, RECEIVER_EXPORTED);
        } else {
            registerReceiver(mSmsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        }
        // The permission prompts run on every creation of the screen; the tv_permission link below
        // lets the user run them again.
        checkDrawOverlayPermission();
    }

    @OnClick(R.id.tv_permission)
    void tv_permission() {
        checkDrawOverlayPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from a screen started with REQUEST_CODE leads to the auto-start dialog,
        // whatever the result code.
        if (requestCode == REQUEST_CODE) {
            enableAutoStart();
        }
    }

    /**
     * Runs only on API 23 and above, where Settings.canDrawOverlays exists. For the first two
     * brand names, the popup shows only while overlay permission is missing: accepting opens the
     * vendor permission editor for a result, declining goes straight to the auto-start dialog, and
     * nothing happens if the permission is already held. The third brand always opens the system
     * overlay settings for this package. Any other brand gets the auto-start dialog at once.
     */
    private void checkDrawOverlayPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (Build.BRAND.equalsIgnoreCase("xiaomi") || Build.BRAND.equalsIgnoreCase("Redmi")) {
                if (!Settings.canDrawOverlays(this)) {
                    WindowPopUpFragment fragment = new WindowPopUpFragment();
                    fragment.show(getSupportFragmentManager(), "windowPopUpFragment");
                    fragment.setUpInterface(isOpenSettings -> {
                        if (isOpenSettings) {
                            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                            intent.putExtra("extra_pkgname", getPackageName());
                            startActivityForResult(intent, REQUEST_CODE);
                        } else {
                            enableAutoStart();
                        }
                    });
                }
            } else if (Build.BRAND.equalsIgnoreCase("oneplus")) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                enableAutoStart();
            }
        }
    }

    public void enableAutoStart() {
        AutoStartFragment autoStartFragment = new AutoStartFragment();
        autoStartFragment.show(getSupportFragmentManager(), "autoStartDialog");
    }

    @Override
    protected void onStop() {
        // unregisterReceiver throws when the receiver is not registered at that moment, so the
        // call is wrapped and the error only printed.
        try {
            if (mSmsBroadcastReceiver != null) {
                unregisterReceiver(mSmsBroadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return, the receiver is registered again, this time with only the
        // SMS_RETRIEVED_ACTION action in its filter.
        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(mSmsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, RECEIVER_EXPORTED);
        } else {
            registerReceiver(mSmsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        }
    }

    /**
     * Started only after a 200 reply to send_otp_new, so the Retriever waits a limited time for
     * the code message; a match is broadcast to mSmsBroadcastReceiver, which reports it through
     * onOtpReceived.
     */
    public void startSMSListener() {
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        Task<Void> task = client.startSmsRetriever();
        task.addOnSuccessListener(aVoid -> {
            // API successfully started
        });
        task.addOnFailureListener(e -> {
            // Fail to start API
            Toast.makeText(AddMoreLoginAdminActivity.this, "Error", Toast.LENGTH_LONG).show();
        });
    }

    @Override
    public void onValidationSucceeded() {
        // true asks sendOtp to open the code dialog; the dialog's resend button passes false, so a
        // resend does not stack a second dialog.
        sendOtp(true);
    }

    @OnClick(R.id.tv_back)
    public void tv_back() {
        finish();
    }

    @OnClick(R.id.tvForgotPasswod)
    void tvForgotPasswod() {
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Every error is shown: EditText fields get an inline error, and any other view falls back
        // to a long toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            // Display error messages
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Posts send_otp_new with the country code with plus, the mobile/email and password text, the
     * token and the stored IS_FIREBASE_SMS flag. The call runs on the io scheduler and its result
     * arrives on the main thread, so the callbacks can touch views. The loader is stopped in
     * onError and onNext, because onCompleted does nothing. Status is compared as the string
     * "200"; any other value shows the server message with toast type 1, and success uses type 2.
     * Appending "" turns a null message into text.
     */
    public void sendOtp(boolean isOtp) {
        tools.showLoading();
        RestClient.createService(RestCall.class, preferenceManager.getBaseUrl(), preferenceManager.getApiKey())
                .getLogin("send_otp_new", loginActivityCcp.getSelectedCountryCodeWithPlus(), etAdminLoginMobile_Email.getText().toString(),
                        etAdminLoginPassword.getText().toString(),
                        tokenStr, preferenceManager.getKeyValueBoolean(VariableBag.IS_FIREBASE_SMS))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AdminLoginResponce>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        tools.stopLoading();
                        Tools.toast(AddMoreLoginAdminActivity.this, e.getMessage() + "", 1);
                    }

                    @Override
                    public void onNext(AdminLoginResponce responce) {
                        tools.stopLoading();
                        if (responce.getStatus().equalsIgnoreCase("200")) {
                            if (isOtp) {
                                callDialog();
                                startSMSListener();
                            }
                            Tools.toast(AddMoreLoginAdminActivity.this, responce.getMessage() + "", 2);
                        } else {
                            Tools.toast(AddMoreLoginAdminActivity.this, responce.getMessage() + "", 1);
                        }

                    }
                });
    }

    /**
     * Non-cancelable, so back presses and outside taps leave it open; only its close icon or a
     * successful login ends it.
     */
    private void callDialog() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        otpDialogFragment = new AddMoreOTPDialogFragment(etAdminLoginMobile_Email.getText().toString(),
                loginActivityCcp.getSelectedCountryCodeWithPlus());
        otpDialogFragment.setCancelable(false);
        otpDialogFragment.show(fragmentTransaction, "PayBillDialogFragment");
    }

    /**
     * The code is kept and split into characters before it is handed to the open dialog, whose
     * setOtp fills the code view.
     */
    @Override
    public void onOtpReceived(String otp) {
        this.otp = otp;
        char[] digits = otp.toCharArray();
        if (otpDialogFragment != null) {
            otpDialogFragment.setOtp(digits);
        }
    }

    @Override
    public void onOtpTimeout() {

    }

    /**
     * Posts verify_otp with the same country code and number, the entered code, the token, the
     * device id, the platform string "android" and the Firebase SMS flag. A non-200 status only
     * toasts the server message, and the user stays in the dialog to retry.
     */
    public void goLogin(String otp) {
        tools.showLoading();
        RestClient.createService(RestCall.class, preferenceManager.getBaseUrl(), preferenceManager.getApiKey())
                .sendOtp("verify_otp", loginActivityCcp.getSelectedCountryCodeWithPlus(), etAdminLoginMobile_Email.getText().toString(),
                        otp, tokenStr, Tools.getDeviceID(AddMoreLoginAdminActivity.this), "android", preferenceManager.getKeyValueBoolean(VariableBag.IS_FIREBASE_SMS))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AdminLoginResponce>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        tools.stopLoading();
                        Tools.toast(AddMoreLoginAdminActivity.this, e.getMessage() + "", 1);
                    }

                    @Override
                    public void onNext(AdminLoginResponce responce) {
                        tools.stopLoading();
                        if (responce.getStatus().equalsIgnoreCase("200")) {

                            Tools.toast(AddMoreLoginAdminActivity.this, responce.getMessage() + "", 2);

                            // Must run before clearPreferences below: the selected society is read
                            // from preferenceManager, which that call wipes. The whole response is
                            // then stored under the society id it returns.
                            societyArrayList.add(preferenceManager.getObject(VariableBag.SELECTED_SOCIETY, SocietyResponce.Society.class));
                            oldPreferenceManager.setLocalSociety(VariableBag.SELECTED_SOCIETY_LIST, societyArrayList);
                            oldPreferenceManager.setObject(responce.getSocietyId(), responce);

                            //clearPreferences
                            preferenceManager.clearPreferences();

                            Intent intent = new Intent(AddMoreLoginAdminActivity.this, MyLoggedInSocietyActivity.class);
                            // NEW_TASK with CLEAR_TASK starts a fresh task with
                            // MyLoggedInSocietyActivity as its only activity, so back cannot
                            // return to this sign-in flow.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            Tools.toast(AddMoreLoginAdminActivity.this, responce.getMessage() + "", 1);
                        }

                    }
                });
    }
}
