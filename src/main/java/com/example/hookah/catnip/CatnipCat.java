package com.example.hookah.catnip;

/**
 * Состояние кошки под катнипом; реализуется через CatMixin, так что любую
 * Cat можно привести к этому интерфейсу.
 */
public interface CatnipCat {
    /** Ticks of the high left; 0 means the cat is sober. */
    int hookah$highTicks();

    void hookah$setHighTicks(int ticks);

    /**
     * The synced pose the client draws: 0 none, 1 spin, 2 flop, 3 hiss, 4 fly.
     */
    byte hookah$catnipPose();

    void hookah$setCatnipPose(byte pose);

    /** The next fall deals no damage; the flag clears after one fall. */
    void hookah$setSafeFall(boolean safe);
}
