// Stand-in for Minecraft's InputWithModifiers: the key or button that pressed a widget.
package net.minecraft;

public interface class_11907 {
    int method_74228();

    int comp_4797();
}
