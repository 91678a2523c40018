package app.crashreport;

import reporting.ReportingState;

import org.acra.ErrorReporter;
import org.acra.interaction.ReportInteraction;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Runs one report interaction on an executor thread so that ReportSubmitter can wait on all of
 * them together. The boolean result is returned boxed.
 */
public final class InteractionCallable implements Callable {
    public final ReportInteraction interaction;
    public final ReportSubmitter submitter;
    public final File reportFile;

    public InteractionCallable(ReportInteraction interaction, ReportSubmitter submitter, File reportFile) {
        this.interaction = interaction;
        this.submitter = submitter;
        this.reportFile = reportFile;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ErrorReporter errorReporter = ReportingState.errorReporter;
        return this.interaction.performInteraction(this.submitter.context, this.submitter.config, this.reportFile);
    }
}
