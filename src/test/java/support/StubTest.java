package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

/** Starts the stub server for a test and points the app at it, as method 48 does at start. */
public abstract class StubTest {

    protected StubServer stub;

    @Before
    public void startStub() throws Exception {
        stub = new StubServer(0, Paths.get("stubs/seed.json"));
        // FileProvider keeps the folders of the first test's sandbox in a static cache.
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.core.content.FileProvider.class,
                "sCache", new java.util.HashMap<>());
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setWebsiteUrl(stub.baseUrl());
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    /** Posts a form to the stub as the app does, for a test's own setup. */
    protected String call(String form) throws java.io.IOException {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection)
                new java.net.URL(stub.baseUrl() + "mobilelistener.aspx").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        http.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return new String(http.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Runs the main looper until the condition holds (the app's HTTP replies arrive on it). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The message of the dialog shown last, once one with a message is showing. */
    protected static String dialogMessage() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
