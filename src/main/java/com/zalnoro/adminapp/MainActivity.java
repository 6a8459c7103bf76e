/*
 * Runs the launch screen: it shows a splash animation, reads the app's signing signatures, and
 * waits for the connectivity listener to report a change. When connected, stateChanged hides the
 * no-internet sheet and calls go_next, which asks the server for the required version; the reply
 * either opens an update dialog or hands off to nextStep. nextStep opens FullscreenActivity for a
 * logged-in session, or resets the stored ids and opens LoginAdminActivity, and finishes this
 * screen in both cases. The broadcast receiver is registered in onCreate and onRestart and
 * unregistered in onStop, so only one registration exists at a time.
 */
package com.zalnoro.adminapp;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalnoro.adminapp.network.RestCall;
import com.zalnoro.adminapp.network.RestClient;
import com.zalnoro.adminapp.network.VersionResponce;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Objects;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends AppCompatActivity implements ConnectivityListner.OnCustomStateListener {
    PreferenceManager preferenceManager;
    ImageView iv_gif;
    TextView tvTagV;
    BottomSheetDialog dialog;
    private final BroadcastReceiver mybroadcast = new InternetConnection();
    /**
     * Sent with the version request; it holds the last signature found, or keeps its initial value
     * if none were found or the lookup threw.
     */
    String signature="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        preferenceManager = new PreferenceManager(this);
        iv_gif = findViewById(R.id.iv_gif);
        tvTagV = findViewById(R.id.tvTagV);
        // The sheet is built once and made non-cancelable, so the user cannot dismiss it while
        // offline; stateChanged alone shows and cancels it.
        if (dialog == null) {
            dialog = new BottomSheetDialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.my_customdialog_internet);
            dialog.setCancelable(false);
        }
        tvTagV.setText("V.2 ");
        Glide.with(this).load(R.raw.splash).fitCenter().into(iv_gif);
        // Registers this activity as the listener whose stateChanged drives the flow; within this
        // class, only that callback leads to go_next.
        ConnectivityListner.getInstance().setListener(this);
        final IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // From API 26 the registerReceiver overload that takes flags is used, passing
        // RECEIVER_EXPORTED.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(mybroadcast, intentFilter, RECEIVER_EXPORTED);
        } else registerReceiver(mybroadcast, intentFilter);

        // Signature lookup failures are caught so the splash still continues.
        try {
            AppSignatureHelper appSignatureHelper = new AppSignatureHelper(this);

            ArrayList<String> AppSignature = appSignatureHelper.getAppSignatures();
            for(String s: AppSignature) {
                signature = s;
                Tools.log("@@##", "onCreate: " + s);
                Log.e("@@## sig", "onCreate: " + s);
                Log.d("@@## sig", "onCreate: " + s);
                Log.w("@@## sig", "onCreate: " + s);
                Log.i("@@## sig", "onCreate: " + s);

            }
        }catch (Exception e){
            e.printStackTrace();
            Log.e("sig", "onCreate: "+e.getLocalizedMessage() );
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The catch covers a receiver that is not registered, for which unregisterReceiver throws
        // IllegalArgumentException.
        try {
            unregisterReceiver(mybroadcast);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-registers what onStop removed; onRestart runs only after onStop, so registrations do
        // not stack.
        final IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(mybroadcast, intentFilter, RECEIVER_EXPORTED);
        } else registerReceiver(mybroadcast, intentFilter);
    }

    /**
     * Sends the build's version code, the action name and the signature. Any error the stream
     * reports goes to onError, which falls through to nextStep, so a failed check does not hold up
     * the launch.
     */
    private void go_next() {
        RestClient.createService(RestCall.class, VariableBag.MAIN_URL, preferenceManager.getApiKey())
                .getVersion(String.valueOf(BuildConfig.VERSION_CODE), "getVersion", "1",signature)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VersionResponce>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {

                        nextStep();

                    }
                    @Override
                    public void onNext(VersionResponce responce) {
                        // The status is compared as text, ignoring case; any other status also
                        // proceeds to nextStep.
                        if (responce.getStatus().equalsIgnoreCase("200")) {
                            // The flag is written on every successful reply, so a later false
                            // overwrites an earlier true.
                            if (responce.isFirebaseSms())
                                preferenceManager.setKeyValueBoolean(VariableBag.IS_FIREBASE_SMS, true);
                            else
                                preferenceManager.setKeyValueBoolean(VariableBag.IS_FIREBASE_SMS, false);
                            // Both sides are compared as floats. With a server value of "12" and a
                            // build version code of 11, 11.0 is below 12.0 and the update dialog
                            // shows; at 12 or above the app proceeds.
                            float version = Float.parseFloat(responce.getVersion_code());
                            preferenceManager.setBackBanner(responce.getBack_banner());
                            // The banner is kept both in preferences and in the static
                            // VariableBag.BACKIMG for use in memory.
                            VariableBag.BACKIMG = responce.getBack_banner();

                            float currentversion = BuildConfig.VERSION_CODE;
                            if (currentversion >= version) {
                                nextStep();
                            } else {
                                updateDialog(responce.getVersion_code());
                            }

                        } else {
                            nextStep();
                        }

                    }
                });

    }
    /**
     * A non-cancelable dialog whose only button opens the store listing for this package. Nothing
     * in it calls nextStep, so the launch goes no further from here.
     */
    private void updateDialog(String versionCode) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_app_update);
        Button btnDone = dialog.findViewById(R.id.btnUpdate);
        TextView tvVersion = dialog.findViewById(R.id.tvVersion);

        tvVersion.setText(versionCode);
        btnDone.setOnClickListener(view -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            dialog.cancel();
        });
        dialog.show();
    }
    /**
     * Every branch finishes this activity, so Back does not return to the splash.
     */
    private void nextStep() {
        if (preferenceManager.getLoginSession()) {
            startActivity(new Intent(MainActivity.this, FullscreenActivity.class));
            finish();
        } else {
            // Without a session, the location ids are reset to "0" and the API key and base URL to
            // their defaults before the login screen opens, so it starts from a blank selection.
            preferenceManager.setKeyValueString("stateId", "0");
            preferenceManager.setKeyValueString("cityId", "0");
            preferenceManager.setKeyValueString("countryId", "0");
            preferenceManager.setApikey("YOUR_API_KEY");
            preferenceManager.setBaseUrl(VariableBag.BASE_URL);
            Intent i = new Intent(MainActivity.this, LoginAdminActivity.class);
            i.putExtra("societyId", "0");
            i.putExtra("countryId", "0");
            i.putExtra("stateId", "0");
            i.putExtra("cityId", "0");
            i.putExtra("sName", "");
            VariableBag.SOCIETY_NAME = "";
            startActivity(i);
            finish();

        }
    }
    @Override
    public void stateChanged() {
        try {
            // Guards against callbacks that arrive after the activity began finishing or was
            // destroyed, when showing a dialog would fail.
            if (!MainActivity.this.isDestroyed() && !isFinishing()) {
                // Each "connected" report cancels the offline sheet and runs the version check
                // again; a "disconnected" report shows the sheet over the splash.
                if (ConnectivityListner.getInstance().getState()) {
                    if (dialog != null) {
                        dialog.cancel();
                    }
                    checkAppPermissions();
                } else {
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void checkAppPermissions() {
        go_next();
    }
}
