package app.crashreport;

import settings.ReporterConfig;

import org.acra.interaction.ReportInteraction;

public abstract class InteractionValidator {
    /**
     * Accepts every interaction, whatever the config.
     */
    public static boolean accept(ReportInteraction interaction, ReporterConfig config) {
        return true;
    }
}
