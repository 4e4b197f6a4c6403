/*
 * Builds the two entity types: SEAT, which SeatEntity.init creates when a player sits on a stair,
 * and HOOKAH_MASTER, which ModItems hands to its spawn egg. Each builder starts from a constructor
 * reference and a MobCategory and ends with a call taking the id string.
 */
package com.example.hookah;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

/**
 * Registry for custom entities.
 */
public final class ModEntities {

    private ModEntities() {}

    /** Invisible entity for sitting on stairs. */
    public static final EntityType<SeatEntity> SEAT = EntityType.Builder.<SeatEntity>m_20704_(
                    SeatEntity::new, MobCategory.MISC)
            .m_20699_(0.2F, 0.2F)
            .m_20716_()
            .m_20698_()
            .m_20702_(8)
            .m_20712_("hookah:seat");

    /** Hookah Master NPC. */
    public static final EntityType<HookahMasterEntity> HOOKAH_MASTER = EntityType.Builder.<HookahMasterEntity>m_20704_(
                    HookahMasterEntity::new, MobCategory.CREATURE)
            .m_20699_(0.6F, 1.95F)
            .m_20702_(10)
            .m_20712_("hookah:hookah_master");
}
