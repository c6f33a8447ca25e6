// Stand-in for Minecraft's Identifier.
package net.minecraft;

public class class_2960 {
    final String namespace;
    final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /**
     * Accepts any characters; Minecraft rejects invalid ones.
     */
    public static class_2960 method_60655(String namespace, String path) { return new class_2960(namespace, path); }

    @Override
    public String toString() { return namespace + ":" + path; }
}
