// Stand-in for Minecraft's DrawContext, not a renderer: what is drawn is written down as text.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> drawn = new ArrayList<>();

    public void method_52706(Object pipeline, class_2960 sprite, int x, int y, int width, int height) {
        String path = "assets/" + sprite.namespace + "/textures/gui/sprites/" + sprite.path + ".png";
        drawn.add((ClassLoader.getSystemResource(path) == null ? "missing texture " : "sprite ") + sprite);
    }
}
