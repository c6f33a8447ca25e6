// Stand-in for Minecraft's Screen: opening it sets its size, clears its widgets and runs its init.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    protected final class_2561 field_22785;
    protected int field_22789;
    protected int field_22790;
    protected final class_327 field_22793 = new class_327();
    private final List<class_364> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    protected <T extends class_364> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    protected void method_37066(class_364 widget) {
        children.remove(widget);
    }

    public List<? extends class_364> method_25396() { return children; }
    public class_2561 method_25440() { return field_22785; }
    protected void method_25426() { }
    public void method_25410(int width, int height) { method_25423(width, height); }

    public void method_25423(int width, int height) {
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        method_25426();
    }
}
