/*
 * Drives the guest-mode company-verification screens end to end under Robolectric, against a local
 * server that setUp starts and tearDown stops for each test. Each test first shapes an account on
 * the server through Accounts: sign-up, login, settling avatar or work-card reviews, or email
 * verification. It then builds MainActivity and moves on by clicks. Each next screen is either
 * rebuilt from its intent by next() or taken with Host.startNext. The gate helper reaches the
 * guarded finder entry, whose dialog names the account's state. Waits go through Host.runUntil
 * with time limits, since screens react only after the server replies. Each test ends by checking
 * both the screen reached and the server's stored record.
 */
package com.fentetix.coffee.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_ColleaguesHelpIdentifyActivity;
import com.fentetix.coffee.activity.Coffee_GuestModeCompanyVerifyingActivity;
import com.fentetix.coffee.activity.Coffee_GuestModeDialogActivity;
import com.fentetix.coffee.activity.Coffee_GuestModeMailVerifyActivity;
import com.fentetix.coffee.activity.Coffee_GuestModeReUploadAvatarActivity;
import com.fentetix.coffee.activity.Coffee_GuestModeVerifyChoiceActivity;
import com.fentetix.coffee.activity.Coffee_WorkCardActivity;
import com.fentetix.coffee.activity.MainActivity;
import com.fentetix.coffee.activity.PhotoCropActivity;
import com.fentetix.coffee.receiver.PushItemBean;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import com.fentetix.coffee.widget.ComplexEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GuestModeTest {
    /**
     * Started fresh for each test in setUp and stopped in tearDown; every Accounts call in a test
     * is given this one instance.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer(0);
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, failed ones included, so the server is always stopped;
        // Host.freshBus() follows, and the work-card test is the one that posts to EventBus's
        // default bus.
        server.stop();
        Host.freshBus();
    }

    /** The main screen's finder tab, whose guess-like entry is guarded, opens the gate; the gate asks the server and shows its dialog. */
    private Activity gate(Activity main) {
        main.findViewById(R.id.imgFragmentFinder).performClick();
        // The finder tab's content appears after the click, not during it. The wait's result is
        // not checked, so a layout still missing after 3000 ms makes the next line's performClick
        // throw and fail the test there.
        Host.runUntil(() -> main.findViewById(R.id.guessLikeLayout) != null, 3000);
        main.findViewById(R.id.guessLikeLayout).performClick();
        // The gate runs only once next() builds it from the started intent; its server request and
        // dialog follow, which is why callers then wait for the dialog text.
        return next(main, Coffee_GuestModeDialogActivity.class);
    }

    /** The screen of that class that the given one started, as Android would start it. */
    private static Activity next(Activity from, Class<?> type) {
        // getNextStartedActivity removes the head of Robolectric's queue of started intents, so
        // each loop pass drops a non-matching intent for good. For example, if the main screen
        // started two screens and the wanted one is second, the first is lost and the second is
        // built.
        Intent next = shadowOf(from).getNextStartedActivity();
        // getComponent() is read on every intent passed over, so an implicit intent ahead of the
        // match throws a NullPointerException instead of being skipped.
        while (next != null && !type.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        // The queue ran out with no match: the test fails here rather than with a null intent
        // below.
        assertTrue(next != null);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) type;
        // setup() takes the screen through create, start and resume with the real intent, so its
        // extras reach it as if Android had launched it; the cast above only satisfies
        // buildActivity's typed parameter.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Company not verified: the gate's "go verify" leads to the guest verify choice, the work email, and once confirmed into the main screen, whose drawer drops its company-verify row. */
    @Test
    public void unverifiedGuestVerifiesByEmailIntoMainScreen() throws Exception {
        String mobile = "13800000006";
        Accounts.signUpAndLogin(server, mobile);
        // The avatar is settled as passed and the user logged in again before any screen exists,
        // so MainActivity is built for an account whose only open step is the company check.
        Accounts.settle(server, mobile, "avatar", true);
        Accounts.login(server, mobile);
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Kept from before the flow. The last assertion reads this same view on this same home
        // screen, which must hide the row itself once the email is confirmed; a new main screen
        // started by the mail screen would not count.
        android.view.View drawerItem = (android.view.View) Accounts.field(home, "companyVerifyItem");
        assertEquals(android.view.View.VISIBLE, drawerItem.getVisibility());
        Activity gate = gate(home);
        // 15000 ms, because the dialog text appears only after the gate's server request returns.
        assertTrue(Host.runUntil(() -> Accounts.dialogShows("你的公司身份还未认证，认证后才能使用该功能"), 15000));
        Accounts.clickInDialog("去认证");
        // The dialog's button makes the gate start the choice screen and then finish itself; the
        // next two assertions check both.
        Activity choice = Host.startNext(gate);
        assertTrue(choice instanceof Coffee_GuestModeVerifyChoiceActivity);
        assertTrue(Host.runUntil(gate::isFinishing, 2000));

        // The condition never holds, so this only spends the full 1000 ms letting the choice
        // screen's queued work run before its mail row is clicked.
        Host.runUntil(() -> false, 1000);
        choice.findViewById(R.id.company_mail_verify_layout).performClick();
        Activity mail = Host.startNext(choice);
        assertTrue(mail instanceof Coffee_GuestModeMailVerifyActivity);
        ((ComplexEditText) mail.findViewById(R.id.company_email_edtxt)).setEditTextContent("zhao@fentetix.com");
        // Accounts.pickJob() is called right after this click, while the picker it opens is
        // showing.
        mail.findViewById(R.id.txt_selected_job).performClick();
        Accounts.pickJob();
        mail.findViewById(R.id.txt_next_step).performClick();
        // The confirm button exists only once the submit has gone through and the wait page is
        // shown, so its appearance marks success.
        assertTrue(Host.runUntil(() -> mail.findViewById(R.id.btn_has_comfirm_email) != null, 15000));
        // Half a second more shows the screen staying open: with the email not yet activated on
        // the server, nothing should move it on.
        Host.runUntil(() -> false, 500);
        assertFalse(mail.isFinishing());

        Object user = Accounts.user(server, mobile);
        // Activates the email on the server with the token stored for this user, as opening the
        // mailed link would; only after this can the confirm button succeed.
        Accounts.post(server, null, "account/activateEmail.do", "token", (String) Accounts.field(user, "emailToken"));
        mail.findViewById(R.id.btn_has_comfirm_email).performClick();
        assertTrue(Host.runUntil(mail::isFinishing, 15000));
        // Read from the finished mail screen's queue. The extra is compared against a default of
        // 0, so a missing extra_tag fails.
        Intent main = shadowOf(mail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(3, main.getIntExtra("extra_tag", 0));
        assertEquals(android.view.View.GONE, drawerItem.getVisibility());
    }

    /** A guest's work card stays pending; when the review's push arrives and the card passed, into the main screen. */
    @Test
    public void guestWorkCardPendingThenPushIntoMainScreen() throws Exception {
        String mobile = "13800000010";
        Accounts.signUpAndLogin(server, mobile);
        // No second login here, unlike the email test; MainActivity is built for an account with
        // only its avatar settled.
        Accounts.settle(server, mobile, "avatar", true);
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.view.View) Accounts.field(home, "companyVerifyItem")).performClick();
        Activity choice = next(home, Coffee_GuestModeVerifyChoiceActivity.class);
        Host.runUntil(() -> false, 1000);
        choice.findViewById(R.id.work_card_verify_layout).performClick();
        Activity card = Host.startNext(choice);
        assertTrue(card instanceof Coffee_WorkCardActivity);
        card.findViewById(R.id.work_card_img).performClick();
        // Supplies the photo for the card-image click above; the company name and job fill the
        // rest of the form.
        Accounts.takePhoto(card, 800);
        ((ComplexEditText) card.findViewById(R.id.work_card_company_name_txt)).setEditTextContent("咖啡科技");
        card.findViewById(R.id.work_card_job_txt).performClick();
        Accounts.pickJob();
        card.findViewById(R.id.re_upload_work_card_ensure_btn).performClick();
        // peekNextStartedActivity waits without taking the intent from the queue, so
        // Host.startNext below still finds it.
        assertTrue(Host.runUntil(() -> shadowOf(card).peekNextStartedActivity() != null, 15000));
        Object user = Accounts.user(server, mobile);
        // Read right after the submit; cardState must be 0 here, before the review is settled
        // further down.
        assertEquals(0, Accounts.field(user, "cardState"));
        Activity pending = Host.startNext(card);
        assertTrue(pending instanceof Coffee_GuestModeCompanyVerifyingActivity);
        // A full second with no new screen shows that the pending page waits rather than moving on
        // by itself.
        Host.runUntil(() -> false, 1000);
        assertEquals(null, shadowOf(pending).peekNextStartedActivity());

        // Order matters: the server marks the card passed before the push is posted, so whatever
        // the pending screen asks the server on hearing it already sees the pass.
        Accounts.settle(server, mobile, "card", true);
        // Built through Gson from JSON, so the bean carries only msgType, as a parsed push with
        // that field alone would; it goes straight onto EventBus's default bus, not through any
        // push service.
        EventBus.getDefault().post(new Gson().fromJson("{\"msgType\":34}", PushItemBean.class));
        assertTrue(Host.runUntil(() -> shadowOf(pending).peekNextStartedActivity() != null, 15000));
        // The earlier peek only waited; getNextStartedActivity takes the intent so its class can
        // be checked.
        assertEquals(MainActivity.class.getName(), shadowOf(pending).getNextStartedActivity().getComponent().getClassName());
    }

    /** A passed card without a colleague's word: the drawer's company row asks the user to share an invite link; a colleague who opens it vouches. */
    @Test
    public void colleaguesVouchThroughSharedInviteLink() throws Exception {
        String mobile = "13800000009";
        Accounts.signUpAndLogin(server, mobile);
        Accounts.settle(server, mobile, "avatar", true);
        // Avatar and card both settled as passed, then a fresh login, so the drawer row leads to
        // the colleague-invite screen instead of the verify choice.
        Accounts.settle(server, mobile, "card", true);
        Accounts.login(server, mobile);
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.view.View) Accounts.field(home, "companyVerifyItem")).performClick();
        Activity share = next(home, Coffee_ColleaguesHelpIdentifyActivity.class);
        // inviteUrl is a private field of the share screen, filled after it asks the server; the
        // share button is pressed only once it holds a value.
        assertTrue(Host.runUntil(() -> Accounts.field(share, "inviteUrl") != null, 15000));
        share.findViewById(R.id.share_to_colleagues_btn).performClick();
        assertTrue(Host.runUntil(() -> Host.screen(share).contains("成功分享!"), 10000));

        String url = (String) Accounts.field(share, "inviteUrl");
        // The link must name this user's mobile, since the visit below passes nothing else that
        // identifies the user.
        assertTrue(url.contains("mobile=" + mobile));
        assertEquals(0, Accounts.field(Accounts.user(server, mobile), "inviteState"));
        // A plain request to the link plays the colleague's visit; inviteState goes from 0 to 1 on
        // that single call.
        Accounts.get(url);
        assertEquals(1, Accounts.field(Accounts.user(server, mobile), "inviteState"));
    }

    /** Verified, avatar under review: the gate says so and "I know" closes it. */
    @Test
    public void avatarUnderReviewGateCloses() throws Exception {
        String mobile = "13800000007";
        String token = Accounts.signUpAndLogin(server, mobile);
        // verifyByEmail needs the session token returned by signUpAndLogin. The avatar is never
        // settled, so it is still under review when the gate asks.
        Accounts.verifyByEmail(server, token, mobile, "qian@fentetix.com");
        Activity gate = gate(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue(Host.runUntil(() -> Accounts.dialogShows("你的头像正在审核中，请耐心等待"), 15000));
        Accounts.clickInDialog("我知道了");
        // The dialog's button only closes the gate, which must finish within 2000 ms; no next
        // screen is expected.
        assertTrue(Host.runUntil(gate::isFinishing, 2000));
    }

    /** Verified, avatar refused: the gate leads to the avatar re-upload. */
    @Test
    public void avatarRefusedGateOpensReUpload() throws Exception {
        String mobile = "13800000008";
        String token = Accounts.signUpAndLogin(server, mobile);
        Accounts.verifyByEmail(server, token, mobile, "sun@fentetix.com");
        // Settled as refused after the email step, so the gate's dialog offers the avatar
        // re-upload instead of the review notice.
        Accounts.settle(server, mobile, "avatar", false);
        Activity gate = gate(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue(Host.runUntil(() -> Accounts.dialogShows("你的头像未通过审核，请重新上传"), 15000));
        Accounts.clickInDialog("去设置头像");
        Activity reUpload = Host.startNext(gate);
        assertTrue(reUpload instanceof Coffee_GuestModeReUploadAvatarActivity);
        // Submit stays disabled until a new photo has gone through the crop step and been
        // confirmed below.
        assertFalse(reUpload.findViewById(R.id.submit_btn).isEnabled());

        reUpload.findViewById(R.id.me_edit_avatar_img_lay).performClick();
        // The avatar click opens a chooser; its retake option leads to the camera that takePhoto
        // answers.
        Accounts.clickInDialog("重新拍照");
        Accounts.takePhoto(reUpload, 800);
        // The photo goes to PhotoCropActivity next; its intent is taken from the queue to read the
        // path it was given.
        Intent crop = shadowOf(reUpload).getNextStartedActivity();
        assertEquals(PhotoCropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen is never run: its result is delivered directly with the same path it
        // received, as if the image came back unchanged.
        shadowOf(reUpload).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("path", crop.getStringExtra("path")));
        // A confirm dialog follows the crop result; only after it is accepted does the submit
        // button turn on.
        Accounts.clickInDialog("确认");
        assertTrue(reUpload.findViewById(R.id.submit_btn).isEnabled());
        reUpload.findViewById(R.id.submit_btn).performClick();
        Object user = Accounts.user(server, mobile);
        // Integer.valueOf(0).equals keeps the wait going while the field is still null or
        // different, instead of throwing; the user object is fetched once, before the wait.
        assertTrue(Host.runUntil(() -> Integer.valueOf(0).equals(Accounts.field(user, "headStatus")), 15000));
        assertTrue(Host.runUntil(reUpload::isFinishing, 15000));
    }
}
