package com.jalnovan.android.app.ui.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jalnovan.android.app.ui.StandInApp.idle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.AppResourceIds;
import com.jalnovan.android.app.ui.StandInApp;
import com.jalnovan.android.app.databinding.UserInfoBinding;
import com.jalnovan.android.app.ui.main.MainTabActivity;
import com.jalnovan.android.app.ui.member.profile.ProfileActivity;
import com.jalnovan.android.app.ui.message.NewMessageActivity;
import com.jalnovan.android.domain.account.AccountManager;
import com.jalnovan.android.app.ui.topic.TopicActivity;
import com.jalnovan.android.data.uimodel.member.profile.UserInfo;
import com.jalnovan.android.domain.repository.LoginRepository;
import com.jalnovan.android.domain.repository.ProfileRepository;
import com.jalnovan.android.imagepicker.presentation.ui.album.ImageAlbumActivity;
import com.jalnovan.android.app.ui.StandInServerTest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Profiles against the stand-in server: another member's profile (3 tabs, their topics, "send a
 * message"); one's own from the main tabs' avatar (5 tabs; the picture chosen, cropped, uploaded,
 * then deleted through the options of the avatar).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends StandInServerTest {

    @Test
    public void anotherMembersProfileShowsTheirTopicsAndSendsAMessage() {
        // as the emotion list and the search open it
        FragmentActivity profile = launch(new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra(ProfileActivity.EXTRA_MEMBER_ID, "1001"));
        View screen = profile.getWindow().getDecorView();
        // The profile's data arrives from the server after launch, so the test waits for the topic
        // title before it reads anything else.
        await(() -> texts(screen).contains("Mirrorless or DSLR in 2024?"));
        assertTrue(texts(screen).contains("I take photos on weekends."));
        assertEquals(3, ((ViewPager) profile.findViewById(R.id.viewpager)).getAdapter().getCount());

        // Buttons are found by their shown text, here the string resource, rather than by view id.
        click(screen, profile.getString(R.string.profile_send_message));
        Intent message = shadowOf(profile).getNextStartedActivity();
        assertEquals(NewMessageActivity.class.getName(), message.getComponent().getClassName());
        // The started intent carries the member's id and name as extras under "userId" and
        // "userName".
        assertEquals("1001", message.getStringExtra("userId"));
        assertEquals("somchai", message.getStringExtra("userName"));

        click(screen, "Mirrorless or DSLR in 2024?");
        Intent topic = shadowOf(profile).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        assertNotNull(topic.getStringExtra("topic_id"));
    }

    @Test
    public void ownPictureIsCroppedUploadedAndDeleted() throws Exception {
        AccountManager account = StandInApp.get(AccountManager.class);
        // blockingFirst waits for the login, so it runs on a separate thread; the returned token
        // is then saved into the account.
        account.saveToken(Executors.newSingleThreadExecutor()
                .submit(() -> StandInApp.get(LoginRepository.class).login("malee", "malee2024").blockingFirst()).get());
        account.setMemberId("1002"); // as the login screen stores it
        // the avatar of the main tabs opens the member's own profile
        FragmentActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        main.findViewById(AppResourceIds.ViewIds.avatar).performClick();
        // The avatar tap only records the profile intent; launch builds the activity from that
        // intent.
        FragmentActivity profile = launch(shadowOf(main).getNextStartedActivity());
        View screen = profile.getWindow().getDecorView();
        await(() -> texts(screen).contains("Malee"));
        ViewPager tabs = profile.findViewById(R.id.viewpager);
        assertEquals(5, tabs.getAdapter().getCount());
        // an empty list says so: nothing read yet
        tabs.setCurrentItem(3);
        await(() -> texts(screen).contains(profile.getString(R.string.my_jalnovan_empty_history)));

        // choose a picture: the picker, then the crop screen, whose upload becomes the avatar
        chooseOption(profile, R.string.profile_option_choose_img);
        // The test plays the picker itself: it writes a JPEG and sends that file's URI back under
        // "result_single_image_uri".
        ShadowActivity.IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(ImageAlbumActivity.class.getName(), picker.intent.getComponent().getClassName());
        File picture = new File(profile.getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("result_single_image_uri", Uri.fromFile(picture).toString()));
        idle();
        // The picker's result makes the profile start the crop screen for a result; launching that
        // intent and clicking its OK menu item makes the crop screen upload the picture.
        ShadowActivity.IntentForResult cropping = shadowOf(profile).getNextStartedActivityForResult();
        FragmentActivity crop = launch(cropping.intent);
        shadowOf(crop).clickMenuItem(R.id.menu_action_crop_ok);
        await(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String uploaded = shadowOf(crop).getResultIntent().getStringExtra("url");
        // The URL is the failure message, so a mismatch shows it; it must start with the base URL
        // plus "/uploads/" and end with the file name.
        assertTrue(uploaded, uploaded.startsWith(server.getBaseUrl() + "/uploads/") && uploaded.endsWith("me.jpg"));
        // The crop screen's result is handed back to the profile by hand, which sets the account's
        // avatar URL.
        shadowOf(profile).receiveResult(cropping.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        assertEquals(uploaded, account.getAvatarUrl());
        // Reads the first profile from ProfileRepository on a separate thread to check that the
        // server stores the same avatar.
        UserInfo me = (UserInfo) Executors.newSingleThreadExecutor()
                .submit(() -> StandInApp.get(ProfileRepository.class).getProfiles(null).blockingFirst().get(0)).get();
        assertEquals(uploaded, me.getAvatar());

        // delete it: the server's answer is the new avatar
        chooseOption(profile, R.string.profile_option_delete_img);
        // The test waits until the avatar URL differs from the upload, then expects it to be
        // empty.
        await(() -> !uploaded.equals(account.getAvatarUrl()));
        assertEquals("", account.getAvatarUrl());
    }

    /**
     * Takes the activity class from the intent's component name, builds it with setup (create,
     * start, resume and show) and runs pending main-looper tasks before returning it.
     */
    private static FragmentActivity launch(Intent intent) {
        @SuppressWarnings("unchecked")
        Class<FragmentActivity> type = (Class<FragmentActivity>) classOf(intent);
        FragmentActivity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * A missing class becomes an AssertionError, so the test fails without callers having to
     * declare the checked exception.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the own avatar's add button and picks an option of the sheet it shows. */
    private static void chooseOption(FragmentActivity profile, int option) {
        RecyclerView header = profile.findViewById(R.id.profile_list);
        // The first child of profile_list is the header row, bound as UserInfoBinding; its
        // actionImage opens the options sheet.
        UserInfoBinding info = DataBindingUtil.getBinding(header.getChildAt(0));
        info.actionImage.performClick();
        idle();
        // The sheet is a child fragment of the first attached fragment, found by its tag; a dialog
        // has its own window, so the option is searched in that window's decor view.
        Fragment sheet = profile.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("fragment_tag_profile_option");
        click(((DialogFragment) sheet).getDialog().getWindow().getDecorView(), profile.getString(option));
    }

    private static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("shows " + text, view);
        while (!view.isClickable() && !(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        // tappable then searches down from that view for the one that actually holds a click
        // listener.
        tappable(view).performClick();
        idle();
    }

    /** The view, or the part of a list row, that holds the tap's listener. */
    private static View tappable(View view) {
        // Depth-first, the view itself before its children in order; the first view with a
        // listener wins, and null means none was found.
        if (view.hasOnClickListeners()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tappable(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static View find(View view, String text) {
        // contentEquals compares the text against the CharSequence, so styled text matches by its
        // characters; the first match in depth-first order is returned.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // isShown also requires every ancestor to be visible, so texts inside hidden views are
        // left out.
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    private static void await(Supplier<Boolean> check) {
        // Up to 200 rounds of 25 ms, about five seconds; the final assertTrue checks once more, so
        // a condition that never holds fails the test.
        for (int i = 0; i < 200 && !check.get(); i++) {
            idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt is turned into an AssertionError, so await declares no checked
                // exception.
                throw new AssertionError(e);
            }
        }
        assertTrue(check.get());
    }
}
