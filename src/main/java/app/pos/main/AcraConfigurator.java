/*
 * Sets up ACRA crash reporting. The index picks one of two branches. With index 0, it sets the
 * prompt text on a toast builder. With any other index, it configures a core builder for JSON
 * reports and then appends a toast configuration and an HTTP sender configuration to the core
 * builder's plugin list. Both configurations are made by calling their constructors through
 * reflection, with each builder's values passed in and its defaults mask read from a field. Any
 * throwable, checked ones included, leaves transform unwrapped.
 */
package app.pos.main;

import com.zalroria.ptv.App;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import app.functions.Transformer;

import org.acra.config.CoreConfigurationBuilder;
import org.acra.config.HttpSenderConfiguration;
import org.acra.config.HttpSenderConfigurationBuilder;
import org.acra.config.ToastConfiguration;
import org.acra.config.ToastConfigurationBuilder;

import org.acra.data.StringFormat;
import org.acra.sender.HttpSender;

import vn.vsys.pos_machine.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as a one-argument function; super(1) gives the lambda an arity of 1, matching the single
 * obj that transform takes.
 */
public final class AcraConfigurator extends Lambda implements Transformer {
    /**
     * 0 selects the toast branch and any other value selects the core-configuration branch, so one
     * class serves both the outer and the nested configurator.
     */
    public final int index;
    /**
     * Supplies the localized prompt text for the toast.
     */
    public final App app;

    public AcraConfigurator(App app, int index) {
        super(1);
        this.index = index;
        this.app = app;
    }

