// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.Cat;

public class CatModel<T extends Cat> extends OcelotModel<T> {
    public CatModel(ModelPart root) {
        super(root);
    }

    /** Declared here (not only inherited) because client mixins inject into this method. */
    @Override
    public void m_6973_(T cat, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.m_6973_(cat, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }
}
