// Stand-in for Minecraft's InGameHud: shows titles and the action bar as text.
package net.minecraft;

public class class_329 {
    public void method_34004(class_2561 title) { System.out.println("[title] " + title.getString()); }
    public void method_34002(class_2561 subtitle) { System.out.println("[subtitle] " + subtitle.getString()); }
    public void method_1758(class_2561 message, boolean tinted) { System.out.println("[action bar] " + message.getString()); }
}
