/*
 * Checks SDK behaviour the app depends on: RxBus delivery by code, deep list copies, string
 * cutting, shared preferences, and the presenter's attach and detach lifecycle. The bus test
 * unregisters its listener before it ends.
 */
package com.quarevex.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quarevex.sdk.rxbus.RxBus;
import com.quarevex.sdk.rxbus.Subscribe;
import com.quarevex.sdk.utils.ListUtils;
import com.quarevex.sdk.utils.SpUtils;
import com.quarevex.sdk.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

/** The SDK rules the app rests on. */
@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {

    /**
     * Subscriber whose annotated methods record each delivery, so the test can read which calls
     * came and in what order.
     */
    public static class Listener {
        final List<String> got = new ArrayList<>();

        @Subscribe(code = 5010)
        public void name(String name) {
            got.add("5010:" + name);
        }

        @Subscribe(code = 4000)
        public void out() {
            got.add("4000");
        }
    }

    @Test
    public void rxBusDispatchesByCodeUntilUnregistered() {
        Listener listener = new Listener();
        RxBus.get().register(listener);
        RxBus.get().send(5010, "Li");
        RxBus.get().send(4000);
        // No method listens on code 5011, so this event reaches nothing.
        RxBus.get().send(5011, "138");
        // Runs queued main-looper work so that any delivery posted there has happened before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("5010:Li", "4000"), listener.got);

        RxBus.get().unRegister(listener);
        RxBus.get().send(4000);
        shadowOf(Looper.getMainLooper()).idle();
        // Still two entries: the 4000 sent after unregistering is not delivered.
        assertEquals(2, listener.got.size());
    }

    static class Item implements Serializable {
        String title = "a";
    }

    @Test
    public void deepCopySharesNothingWithTheSource() {
        List<Item> src = new ArrayList<>(Collections.singletonList(new Item()));
        // The copy must hold new Item objects, so changing one leaves the source's title at "a".
        List<Item> copy = ListUtils.deepCopy(src);
        copy.get(0).title = "b";
        assertNotSame(src.get(0), copy.get(0));
        assertEquals("a", src.get(0).title);
    }

    @Test
    public void subStartAndSubIndexCutAtTheFirstMatch() {
        // Cuts before the first comma, or returns the whole text when there is no comma.
        assertEquals("3", StringUtils.subStart(",", "3,4,5"));
        assertEquals("3", StringUtils.subStart(",", "3"));
        // Keeps the text from the first "http" to the end, or returns the whole text when "http"
        // is absent.
        assertEquals("http://a/b", StringUtils.subIndex("http", "Android:http://a/b"));
        assertEquals("none", StringUtils.subIndex("http", "none"));
    }

    @Test
    public void spUtilsKeepsStringsAcrossContexts() {
        SpUtils.putString(BaseApplication.getContext(), "uid", "7");
        // A null context still reads the value that was put through the application context.
        assertEquals("7", SpUtils.getString(null, "uid", ""));
        assertEquals("", SpUtils.getString(null, "skey", ""));
    }

    static class Presenter extends BasePresenter<IBaseModel, IBaseView> {
        int started;

        @Override
        protected IBaseModel getModel() {
            return new IBaseModel() {
            };
        }

        @Override
        public void onStart() {
            started++;
        }
    }

    @Test
    public void detachDisposesThePresentersWork() {
        Presenter presenter = new Presenter();
        // Attaching calls onStart once; a null view is accepted here.
        presenter.attachMV(null);
        assertEquals(1, presenter.started);
        // A subscription that never ends on its own, so only disposal can end it.
        Disposable work = PublishSubject.create().subscribe();
        presenter.mRxManager.register(work);
        // Detaching disposes the work registered with mRxManager and clears the model.
        presenter.detachMV();
        assertTrue(work.isDisposed());
        assertEquals(null, presenter.mIModel);
    }
}
