package com.example.hookah.deep;

/**
 * Синхронизируемые флаги глубоких эффектов игрока; реализуется через DeepPlayerMixin.
 */
public interface DeepPlayer {
    /** Bits: 1 gold rush, 2 lost miner, 4 ray of light, 8 flying death. */
    byte hookah$deepFlags();

    void hookah$setDeepFlags(byte flags);

    /** True when any bit of the mask is set in the flags. */
    default boolean hookah$deep(byte mask) {
        return (hookah$deepFlags() & mask) != 0;
    }
}
