package com.example.hookah;

/**
 * Service implemented by other mods that add tobaccos. {@link TobaccoType#loadAddons} finds each
 * one through {@link java.util.ServiceLoader} and calls {@link #registerTobaccos} once, while the
 * EXTRA slots can still be claimed.
 */
public interface HookahAddon {
    /** Claims the addon's EXTRA slots with {@link TobaccoType#claim}. */
    void registerTobaccos();
}
