/*
 * Launches the manifest's launcher activity under Robolectric and prints what it shows: the group
 * and channel rows as their adapters render them, whether the menu and details bar are visible
 * with their three texts, and the player's state. It asserts nothing, so it fails only when a step
 * throws.
 */
package com.britetro.alwantv;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The README's start command: the host launches the app's launcher activity from the manifest (so it
 * creates App first) and this prints what the screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when no launcher activity is declared, and
        // getComponent would then throw.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the launch intent gives the activity the same intent as a real launch; setup
        // runs create, start, post-create, resume and visible.
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("== " + launcher.getSimpleName() + " started by " + app.getClass().getSimpleName());
        printList("Groups", screen.findViewById(R.id.package_list_view));
        printList("Channels", screen.findViewById(R.id.channel_list_view));
        System.out.println("Menu: " + shown(screen.findViewById(R.id.menu_layout)));
        System.out.println("Details bar: " + shown(screen.findViewById(R.id.channel_details_layout)) + " "
                + text(screen, R.id.channel_number) + " " + text(screen, R.id.channel_name) + " "
                + text(screen, R.id.channel_group));
        // The field is looked up by name, so renaming it in the activity breaks this only at run
        // time.
        SimpleExoPlayer player = ReflectionHelpers.getField(screen, "player");
        System.out.println("Player: " + (player == null ? "none (the device is not activated)"
                : "state " + player.getPlaybackState()));
    }

    private static void printList(String title, ListView list) {
        System.out.println(title + ":");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh by getView with no recycled view, so it matches what the
            // list would draw.
            System.out.println("  " + ((TextView) list.getAdapter().getView(i, null, list)).getText());
        }
    }

    private static String text(Activity screen, int id) {
        return "[" + ((TextView) screen.findViewById(id)).getText() + "]";
    }

    private static String shown(View view) {
        return view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }
}
