/*
 * Runs the admin sign-in screen: the user enters a mobile number or email and a password, ticks
 * the policy box, and the backend is asked to send a one-time code. A successful reply opens a
 * code dialog, and a verified code saves the session and opens FullscreenActivity. Depending on
 * the IS_FIREBASE_SMS preference, the code is either sent through Firebase phone auth
 * (verifyVerificationCode, signInWithPhoneAuthCredential, then goLogin) or sent by the backend,
 * with the SMS Retriever receiver forwarding it through onOtpReceived. tokenStr, mVerificationId,
 * mResendToken and the two dialog fields are shared across these callbacks. On start it also
 * checks for a Play update, and it offers overlay and auto-start permission prompts.
 */
package com.zalnoro.adminapp;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnoro.adminapp.askPermission.AutoStartFragment;
import com.zalnoro.adminapp.askPermission.WindowPopUpFragment;
import com.zalnoro.adminapp.contryCodePicker.CountryCodePicker;
import com.zalnoro.adminapp.network.AdminLoginResponce;
import com.zalnoro.adminapp.network.RestCall;
import com.zalnoro.adminapp.network.RestClient;
import com.zalnoro.adminapp.service.OtpReceivedInterface;
import com.zalnoro.adminapp.service.SmsBroadcastReceiver;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Saripaar calls back onValidationSucceeded or onValidationFailed after validate();
 * SmsBroadcastReceiver calls back onOtpReceived or onOtpTimeout.
 */
public class LoginAdminActivity extends AppCompatActivity implements Validator.ValidationListener, OtpReceivedInterface {
    /**
     * Must be ticked before any code is requested; onValidationSucceeded checks it after field
     * validation passes.
     */
    @BindView(R.id.ch_policy)
    CheckBox ch_policy;
    Validator validator;
    PreferenceManager preferenceManager;
    @BindView(R.id.etAdminLoginMobile_Email)
    @NotEmpty
    EditText etAdminLoginMobile_Email;
    /**
     * Has no validation rule and is sent as typed with the send_otp_new request.
     */
    @BindView(R.id.etAdminLoginPassword)
    EditText etAdminLoginPassword;
    /**
     * Dialog for the backend SMS path; onOtpReceived pushes retrieved codes into it while it is
     * non-null.
     */
    OTPDialogFragment otpDialogFragment;
    SmsBroadcastReceiver mSmsBroadcastReceiver;
    /**
     * otp holds the last code from the SMS receiver; tokenStr is the messaging token sent with
     * both backend requests, and when it is null or empty onValidationSucceeded fetches it before
     * sending.
     */
    String otp,tokenStr;
    Tools tools;
    @BindView(R.id.loginActivityCcp)
    CountryCodePicker loginActivityCcp;

    @BindView(R.id.iv_back_img)
    ImageView iv_back_img;

    @BindView(R.id.loginActivityTvTerms1)
    TextView loginActivityTvTerms1;
    @BindView(R.id.loginActivityLlTermsAndConditions)
    LinearLayout loginActivityLlTermsAndConditions;
    @BindView(R.id.loginActivityByCont)
    TextView loginActivityByCont;
    @BindView(R.id.ivEmail)
    ImageView ivEmail;
    @BindView(R.id.tv_back)
    TextView tv_back;


