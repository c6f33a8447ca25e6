// Stand-in for Minecraft's Add/Edit Server screen.
package net.minecraft;

public class class_422 extends class_437 {
    private class_342 field_2471;
    private class_342 field_2474;
    private final class_642 field_2469;

    public class_422(class_642 server) {
        super(class_2561.method_43470("Edit Server Info"));
        this.field_2469 = server;
    }

    @Override
    protected void method_25426() {
        this.field_2471 = method_37063(new class_342(field_22793, field_22789 / 2 - 100, 66, 200, 20, class_2561.method_43470("Server Name")));
        this.field_2471.method_1852(field_2469.field_3752);
        this.field_2474 = method_37063(new class_342(field_22793, field_22789 / 2 - 100, 106, 200, 20, class_2561.method_43470("Server Address")));
        this.field_2474.method_1880(128);
        this.field_2474.method_1852(field_2469.field_3761);
        method_37063(new class_4185(field_22789 / 2 - 100, 220, 200, 20, class_2561.method_43470("Done"), button -> method_2172(), class_4185.field_40754));
        method_37063(new class_4185(field_22789 / 2 - 100, 244, 200, 20, class_2561.method_43470("Cancel"), button -> class_310.method_1551().method_1507(null), class_4185.field_40754));
    }

    /**
     * Adds a new server to the list itself; in Minecraft the calling screen receives the result
     * through a callback and saves the list.
     */
    private void method_2172() {
        field_2469.field_3752 = field_2471.method_1882();
        field_2469.field_3761 = field_2474.method_1882();
        class_310 client = class_310.method_1551();
        if (!client.servers.contains(field_2469)) {
            client.servers.add(field_2469);
        }
        client.method_1507(null);
    }
}
