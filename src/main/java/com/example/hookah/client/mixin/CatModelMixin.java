/*
 * Adds catnip poses to the cat model by running after vanilla's setupAnim. It reads the cat's pose
 * byte, resets the fields that pose branches change, then writes a fixed or ageInTicks-driven
 * arrangement for poses 1 to 4. The part returned by hookah$head is moved or turned by each of the
 * four branches, so head-based callers see the posed result. Pose 2 is also flipped by the cat
 * renderer mixin.
 */
package com.example.hookah.client.mixin;

import com.example.hookah.catnip.CatnipCat;
import com.example.hookah.client.CatHeadModel;

import net.minecraft.client.model.CatModel;
import net.minecraft.client.model.OcelotModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.Cat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Exposes the cat model's head and poses the model for the cat's catnip pose.
 */
@Mixin(CatModel.class)
public abstract class CatModelMixin<T extends Cat> extends OcelotModel<T> implements CatHeadModel {

    protected CatModelMixin(ModelPart root) {
        super(root);
    }

    /** Runs after vanilla's posing, resets the parts the catnip poses touch and then applies the current pose */
    @Inject(method = "setupAnim(Lnet/minecraft/world/entity/animal/Cat;FFFFF)V", at = @At("TAIL"))
    private void hookah$catnipPose(T cat, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch, CallbackInfo ci) {
        // The cast needs the cat's class to implement CatnipCat; otherwise it throws
        // ClassCastException.
        byte pose = ((CatnipCat) cat).hookah$catnipPose();

        // These resets run for every pose, so values a branch wrote on an earlier call, such as
        // pose 3's false or pose 1's turns, do not linger into a call with a different pose.
        f_103136_.f_104207_ = true;
        f_103133_.f_104204_ = 0;
        f_103134_.f_104204_ = 0;

        // Pose 3 overwrites these four scales, and resetting them to 1 here keeps them from
        // carrying into other poses.
        f_170754_.f_233554_ = 1;
        f_170753_.f_233554_ = 1;
        f_170756_.f_233554_ = 1;
        f_170755_.f_233554_ = 1;

        switch (pose) {
            case 1 -> {
                float turn = 0.6F;
                // Re-anchors f_103134_ 8 units along f_103133_'s current angle, so the two stay
                // joined once both are turned by -turn.
                float y = 8 * Mth.m_14089_(f_103133_.f_104203_);
                float z = 8 * Mth.m_14031_(f_103133_.f_104203_);
                f_103133_.f_104204_ = -turn;
                // With the anchor offset (y, z) taken from f_103133_, x shifts by
                // -z·m_14031_(turn) and z by z·m_14089_(turn), matching the -turn applied to both
                // parts.
                f_103134_.m_104227_(f_103133_.f_104200_ - z * Mth.m_14031_(turn), f_103133_.f_104201_ + y, f_103133_.f_104202_ + z * Mth.m_14089_(turn));
                f_103134_.f_104204_ = -turn;
                f_103135_.f_104204_ = 0.7F;
            }
            case 2 -> {
                float rate = 0.45F;
                // frantic is added for f_170755_ and f_170754_ and subtracted for the other two,
                // so the pairs swing opposite; at frantic = 0.35, f_170755_ gets 0.05, f_170756_
                // -0.65, f_170753_ -0.05 and f_170754_ 0.65.
                float frantic = Mth.m_14031_(ageInTicks * rate) * 0.35F;
                f_170755_.f_104203_ = -0.3F + frantic;
                f_170756_.f_104203_ = -0.3F - frantic;
                f_170753_.f_104203_ = 0.3F - frantic;
                f_170754_.f_104203_ = 0.3F + frantic;
                f_103135_.f_104203_ = 0.4F;
                f_103133_.f_104203_ = 1.2F + Mth.m_14031_(ageInTicks * 0.3F) * 0.3F;
            }
            case 3 -> {
                // The reset above makes this visible again for the next cat or frame.
                f_103136_.f_104207_ = false;
                f_170755_.m_104227_(1.2F, 14, -6);
                f_170756_.m_104227_(-1.2F, 14, -6);
                f_170756_.f_104203_ = f_170755_.f_104203_ = -0.3F;
                f_170756_.f_233554_ = f_170755_.f_233554_ = 1 / Mth.m_14089_(0.3F);
                f_170753_.m_104227_(1.1F, 15, 6);
                f_170754_.m_104227_(-1.1F, 15, 6);
                f_170753_.f_104203_ = f_170754_.f_104203_ = 0.3F;
                // The hind factor is 9/6 = 1.5 times the front factor 1/m_14089_(0.3F), both tied
                // to the 0.3 tilts set just before.
                f_170753_.f_233554_ = f_170754_.f_233554_ = 9 / (6 * Mth.m_14089_(0.3F));
                f_103135_.m_104227_(0, 16.5F, -8.5F);
                f_103135_.f_104203_ = 0.3F;
                f_103133_.m_104227_(0, 13.5F, 8);
                f_103133_.f_104203_ = 2.6F;
                f_103134_.m_104227_(0, 6.6F, 12.1F);
                // Only this angle changes over time in this pose, swinging by 0.15 times
                // m_14031_(ageInTicks * 0.6F) around 2.9; pose 4 does the same around 1.55 with
                // rate 0.5 and size 0.1.
                f_103134_.f_104203_ = 2.9F + Mth.m_14031_(ageInTicks * 0.6F) * 0.15F;
            }
            case 4 -> {
                f_170755_.m_104227_(1.2F, 16.5F, -4);
                f_170756_.m_104227_(-1.2F, 16.5F, -4);
                f_170756_.f_104203_ = f_170755_.f_104203_ = 1.3F;
                f_170753_.f_104203_ = f_170754_.f_104203_ = 1.4F;
                f_103135_.f_104203_ = -0.2F;
                f_103133_.m_104227_(0, 15, 8);
                f_103133_.f_104203_ = 1.5F;
                f_103134_.m_104227_(0, 15.6F, 16);
                f_103134_.f_104203_ = 1.55F + Mth.m_14031_(ageInTicks * 0.5F) * 0.1F;
            }
            default -> {
                // any other pose keeps vanilla's posing
            }
        }
    }

    @Override
    public ModelPart hookah$head() {
        return f_103135_;
    }
}
