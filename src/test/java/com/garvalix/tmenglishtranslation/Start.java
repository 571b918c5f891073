/*
 * Walks the app from its launch intent the way a user would, in a single test with no assertions:
 * the printed trail is the result. Each turn builds the activity named by the pending intent,
 * settles it and prints its visible texts depth-first. It then takes the activity that screen
 * started. When a screen started nothing by itself, button() provides a tap so the walk can
 * continue.
 */
package com.garvalix.tmenglishtranslation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dalvik.system.CloseGuard;

// The app's start (README): launches the launcher activity that the manifest names, follows each screen it starts
// (tapping a screen's button when it waits for one) until MainActivity, and prints each screen and its visible texts.
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws ClassNotFoundException {
        CloseGuard.setEnabled(false); // the app never closes its cursors: no report of each one
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent is the manifest's launcher entry for this package.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (!(screen instanceof MainActivity)) {
            // The next screen's class is loaded by name from the intent, so the walk needs no
            // prior knowledge of the screen order. asSubclass throws if the class is not an
            // Activity.
            Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The intent is passed in so its extras reach the built screen.
            screen = Robolectric.buildActivity(next, intent).setup().get();
            App.settle();
            System.out.println("== " + next.getSimpleName());
            print(screen.getWindow().getDecorView());
            // Read before any tap, so a screen that starts the next one by itself is followed
            // without pressing anything.
            intent = shadowOf(screen).getNextStartedActivity();
            Button button = button(screen.getWindow().getDecorView());
            if (intent == null && button != null) {
                System.out.println("   (taps \"" + button.getText() + "\")");
                button.performClick();
                intent = shadowOf(screen).getNextStartedActivity();
            }
        }
        App.settle();
    }

    static void print(View view) {
        // A view that is not shown, or has no visible area, is skipped together with all of its
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Returns the first shown Button in depth-first child order, or null when there is none.
     */
    static Button button(View view) {
        if (view instanceof Button && view.isShown()) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button button = button(((ViewGroup) view).getChildAt(i));
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }
}
