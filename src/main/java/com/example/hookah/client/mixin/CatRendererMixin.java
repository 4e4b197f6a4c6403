/*
 * After vanilla sets up the cat's render rotations, cats in catnip pose 2 get an extra lift and
 * half turn on the pose stack, in addition to the model's leg and head posing for the same pose.
 */
package com.example.hookah.client.mixin;

import com.example.hookah.catnip.CatnipCat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.entity.CatRenderer;
import net.minecraft.world.entity.animal.Cat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CatRenderer.class)
public abstract class CatRendererMixin {

    /** In pose 2 the cat is lifted and flipped onto its back */
    @Inject(method = "setupRotations(Lnet/minecraft/world/entity/animal/Cat;Lcom/mojang/blaze3d/vertex/PoseStack;FFF)V", at = @At("TAIL"))
    private void hookah$catnipRotations(Cat cat, PoseStack poseStack, float ageInTicks, float rotationYaw,
            float partialTicks, CallbackInfo ci) {
        if (((CatnipCat) cat).hookah$catnipPose() == 2) {
            poseStack.m_252880_(0, 0.42f, 0);
            // Applied after the 0.42 lift, so that lift is not itself turned by the 180 degrees.
            poseStack.m_252781_(Axis.f_252403_.m_252977_(180));
        }
    }
}
