// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import net.minecraft.ChatFormatting;

/** Chat text: a translation key with arguments, plus formatting. */
public interface Component {
    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, new Object[0]);
    }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, args);
    }

    /** The text in the language in use. */
    String getString();

    /** copy */
    MutableComponent m_6881_();

    /** Turns components into the game's JSON text form. */
    class Serializer {
        private Serializer() {}

        /** toJson */
        public static String m_130703_(Component c) {
            return json(c).toString();
        }

        private static JsonObject json(Component c) {
            MutableComponent m = (MutableComponent) c;
            JsonObject o = new JsonObject();
            o.addProperty("translate", m.key());
            if (m.args().length > 0) {
                JsonArray with = new JsonArray();
                for (Object a : m.args()) with.add(a instanceof Component ac ? json(ac) : new JsonPrimitive(String.valueOf(a)));
                o.add("with", with);
            }
            for (ChatFormatting f : m.formats()) {
                if (f.isColor()) o.addProperty("color", f.name().toLowerCase());
                else o.addProperty(f.name().toLowerCase(), true);
            }
            return o;
        }
    }
}
