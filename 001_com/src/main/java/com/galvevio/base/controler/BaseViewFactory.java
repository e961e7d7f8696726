/*
 * Creates and caches screens by class name, in one of two modes chosen by the caller. In single
 * mode, one instance per class is kept in a map and reused. In queued mode, each class has a pool
 * of at most two idle screens: getScreen takes one out, building a new one when the pool is empty,
 * and clearScreen puts it back. Screens are built by reflection with the context and the UI
 * manager.
 */
package com.galvevio.base.controler;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvevio.base.ui.BaseScreen;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public abstract class BaseViewFactory<U extends BaseUiManager, S extends BaseScreen, SS extends S> {
    protected Context context;
    protected U uiManager;

    private Map<String, S> screens = new HashMap<>();

    private Map<String, Queue<S>> screenQueues = new HashMap<>();

    public BaseViewFactory(Context context, U uiManager) {
        this.context = context;
        this.uiManager = uiManager;
    }

    public void clearAllScreen() {
        screens.clear();
        screenQueues.clear();
    }

    public void clearScreen(@NonNull SS screen, boolean isScreenInQueue) {
        String name = screen.getClass().getName();

        if (screenQueues.containsKey(name) && isScreenInQueue) {
            Queue<S> queue = screenQueues.get(name);
            // The size check keeps offer within the pool's capacity of two; a third returned
            // screen is dropped.
            if (queue.size() < 2) {
                queue.offer(screen);
            }
        } else if (screens.containsKey(name) && !isScreenInQueue) {
            // In single mode, clearing removes the cached instance, so the next getScreen builds a
            // new one.
            screens.remove(name);
        }
    }

    @Nullable
    public S getScreen(@NonNull Class<SS> clazz, boolean isScreenInQueue){
        S screen;

        if (isScreenInQueue) {
            String name = clazz.getName();
            Queue<S> queue = screenQueues.get(name);
            if (queue == null) {
                queue = new ArrayBlockingQueue<>(2);
                screenQueues.put(name, queue);
            }

            if (queue.isEmpty()) {
                queue.offer(createScreen(clazz));
            }
            // The screen polled here stays out of the pool until clearScreen returns it.
            screen = queue.poll();
        } else {
            String name = clazz.getName();
            if (screens.containsKey(name)) {
                screen = screens.get(name);
            } else {
                screen = createScreen(clazz);
                screens.put(name, screen);
            }
        }

        return screen;
    }

    @Nullable
    public S createScreen(@NonNull Class<SS> clazz) {

        try {
            Constructor<SS> constructor = clazz.getDeclaredConstructor(Context.class, IObserver.class);
            constructor.setAccessible(true);
            return constructor.newInstance(this.context, this.uiManager);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
