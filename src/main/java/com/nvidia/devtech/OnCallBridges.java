package com.nvidia.devtech;

import java.lang.reflect.Method;
import java.util.List;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

/**
 * The bridge classes that open themselves when made (their constructor registers, inflates, attaches
 * and asks the engine for data), whose namespace no created class holds: the game screen makes each
 * when the engine first calls its namespace, then delivers that call. A part adds one line per class, below.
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
            String namespace = null;
            for (Class<?> t = type; namespace == null && t != null; t = t.getSuperclass()) {
                RpcNamespace annotation = t.getAnnotation(RpcNamespace.class);
                namespace = annotation != null ? annotation.namespace() : null;
            }
            for (Class<?> t = type; t != null && t != Object.class; t = t.getSuperclass()) {
                for (Method method : t.getDeclaredMethods()) {
                    String name = namespace + "_" + method.getName();
                    if (method.isAnnotationPresent(Subscribe.class)) {
                        bus.subscribe(new Maker(bus, bridges, type, name), name);
                    }
                }
            }
        }
    }

    private static final class Maker implements EventBus.Handler {
        final EventBus bus;
        final List<Object> bridges;
        final Class<?> type;
        final String name;

        Maker(EventBus bus, List<Object> bridges, Class<?> type, String name) {
            this.bus = bus;
            this.bridges = bridges;
            this.type = type;
            this.name = name;
        }

        @Override
        public void handle(Object... args) {
            Object bridge;
            try {
                bridge = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make " + type.getName(), e);
            }
            bridges.add(bridge);
            bus.register(bridge);
            if (bus.handlers.get(name) != this) {
                bus.post(name, args);
            }
        }
    }
}
