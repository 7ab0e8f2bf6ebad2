/*
 * Boots the app in Robolectric and prints the launcher screen as an indented view tree. It creates
 * the manifest's content providers, resolves the package's launch intent to an activity class, and
 * builds that activity through setup. It idles the main looper, then prints the decor view and
 * each dialog still showing. Output goes to standard out only; nothing is asserted.
 */
package com.hxy.qedd;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric the way Android does (the manifest's application, its content
 * providers, then the launcher activity) and prints what the screen shows. Run with the README's
 * start command; the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // Providers must exist before the launcher activity is built, since the app's start-up
        // code may query them.
        createProviders();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs work the activity posted during setup, so views and dialogs it adds late are in the
        // printout.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        System.out.println("launcher: " + launcher.getName());
        print(activity.getWindow().getDecorView(), "");
        // Shown dialogs that have since been dismissed are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("dialog: " + dialog.getClass().getName());
                print(dialog.getWindow().getDecorView(), "");
            }
        }
    }

    /** Creates the manifest's content providers, as Android does at the app's start before any activity. */
    public static void createProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // GET_PROVIDERS is needed for the providers array to be filled. Each ProviderInfo is
        // passed to create so the provider receives its manifest authority and metadata.
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
    }

    private static void print(View view, String indent) {
        // Views that are INVISIBLE or GONE are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        try {
            // Prints the resource entry name when the id has one. The lookup throws for ids with
            // no resource name, so the raw number is printed instead.
            id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException unnamed) {
            id = " #" + view.getId();
        }
        // Each line is the indent, the simple class name, then " #id" and the quoted text when
        // present. Children are indented two more spaces.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
