// Stand-in for Minecraft's SignText (intermediary class_8242): four immutable lines.
package net.minecraft;

public class class_8242 {
    private final class_2561[] messages;

    public class_8242() {
        this(new class_2561[] {class_2561.method_30163(""), class_2561.method_30163(""),
                class_2561.method_30163(""), class_2561.method_30163("")});
    }

    private class_8242(class_2561[] messages) {
        this.messages = messages;
    }

    public class_8242 method_49857(int line, class_2561 message) {
        class_2561[] copy = messages.clone();
        copy[line] = message;
        return new class_8242(copy);
    }

    /** No filtering here, so both forms are the same line. */
    public class_2561 method_49859(int line, boolean filtered) {
        return messages[line];
    }
}
