/*
 * Checks two helpers for screens. EventObserver hands an Event's value to the first observer only,
 * so a one-off message is not replayed. Clearing the ViewModelStore disposes the subscriptions a
 * BaseViewModel collected through either of its two accessors.
 */
package com.jalnovan.androidx.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.koin.core.context.GlobalContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObserverTest {

    /**
     * An empty public static subclass gives ViewModelProvider's NewInstanceFactory a concrete
     * class it can build with its no-argument constructor.
     */
    public static class SampleViewModel extends BaseViewModel {
    }

    @Test
    public void anEventReachesOnlyTheFirstObserverThatHandlesIt() {
        MutableLiveData<Event<String>> result = new MutableLiveData<>();
        List<String> handled = new ArrayList<>();
        // The handler is a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
        result.observeForever(new EventObserver<String>(value -> { handled.add("first:" + value); return kotlin.Unit.INSTANCE; }));
        result.setValue(new Event<>("sent"));
        // An observer that comes later, e.g. after the screen is recreated, gets nothing.
        result.observeForever(new EventObserver<String>(value -> { handled.add("second:" + value); return kotlin.Unit.INSTANCE; }));

        // One entry means the value was consumed by the first observer and not replayed to the
        // second.
        assertEquals(1, handled.size());
        assertEquals("first:sent", handled.get(0));
    }

    @Test
    public void clearingTheViewModelDisposesItsSubscriptions() {
        ViewModelStore store = new ViewModelStore();
        SampleViewModel viewModel = new ViewModelProvider(store, new ViewModelProvider.NewInstanceFactory())
                .get(SampleViewModel.class);
        Disposable request = Disposables.empty();
        Disposable other = Disposables.empty();
        // Both accessors are filled so the test shows that each of them ends up disposed when the
        // store is cleared.
        viewModel.disposables().add(request);
        viewModel.getCompositeDisposable().add(other);

        // Clearing the store clears its ViewModels, and that is where the collected Disposables
        // must be disposed.
        store.clear();

        assertTrue(request.isDisposed());
        assertTrue(other.isDisposed());
    }

    /** The app (Jalnovan) starts Koin for every test; stop it so the next test's app can start it. */
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }
}
