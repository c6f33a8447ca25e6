// Stand-in for Minecraft's TextFieldWidget: an edit box that shows its text through its formatters.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

public class class_342 extends class_339 {
    private final List<BiFunction<String, Integer, class_5481>> formatters = new ArrayList<>();
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) { this.maxLength = maxLength; }
    public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; }
    public void method_1852(String text) { this.text = text.substring(0, Math.min(text.length(), maxLength)); }
    public String method_1882() { return text; }
    public void method_73210(BiFunction<String, Integer, class_5481> formatter) { formatters.add(formatter); }

    @Override
    protected void method_75752(class_332 context, int mouseX, int mouseY, float delta) {
        String shown = text.isEmpty() && placeholder != null ? placeholder.getString() : text;
        for (BiFunction<String, Integer, class_5481> formatter : formatters) {
            // Each formatter gets the whole text at offset 0; Minecraft passes only the part that
            // fits the box, with its start index.
            class_5481 formatted = formatter.apply(text, 0);
            if (formatted != null && !text.isEmpty()) {
                shown = formatted.text;
                break;
            }
        }
        context.drawn.add(method_25369().getString() + ": [" + shown + "]");
    }
}
