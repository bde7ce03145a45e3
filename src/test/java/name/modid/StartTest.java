/*
 * Boots twice and checks that the mod registers only once: five HUD listeners and a single battle
 * logs key. It then checks, in a wild battle, that the battle screen reports arrow and Tab presses
 * as handled, while another screen does not.
 */
package name.modid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.client.gui.battle.BattleGUI;
import com.mojang.blaze3d.platform.InputConstants;
import com.terraformersmc.modmenu.gui.ModsScreen;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void hostLoadsTheModOnceAndItsMixinsApply() {
        Main.boot();
        // The counts below are taken after both boots, so the second boot must add no listener or
        // key.
        Main.boot();
        assertEquals(5, HudRenderCallback.EVENT.listeners().size());
        assertEquals(1, KeyMapping.ALL.stream().filter(k -> k.getName().equals("key.cobblemon-battle-extras.battle_logs")).count());

        Main.run("species Pikachu electric");
        Main.run("party Pikachu:5");
        Main.run("battle wild Pikachu:5");
        // BattleGUIKeyboardMixin swallows arrow keys and Tab in the battle screen only.
        assertTrue(Minecraft.getInstance().screen instanceof BattleGUI);
        assertTrue(Minecraft.getInstance().screen.keyPressed(InputConstants.KEY_UP, 0, 0));
        assertTrue(Minecraft.getInstance().screen.keyPressed(InputConstants.KEY_TAB, 0, 0));
        Main.run("endbattle");
        Minecraft.getInstance().setScreen(new ModsScreen());
        assertFalse(Minecraft.getInstance().screen.keyPressed(InputConstants.KEY_UP, 0, 0));
        // Leaves no screen open for the tests that follow.
        Minecraft.getInstance().setScreen(null);
    }
}
