package com.example.hookah.platform;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegisterEvent;

/** Collects deferred registrations and writes them during {@link RegisterEvent}. */
public final class Reg {
    private Reg() {}

    private record Entry<T>(ResourceKey<? extends Registry<T>> key, ResourceLocation id, Supplier<T> value) {}

    private static final List<Entry<?>> ENTRIES = new ArrayList<>();

    /** Registers an already-created object under {@code id}; returns it for fluent use. */
    public static <T> T add(ResourceKey<? extends Registry<T>> key, ResourceLocation id, T value) {
        ENTRIES.add(new Entry<>(key, id, () -> value));
        return value;
    }

    /** Registers an object that is created by {@code value} only when the registry is filled. */
    public static <T> void addLazy(ResourceKey<? extends Registry<T>> key, ResourceLocation id,
                                   Supplier<? extends T> value) {
        // Creation is deferred until the RegisterEvent for this key passes the supplier on.
        ENTRIES.add(new Entry<>(key, id, value::get));
    }

    /** Writes the staged entries that belong to the event's registry. */
    public static void onRegister(RegisterEvent event) {
        // RegisterEvent fires once per registry. Each pass scans every entry in insertion order
        // and writes only those whose key matches.
        for (var e : ENTRIES) register(event, e);
    }

    private static <T> void register(RegisterEvent event, Entry<T> e) {
        if (event.getRegistryKey().equals(e.key()))
            event.register(e.key(), e.id(), e.value());
    }
}
