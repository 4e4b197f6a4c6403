// Stand-in for Forge 47, so that the mod builds and runs here.
package net.minecraftforge.client;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.network.NetworkHooks;

public final class ForgeHooksClient {
    private ForgeHooksClient() {}

    /**
     * Host (the loader, after FMLClientSetupEvent): the client registration events on the mod bus, in
     * Forge's order. The entity renderers are built between RegisterLayerDefinitions and AddLayers.
     * Menus the server opens from then on open their screens here. Then the resources load; shaders load
     * from them at their event.
     */
    public static void loadClient(Minecraft mc, IEventBus modBus) throws IOException {
        NetworkHooks.clientMenuOpener = MenuScreens::open;
        modBus.post(new RegisterKeyMappingsEvent(mc.f_91066_));
        modBus.post(new RegisterShadersEvent(mc.resources));
        modBus.post(new RegisterColorHandlersEvent.Block(mc.blockColors));
        modBus.post(new RegisterParticleProvidersEvent(mc.f_91061_));
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(mc.m_167973_()));
        EntityRenderDispatcher dispatcher = mc.getEntityRenderDispatcher();
        dispatcher.createRenderers(mc.m_167973_());
        modBus.post(new EntityRenderersEvent.AddLayers(dispatcher.renderers(), dispatcher.playerRenderers(), mc.m_167973_()));
        mc.loadResources();
    }
}
