package com.example.hookah.client;

import net.minecraft.client.model.geom.ModelPart;

/** Minimal mixin access to vanilla cats' internal head part. */
public interface CatHeadModel {
    /**
     * Implemented on the vanilla cat model. The layers cast the model to this type to follow the
     * head.
     */
    ModelPart hookah$head();
}
