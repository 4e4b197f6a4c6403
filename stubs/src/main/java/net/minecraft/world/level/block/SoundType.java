// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.block;

/** A block's sound set; the stand-in plays no block sounds, so it holds nothing. */
public class SoundType {
    public static final SoundType f_56740_ = new SoundType();
    public static final SoundType f_56742_ = new SoundType();
    public static final SoundType f_56743_ = new SoundType();
    public static final SoundType f_56744_ = new SoundType();
    public static final SoundType f_56724_ = new SoundType();
    public static final SoundType f_56725_ = new SoundType();
    public static final SoundType f_56758_ = new SoundType();
    public static final SoundType f_56762_ = new SoundType();
    public static final SoundType f_154654_ = new SoundType();
    public static final SoundType f_154663_ = new SoundType();
    public static final SoundType f_154680_ = new SoundType();
}
