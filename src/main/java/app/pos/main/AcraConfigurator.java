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
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Two configuration blocks in one class, chosen by index: 0 sets the toast text, and any other
 * index configures ACRA.
 */
public final class AcraConfigurator extends Lambda implements Transformer {
    public final int index;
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
            switch (this.index) {
                case 0:
                    ToastConfigurationBuilder toastBuilder = (ToastConfigurationBuilder) obj;
                    CommonKt.checkParameterIsNotNull(toastBuilder, "$this$toast");
                    toastBuilder.setText(this.app.getString(R.string.msg_acra_comment_prompt));
                    break;
                default:
                    CoreConfigurationBuilder acraConfig = (CoreConfigurationBuilder) obj;
                    CommonKt.checkParameterIsNotNull(acraConfig, "$this$initAcra");
                    acraConfig.setBuildConfigClass(CommonKt.class);
                    acraConfig.setReportFormat(StringFormat.JSON);
                    AcraConfigurator toastConfigurator = new AcraConfigurator(this.app, 0);
                    List list = acraConfig.getPluginConfigurations();
                    ToastConfigurationBuilder toastBuilder2 = new ToastConfigurationBuilder();
                    // The toast block is run through an index 0 instance.
                    toastConfigurator.transform(toastBuilder2);
                    if (toastBuilder2.getText() != null) {
                        // Built reflectively. The argument types and order must match the
                        // constructor exactly, or getConstructor throws NoSuchMethodException,
                        // which transform rethrows.
                        Constructor constructor = ToastConfiguration.class.getConstructor(new Class[]{Boolean.TYPE, String.class, Integer.TYPE, Integer.TYPE, DefaultConstructorMarker.class});
                        int i = 0;
                        Object[] objArr = new Object[5];
                        Boolean bool = toastBuilder2.getEnabled();
                        // A null enabled flag or length is passed as false or 0, with the
                        // builder's defaultsBitField in slot 3.
                        objArr[0] = Boolean.valueOf(bool != null ? bool.booleanValue() : false);
                        objArr[1] = toastBuilder2.getText();
                        Integer num = toastBuilder2.getLength();
                        if (num != null) {
                            i = num.intValue();
                        }
                        objArr[2] = Integer.valueOf(i);
                        objArr[3] = defaultsBitField(toastBuilder2);
                        objArr[4] = null;
                        Object newInstance = constructor.newInstance(objArr);
                        CommonKt.checkNotNullWithSuffix(newInstance, "ToastConfiguration::clas\u2026_defaultsBitField0, null)");
                        ToastConfiguration toastConfiguration = (ToastConfiguration) newInstance;
                        // Appends to a fresh copy, so plugin configurations already stored are
                        // kept and the old list is left unchanged.
                        if (list != null) {
                            Collection collection = (Collection) list;
                            ArrayList arrayList = new ArrayList(collection.size() + 1);
                            arrayList.addAll(collection);
                            arrayList.add(toastConfiguration);
                            list = arrayList;
                        } else {
                            list = CommonKt.singletonListOf(toastConfiguration);
                        }
                        acraConfig.setPluginConfigurations(list);
                        // Re-read after the toast entry is stored, so the HTTP sender lands after
                        // it in the same list.
                        List list2 = acraConfig.getPluginConfigurations();
                        HttpSenderConfigurationBuilder httpSenderBuilder = new HttpSenderConfigurationBuilder();
                        httpSenderBuilder.setUri("https://crash-reports.example/");
                        httpSenderBuilder.setHttpMethod(HttpSender.Method.POST);
                        // uri is assigned just above, so this branch is always taken here.
                        if (httpSenderBuilder.getUri() != null) {
                            // The seventeen types and the objArr2 slots must line up one to one
                            // with the constructor parameters.
                            Constructor constructor2 = HttpSenderConfiguration.class.getConstructor(new Class[]{Boolean.TYPE, String.class, String.class, String.class, HttpSender.Method.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Class.class, String.class, Integer.class, String.class, Boolean.TYPE, List.class, Map.class, Integer.TYPE, DefaultConstructorMarker.class});
                            Object[] objArr2 = new Object[17];
                            Boolean bool2 = httpSenderBuilder.getEnabled();
                            objArr2[0] = Boolean.valueOf(bool2 != null ? bool2.booleanValue() : false);
                            objArr2[1] = httpSenderBuilder.getUri();
                            objArr2[2] = httpSenderBuilder.getBasicAuthLogin();
                            objArr2[3] = httpSenderBuilder.getBasicAuthPassword();
                            objArr2[4] = httpSenderBuilder.getHttpMethod();
                            Integer num2 = httpSenderBuilder.getConnectionTimeout();
                            objArr2[5] = Integer.valueOf(num2 != null ? num2.intValue() : 0);
                            Integer num3 = httpSenderBuilder.getSocketTimeout();
                            objArr2[6] = Integer.valueOf(num3 != null ? num3.intValue() : 0);
                            Boolean bool3 = httpSenderBuilder.getDropReportsOnTimeout();
                            objArr2[7] = Boolean.valueOf(bool3 != null ? bool3.booleanValue() : false);
                            objArr2[8] = httpSenderBuilder.getKeyStoreFactoryClass();
                            objArr2[9] = httpSenderBuilder.getCertificatePath();
                            objArr2[10] = httpSenderBuilder.getResCertificate();
                            objArr2[11] = httpSenderBuilder.getCertificateType();
                            Boolean bool4 = httpSenderBuilder.getCompress();
                            objArr2[12] = Boolean.valueOf(bool4 != null ? bool4.booleanValue() : false);
                            objArr2[13] = httpSenderBuilder.getTlsProtocols();
                            objArr2[14] = httpSenderBuilder.getHttpHeaders();
                            objArr2[15] = defaultsBitField(httpSenderBuilder);
                            objArr2[16] = null;
                            Object newInstance2 = constructor2.newInstance(objArr2);
                            CommonKt.checkNotNullWithSuffix(newInstance2, "HttpSenderConfiguration:\u2026_defaultsBitField0, null)");
                            HttpSenderConfiguration httpSenderConfiguration = (HttpSenderConfiguration) newInstance2;
                            if (list2 != null) {
                                Collection collection2 = (Collection) list2;
                                ArrayList arrayList2 = new ArrayList(collection2.size() + 1);
                                arrayList2.addAll(collection2);
                                arrayList2.add(httpSenderConfiguration);
                                list2 = arrayList2;
                            } else {
                                list2 = CommonKt.singletonListOf(httpSenderConfiguration);
                            }
                            acraConfig.setPluginConfigurations(list2);
                            break;
                        }
                        throw new IllegalStateException("uri must be assigned.".toString());
                    }
                    throw new IllegalStateException("text must be assigned.".toString());
            }
            return unitValue;
        } catch (Throwable th) {
            // Passes any throwable, checked reflection exceptions included, to the caller
            // unwrapped.
            throw rethrow(th);
        }
    }

    /** A builder's mask of the properties left at their defaults, which the configuration's constructor takes. */
    private static int defaultsBitField(Object builder) throws ReflectiveOperationException {
        Field field = builder.getClass().getDeclaredField("_defaultsBitField0");
        field.setAccessible(true);
        return field.getInt(builder);
    }

    /**
     * The unchecked generic cast lets a checked throwable leave without a throws clause; the
     * method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
