package app.crashreport;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import delivery.ReportDelivery;

import extensions.CollectionExtensions;
import extensions.StringExtensions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import lists.ListExtensions;

import org.acra.ErrorReporter;
import org.acra.interaction.ReportInteraction;
import org.acra.sender.ReportSenderFactory;

import plugins.ComponentLoader;

import reporting.ReportingConstants;
import reporting.ReportingState;

import runtime.Support;

import sender.FallbackSender;
import sender.ReportSender;

import settings.ReporterConfig;

import storage.ReportFileLocator;

import tasks.IndexedTask;

/**
 * Mode 1 sends stored reports and every other mode runs interactions. Each method casts source, so
 * performInteractions needs a mode other than 1 and sendReports needs mode 1.
 */
public final class ReportSubmitter {
    public final Context context;
    public final ReporterConfig config;
    // Holds the enabled interactions, or the report file locator when mode is 1
    public final Object source;

    public ReportSubmitter(Context context, ReporterConfig config, int mode) {
        if (mode != 1) {
            this.context = context;
            this.config = config;
            this.source = ((ComponentLoader) config.componentLoader).loadEnabled(config, ReportInteraction.class);
            return;
        }
        this.context = context;
        this.config = config;
        this.source = new ReportFileLocator(context);
    }

    /**
     * Creates one sender per enabled factory and calls prepare on each. When foreground is true,
     * every sender is still prepared but the returned list is always empty.
     */
    public final ArrayList collectSenders(boolean foreground) {
        ErrorReporter errorReporter = ReportingState.errorReporter;
        ReporterConfig config = this.config;
        ArrayList factories = ((ComponentLoader) config.componentLoader).loadEnabled(config, ReportSenderFactory.class);
        ArrayList senders = new ArrayList<>(CollectionExtensions.sizeOrDefault(factories));
        for (ReportSenderFactory factory : (ArrayList<ReportSenderFactory>) factories) {
            ReportSender created = factory.create(this.context, config);
            ErrorReporter currentReporter = ReportingState.errorReporter;
            senders.add(created);
        }
        ArrayList result = new ArrayList<>();
        for (Object item : senders) {
            ((ReportSender) item).prepare();
            if (!foreground) {
                result.add(item);
            }
        }
        return result;
    }

    public final boolean performInteractions(File reportFile) {
        ExecutorService executor = Executors.newCachedThreadPool();
        List interactions = (List) this.source;
        // All interactions are submitted before any result is awaited, so they run concurrently.
        ArrayList futures = new ArrayList<>(CollectionExtensions.sizeOrDefault(interactions));
        for (ReportInteraction interaction : (List<ReportInteraction>) interactions) {
            futures.add(executor.submit(new InteractionCallable(interaction, this, reportFile)));
        }
        boolean allPassed = true;
        for (Future future : (ArrayList<Future>) futures) {
            // An interrupt during get is swallowed and the wait is retried until the future is
            // done. An interaction that throws is logged and leaves allPassed unchanged.
            do {
                try {
                    allPassed &= (Boolean) future.get();
                } catch (InterruptedException ignored) {
                } catch (ExecutionException e) {
                    ErrorReporter errorReporter = ReportingState.errorReporter;
                    Support.logWarning("Report interaction threw exception, will be ignored.", e);
                    break;
                }
            } while (!future.isDone());
        }
        // With no interactions the result is true.
        return allPassed;
    }

    public final void sendReports(boolean foreground, Bundle extras) {
        ReporterConfig config = this.config;
        ErrorReporter errorReporter = ReportingState.errorReporter;
        try {
            ArrayList senders = ListExtensions.toMutableList(collectSenders(foreground));
            if (senders.isEmpty()) {
                // FallbackSender is used whenever no sender remains, which is always the case in
                // foreground mode.
                senders.add(new FallbackSender());
            }
            File[] reports = ((ReportFileLocator) this.source).listReports();
            ReportDelivery delivery = new ReportDelivery(this.context, config, senders, extras);
            int sentCount = 0;
            boolean anyNonSilent = false;
            for (File report : reports) {
                String name = report.getName();
                boolean nonSilent = !StringExtensions.contains(name, ReportingConstants.silentMarker);
                // When onlySendSilentReports is set, only reports whose name contains the silent
                // marker are considered. Otherwise every report is considered.
                if (!extras.getBoolean("onlySendSilentReports") || !nonSilent) {
                    // This is updated before the cap check, so the report that stops the loop
                    // still counts.
                    anyNonSilent |= nonSilent;
                    // At most 5 reports are sent per run
                    if (sentCount >= 5) {
                        break;
                    }
                    // Only successful deliveries count toward the cap, so failed reports do not
                    // use up the five slots.
                    if (delivery.deliver(report)) {
                        sentCount++;
                    }
                }
            }
            String message;
            if (sentCount > 0) {
                message = config.sentText;
            } else {
                message = config.failedText;
            }
            // A message is shown only if a non-silent report was considered and the chosen text is
            // non-empty. It is posted to the main thread.
            if (anyNonSilent && message != null && message.length() > 0) {
                ErrorReporter currentReporter = ReportingState.errorReporter;
                new Handler(Looper.getMainLooper()).post(new IndexedTask(this, 11, message));
            }
        } catch (Exception e) {
            ErrorReporter currentReporter = ReportingState.errorReporter;
            Support.logError("", e);
        }
        ErrorReporter finalReporter = ReportingState.errorReporter;
    }
}
