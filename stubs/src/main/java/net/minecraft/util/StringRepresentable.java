// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.util;

/** A value with a lower-case name used in ids and block states. */
public interface StringRepresentable {
    /** getSerializedName */
    String m_7912_();
}
