// Stand-in for Minecraft's ButtonWidget: runs its press action.
package net.minecraft;

public class class_4185 extends class_4264 {
    public static final class_7841 field_40754 = new class_7841() { };
    private final class_4241 onPress;

    /**
     * The narration supplier is ignored here; Minecraft's button keeps it for narration.
     */
    public class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7841 narrationSupplier) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    @Override
    public void method_25306(class_11907 input) { onPress.onPress(this); }

    @Override
    protected void method_75752(class_332 context, int mouseX, int mouseY, float delta) { method_75794(context); }

    protected void method_75794(class_332 context) { context.drawn.add("(" + method_25369().getString() + ")"); }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public interface class_7841 {
    }
}
