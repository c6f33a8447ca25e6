// Stand-in for Minecraft's Element: anything a screen holds.
package net.minecraft;

public interface class_364 {
}
