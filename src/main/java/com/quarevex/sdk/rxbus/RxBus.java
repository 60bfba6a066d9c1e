/*
 * A process-wide event bus over one serialized PublishSubject. register gives each subscriber its
 * own subscription, kept in mSubscribers until unRegister disposes of it. send pushes a code and
 * payload pair to every live subscription on the main thread, and dispatch then uses reflection to
 * call the subscriber's Subscribe methods whose code matches.
 */
package com.quarevex.sdk.rxbus;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * An event bus: each event sent with a code reaches, on the main thread, the {@link Subscribe}
 * methods of that code of every registered object.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    /**
     * toSerialized lets send be called from several threads at once.
     */
    private final Subject<Object[]> mBus = PublishSubject.<Object[]>create().toSerialized();
    private final Map<Object, Disposable> mSubscribers = new ConcurrentHashMap<>();

    public static RxBus get() {
        return INSTANCE;
    }

    public void register(final Object subscriber) {
        // Events sent before registration are not replayed, because a PublishSubject passes on
        // only later items.
        mSubscribers.put(subscriber, mBus.observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> dispatch(subscriber, (Integer) event[0], event[1])));
    }

    public void unRegister(Object subscriber) {
        Disposable disposable = mSubscribers.remove(subscriber);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void send(int code) {
        send(code, null);
    }

    public void send(int code, Object payload) {
        mBus.onNext(new Object[]{code, payload});
    }

    private static void dispatch(Object subscriber, int code, Object payload) throws Exception {
        // getMethods lists only public methods, inherited ones included, so a Subscribe method
        // must be public.
        for (Method method : subscriber.getClass().getMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe == null || subscribe.code() != code) {
                continue;
            }
            if (method.getParameterTypes().length == 0) {
                method.invoke(subscriber);
            } else {
                method.invoke(subscriber, payload);
            }
        }
    }
}
