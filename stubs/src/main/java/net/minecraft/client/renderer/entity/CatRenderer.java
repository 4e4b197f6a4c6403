// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.CatModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Cat;

public class CatRenderer extends MobRenderer<Cat, CatModel<Cat>> {
    public CatRenderer(EntityRendererProvider.Context context) {
        super(context, new CatModel<>(context.m_174023_(ModelLayers.CAT)), 0.4F);
    }

    /** The texture of the cat's variant. */
    @Override
    public ResourceLocation m_5478_(Cat cat) {
        return cat.m_28554_().texture();
    }

    @Override
    protected void m_7546_(Cat cat, PoseStack poseStack, float partialTick) {
        poseStack.m_85841_(0.8F, 0.8F, 0.8F);
    }

    /** Declared here (not only inherited) because client mixins inject into this method. */
    @Override
    protected void m_7523_(Cat cat, PoseStack poseStack, float ageInTicks, float bodyYaw, float partialTick) {
        super.m_7523_(cat, poseStack, ageInTicks, bodyYaw, partialTick);
    }
}
