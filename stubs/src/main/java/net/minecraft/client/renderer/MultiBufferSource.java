// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /**
     * Hands out one builder for every type, binding its texture; asking for another type ends the batch of
     * the last, as does m_109911_. An ended batch is listed as drawn with its texture (nothing is drawn).
     */
    class BufferSource implements MultiBufferSource {
        private final BufferBuilder builder = new BufferBuilder();
        private RenderType last;

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            if (!type.equals(last)) m_109911_();
            last = type;
            if (type.texture() != null) RenderSystem.setShaderTexture(0, type.texture());
            return builder;
        }

        public void m_109911_() {
            if (last == null) return;
            if (last.texture() != null) RenderSystem.setShaderTexture(0, last.texture());
            // A render type's own shader is the game's, not modelled here.
            RenderSystem.draw(null, builder.end());
            last = null;
        }
    }
}
