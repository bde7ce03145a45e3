/*
 * Renders battles in the booted client and reads each frame's world pass as text lines. The tests
 * check the nameplates over both Pokemon: their side, names, levels, type icons, and the colour
 * and width of the HP bar. One test checks that a type change carried by a battle message reaches
 * the plate of the nicknamed Pokemon.
 */
package name.modid.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ClientBattle;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BattleEntityOverlayRendererTest {
    @BeforeEach
    void define() {
        Main.boot();
        Main.run("species Pikachu electric");
        Main.run("species Gyarados water/flying");
        Main.run("party Pikachu:25");
    }

    /**
     * The config outlives a single test, and the first test switches nameplates off, so they are
     * switched back on here.
     */
    @AfterEach
    void end() {
        Main.run("endbattle");
        BattleExtrasConfig.get().enableBattleNameplates = true;
    }

    /** The world pass's lines: plates, HP bars (colour quads), text, portraits and type icons. */
    private static List<String> world() {
        return Minecraft.getInstance().frame().stream().filter(l -> l.startsWith("quad") || l.startsWith("world-text") || l.startsWith("entity")).toList();
    }

    /**
     * Keeps the quads whose line ends in a six-character colour and returns the last seven
     * characters, so a line ending in #64DC64 gives "#64DC64".
     */
    private static List<String> bars() {
        return world().stream().filter(l -> l.matches("quad .* #\\w{6}")).map(l -> l.substring(l.length() - 7)).toList();
    }

    @Test
    void platesOverBothPokemonThroughTheWorldRenderEvent() {
        Main.run("battle wild Gyarados:30");
        String frame = String.join("\n", world());
        assertTrue(frame.contains("battle_info_base.png") && frame.contains("battle_info_base_flipped.png"), frame);
        assertTrue(frame.contains("entity PokemonEntity[Pikachu]") && frame.contains("entity PokemonEntity[Gyarados]"), frame);
        assertTrue(frame.contains("world-text \"Gyarados\"") && frame.contains("world-text \"Lv.25\""), frame);
        // Counts the type-icon draws: one type for Pikachu and two for Gyarados make three.
        assertEquals(3, frame.split("types.png").length - 1, frame);
        assertEquals(List.of("#64DC64", "#64DC64"), bars());
        String fullBar = world().stream().filter(l -> l.endsWith("#64DC64")).findFirst().orElseThrow();

        Main.run("hp Pikachu 40");
        String lowBar = world().stream().filter(l -> l.endsWith("#FFC832")).findFirst().orElseThrow();
        // At 40 HP of 85 the bar is about 0.47 full, so it turns yellow and its width falls below
        // half that of the full bar.
        assertTrue(width(lowBar) < width(fullBar) * 0.5f, lowBar);

        Main.run("place Gyarados 0 0 25");
        assertEquals(6, world().size());
        Main.run("place Gyarados 0 0 5 elsewhere");
        assertEquals(6, world().size());
        BattleExtrasConfig.get().enableBattleNameplates = false;
        assertEquals(List.of(), world());
    }

    private static float width(String quad) {
        // The second field holds the corners as x1,y1-x2,y2. Splitting only on a hyphen that
        // follows a digit keeps a negative sign, so "10,5--3,8" gives "10,5" and "-3,8", a width
        // of 13.
        String[] corners = quad.split(" ")[1].split("(?<=\\d)-");
        return Math.abs(Float.parseFloat(corners[1].split(",")[0]) - Float.parseFloat(corners[0].split(",")[0]));
    }

    @Test
    void sideFromOwnerOrBattleAndHpColours() {
        // Own plate by owner UUID, the rival's by a foreign owner, the wild one (no owner) by its side.
        for (String opponent : new String[] {"player", "wild"}) {
            Main.run("battle " + opponent + " Gyarados:30");
            String frame = String.join("\n", world());
            // For both a player opponent and a wild one, the plain base must come before the first
            // Pikachu line and the flipped base after it.
            assertTrue(frame.indexOf("battle_info_base.png") < frame.indexOf("Pikachu") && frame.indexOf("Pikachu") < frame.indexOf("_flipped.png"), frame);
            Main.run("endbattle");
        }
        Main.run("battle wild Gyarados:30");
        // The player's HP is in points (of 85), the opponent's a ratio: above half green, down to a fifth yellow, then red.
        Main.run("hp Pikachu 43");
        // 43 of 85 is about 0.506, just above half, so the bar is green, while the opponent at
        // exactly half is yellow.
        Main.run("hp Gyarados 0.5");
        assertEquals(List.of("#64DC64", "#FFC832"), bars());
        // 17 of 85 is exactly 0.2, a fifth, so the bar is red, while the opponent at 0.21 stays
        // yellow until it drops to 0.2.
        Main.run("hp Pikachu 17");
        Main.run("hp Gyarados 0.21");
        assertEquals(List.of("#E64646", "#FFC832"), bars());
        Main.run("hp Gyarados 0.2");
        assertEquals("#E64646", bars().get(1));

        // The player on side 2 with no request pending: its HP is still read from its own side.
        ClientBattle battle = CobblemonClient.INSTANCE.getBattle();
        CobblemonClient.INSTANCE.setBattle(new ClientBattle(battle.getBattleId(), battle.getSide2(), battle.getSide1()));
        assertEquals(List.of("#E64646", "#E64646"), bars());
    }

    @Test
    void typesFollowTheNameTheMessagesCarry() {
        Main.run("battle wild Pikachu:30");
        BattleMessageSubscriberTest.nickname("Sparky");
        Main.run("msg Sparky has Terastallized into the Water-type!");
        Minecraft.getInstance().tick();
        // Water (sheet column 2) over the player's Pikachu only, Electric (column 4) over the wild one.
        assertEquals(List.of("uv=0.111", "uv=0.222"), world().stream().filter(l -> l.contains("types.png"))
                .map(l -> l.substring(l.indexOf("uv="), l.indexOf("uv=") + 8)).toList());
    }
}
