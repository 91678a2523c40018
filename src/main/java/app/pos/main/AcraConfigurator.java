package app.pos.main;

import com.zalroria.ptv.App;

import runtime.DefaultConstructorMarker;
import runtime.KotlinLambda;

import app.functions.Transformer;

import property.ConfigProperty;

import reflect.ConfigKey;

import config.AcraConfig;
import config.HttpSenderBuilder;
import config.HttpSenderConfiguration;
import config.ToastBuilder;
import config.ToastConfiguration;

import org.acra.data.StringFormat;
import org.acra.sender.HttpSender;

import unit.UnitValue;

import vn.vsys.pos_machine.R;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Two configuration blocks in one class, chosen by index: 0 sets the toast text, and any other
 * index configures ACRA.
 */
public final class AcraConfigurator extends KotlinLambda implements Transformer {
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
            UnitValue unitValue = UnitValue.INSTANCE;
            switch (this.index) {
                case 0:
                    ToastBuilder toastBuilder = (ToastBuilder) obj;
                    CommonKt.checkParameterIsNotNull(toastBuilder, "$this$toast");
                    toastBuilder.text = this.app.getString(R.string.msg_acra_comment_prompt);
                    break;
                default:
                    AcraConfig acraConfig = (AcraConfig) obj;
                    CommonKt.checkParameterIsNotNull(acraConfig, "$this$initAcra");
                    // Keys are taken by position from AcraConfig.PROPERTIES, so the indexes must
                    // follow that array's order.
                    ConfigKey[] configKeyArr = AcraConfig.PROPERTIES;
                    acraConfig.configClassDelegate.setValue(CommonKt.class, configKeyArr[14]);
                    acraConfig.reportFormatDelegate.setValue(StringFormat.JSON, configKeyArr[24]);
                    AcraConfigurator toastConfigurator = new AcraConfigurator(this.app, 0);
                    ConfigProperty configProperty = acraConfig.pluginConfigurations;
                    List list = (List) configProperty.getValue(configKeyArr[27]);
                    ToastBuilder toastBuilder2 = new ToastBuilder();
                    // The toast block is run through an index 0 instance.
                    toastConfigurator.transform(toastBuilder2);
                    if (toastBuilder2.text != null) {
                        // Built reflectively. The argument types and order must match the
                        // constructor exactly, or getConstructor throws NoSuchMethodException,
                        // which transform rethrows.
                        Constructor constructor = ToastConfiguration.class.getConstructor(new Class[]{Boolean.TYPE, String.class, Integer.TYPE, Integer.TYPE, DefaultConstructorMarker.class});
                        int i = 0;
                        Object[] objArr = new Object[5];
                        Boolean bool = (Boolean) toastBuilder2.enabledDelegate.getValue(ToastBuilder.PROPERTIES[0]);
                        // A null enabled flag or length is passed as false or 0, with the
                        // builder's defaultsBitField in slot 3.
                        objArr[0] = Boolean.valueOf(bool != null ? bool.booleanValue() : false);
                        objArr[1] = toastBuilder2.text;
                        Integer num = (Integer) toastBuilder2.lengthDelegate.getValue(ToastBuilder.PROPERTIES[1]);
                        if (num != null) {
                            i = num.intValue();
                        }
                        objArr[2] = Integer.valueOf(i);
                        objArr[3] = toastBuilder2.defaultsBitField;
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
                        configProperty.setValue(list, configKeyArr[27]);
                        // Re-read after the toast entry is stored, so the HTTP sender lands after
                        // it in the same list.
                        List list2 = (List) configProperty.getValue(configKeyArr[27]);
                        HttpSenderBuilder httpSenderBuilder = new HttpSenderBuilder();
                        httpSenderBuilder.uri = "https://crash-reports.example/";
                        ConfigKey[] configKeyArr2 = HttpSenderBuilder.PROPERTIES;
                        httpSenderBuilder.httpMethodDelegate.setValue(HttpSender.Method.POST, configKeyArr2[3]);
                        // uri is assigned just above, so this branch is always taken here.
                        if (httpSenderBuilder.uri != null) {
                            // The seventeen types and the objArr2 slots must line up one to one
                            // with the constructor parameters.
                            Constructor constructor2 = HttpSenderConfiguration.class.getConstructor(new Class[]{Boolean.TYPE, String.class, String.class, String.class, HttpSender.Method.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Class.class, String.class, Integer.class, String.class, Boolean.TYPE, List.class, Map.class, Integer.TYPE, DefaultConstructorMarker.class});
                            Object[] objArr2 = new Object[17];
                            Boolean bool2 = (Boolean) httpSenderBuilder.enabledDelegate.getValue(configKeyArr2[0]);
                            objArr2[0] = Boolean.valueOf(bool2 != null ? bool2.booleanValue() : false);
                            objArr2[1] = httpSenderBuilder.uri;
                            objArr2[2] = httpSenderBuilder.basicAuthLoginDelegate.getValue(configKeyArr2[1]);
                            objArr2[3] = httpSenderBuilder.basicAuthPasswordDelegate.getValue(configKeyArr2[2]);
                            objArr2[4] = httpSenderBuilder.httpMethodDelegate.getValue(configKeyArr2[3]);
                            Integer num2 = (Integer) httpSenderBuilder.connectionTimeoutDelegate.getValue(configKeyArr2[4]);
                            objArr2[5] = Integer.valueOf(num2 != null ? num2.intValue() : 0);
                            Integer num3 = (Integer) httpSenderBuilder.socketTimeoutDelegate.getValue(configKeyArr2[5]);
                            objArr2[6] = Integer.valueOf(num3 != null ? num3.intValue() : 0);
                            Boolean bool3 = (Boolean) httpSenderBuilder.dropReportsOnTimeoutDelegate.getValue(configKeyArr2[6]);
                            objArr2[7] = Boolean.valueOf(bool3 != null ? bool3.booleanValue() : false);
                            objArr2[8] = httpSenderBuilder.keyStoreFactoryClassDelegate.getValue(configKeyArr2[7]);
                            objArr2[9] = httpSenderBuilder.certificatePathDelegate.getValue(configKeyArr2[8]);
                            objArr2[10] = httpSenderBuilder.resCertificateDelegate.getValue(configKeyArr2[9]);
                            objArr2[11] = httpSenderBuilder.certificateTypeDelegate.getValue(configKeyArr2[10]);
                            Boolean bool4 = (Boolean) httpSenderBuilder.compressDelegate.getValue(configKeyArr2[11]);
                            objArr2[12] = Boolean.valueOf(bool4 != null ? bool4.booleanValue() : false);
                            objArr2[13] = httpSenderBuilder.tlsProtocolsDelegate.getValue(configKeyArr2[12]);
                            objArr2[14] = httpSenderBuilder.httpHeadersDelegate.getValue(configKeyArr2[13]);
                            objArr2[15] = httpSenderBuilder.defaultsBitField;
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
                            configProperty.setValue(list2, configKeyArr[27]);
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

    /**
     * The unchecked generic cast lets a checked throwable leave without a throws clause; the
     * method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
