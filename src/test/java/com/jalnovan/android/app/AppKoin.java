package com.jalnovan.android.app;

import com.jalnovan.android.common.utils.AppContextHolder;

import java.util.Arrays;
import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function2;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.context.GlobalContextExtKt;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.module.Module;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import org.robolectric.RuntimeEnvironment;

/**
 * Koin for screen tests: when the app's start has not started it, the given modules are started
 * (the app's own module values and definition objects). Stop with {@link #stop()} in @After.
 */
public final class AppKoin {

    private AppKoin() {
    }

    public static void startIfNeeded(final Module... modules) {
        AppContextHolder.getInstance().setContext(RuntimeEnvironment.getApplication());
        if (GlobalContext.INSTANCE.getOrNull() != null) return;
        GlobalContextExtKt.startKoin(GlobalContext.INSTANCE, app -> {
            KoinExtKt.androidContext(app, RuntimeEnvironment.getApplication());
            app.modules(Arrays.asList(modules));
            return Unit.INSTANCE;
        });
    }

    /** A module holding view models built by the app's definition objects (the `viewModel` entries). */
    @SafeVarargs
    public static Module viewModels(Object... typesAndDefinitions) {
        Module module = new Module(false, false);
        for (int i = 0; i < typesAndDefinitions.length; i += 2) {
            @SuppressWarnings("unchecked")
            Function2<Scope, DefinitionParameters, Object> definition =
                    (Function2<Scope, DefinitionParameters, Object>) typesAndDefinitions[i + 1];
            module.getDefinitions().add(new BeanDefinition<>(module.getRootScope(),
                    JvmClassMappingKt.getKotlinClass((Class<?>) typesAndDefinitions[i]), null, definition,
                    Kind.Factory, Collections.emptyList(), new Options(false, false, false), new Properties()));
        }
        return module;
    }

    public static <T> T get(Class<T> type) {
        Koin koin = GlobalContext.INSTANCE.get();
        return koin.get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }

    public static void stop() {
        GlobalContext.INSTANCE.stop();
    }
}
