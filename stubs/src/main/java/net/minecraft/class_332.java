// Stand-in for Minecraft's DrawContext (class_332): renders nothing, keeps the items and texts drawn as lines.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> lines = new ArrayList<>();

    public void method_51427(class_1799 stack, int x, int y) {
        lines.add(stack.method_7964().toString());
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        lines.add(text.toString());
        return x;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {
    }
}
