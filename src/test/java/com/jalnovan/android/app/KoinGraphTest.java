/*
 * Walks every scope definition in the Koin graph that the test application has started. Each bean
 * definition whose primary type's class name ends in ViewModel or Presenter is built with an empty
 * parameter holder, and any failure is kept unless its cause chain shows the definition wanted
 * parameters. wantsParameters makes that decision. tearDown stops the global context after each
 * test so that the next test's application start begins without one.
 */
package com.jalnovan.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.error.DefinitionParameterException;
import org.koin.core.error.NoParameterFoundException;
import org.koin.core.parameter.DefinitionParametersKt;
import org.koin.core.scope.Scope;
import org.koin.core.scope.ScopeDefinition;
import org.robolectric.RobolectricTestRunner;

/**
 * The Application's start (Jalnovan, from the manifest) registers every view model and presenter
 * that the screens inject, each with all it depends on: building each one from the started graph
 * fails only where the definition wants the screen's own parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class KoinGraphTest {

    @After
    public void tearDown() {
        // Without this stop, the next test's application start would find a Koin context still
        // running from this one.
        GlobalContext.INSTANCE.stop();
    }

    @Test
    public void everyViewModelAndPresenterResolvesFromTheStartedGraph() {
        Koin koin = GlobalContext.INSTANCE.get();
        List<String> failures = new ArrayList<>();
        int checked = 0;
        for (ScopeDefinition scopeDefinition : koin.getScopeRegistry().getScopeDefinitions().values()) {
            for (BeanDefinition<?> definition : scopeDefinition.getDefinitions()) {
                String name = JvmClassMappingKt.getJavaClass(definition.getPrimaryType()).getName();
                // The filter is by class-name suffix only, so a type that ends in ViewModel or
                // Presenter without being one is still checked.
                if (!name.endsWith("ViewModel") && !name.endsWith("Presenter")) continue;
                checked++;
                // Root definitions resolve in the existing root scope. Every other definition gets
                // a new scope whose id comes from the running count, so ids never repeat:
                // "graph-1", "graph-2", and so on.
                Scope scope = scopeDefinition.isRoot() ? koin.getScopeRegistry().getRootScope()
                        : koin.getScopeRegistry().createScope("graph-" + checked, scopeDefinition.getQualifier(), null);
                try {
                    // Calling the definition's factory directly builds the object and every
                    // dependency it pulls from the scope. With no parameters given, a definition
                    // that reads one throws, and the catch below excuses it.
                    definition.getDefinition().invoke(scope, DefinitionParametersKt.emptyParametersHolder());
                } catch (Exception e) {
                    if (!wantsParameters(e)) failures.add(name + ": " + e);
                }
            }
        }
        // An empty or filtered-out graph would otherwise pass with no failures, so the run must
        // have checked more than 50 definitions.
        assertTrue("view models and presenters registered: " + checked, checked > 50);
        assertEquals(Collections.emptyList(), failures);
    }

    /**
     * Follows e and then each cause until getCause returns null, so a parameter exception wrapped
     * inside another exception still counts.
     */
    private static boolean wantsParameters(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof DefinitionParameterException || t instanceof NoParameterFoundException) return true;
        }
        return false;
    }
}
