// Stand-in for Minecraft's Direct Connect screen.
package net.minecraft;

public class class_420 extends class_437 {
    private class_342 field_2463;

    public class_420() {
        super(class_2561.method_43470("Direct Connect"));
    }

    @Override
    protected void method_25426() {
        this.field_2463 = method_37063(new class_342(field_22793, field_22789 / 2 - 100, 116, 200, 20, class_2561.method_43470("Server Address")));
        this.field_2463.method_1880(128);
        this.field_2463.method_1852(class_310.method_1551().lastServerAddress);
        method_37063(new class_4185(field_22789 / 2 - 100, 196, 200, 20, class_2561.method_43470("Join Server"), button -> method_2167(), class_4185.field_40754));
        method_37063(new class_4185(field_22789 / 2 - 100, 220, 200, 20, class_2561.method_43470("Cancel"), button -> class_310.method_1551().method_1507(null), class_4185.field_40754));
    }

    @Override
    public void method_25410(int width, int height) {
        String address = this.field_2463.method_1882();
        super.method_25410(width, height);
        this.field_2463.method_1852(address);
    }

    /**
     * Joins at once; Minecraft's screen disables its join button while the address cannot be
     * parsed, which this stub never does.
     */
    private void method_2167() {
        class_310 client = class_310.method_1551();
        client.lastServerAddress = this.field_2463.method_1882();
        client.method_1507(null);
        client.join(client.lastServerAddress);
    }
}
