// Stand-in for Cobblemon's battle message queue: the lines the server sends, in order; a subscriber
// gets the lines already there and every later one.
package com.cobblemon.mod.common.client.battle;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public class ClientBattleMessageQueue {
    private final List<Component> messages = new ArrayList<>();
    private final List<Consumer<Component>> subscribers = new ArrayList<>();

    public void add(Component message) {
        messages.add(message);
        for (Consumer<Component> subscriber : List.copyOf(subscribers)) subscriber.accept(message);
    }

    public void subscribe(Consumer<Component> subscriber) {
        subscribers.add(subscriber);
        for (Component message : List.copyOf(messages)) subscriber.accept(message);
    }
}
