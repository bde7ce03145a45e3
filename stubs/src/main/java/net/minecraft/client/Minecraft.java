// Stand-in for Minecraft's client singleton: a GUI-scaled window, a fixed-width font, the player,
// the level, the open screen and the task queue. The host drives it with ticks, frames, keys and
// the mouse, and everything a frame draws is recorded as text lines instead of pixels.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;

public class Minecraft implements Executor {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public final MouseHandler mouseHandler = new MouseHandler();
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    /** Host side: where reports of what the mod does go (the stand-in client prints them). */
    public Consumer<String> reporter = line -> { };

    private final Window window = new Window(960, 540, 2);
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final List<String> drawn = new ArrayList<>();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public void setScreen(Screen next) {
        if (screen != null) screen.removed();
        screen = next;
        report("screen: " + (next == null ? "none" : next.getClass().getSimpleName()));
        if (next != null) next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Records one drawn element of the current frame. */
    public void draw(String line) {
        drawn.add(line);
    }

    public void report(String line) {
        reporter.accept(line);
    }

    // ---- host side ----

    /** One client tick: queued tasks, then the END_CLIENT_TICK callbacks. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        for (ClientTickEvents.EndTick callback : ClientTickEvents.END_CLIENT_TICK.listeners()) callback.onEndTick(this);
    }

    /** One frame: the world, the HUD callbacks, then the open screen; returns what was drawn. */
    public List<String> frame() {
        drawn.clear();
        GuiGraphics graphics = new GuiGraphics();
        DeltaTracker delta = ignoreFreeze -> 0f;
        if (level != null && player != null) {
            // The world pass: a camera at the player's eyes; the pose stack starts unrotated, so world
            // draws are recorded in camera-relative block units.
            WorldRenderContext world = new WorldRenderContext.Of(level, new Camera(player), new PoseStack(), new MultiBufferSource() { }, delta);
            for (WorldRenderEvents.AfterEntities callback : WorldRenderEvents.AFTER_ENTITIES.listeners()) callback.afterEntities(world);
        }
        for (HudRenderCallback callback : HudRenderCallback.EVENT.listeners()) callback.onHudRender(graphics, delta);
        if (screen != null) screen.render(graphics, (int) mouseHandler.xpos(), (int) mouseHandler.ypos(), 0f);
        return new ArrayList<>(drawn);
    }

    public void keyPress(int key) {
        InputConstants.press(key);
        KeyMapping.click(key);
        if (screen != null) screen.keyPressed(key, 0, 0);
    }

    public void keyRelease(int key) {
        InputConstants.release(key);
    }

    public void mouseMove(double x, double y) {
        mouseHandler.move(x, y);
        if (screen != null) screen.mouseMoved(x, y);
    }

    public void mouseClick(double x, double y) {
        mouseMove(x, y);
        if (screen == null) return;
        Screen target = screen;
        target.mouseClicked(x, y, 0);
        target.mouseReleased(x, y, 0);
    }

    public void mouseScroll(double x, double y, double amount) {
        mouseMove(x, y);
        if (screen != null) screen.mouseScrolled(x, y, 0, amount);
    }
}
