/*
 * Base for the screen tests. Each test starts from a reset backend, builds activities with
 * Robolectric, and waits on the main looper through Device.waitUntil, because answers come back
 * from other threads. Nothing starts another screen on its own here: follow and openForResult take
 * the intent a screen recorded and build its target, and handBack passes a finished screen's
 * result back by hand. The other helpers read and set views by id, and signIn goes through the
 * real sign-in screen.
 */
package cdv.shapingba.mobilestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import backend.Device;
import backend.ShopBackend;

import cdv.shapingba.mobilestation.ui.MemberLoginActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Drives the app's screens on the Robolectric device against the stand-in backend, which every
 * test starts from its data file.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    /**
     * Static because ShopBackend.start hands back the one running backend in the JVM, reset, to
     * every test.
     */
    protected static ShopBackend backend;

    @Before
    public void startBackend() throws Exception {
        // Resetting before each test empties the request list and restores the data file, so tests
        // cannot see each other's changes.
        backend = ShopBackend.start();
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Naming the component lets follow and openForResult reuse a recorded intent, extras
        // included.
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        // setup runs the screen through create, start and resume, so its views exist and its first
        // requests have gone out when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    /** Opens the screen that this one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        // The class comes from the intent's component name, and the same intent is handed on so
        // the new screen gets its extras.
        return open((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
    }

    /** Opens the screen that this one started for a result, as the system would. */
    protected static <T extends Activity> T openForResult(Activity from, Class<T> screen) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        // Fails at once if the screen started for a result is of another class than expected.
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    /** Once the screen has closed, hands its result to the one that started it. */
    protected static void handBack(Activity to, Activity from) {
        // Waits because the screen may finish only after a backend answer. receiveResult finds the
        // request through the started intent, which the screen holds as its own.
        waitUntil("the result", from::isFinishing);
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    protected static void waitUntil(String what, BooleanSupplier condition) {
        Device.waitUntil(what, condition);
    }

    protected static void click(View view) {
        view.performClick();
        // A condition that is already true still idles the main looper once, so work the click
        // posted runs before the test goes on.
        Device.waitUntil("the click", () -> true);
    }

    protected static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    protected static void tapItem(AdapterView<?> list, int position) {
        // List children exist only for visible rows, so the child index is the position minus the
        // first visible position.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
        Device.waitUntil("the tap", () -> true);
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        // Only the latest toast is read, so an earlier toast with the same text would also match.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String expected) {
        // Polls because a toast that answers a request shows only after the backend replies.
        waitUntil("toast " + expected, () -> expected.equals(toast()));
    }

    /** Taps the positive button of the dialog that shows. */
    protected static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog shows", dialog);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** Signs in through the sign-in screen as user 1, 张三. */
    protected static void signIn() {
        MemberLoginActivity login = open(MemberLoginActivity.class);
        type(login, R.id.login_phone, "13800000001");
        type(login, R.id.login_password, "123456");
        click(login, R.id.login_submit);
        // Sign-in is done only when the screen has finished with RESULT_OK.
        waitUntil("sign-in", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }
}
