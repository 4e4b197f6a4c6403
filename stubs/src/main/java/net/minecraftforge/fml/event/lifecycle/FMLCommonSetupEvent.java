// Stand-in for Forge 47, so that the mod builds and runs here.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
