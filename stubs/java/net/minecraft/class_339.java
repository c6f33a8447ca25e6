// Stand-in for Minecraft's ClickableWidget: a widget with a place, a size and a message.
package net.minecraft;

public abstract class class_339 implements class_364 {
    private final int x;
    private final int y;
    protected int field_22758;
    protected int field_22759;
    private final class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public int method_46426() { return x; }
    public int method_46427() { return y; }
    public int method_25368() { return field_22758; }
    public class_2561 method_25369() { return message; }

    /**
     * Always draws; Minecraft draws only a visible widget.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_75752(context, mouseX, mouseY, delta);
    }

    protected abstract void method_75752(class_332 context, int mouseX, int mouseY, float delta);
}
