/*
 * Adds catnip behaviour to cats. A byte pose is registered as synced entity data next to the cat's
 * own data, three catnip goals join its goal selector, and using a catnip item on a cat feeds it
 * on the server. A one-shot flag lets the next fall pass without damage. The CatnipCat methods
 * expose the pose, a high-tick counter and the safe-fall flag to the catnip code. Only the pose is
 * synced; the counter and the flag are plain fields on this object.
 */
package com.example.hookah.mixin;

import com.example.hookah.catnip.Catnip;
import com.example.hookah.catnip.CatnipAttractGoal;
import com.example.hookah.catnip.CatnipBlockGoal;
import com.example.hookah.catnip.CatnipCat;
import com.example.hookah.catnip.CatnipHighGoal;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Кошачья мята: синхронизируемая поза, цели поведения,
 * кормление мятой и разовое падение без урона.
 */
@Mixin(Cat.class)
public abstract class CatMixin extends TamableAnimal implements CatnipCat {
    /**
     * Registered against Cat with a byte serializer; the value must be defined in
     * defineSynchedData, with default 0, before any get or set.
     */
    @Unique
    private static final EntityDataAccessor<Byte> HOOKAH_CATNIP_POSE =
            SynchedEntityData.m_135353_(Cat.class, EntityDataSerializers.f_135027_);
    @Unique
    private int hookah$highTicks;
    @Unique
    private boolean hookah$safeFall;

    protected CatMixin(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void hookah$defineCatnip(CallbackInfo ci) {
        this.f_19804_.m_135372_(HOOKAH_CATNIP_POSE, (byte) 0);
    }

    @Inject(method = "registerGoals", at = @At("TAIL"))
    private void hookah$catnipGoals(CallbackInfo ci) {
        Cat self = (Cat) (Object) this;
        // The high goal gets priority 0, ahead of the attract and block goals, which share
        // priority 2.
        this.f_21345_.m_25352_(0, new CatnipHighGoal(self));
        this.f_21345_.m_25352_(2, new CatnipAttractGoal(self));
        this.f_21345_.m_25352_(2, new CatnipBlockGoal(self));
    }

    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
    private void hookah$feedCatnip(Player player, InteractionHand hand,
                                   CallbackInfoReturnable<InteractionResult> cir) {
        ItemStack stack = player.m_21120_(hand);
        // Any item that is not catnip falls through to the cat's normal interaction.
        if (!Catnip.isCatnip(stack)) return;
        // Feeding happens only on the server, but both sides set the return value, which also
        // skips the rest of the vanilla interaction.
        if (!this.m_9236_().f_46443_) {
            Catnip.feed((Cat) (Object) this, player, stack);
        }
        cir.setReturnValue(InteractionResult.m_19078_(this.m_9236_().f_46443_));
    }

    // если флаг взведён — одно падение проходит без урона
    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        // The flag is cleared on the first fall that reaches here, so it covers only one fall;
        // that fall calls m_183634_ and reports no damage.
        if (hookah$safeFall) {
            hookah$safeFall = false;
            this.m_183634_();
            return false;
        }
        return super.m_142535_(distance, multiplier, source);
    }

    // ---- CatnipCat ----

    @Override
    public void hookah$setSafeFall(boolean safe) {
        hookah$safeFall = safe;
    }

    @Override
    public byte hookah$catnipPose() {
        return this.f_19804_.m_135370_(HOOKAH_CATNIP_POSE);
    }

    @Override
    public void hookah$setCatnipPose(byte pose) {
        // Setting the synced value is how the pose reaches clients.
        this.f_19804_.m_135381_(HOOKAH_CATNIP_POSE, pose);
    }

    @Override
    public int hookah$highTicks() {
        return hookah$highTicks;
    }

    @Override
    public void hookah$setHighTicks(int ticks) {
        this.hookah$highTicks = ticks;
    }
}
