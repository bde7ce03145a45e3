// Stand-in for Minecraft's mouse handler: the cursor position, in GUI-scaled pixels.
package net.minecraft.client;

public class MouseHandler {
    private double x;
    private double y;

    public double xpos() { return x; }

    public double ypos() { return y; }

    void move(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
