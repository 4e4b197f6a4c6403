// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;

import org.jetbrains.annotations.Nullable;

/** Makes the damage sources of a level. */
public class DamageSources {
    private final DamageSource fall = new DamageSource(DamageTypes.FALL, null, null);

    public DamageSource fall() {
        return fall;
    }

    public DamageSource m_269075_(Player player) { // playerAttack
        return new DamageSource(DamageTypes.PLAYER_ATTACK, player, player);
    }

    public DamageSource m_269333_(LivingEntity mob) { // mobAttack
        return new DamageSource(DamageTypes.MOB_ATTACK, mob, mob);
    }

    /** arrow: the arrow hits, its shooter is to blame */
    public DamageSource arrow(AbstractArrow arrow, @Nullable Entity owner) {
        return new DamageSource(DamageTypes.f_268739_, arrow, owner);
    }
}
