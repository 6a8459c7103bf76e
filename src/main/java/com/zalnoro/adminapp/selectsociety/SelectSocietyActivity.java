/*
 * Fetches the society list from MAIN_URL on an IO thread and shows it through
 * AddMoreSocietyAdapter on the main thread. Picking a society reveals the continue button.
 * Continuing saves the society, its address and API key in the add-more preferences and sets
 * VariableBag.SOCIETY_NAME, then opens AddMoreLoginAdminActivity with the saved country, state and
 * city ids. Until a successful reply arrives there is no adapter and the list stays empty.
 */
package com.zalnoro.adminapp.selectsociety;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnoro.adminapp.PreferenceManager;
import com.zalnoro.adminapp.R;
import com.zalnoro.adminapp.Tools;
import com.zalnoro.adminapp.VariableBag;
import com.zalnoro.adminapp.addMoreSociety.AddMoreLoginAdminActivity;
import com.zalnoro.adminapp.addMoreSociety.AddMoreSocietyAdapter;
import com.zalnoro.adminapp.addMoreSociety.AddMoreSocietyPreferenceManager;
import com.zalnoro.adminapp.network.RestCall;
import com.zalnoro.adminapp.network.RestClient;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

// The society chooser: the service's societies, one of which the admin picks to sign in to next.
public class SelectSocietyActivity extends AppCompatActivity implements AddMoreSocietyAdapter.SocietyInterface {

    PreferenceManager preferenceManager;
    Tools tools;
    RecyclerView rvSociety;
    Button btnContinue;
    /**
     * Stays null until a successful reply; click events come from this adapter.
     */
    AddMoreSocietyAdapter adapter;
    /**
     * Written by click and read by goNext; click updates it together with the continue button's
     * visibility.
     */
    SocietyResponce.Society selectedSociety;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_society_list);
        preferenceManager = new PreferenceManager(this);
        tools = new Tools(this);

        rvSociety = findViewById(R.id.rvSociety);
        rvSociety.setLayoutManager(new LinearLayoutManager(this));
        btnContinue = findViewById(R.id.btnAction);
        btnContinue.setText(R.string.continue_text);
        // Stays hidden until click reports a selection.
        btnContinue.setVisibility(View.GONE);
        btnContinue.setOnClickListener(v -> goNext());

        // This non-cancelable dialog covers the screen until onNext or onError closes it.
        tools.showLoading();
        // Uses the main server with the saved API key, not a society's address.
        RestClient.createService(RestCall.class, VariableBag.MAIN_URL, preferenceManager.getApiKey())
                .getSocietyList("getSociety")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SocietyResponce>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        tools.stopLoading();
                        // A null exception message shows as "null" rather than failing; 1 asks for
                        // a long toast.
                        Tools.toast(SelectSocietyActivity.this, e.getMessage() + "", 1);
                    }

                    @Override
                    public void onNext(SocietyResponce responce) {
                        tools.stopLoading();
                        // Only a status of "200" fills the list; any other status shows the
                        // server's message instead.
                        if (responce.getStatus().equalsIgnoreCase("200")) {
                            adapter = new AddMoreSocietyAdapter(SelectSocietyActivity.this, responce.getSociety());
                            adapter.setUpInterface(SelectSocietyActivity.this);
                            rvSociety.setAdapter(adapter);
                        } else {
                            Tools.toast(SelectSocietyActivity.this, responce.getMessage() + "", 1);
                        }
                    }
                });
    }

    @Override
    public void click(String id, String name, int position, String subDomain, String apiKey, SocietyResponce.Society society, boolean isClick) {
        // a second click on the chosen society clears the choice
        selectedSociety = isClick ? society : null;
        btnContinue.setVisibility(isClick ? View.VISIBLE : View.GONE);
        adapter.update();
    }

    @Override
    public void onSelect(String id, String name, int position, String subDomain, String apiKey, SocietyResponce.Society society, boolean isClick) {
    }

    /**
     * Writes to the add-more preferences, not to PreferenceManager, so the active session keys
     * that the dashboard reads stay untouched here.
     */
    private void goNext() {
        AddMoreSocietyPreferenceManager addMorePreferenceManager = new AddMoreSocietyPreferenceManager(this);
        addMorePreferenceManager.setObject(VariableBag.SELECTED_SOCIETY, selectedSociety);
        addMorePreferenceManager.setBaseUrl(selectedSociety.getSubDomain());
        addMorePreferenceManager.setApikey(selectedSociety.getApiKey());
        // A static field, read by later screens in the same process.
        VariableBag.SOCIETY_NAME = selectedSociety.getSocietyName();

        Intent intent = new Intent(this, AddMoreLoginAdminActivity.class);
        intent.putExtra("countryId", preferenceManager.getKeyValueString("countryId"));
        intent.putExtra("stateId", preferenceManager.getKeyValueString("stateId"));
        intent.putExtra("cityId", preferenceManager.getKeyValueString("cityId"));
        // This activity is not finished, so back returns to the list.
        startActivity(intent);
    }
}
