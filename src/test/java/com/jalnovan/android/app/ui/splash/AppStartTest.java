/*
 * Starts the app from its launcher intent and follows each screen it starts by hand.
 * awaitNextStartedActivity pumps the main looper and polls the shadow application for the next
 * started intent, and launch builds the activity that intent names. Three paths are checked: a
 * first start through the walk-through and its skip button, a start with the first-launch flag
 * already cleared, and remote-config values that send the launcher to the maintenance page. show
 * prints a window's on-screen texts and writes a PNG of it; hasRows and collectTexts walk the view
 * tree recursively.
 */
package com.jalnovan.android.app.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static com.jalnovan.android.app.ui.StandInApp.get;
import static com.jalnovan.android.app.ui.StandInApp.idle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.new_code.ui.maintenance.MaintenanceActivity;
import com.jalnovan.android.app.ui.main.MainTabActivity;
import com.jalnovan.android.app.ui.walkthrough.WalkThroughActivity;
import com.jalnovan.android.domain.setting.AppPreferences;
import com.jalnovan.android.app.ui.StandInServerTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app from its launcher, against the stand-in server: the first start shows the walk-through,
 * skipping it opens the main tabs and clears the first-launch flag; a later start goes straight to
 * the tabs; a remote config that closes the app shows the maintenance page with its URL.
 * Each screen reached is printed (its visible texts) and saved to target/screenshots/NAME.png:
 * `mvn test -Dtest=AppStartTest` is the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest extends StandInServerTest {

    /**
     * Resets the remote-config server values after every test, so a closure map set by one test
     * does not reach the next launch.
     */
    @After
    public void tearDown() {
        FirebaseRemoteConfig.setServerValues(Collections.<String, String>emptyMap());
    }

    @Test
    public void firstLaunchShowsTheWalkThroughAndSkipOpensTheTabs() {
        // The launcher activity chooses its next screen after its config arrives; the test only
        // reads which activity it asked to start.
        launch(launcherIntent());
        Intent next = awaitNextStartedActivity();
        assertEquals(WalkThroughActivity.class.getName(), next.getComponent().getClassName());

        Activity walkThrough = launch(next);
        show("walkthrough", walkThrough);
        walkThrough.findViewById(R.id.button_skip).performClick();
        Intent tabs = awaitNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), tabs.getComponent().getClassName());
        assertTrue(walkThrough.isFinishing());
        // Reading the flag back through AppPreferences shows that skipping stored the change and
        // did not just navigate.
        assertFalse(get(AppPreferences.class).isFirstLaunch());

        Activity main = launch(tabs);
        // the home page's feed comes from the server on other threads: shown once it has rows
        for (int i = 0; i < 500 && !hasRows(main.getWindow().getDecorView()); i++) {
            // Runs up to 500 rounds of idle plus a 10 ms sleep, about 5 s. If no list gets rows in
            // time, the screenshot is still taken and the tab assertions still run.
            idle();
            sleep();
        }
        show("main-tabs", main);
        TabLayout navigation = main.findViewById(R.id.bottom_navigation);
        // Five bottom tabs and the pager on item 0 show the tabs opened on their first page.
        assertEquals(5, navigation.getTabCount());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.home_pager)).getCurrentItem());
    }

    @Test
    public void laterLaunchGoesStraightToTheTabs() {
        get(AppPreferences.class).setFirstLaunch(false);
        // The flag is cleared before launching, as on a device where the walk-through has already
        // been skipped.
        launch(launcherIntent());
        Intent next = awaitNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void remoteConfigThatClosesTheAppShowsTheMaintenancePage() {
        Map<String, String> closed = new HashMap<>();
        // With is_close_android set to true, the launcher starts MaintenanceActivity. is_close_url
        // points at a path on the test server so the loaded URL can be compared exactly.
        closed.put("is_close_android", "true");
        closed.put("is_close_url", server.getBaseUrl() + "/maintenance");
        FirebaseRemoteConfig.setServerValues(closed);

        launch(launcherIntent());
        Intent next = awaitNextStartedActivity();
        assertEquals(MaintenanceActivity.class.getName(), next.getComponent().getClassName());
        Activity maintenance = launch(next);
        show("maintenance", maintenance);
        WebView webView = maintenance.findViewById(R.id.web_view);
        // Robolectric's WebView shadow records the requested URL, so this checks what was asked
        // for, not what was rendered.
        assertEquals(server.getBaseUrl() + "/maintenance", shadowOf(webView).getLastLoadedUrl());
    }

    // ---------- helpers

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent launcherIntent() {
        // Resolves the launcher activity from the manifest, the way a home screen does; null means
        // no launcher entry exists.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull("the manifest names a launcher activity", intent);
        return intent;
    }

    /**
     * Loads the class named by the intent's component and runs it to resumed through setup(). The
     * unchecked cast rests on the intent naming an activity. A missing class becomes an
     * AssertionError, so the test fails instead of throwing a checked exception.
     */
    private static Activity launch(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until a screen starts another one (the app config and the remote config
     * arrive from other threads).
     */
    private static Intent awaitNextStartedActivity() {
        // Runs up to 1000 rounds of idle, poll and a 10 ms sleep, roughly 10 s.
        // getNextStartedActivity removes the intent it returns, so each start is handed back only
        // once.
        for (int i = 0; i < 1000; i++) {
            idle();
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null) return next;
            sleep();
        }
        // fail throws, so the return below is only there for the compiler.
        fail("no screen was started");
        return null;
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Prints the visible texts of the activity's window and saves it as target/screenshots/NAME.png.
     */
    static void show(String name, Activity activity) {
        // Idling first lets pending layout and drawing run before texts and pixels are read.
        idle();
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")" + texts);
        // A window that was never laid out has a zero size, and Bitmap.createBitmap rejects zero
        // dimensions, so only the texts are printed in that case.
        if (root.getWidth() <= 0 || root.getHeight() <= 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        // Creates target/screenshots relative to the working directory if it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        System.out.println("   screenshot: " + file.getAbsolutePath());
    }

    private static boolean hasRows(View view) {
        // A RecyclerView counts only when it is shown and has at least one attached child, meaning
        // rows that are laid out and not just adapter items.
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getChildCount() > 0) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasRows(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden view prunes its whole subtree, because isShown also returns false for every
        // descendant.
        if (!view.isShown()) return;
        // A WebView's URL is recorded before the on-screen check, so the page is listed even when
        // the view has no visible rect.
        if (view instanceof WebView && ((WebView) view).getUrl() != null) {
            texts.append("\n   [web page ").append(((WebView) view).getUrl()).append("]");
        }
        // only what is on the screen (not, e.g., the pager's next page laid out beside it)
        if (!view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts that are only whitespace are dropped; the rest are trimmed and written one per
            // line.
            if (text != null && text.toString().trim().length() > 0) {
                texts.append("\n   ").append(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
