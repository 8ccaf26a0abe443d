package com.nvidia.devtech;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;
import screens.Screen;

/**
 * The bridge classes that open themselves when made (their constructor registers, inflates, attaches
 * and asks the engine for data), whose namespace no created class holds: the game screen makes each
 * when the engine's call that opens it (its namespace's setData) comes while none is open, then delivers that
 * call; its other calls reach only an open one. A screen adds one line per class, below.
 */
final class OnCallBridges {
    private static final Class<?>[] CLASSES = {
        // the zombie event's status and top up, the anniversary and New Year top ups, the battle pass's
        // level purchase (at the window's current level), the China roulette, the pirates map's all prizes
        com.telvinia.cr.events.zombie.GrandZombieStatus.class,
        com.telvinia.cr.events.zombie.views.GrandZombieTopUpModal.class,
        com.telvinia.cr.events.anniversary.views.GrandAnniversaryTopUpModal.class,
        com.telvinia.cr.events.newyear.views.GrandNewYearTopUpModal.class,
        com.telvinia.cr.events.battle_pass.views.GrandBattlePassBuyLevels.class,
        com.telvinia.cr.donate.GrandChinaRoulette.class,
        com.telvinia.cr.events.pirates.views.GrandPiratesMapAllPrizes.class,
        // the pirates lottery and the role shop
        com.telvinia.cr.events.pirates.GrandPiratesLottery.class,
        com.telvinia.cr.events.pirates.GrandPiratesBuyRole.class,
    };

    private OnCallBridges() {
    }

    /**
     * Subscribes, under each handler name of each class, a maker that hands the call to the class's open
     * instance, first making and registering one, on a call that opens it, when there is none (none made
     * yet, or the last one's screen was closed and taken off the HUD).
     */
    static void subscribe(EventBus bus, List<Object> bridges) {
        for (Class<?> type : CLASSES) {
            String namespace = null;
            for (Class<?> t = type; namespace == null && t != null; t = t.getSuperclass()) {
                RpcNamespace annotation = t.getAnnotation(RpcNamespace.class);
                namespace = annotation != null ? annotation.namespace() : null;
            }
            Maker maker = new Maker(bus, bridges, type, namespace + "_setData");
            for (Class<?> t = type; t != null && t != Object.class; t = t.getSuperclass()) {
                for (Method method : t.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(Subscribe.class)) {
                        maker.names.add(namespace + "_" + method.getName());
                    }
                }
            }
            for (String name : maker.names) {
                bus.subscribe(args -> maker.handle(name, args), name);
            }
        }
    }

    private static final class Maker {
        final EventBus bus;
        final List<Object> bridges;
        final Class<?> type;
        final Set<String> names = new HashSet<>();
        /** The call that makes an instance when none is open. */
        final String opening;
        /** The open instance's own handlers, by name. */
        final Map<String, EventBus.Handler> handlers = new HashMap<>();
        Object instance;

        Maker(EventBus bus, List<Object> bridges, Class<?> type, String opening) {
            this.bus = bus;
            this.bridges = bridges;
            this.type = type;
            this.opening = opening;
        }

        void handle(String name, Object... args) {
            if (instance == null || instance instanceof Screen && (((Screen) instance).getView() == null
                    || ((Screen) instance).getView().getParent() == null)) {
                if (!opening.equals(name)) {
                    return;
                }
                Map<String, EventBus.Handler> makers = new HashMap<>();
                for (String n : names) {
                    makers.put(n, bus.handlers.get(n));
                }
                bridges.remove(instance);
                try {
                    instance = type.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot make " + type.getName(), e);
                }
                bridges.add(instance);
                bus.register(instance);
                // the instance's handlers answer through this maker, which stays under each name
                handlers.clear();
                for (String n : names) {
                    handlers.put(n, bus.handlers.get(n));
                    bus.subscribe(makers.get(n), n);
                }
            }
            handlers.get(name).handle(args);
        }
    }
}
