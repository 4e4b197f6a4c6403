// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

import org.jetbrains.annotations.Nullable;

/** The parameters of one loot roll; here only its builder is used (by block drops and the rolls). */
public class LootParams {
    public static class Builder {
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();
        @Nullable private final ServerLevel level;

        /** The level the loot is rolled in, whose server holds the tables. */
        public Builder(@Nullable ServerLevel level) {
            this.level = level;
        }

        @Nullable
        public ServerLevel level() {
            return level;
        }

        public <T> Builder withOptional(LootContextParam<T> param, @Nullable T value) {
            if (value == null) params.remove(param);
            else params.put(param, value);
            return this;
        }

        @Nullable
        @SuppressWarnings("unchecked")
        public <T> T m_287159_(LootContextParam<T> param) { // getOptionalParameter
            return (T) params.get(param);
        }
    }
}
