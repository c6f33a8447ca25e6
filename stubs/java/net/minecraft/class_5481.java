// Stand-in for Minecraft's OrderedText: text ready to be drawn.
package net.minecraft;

public class class_5481 {
    final String text;

    private class_5481(String text) { this.text = text; }

    public static class_5481 method_30747(String text, class_2583 style) { return new class_5481(text); }
}
