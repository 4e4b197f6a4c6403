// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

/** A mesh; its texture size only maps the texture, so it is not kept. */
public class LayerDefinition {
    private final MeshDefinition mesh;

    private LayerDefinition(MeshDefinition mesh) {
        this.mesh = mesh;
    }

    public static LayerDefinition m_171565_(MeshDefinition mesh, int textureWidth, int textureHeight) {
        return new LayerDefinition(mesh);
    }

    /** Host: bakes the mesh into a new part tree. */
    public ModelPart bakeRoot() {
        return mesh.m_171576_().bake();
    }
}