    @Override
    public final Object transform(Object obj) {
        try {
            Unit unitValue = Unit.INSTANCE;
            // obj must be a ToastConfigurationBuilder for index 0 and a CoreConfigurationBuilder
            // otherwise; a mismatched type fails the cast, and the ClassCastException is rethrown
            // as it is.
            switch (this.index) {
                case 0:
                    ToastConfigurationBuilder toastBuilder = (ToastConfigurationBuilder) obj;
                    CommonKt.checkParameterIsNotNull(toastBuilder, "$this$toast");
                    toastBuilder.setText(this.app.getString(R.string.msg_acra_comment_prompt));
                    break;
                default:
                    CoreConfigurationBuilder acraConfig = (CoreConfigurationBuilder) obj;
                    CommonKt.checkParameterIsNotNull(acraConfig, "$this$initAcra");
                    // ACRA reads build configuration values from the class given here.
                    acraConfig.setBuildConfigClass(CommonKt.class);
                    acraConfig.setReportFormat(StringFormat.JSON);
                    // A nested index-0 instance fills a fresh toast builder, so the toast text
                    // comes from the same App.
                    AcraConfigurator toastConfigurator = new AcraConfigurator(this.app, 0);
                    List list = acraConfig.getPluginConfigurations();
                    ToastConfigurationBuilder toastBuilder2 = new ToastConfigurationBuilder();
                    toastConfigurator.transform(toastBuilder2);
                    // If no text was set, neither plugin is built and the "text must be assigned."
                    // exception below is thrown.
                    if (toastBuilder2.getText() != null) {
                        // The parameters are enabled, text, length and the defaults mask, then a
                        // marker slot that is passed null.
                        Constructor constructor = ToastConfiguration.class.getConstructor(new Class[]{Boolean.TYPE, String.class, Integer.TYPE, Integer.TYPE, DefaultConstructorMarker.class});
                        int length = 0;
                        Object[] toastArguments = new Object[5];
                        Boolean enabled = toastBuilder2.getEnabled();
                        // A null flag becomes false and a null length becomes 0; masked slots take
                        // the constructor's defaults in place of these placeholders.
                        toastArguments[0] = enabled != null ? enabled : false;
                        toastArguments[1] = toastBuilder2.getText();
                        Integer builderLength = toastBuilder2.getLength();
                        if (builderLength != null) {
                            length = builderLength;
                        }
                        toastArguments[2] = length;
                        toastArguments[3] = defaultsBitField(toastBuilder2);
                        toastArguments[4] = null;
                        ToastConfiguration toastConfiguration = (ToastConfiguration) constructor.newInstance(toastArguments);
                        // Copies into a new list one larger rather than changing the list that was
                        // read; for example, 2 existing plugins give a new list of 3 with the
                        // toast last.
                        if (list != null) {
                            ArrayList arrayList = new ArrayList(list.size() + 1);
                            arrayList.addAll(list);
                            arrayList.add(toastConfiguration);
                            list = arrayList;
                        } else {
                            list = CommonKt.singletonListOf(toastConfiguration);
                        }
                        // The list is stored before it is read again, so the sender is appended to
                        // a list that already holds the toast.
                        acraConfig.setPluginConfigurations(list);
                        List list2 = acraConfig.getPluginConfigurations();
                        HttpSenderConfigurationBuilder httpSenderBuilder = new HttpSenderConfigurationBuilder();
                        httpSenderBuilder.setUri("https://crash-reports.example/");
                        httpSenderBuilder.setHttpMethod(HttpSender.Method.POST);
                        if (httpSenderBuilder.getUri() != null) {
                            // The seventeen types and the senderArguments slots must line up one to one
                            // with the constructor parameters.
                            Constructor constructor2 = HttpSenderConfiguration.class.getConstructor(new Class[]{Boolean.TYPE, String.class, String.class, String.class, HttpSender.Method.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Class.class, String.class, Integer.class, String.class, Boolean.TYPE, List.class, Map.class, Integer.TYPE, DefaultConstructorMarker.class});
                            Object[] senderArguments = new Object[17];
                            Boolean senderEnabled = httpSenderBuilder.getEnabled();
                            // As with the toast, null booleans become false and null timeouts
                            // become 0.
                            senderArguments[0] = senderEnabled != null ? senderEnabled : false;
                            senderArguments[1] = httpSenderBuilder.getUri();
                            senderArguments[2] = httpSenderBuilder.getBasicAuthLogin();
                            senderArguments[3] = httpSenderBuilder.getBasicAuthPassword();
                            senderArguments[4] = httpSenderBuilder.getHttpMethod();
                            Integer connectionTimeout = httpSenderBuilder.getConnectionTimeout();
                            senderArguments[5] = connectionTimeout != null ? connectionTimeout : 0;
                            Integer socketTimeout = httpSenderBuilder.getSocketTimeout();
                            senderArguments[6] = socketTimeout != null ? socketTimeout : 0;
                            Boolean dropReportsOnTimeout = httpSenderBuilder.getDropReportsOnTimeout();
                            senderArguments[7] = dropReportsOnTimeout != null ? dropReportsOnTimeout : false;
                            // The keystore factory, certificate settings, TLS protocols and
                            // headers are passed unchanged, null included.
                            senderArguments[8] = httpSenderBuilder.getKeyStoreFactoryClass();
                            senderArguments[9] = httpSenderBuilder.getCertificatePath();
                            senderArguments[10] = httpSenderBuilder.getResCertificate();
                            senderArguments[11] = httpSenderBuilder.getCertificateType();
                            Boolean compress = httpSenderBuilder.getCompress();
                            senderArguments[12] = compress != null ? compress : false;
                            senderArguments[13] = httpSenderBuilder.getTlsProtocols();
                            senderArguments[14] = httpSenderBuilder.getHttpHeaders();
                            senderArguments[15] = defaultsBitField(httpSenderBuilder);
                            senderArguments[16] = null;
                            // The final order is the existing plugins, then the toast, then the
                            // HTTP sender.
                            HttpSenderConfiguration httpSenderConfiguration = (HttpSenderConfiguration) constructor2.newInstance(senderArguments);
                            if (list2 != null) {
                                ArrayList arrayList2 = new ArrayList(list2.size() + 1);
                                arrayList2.addAll(list2);
                                arrayList2.add(httpSenderConfiguration);
                                list2 = arrayList2;
                            } else {
                                list2 = CommonKt.singletonListOf(httpSenderConfiguration);
                            }
                            acraConfig.setPluginConfigurations(list2);
                            break;
                        }
                        // Reached only when the URI is null, which the setUri call above rules out
                        // for this builder.
                        throw new IllegalStateException("uri must be assigned.");
                    }
                    throw new IllegalStateException("text must be assigned.");
            }
            // Both branches return Unit, as the one-argument function form expects.
            return unitValue;
        } catch (Throwable th) {
            // Reflective failures such as NoSuchMethodException, or an InvocationTargetException
            // from a constructor, reach the caller unwrapped.
            throw rethrow(th);
        }
    }

    /** A builder's mask of the properties left at their defaults, which the configuration's constructor takes. */
    private static int defaultsBitField(Object builder) throws ReflectiveOperationException {
        // getDeclaredField looks only at the builder's own class, not its superclasses; if the
        // field is absent it throws NoSuchFieldException, which transform rethrows.
        Field field = builder.getClass().getDeclaredField("_defaultsBitField0");
        // Lets the field be read even when it is not public.
        field.setAccessible(true);
        return field.getInt(builder);
    }

    /**
     * At the call site T is inferred as RuntimeException, so no throws clause is needed, while the
     * erased cast lets checked throwables pass; the return type lets callers write "throw
     * rethrow(th)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
