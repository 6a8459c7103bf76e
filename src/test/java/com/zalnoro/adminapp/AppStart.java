package com.zalnoro.adminapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

// The start, not a test: `mvn -q test -Dtest=AppStart` runs the app from its launcher activity with
// Robolectric as the host and the replacement backend on a loopback port, and prints each screen
// that the app reaches with the text that it shows.
public class AppStart extends AppHarness {

    @Test
    public void start() throws Exception {
        Activity screen = startApp().get();
        while (screen != null) {
            // Read before printing: the wait idles the main thread, so the text printed includes
            // the screen's network answers.
            Intent started = nextStartIfAny();
            print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    print("  dialog", dialog.getWindow().getDecorView());
                }
            }
            // An intent with no component, such as one that opens a link, is only reported, and
            // the run stops there.
            if (started != null && started.getComponent() == null) {
                System.out.println("opens " + started.getDataString());
            }
            // Each activity is built from its own intent, so its extras reach it. The run ends
            // when nothing starts within the wait.
            screen = started == null || started.getComponent() == null ? null : Robolectric.buildActivity(
                    Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        }
    }

    // what the app starts next, or null when it waits for its user
    private static Intent nextStartIfAny() {
        Intent[] started = new Intent[1];
        // poll's ten-second wait: null here means the app stayed on this screen.
        return poll(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null) ? started[0] : null;
    }

    private static void print(String title, View root) {
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("== " + title + text);
    }

    private static void collect(View view, StringBuilder text) {
        // Hidden or gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field shows its hint instead.
            CharSequence shown = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (shown != null && shown.length() > 0) {
                text.append("\n   ").append(shown);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
