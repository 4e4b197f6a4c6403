package com.example.hookah.client;

import com.example.hookah.HookahMasterEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.CrossedArmsItemLayer;
import net.minecraft.resources.ResourceLocation;

/** Draws the Hookah Master as a villager with his own skin, holding his main-hand item in crossed arms. */
public class HookahMasterRenderer extends MobRenderer<HookahMasterEntity, VillagerModel<HookahMasterEntity>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("hookah", "textures/entity/hookah_master.png");

    public HookahMasterRenderer(EntityRendererProvider.Context context) {
        // The vanilla villager layer, so the skin must follow the villager texture layout.
        super(context, new VillagerModel<>(context.m_174023_(ModelLayers.f_171210_)), 0.5F);
        // Shows whatever is in his main hand: the hookah he carries, or the hose while he guards.
        this.m_115326_(new CrossedArmsItemLayer<>(this, context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(HookahMasterEntity master) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(HookahMasterEntity master, PoseStack poseStack, float partialTicks) {
        // Villager size: 15/16 of the model's full height.
        poseStack.m_85841_(0.9375F, 0.9375F, 0.9375F);
    }
}
