package com.nvidia.devtech;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;
import screens.Screen;

/**
 * The bridge classes that open themselves when made (their constructor registers, inflates, attaches
 * and asks the engine for data), whose namespace no created class holds: the game screen makes each
 * when the engine first calls its namespace, then delivers that call; the next calls go to the same one, and a
 * call after it closed (its view taken off the screen) makes it anew. A part adds one line per class, below.
 */
final class OnCallBridges {
    private static final Class<?>[] CLASSES = {
        // issue 48: the zombie event's status and top up, the anniversary and New Year top ups, the battle pass's
        // level purchase (at the window's current level), the China roulette, the pirates map's all prizes
        com.telvinia.cr.events.zombie.GrandZombieStatus.class,
        com.telvinia.cr.events.zombie.views.GrandZombieTopUpModal.class,
        com.telvinia.cr.events.anniversary.views.GrandAnniversaryTopUpModal.class,
        com.telvinia.cr.events.newyear.views.GrandNewYearTopUpModal.class,
        com.telvinia.cr.events.battle_pass.views.GrandBattlePassBuyLevels.class,
        com.telvinia.cr.donate.GrandChinaRoulette.class,
        com.telvinia.cr.events.pirates.views.GrandPiratesMapAllPrizes.class,
    };

    private OnCallBridges() {
    }

    /** Subscribes, under each handler name of each class, a maker that creates and registers it and hands on the call. */
    static void subscribe(EventBus bus, List<Object> bridges) {
        for (Class<?> type : CLASSES) {
            Made made = new Made();
            String namespace = null;
            for (Class<?> t = type; namespace == null && t != null; t = t.getSuperclass()) {
                RpcNamespace annotation = t.getAnnotation(RpcNamespace.class);
                namespace = annotation != null ? annotation.namespace() : null;
            }
            for (Class<?> t = type; t != null && t != Object.class; t = t.getSuperclass()) {
                for (Method method : t.getDeclaredMethods()) {
                    String name = namespace + "_" + method.getName();
                    if (method.isAnnotationPresent(Subscribe.class)) {
                        made.makers.put(name, new Maker(bus, bridges, type, name, made));
                        bus.subscribe(made.makers.get(name), name);
                    }
                }
            }
        }
    }

    /** A class's made bridge, its handlers, and the makers that stand in front of them under their names. */
    private static final class Made {
        final Map<String, Maker> makers = new HashMap<>();
        final Map<String, EventBus.Handler> handlers = new HashMap<>();
        Object bridge;
    }

    private static final class Maker implements EventBus.Handler {
        final EventBus bus;
        final List<Object> bridges;
        final Class<?> type;
        final String name;
        final Made made;

        Maker(EventBus bus, List<Object> bridges, Class<?> type, String name, Made made) {
            this.bus = bus;
            this.bridges = bridges;
            this.type = type;
            this.name = name;
            this.made = made;
        }

        @Override
        public void handle(Object... args) {
            if (made.bridge == null || closed(made.bridge)) {
                Object bridge;
                try {
                    bridge = type.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot make " + type.getName(), e);
                }
                bridges.remove(made.bridge);
                bridges.add(bridge);
                bus.register(bridge);
                // its handlers take the calls through the makers, which stay in front of them
                for (Map.Entry<String, Maker> maker : made.makers.entrySet()) {
                    made.handlers.put(maker.getKey(), bus.handlers.get(maker.getKey()));
                    bus.subscribe(maker.getValue(), maker.getKey());
                }
                made.bridge = bridge;
            }
            made.handlers.get(name).handle(args);
        }

        /** A screen whose view is off the screen (closed). */
        private static boolean closed(Object bridge) {
            return bridge instanceof Screen && (((Screen) bridge).getView() == null || ((Screen) bridge).getView().getParent() == null);
        }
    }
}
