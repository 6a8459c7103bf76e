/*
 * Lists the societies saved locally under SELECTED_SOCIETY_LIST through AddMoreSocietyAdapter.
 * When one is chosen, the sign-in stored under its id is copied into the active session's keys and
 * the dashboard restarts as a fresh task. The add button opens SelectSocietyActivity so the admin
 * can sign in to another society.
 */
package com.zalnoro.adminapp.multiSocietySelection;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnoro.adminapp.FullscreenActivity;
import com.zalnoro.adminapp.PreferenceManager;
import com.zalnoro.adminapp.R;
import com.zalnoro.adminapp.VariableBag;
import com.zalnoro.adminapp.addMoreSociety.AddMoreSocietyAdapter;
import com.zalnoro.adminapp.network.AdminLoginResponce;
import com.zalnoro.adminapp.selectsociety.SelectSocietyActivity;
import com.zalnoro.adminapp.selectsociety.SocietyResponce;

// The societies that the admin signed in to; choosing one makes it the active society.
public class MyLoggedInSocietyActivity extends AppCompatActivity implements AddMoreSocietyAdapter.SocietyInterface {

    /**
     * Created in onCreate and read again by onSelect.
     */
    PreferenceManager preferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_society_list);
        preferenceManager = new PreferenceManager(this);

        RecyclerView rvSociety = findViewById(R.id.rvSociety);
        rvSociety.setLayoutManager(new LinearLayoutManager(this));
        // The list comes only from preferences; this screen makes no network call.
        AddMoreSocietyAdapter adapter = new AddMoreSocietyAdapter(this, preferenceManager.getLocalSociety(VariableBag.SELECTED_SOCIETY_LIST), true);
        adapter.setUpInterface(this);
        rvSociety.setAdapter(adapter);

        Button btnAddSociety = findViewById(R.id.btnAction);
        btnAddSociety.setText(R.string.add_society);
        btnAddSociety.setOnClickListener(v -> startActivity(new Intent(this, SelectSocietyActivity.class)));
    }

    /**
     * Plain clicks are ignored here; this screen reacts only through onSelect.
     */
    @Override
    public void click(String id, String name, int position, String subDomain, String apiKey, SocietyResponce.Society society, boolean isClick) {
    }

    @Override
    public void onSelect(String id, String name, int position, String subDomain, String apiKey, SocietyResponce.Society society, boolean isClick) {
        // the sign-in that AddMoreLoginAdminActivity saved under the society's id
        AdminLoginResponce responce = preferenceManager.getObject(id, AdminLoginResponce.class);
        // These writes replace the current session's user id, society id and address, so anything
        // reading them afterwards sees the chosen society.
        preferenceManager.setRegisteredUserId(responce.getAdminId());
        preferenceManager.setSocietyId(responce.getSocietyId());
        // FullscreenActivity loads this address when it starts.
        preferenceManager.setKeyValueString("base_url", responce.getBase_url());
        preferenceManager.setKeyValueString("languageId", responce.getLanguageId());
        preferenceManager.setKeyValueString("society_name", responce.getSociety_name());
        preferenceManager.setKeyValueString("admin_mobile", responce.getAdminMobile());
        Intent intent = new Intent(this, FullscreenActivity.class);
        // NEW_TASK with CLEAR_TASK discards the whole back stack, including the old dashboard. A
        // new FullscreenActivity is therefore created and loads the new base_url instead of an old
        // page being resumed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
