/*
 * Robolectric test that checks App's crash-reporting setup and that a report travels to a local
 * backend stub.
 */
package com.zalroria.ptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.acra.ACRA;
import org.acra.config.ConfigUtils;
import org.acra.config.CoreConfiguration;
import org.acra.config.HttpSenderConfiguration;
import org.acra.config.ToastConfiguration;
import org.acra.data.StringFormat;
import org.acra.sender.SendingConductor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.BackendStub;
import vn.vsys.pos_machine.R;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    @Test
    public void appStartsAcraAndReportsReachTheEndpoint() throws Exception {
        BackendStub backend = BackendStub.start();
        // The runner has already created App before the test body, so attachBaseContext and
        // ACRA.init have run by this point.
        App app = (App) RuntimeEnvironment.getApplication();
        assertTrue(ACRA.INSTANCE.isInitialised());
        // Reads the live CoreConfiguration from a private field of the reporter's executor, so the
        // test depends on ACRA's internal field names.
        CoreConfiguration config = ReflectionHelpers.getField(
                ReflectionHelpers.getField(ACRA.getErrorReporter(), "reportExecutor"), "config");
        assertEquals(StringFormat.JSON, config.getReportFormat());
        assertEquals(app.getString(R.string.msg_acra_comment_prompt),
                ConfigUtils.getPluginConfiguration(config, ToastConfiguration.class).getText());
        assertEquals("https://crash-reports.example/",
                ConfigUtils.getPluginConfiguration(config, HttpSenderConfiguration.class).getUri());

        // Records a report without crashing; the SendingConductor call below then sends the
        // pending reports straight away within the test.
        ACRA.getErrorReporter().handleSilentException(new IllegalStateException("till drawer jammed"));
        new SendingConductor(app, config).sendReports(false, new Bundle());
        // Polls the stub until exactly one report has arrived, then inspects that report.
        PosBackendTest.waitUntil(() -> backend.crashReports.size() == 1);
        assertTrue(backend.crashReports.get(0).optString("STACK_TRACE").contains("IllegalStateException: till drawer jammed"));
    }
}