    /**
     * Dialog for the Firebase path; codes that Firebase detects automatically are pushed into it
     * by the verification callbacks.
     */
    FirebaseOtpDialogFirebaseFragment firebaseOtpDialogFirebaseFragment;
    private FirebaseAuth mAuth;
    /**
     * Set by onCodeSent and required by verifyVerificationCode to build the credential; it is
     * saved and restored across activity recreation.
     */
    private String mVerificationId;
    /**
     * Non-null after the first onCodeSent; from then on callDialog calls resendVerificationCode so
     * Firebase forces a fresh SMS.
     */
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    @BindView(R.id.check)
    AppCompatCheckBox check;
    boolean val=true;
    /**
     * onActivityResult opens the auto-start dialog when a result arrives with this code.
     */
    private static final int REQUEST_CODE = 10101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_admin);

        ButterKnife.bind(this);
        mAuth = FirebaseAuth.getInstance();
        // Restores the ID so a code entered after recreation, for example a rotation, can still be
        // checked against the code sent earlier.
        mVerificationId = savedInstanceState == null ? null : savedInstanceState.getString("verificationId");
        validator = new Validator(this);
        validator.setValidationListener(this);
        preferenceManager = new PreferenceManager(this);
        tools = new Tools(this);


        loginActivityLlTermsAndConditions.setVisibility(View.VISIBLE);

        // Login type "2" switches the field to email mode and hides the country picker; any other
        // value uses mobile mode with a numeric keyboard and the picker.
        if (preferenceManager.getKeyValueString(VariableBag.LOGIN_TYPE).equals("2")){
            ivEmail.setVisibility(View.VISIBLE);
            loginActivityCcp.setVisibility(View.GONE);
            etAdminLoginMobile_Email.setHint("Enter Email");
            etAdminLoginMobile_Email.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        else {
            ivEmail.setVisibility(View.GONE);
            loginActivityCcp.setVisibility(View.VISIBLE);
            etAdminLoginMobile_Email.setHint("Mobile Number");
            etAdminLoginMobile_Email.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // If Play reports an update and allows the immediate type, the blocking update flow starts
        // with MY_REQUEST_CODE, and its result comes back to onActivityResult.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {

            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo,AppUpdateType.IMMEDIATE,this,MY_REQUEST_CODE);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Fetches the messaging token up front so it is usually ready when sign in is tapped; both
        // the success and completion listeners store it in tokenStr and preferences.
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(s -> {
                    if (!TextUtils.isEmpty(s)) {
                        tokenStr = s;
                        preferenceManager.setKeyValueString("token", tokenStr);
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


        Button signBtn = findViewById(R.id.admin_sign_in);
        signBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In email mode only text accepted by Tools.isValidEmail reaches validate();
                // anything else gets an inline error and focus.
                if (preferenceManager.getKeyValueString( VariableBag.LOGIN_TYPE).equalsIgnoreCase("2")){
                    if(Tools.isValidEmail(etAdminLoginMobile_Email.getText().toString())){
                        validator.validate();
                    }
                    else {
                        //input email is formatted wrong
                        etAdminLoginMobile_Email.setError("Enter valid email");
                        etAdminLoginMobile_Email.requestFocus();
                    }
                }
                else {
                    // Mobile mode accepts a trimmed length of 8 to 15 characters: "98765432" (8)
                    // passes, while "1234567" (7) and a 16-digit string are rejected.
                    if (etAdminLoginMobile_Email.getText().toString().trim().length() > 7 && etAdminLoginMobile_Email.getText().toString().trim().length() < 16) {
                        validator.validate();
                    } else {
                        etAdminLoginMobile_Email.setError("Enter valid mobile number");
                        etAdminLoginMobile_Email.requestFocus();
                    }
                }
            }
        });
        Tools.displayImage(this, iv_back_img, VariableBag.BACKIMG);

        // Mirrors the state of the check box into val each time it changes.
        check.setOnCheckedChangeListener((buttonView, isChecked) -> val=isChecked);
        // The receiver picks up SMS Retriever broadcasts and reports codes back through this
        // activity's OtpReceivedInterface methods.
        mSmsBroadcastReceiver = new SmsBroadcastReceiver();
        mSmsBroadcastReceiver.setOnOtpListeners(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
        intentFilter.addAction("com.google.android.gms.auth.api.phone.EXTRA_STATUS");
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        // On API 26 and above the overload with flags is used and marks the receiver exported so
        // Play services can deliver to it; in both cases the broadcaster must hold
        // SmsRetriever.SEND_PERMISSION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(mSmsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mSmsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        }

        loginActivityByCont.setText(getString(R.string.i_agree_to_fincasys));
        loginActivityTvTerms1.setText(getString(R.string.terms_conditions_privacy));
        // Replaces the plain text just set with a clickable, styled version of the same string.
        termsAndPrivacyPolicyTextView(loginActivityTvTerms1);

    }

    /**
     * Utility method to set terms and condition text with underline and click
     * event.
     *
     * @param tvIAgree TextView from terms and condition
     */
    private void termsAndPrivacyPolicyTextView(TextView tvIAgree) {
        // The builder is empty before the append, so the span start (builder length minus string
        // length) is 0 and the whole string is clickable; a 30-character string gives a span from
        // 0 to 30.
        if (tvIAgree != null) {
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            spanBuilder.append(getString(R.string.terms_conditions_privacy));
            spanBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Tapping the span opens TermAndConditions.
                    startActivity(new Intent(LoginAdminActivity.this, TermAndConditions.class));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Draws the link white, underlined and bold instead of the default link style.
                    ds.setColor(getResources().getColor(R.color.white));
                    ds.setUnderlineText(true);
                    ds.setFakeBoldText(true);
                }
            }, spanBuilder.length() - getString(R.string.terms_conditions_privacy).length(), spanBuilder.length(), 0);
            // Without LinkMovementMethod, taps would not reach the ClickableSpan.
            tvIAgree.setMovementMethod(LinkMovementMethod.getInstance());
            tvIAgree.setText(spanBuilder, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Same request as sendVerificationCode, plus the stored resend token, which makes Firebase
     * send a new SMS rather than reuse the pending verification; the callbacks refresh
     * mVerificationId and mResendToken the same way.
     */
    public void resendVerificationCode(
            String countryCode,
            String phoneNumber) {

        PhoneAuthOptions options =
                PhoneAuthOptions.newBuilder(mAuth)
                        .setPhoneNumber(countryCode+phoneNumber)           // Include country code
                        .setTimeout(60L, TimeUnit.SECONDS)                 // Setting timeout for SMS receiving
                        .setActivity(this)                               // Activity (for callback binding)
                        .setCallbacks(new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                            @Override
                            public void onVerificationCompleted(@NonNull PhoneAuthCredential credential)
                            {
                                // When Firebase detects the SMS itself, the credential carries the
                                // code; it can be null when verification finishes without an SMS,
                                // and in that case nothing is filled in.
                                String code = credential.getSmsCode();

                                if (code != null) {
                                    // Handle the retrieved code
                                    firebaseOtpDialogFirebaseFragment.setOtp(code);
                                }

                            }

                            @Override
                            public void onVerificationFailed(@NonNull FirebaseException e) {
                                // Any send failure, such as a bad number format or quota, is only
                                // shown as a toast; mVerificationId keeps its old value.
                                Tools.toast(LoginAdminActivity.this, e.getMessage() + "", 1);
                            }

                            // Override onCodeSent method to capture the verification ID
                            @Override
                            public void onCodeSent(@NonNull String verificationId,
                                                   @NonNull PhoneAuthProvider.ForceResendingToken token) {
                                super.onCodeSent(verificationId, token);
                                // Store the verification ID for future use
                                mVerificationId = verificationId;
                                mResendToken = token;
                            }
                        })
                        .setForceResendingToken(mResendToken) // ForceResendingToken from callbacks
                        .build();
        PhoneAuthProvider.verifyPhoneNumber(options);
    }


    /**
     * First send for a number: no resend token is set, and the 60-second timeout limits how long
     * Firebase waits to detect the SMS automatically.
     */
    private void sendVerificationCode(
            String countryCode,
            String phoneNumber) {
        PhoneAuthOptions options =
                PhoneAuthOptions.newBuilder(mAuth)
                        .setPhoneNumber(countryCode+phoneNumber)           // Include country code
                        .setTimeout(60L, TimeUnit.SECONDS)                 // Setting timeout for SMS receiving
                        .setActivity(this)                               // Activity (for callback binding)
                        .setCallbacks(new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                            @Override
                            public void onVerificationCompleted(@NonNull PhoneAuthCredential credential)
                            {
                                String code = credential.getSmsCode();


                                if (code != null) {
                                    // Handle the retrieved code
                                   firebaseOtpDialogFirebaseFragment.setOtp(code);
                                }
                            }

                            @Override
                            public void onVerificationFailed(@NonNull FirebaseException e) {
                                Tools.toast(LoginAdminActivity.this, e.getMessage() + "", 1);
                            }

                            // Override onCodeSent method to capture the verification ID
                            @Override
                            public void onCodeSent(@NonNull String verificationId,
                                                   @NonNull PhoneAuthProvider.ForceResendingToken token) {
                                super.onCodeSent(verificationId, token);
                                // Store the verification ID for future use
                                mVerificationId = verificationId;
                                mResendToken = token;
                            }
                        })
                        .build();
        PhoneAuthProvider.verifyPhoneNumber(options);
    }
    /**
     * Builds a credential from the stored verification ID and the entered code, then signs in; any
     * exception while building it stops the spinner and shows its message.
     */
    public void verifyVerificationCode(String otp) {
       tools.showLoading();
        //creating the credential
        try {
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationId, otp);
            //signing the user
            signInWithPhoneAuthCredential(credential,otp);
        } catch (Exception e) {
            e.printStackTrace();
            tools.stopLoading();
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential, String otp) {
        // The completion listener always stops the spinner; on success the same code goes to
        // goLogin so the backend also verifies it and returns the session.
        mAuth.signInWithCredential(credential).addOnCompleteListener(this, task -> {
            tools.stopLoading();

            if (task.isSuccessful()) {
                // Successfully signed in
                goLogin(otp);
            } else {
                // A FirebaseAuthInvalidCredentialsException means a wrong or expired code; every
                // other failure gets the generic message.
                boolean isInvalidOTP = task.getException() instanceof FirebaseAuthInvalidCredentialsException;
                if (isInvalidOTP) {
                    // Invalid OTP
                    Tools.toast(this, "Invalid code entered...",1);
                } else {
                    // Other errors
                    Tools.toast(this, "Something is wrong, we will fix it soon...",1);
                }
            }
        }).addOnFailureListener(this, e -> tools.stopLoading());
    }

    @OnClick(R.id.tv_permission)
    void tv_permission(){
        // Opens the brand-specific permission flow from checkDrawOverlayPermission.
        checkDrawOverlayPermission();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two request codes are handled independently: REQUEST_CODE opens the auto-start
        // dialog, and MY_REQUEST_CODE with RESULT_OK offers the restart snackbar.
        if (requestCode == REQUEST_CODE) {
            enableAutoStart();
        }
        if (requestCode == MY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                popupSnackbarForCompleteUpdate();
            }
        }
    }

    AppUpdateManager appUpdateManager;
    /**
     * Request code passed to startUpdateFlowForResult and matched in onActivityResult.
     */
    int MY_REQUEST_CODE = 1;

    /**
     * Shows an indefinite snackbar on the main_data view whose RESTART action calls completeUpdate
     * to install the downloaded update.
     */
    private void popupSnackbarForCompleteUpdate() {
        if(appUpdateManager !=null) {
            Snackbar snackbar =
                    Snackbar.make(
                            findViewById(R.id.main_data),
                            "An update has just been downloaded.",
                            Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("RESTART", view ->{
                appUpdateManager.completeUpdate();
            });
            snackbar.setActionTextColor(
                    ContextCompat.getColor(this, R.color.colorPrimary));
            snackbar.show();
        }
    }
    /**
     * Runs only on API 23 and above. On Xiaomi or Redmi without overlay permission it shows
     * WindowPopUpFragment; a true answer opens the MIUI permission editor for this package and a
     * false one opens the auto-start dialog. If overlay is already granted, nothing happens.
     * OnePlus goes to the system overlay settings for this package, and every other brand gets the
     * auto-start dialog.
     */
    private void checkDrawOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(Build.BRAND.equalsIgnoreCase("xiaomi") || Build.BRAND.equalsIgnoreCase("Redmi") ) {
                if (!Settings.canDrawOverlays(this)) {
                    WindowPopUpFragment popUpFragment = new WindowPopUpFragment();
                    popUpFragment.show(getSupportFragmentManager(),"windowPopUpFragment");
                    popUpFragment.setUpInterface(isGotoEditor -> {
                        if (isGotoEditor){
                            // go to xiaomi special permission
                            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                            intent.putExtra("extra_pkgname", getPackageName());
                            startActivity( intent );
                        }else {

                            //use for autostart permission screen
                            enableAutoStart();
                        }
                    });
                }

            }
            else  if (Build.BRAND .equalsIgnoreCase("oneplus")) {
                startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName())));
            }
            else {
                //use for autostart permission screen
                enableAutoStart();
            }
        }
    }

    public void enableAutoStart() {
        AutoStartFragment popUpFragment = new AutoStartFragment();
        // Only shows the AutoStartFragment dialog under the "autoStartDialog" tag.
        popUpFragment.show(getSupportFragmentManager(), "autoStartDialog");

    }

    @Override
    protected void onStop() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // call is wrapped and the exception only printed.
        try {
            if (mSmsBroadcastReceiver != null) {
                unregisterReceiver(mSmsBroadcastReceiver);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-registers after onStop with only the SMS_RETRIEVED action, under the same permission
        // and export rules as in onCreate.
        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(mSmsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mSmsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the Firebase verification ID so onCreate can restore it after recreation.
        outState.putString("verificationId", mVerificationId);
    }

    /**
     * Starts the SMS Retriever, which listens for one matching SMS for up to five minutes and
     * delivers it to the registered receiver; only failure is reported, as an "Error" toast.
     */
    public void startSMSListener() {
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        Task<Void> task = client.startSmsRetriever();
        task.addOnSuccessListener(unused -> {
        });
        task.addOnFailureListener(e -> Toast.makeText(LoginAdminActivity.this, "Error", Toast.LENGTH_LONG).show());
    }

    @Override
    public void onValidationSucceeded() {
        // With the policy ticked, a token that is already known sends the code right away;
        // otherwise getToken fetches one and calls validate() again, which returns here with
        // tokenStr set.
        if(ch_policy.isChecked()) {
            if (tokenStr != null && tokenStr.length() > 0)
                sendOtp(true);
            else
                getToken();
        }else {
            Tools.toast(this,getString(R.string.please_agree_to_are_user_policy_to_continue),1);
            ch_policy.requestFocus();
        }
    }
    /**
     * Unlike the onCreate fetch, a successful fetch here restarts validation so the code request
     * continues on its own; an empty token only logs a warning and the request does not proceed.
     */
    private void getToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(s -> {
                    if (!TextUtils.isEmpty(s)) {
                        tokenStr = s;
                        preferenceManager.setKeyValueString("token", s);
                        validator.validate();
                        Log.d("TAG", "retrieve token successful");
                    } else {
                        Log.w("TAG", "token should not be null...");
                    }
                }).addOnFailureListener(e -> {
        }).addOnCanceledListener(() -> {
        }).addOnCompleteListener(task -> {
            if (task.isSuccessful() && TextUtils.isEmpty(tokenStr)) { // else the success listener has sent it
                tokenStr = task.getResult();

                preferenceManager.setKeyValueString("token", tokenStr);
                validator.validate();

            }
        });
    }
    @OnClick(R.id.tv_back)
    public void tv_back() {
        finish();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failing field shows its collated message inline when it is an EditText, and as a
        // toast otherwise.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Posts send_otp_new with the country code, the entered value, the password, tokenStr and the
     * Firebase flag. A "200" status shows the code dialog and starts the SMS listener when
     * showDialog is true, then toasts the server message; any other status or a network error only
     * toasts.
     */
    public void sendOtp( boolean showDialog) {
        tools.showLoading();
        // When the entered text equals either of two fixed values, a preset country, society, base
        // URL, key and society name are stored before the request is built.
        if(Objects.requireNonNull(etAdminLoginMobile_Email.getText()).toString().equalsIgnoreCase("9000000001") || Objects.requireNonNull(etAdminLoginMobile_Email.getText()).toString().equalsIgnoreCase("3213213210")) {
            preferenceManager.setKeyValueString( "countryId","101");
            preferenceManager.setSocietyId("1");
            preferenceManager.setBaseUrl("https://dev.portal.example/");
            preferenceManager.setApikey("YOUR_API_KEY");
            preferenceManager.setSocietyName("Demo Society");
        }
        // The base URL and key are read after the preset step, so for those two inputs the request
        // goes to the preset endpoint.
        RestClient.createService(RestCall.class, preferenceManager.getBaseUrl() + VariableBag.SUB_URL, preferenceManager.getApiKey())
                .getLogin("send_otp_new", loginActivityCcp.getSelectedCountryCodeWithPlus(), etAdminLoginMobile_Email.getText().toString(),etAdminLoginPassword.getText().toString(), tokenStr, preferenceManager.getKeyValueBoolean( VariableBag.IS_FIREBASE_SMS))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AdminLoginResponce>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        tools.stopLoading();
                        Tools.toast(LoginAdminActivity.this, e.getMessage() + "", 1);

                    }

                    @Override
                    public void onNext(AdminLoginResponce responce) {
                        tools.stopLoading();
                        if (responce.getStatus().equalsIgnoreCase("200")) {

                                // With showDialog false only the success toast is shown, and no
                                // dialog opens.
                                if (showDialog) {
                                callDialog();
                            startSMSListener();}

                            Tools.toast(LoginAdminActivity.this, responce.getMessage() + "", 2);
                        } else {
                            Tools.toast(LoginAdminActivity.this, responce.getMessage() + "", 1);
                        }
                    }
                });
    }

    private void callDialog() {
        // With Firebase SMS on, Firebase sends the code and the Firebase dialog opens; otherwise
        // the backend has already sent the SMS and only the OTPDialogFragment opens.
        if (preferenceManager.getKeyValueBoolean(VariableBag.IS_FIREBASE_SMS)) {
            // Check if mResendToken is null (Assuming mResendToken is a class member variable)
            if (mResendToken != null) {
                // Resend the verification code using the resendVerificationCode method
                resendVerificationCode(
                        loginActivityCcp.getSelectedCountryCodeWithPlus(),
                        Objects.requireNonNull(etAdminLoginMobile_Email.getText()).toString()
                );
            } else {
                // Send the verification code using the sendVerificationCode method
                sendVerificationCode(
                        loginActivityCcp.getSelectedCountryCodeWithPlus(),
                        Objects.requireNonNull(etAdminLoginMobile_Email.getText()).toString()
                );
            }

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = fm.beginTransaction();
            // A new fragment is created on every call, and the field always points at the latest
            // one, which the auto-retrieval callbacks fill in.
            firebaseOtpDialogFirebaseFragment = new FirebaseOtpDialogFirebaseFragment(etAdminLoginMobile_Email.getText().toString(),  loginActivityCcp.getSelectedCountryCodeWithPlus());

            // Not cancelable, so the dialog can only be closed by its own controls.
            firebaseOtpDialogFirebaseFragment.setCancelable(false);
            firebaseOtpDialogFirebaseFragment.show(mFragmentTransaction, "firebaseOTP");
        } else {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = fm.beginTransaction();
            otpDialogFragment = new OTPDialogFragment(etAdminLoginMobile_Email.getText().toString(), loginActivityCcp.getSelectedCountryCodeWithPlus());

            otpDialogFragment.setCancelable(false);
            otpDialogFragment.show(mFragmentTransaction, "PayBillDialogFragment");
        }
    }

    @Override
    public void onOtpReceived(String otp) {
        // Stores the code and forwards it only to the backend-path dialog; the Firebase dialog
        // gets its codes from the verification callbacks.
        this.otp=otp;
        if (otpDialogFragment != null) {
            otpDialogFragment.setOtp(otp);
        }
    }

    @Override
    public void onOtpTimeout() {

    }

    @OnClick(R.id.tvForgotPasswod)
    void tvForgotPasswod(){
    }

    /**
     * Posts verify_otp with the code, tokenStr, the device ID, the platform "android" and the
     * Firebase flag. On status "200" it stores the response and session fields, then opens
     * FullscreenActivity; any other status or an error only toasts.
     */
    public void goLogin(String otp) {
        tools.showLoading();
        RestClient.createService(RestCall.class, preferenceManager.getBaseUrl() + VariableBag.SUB_URL, preferenceManager.getApiKey())
                .sendOtp("verify_otp", loginActivityCcp.getSelectedCountryCodeWithPlus(), etAdminLoginMobile_Email.getText().toString(), otp, tokenStr, Tools.getDeviceID(this), "android",preferenceManager.getKeyValueBoolean( VariableBag.IS_FIREBASE_SMS))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AdminLoginResponce>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        tools.stopLoading();

                        Tools.toast(LoginAdminActivity.this, e.getMessage() + "", 1);


                    }

                    @Override
                    public void onNext(AdminLoginResponce responce) {
                        tools.stopLoading();
                        if (responce.getStatus().equalsIgnoreCase("200")) {
                            Tools.toast(LoginAdminActivity.this, responce.getMessage() + "", 2);
                            // Stores the whole response keyed by its society ID, then the admin
                            // ID, society ID, base URL, language, society name, the login session
                            // flag and the admin mobile.
                            preferenceManager.setObject(responce.getSocietyId(), responce);
                            preferenceManager.setRegisteredUserId(responce.getAdminId());
                            preferenceManager.setSocietyId(responce.getSocietyId());
                            preferenceManager.setKeyValueString( "base_url",responce.getBase_url());
                            preferenceManager.setKeyValueString( "languageId",responce.getLanguageId());
                            preferenceManager.setKeyValueString( "society_name",responce.getSociety_name());
                            preferenceManager.setLoginSession();
                            preferenceManager.setKeyValueString( "admin_mobile",responce.getAdminMobile());
                            Intent intent=new Intent(LoginAdminActivity.this, FullscreenActivity.class);
                            // NEW_TASK with CLEAR_TASK starts FullscreenActivity in a fresh task,
                            // so back does not return to this screen; finish() also closes it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();

                        } else {
                            Tools.toast(LoginAdminActivity.this, responce.getMessage() + "", 1);
                        }
                    }
                });
    }

}
