/*
 * Reads parallel resource arrays of country names and calling codes and shows "+" with the code at
 * the selected index. A tap lists the names; picking one stores its index and refreshes the text.
 */
package com.zalnoro.adminapp.contryCodePicker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.zalnoro.adminapp.R;

// Shows the selected country's calling code; a tap offers the countries of R.array.country_names.
public class CountryCodePicker extends AppCompatTextView {

    private final String[] names;
    /**
     * A name's position in the list indexes this array, so codes must match names in order and be
     * at least as long.
     */
    private final String[] codes;
    /**
     * Starts at 0, so the first country's code shows before any choice is made.
     */
    private int selected = 0;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        names = getResources().getStringArray(R.array.country_names);
        codes = getResources().getStringArray(R.array.country_codes);
        setText(getSelectedCountryCodeWithPlus());
        setOnClickListener(v -> new AlertDialog.Builder(getContext())
                .setTitle(R.string.select_country)
                .setItems(names, (dialog, which) -> {
                    selected = which;
                    setText(getSelectedCountryCodeWithPlus());
                })
                .show());
    }

    public String getSelectedCountryCodeWithPlus() {
        // For example, a code entry of "44" gives "+44".
        return "+" + codes[selected];
    }
}
