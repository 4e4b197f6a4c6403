// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** A button that runs its handler when clicked. */
public class Button extends AbstractWidget {
    private final OnPress onPress;

    protected Button(int x, int y, int width, int height, OnPress onPress) {
        super(x, y, width, height);
        this.onPress = onPress;
    }

    /**
     * The message is ignored here, unlike the game's builder, which passes it to the button as its
     * label.
     */
    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(onPress);
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        onPress.onPress(this);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        public Builder(OnPress onPress) {
            this.onPress = onPress;
        }

        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button m_253136_() {
            return new Button(x, y, width, height, onPress);
        }
    }
}
