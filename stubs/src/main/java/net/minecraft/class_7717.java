// Stand-in for Minecraft's HangingSignBlockEntity (intermediary class_7717): a front and a back text.
package net.minecraft;

public class class_7717 extends class_2586 {
    private class_8242 front = new class_8242();
    private class_8242 back = new class_8242();

    public class_8242 method_49843(boolean front) {
        return front ? this.front : back;
    }

    public boolean method_49840(class_8242 text, boolean front) {
        if (front) {
            this.front = text;
        } else {
            back = text;
        }
        return true;
    }
}
