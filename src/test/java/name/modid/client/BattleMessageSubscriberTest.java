/*
 * Feeds battle messages in as "msg" commands and checks both what the HUD draws and the state
 * BattleMessageSubscriber keeps per Pokemon and per side. It covers type icons under Tera and Mega
 * changes, stat stages with their ±6 cap and clears, and screens and hazards per side. It also
 * covers weather, terrain and field effects with turn countdowns, states dropped on switch or
 * faint, and a reset when a new battle starts. Every test begins with the player's Pikachu:25
 * against a wild Gyarados:30, and send() is the single path: queue the lines, run one tick, draw a
 * frame.
 */
package name.modid.client;

import static name.modid.client.BattleMessageSubscriber.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ActiveClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.client.battle.ClientBattlePokemon;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The HUD overlays fed by the battle's messages, then the message rules they rest on. */
class BattleMessageSubscriberTest {
    @BeforeEach
    void startBattle() {
        Main.boot();
        Main.run("species Pikachu electric");
        // Mega=water/dark gives Gyarados a Mega form with other types, used by the Mega Evolution
        // line in typeIcons.
        Main.run("species Gyarados water/flying Mega=water/dark");
        Main.run("party Pikachu:25");
        Main.run("battle wild Gyarados:30");
    }

    @AfterEach
    void endBattle() {
        Main.run("endbattle");
        // The tick lets the subscriber see that the battle is gone and drop its state;
        // newBattleResetsState relies on this for leech seed.
        Minecraft.getInstance().tick();
    }

    /** Sends the lines as battle messages, runs a tick and returns what a frame draws. */
    private static String send(String... lines) {
        for (String line : lines) Main.run("msg " + line);
        Minecraft.getInstance().tick();
        return String.join("\n", Minecraft.getInstance().frame());
    }

    @Test
    void typeIcons() {
        // With no lines, send() only ticks and draws, giving the baseline where the player's type
        // sheet sits at 12,50.
        String before = send();
        assertTrue(before.contains("blit cobblemon:textures/gui/types.png 12,50"), before);
        String hud = send("Pikachu has Terastallized into the Electric-type!", "Gyarados has Mega Evolved!");
        // The player's icon switches to the Tera texture, and the normal type sheet is no longer
        // drawn in that spot.
        assertTrue(hud.contains("blit mega_showdown:textures/gui/summary/tera_types/electric.png 12,50"), hud);
        assertFalse(hud.contains("types.png 12,50"), hud);
        // Mega Gyarados is Water/Dark: the dark column (15 * 36) replaces flying.
        assertTrue(hud.contains("types.png 451,50 14x14 uv=540,0"), hud);
    }

    /** Nicknames the player's active Pokemon, so the battle's messages tell it from the same species. */
    static void nickname(String name) {
        // Assumes the player is the first actor of side 1 and that its active list can be changed
        // in place; the copy keeps UUID, properties, species and HP and swaps only the display
        // name.
        List<ActiveClientBattlePokemon> mine = CobblemonClient.INSTANCE.getBattle().getSide1().getActors().get(0).getActivePokemon();
        ClientBattlePokemon pokemon = mine.get(0).getBattlePokemon();
        mine.set(0, new ActiveClientBattlePokemon(mine.get(0).getActor(), new ClientBattlePokemon(pokemon.getUuid(),
                Component.literal(name), pokemon.getProperties(), pokemon.getSpecies(), pokemon.getHpValue(), pokemon.getMaxHp())));
    }

    @Test
    void sameSpeciesOnBothSidesKeepsItsOwnState() {
        // This battle replaces the Gyarados one, so a bare "Pikachu" now names the opponent and
        // "Sparky" the player's Pokemon: the Tera icon goes to x 451 and Attack +1 to the player's
        // column at 8,68.
        Main.run("battle wild Pikachu:30");
        nickname("Sparky");
        String hud = send("Pikachu has Terastallized into the Water-type!", "Sparky's Attack rose.");
        assertTrue(hud.contains("tera_types/water.png 451,50") && !hud.contains("tera_types/water.png 12,50"), hud);
        assertTrue(hud.contains("types.png 12,50") && hud.contains("text \"↑ Attack +1\" 8,68"), hud);
    }

    @Test
    void playerOnSideTwoWithNoRequestStaysOnTheLeft() {
        ClientBattle battle = CobblemonClient.INSTANCE.getBattle();
        // With the sides swapped the player's party is side 2, yet its stages and type icons must
        // still be drawn on the left.
        CobblemonClient.INSTANCE.setBattle(new ClientBattle(battle.getBattleId(), battle.getSide2(), battle.getSide1()));
        String hud = send("Pikachu's Attack rose.");
        assertTrue(hud.contains("text \"↑ Attack +1\" 8,68") && hud.contains("types.png 12,50"), hud);
    }

    @Test
    void statStagesScreensAndVolatileIcons() {
        String hud = send("Pikachu's Attack rose sharply!", "Light Screen made your team stronger against special moves!",
                "Gyarados was seeded!");
        // Sharply counts as two stages, Light Screen shows five turns, and the seed icon is drawn
        // over the opponent at 299,16.
        assertTrue(hud.contains("text \"↑ Attack +2\" 8,68"), hud);
        assertTrue(hud.contains("text \"LS:5\""), hud);
        assertTrue(hud.contains("leech_seed.png 299,16"), hud);
    }

    @Test
    void weatherTerrainAndField() {
        // The first turn message here is turn 2, which takes each five-turn effect down to 4.
        String hud = send("It started to rain!", "The battlefield got weird!", "Pikachu twisted the dimensions!", "It is now turn 2");
        assertTrue(hud.contains("text \"Rain (4)\"") && hud.contains("text \"Psychic Terrain (4)\"")
                && hud.contains("text \"Trick Room (4)\""), hud);
        // Ending the weather removes its line at once, without waiting for a turn.
        hud = send("The rain stopped.");
        assertFalse(hud.contains("Rain ("), hud);
    }

    @Test
    void entryHazards() {
        String hud = send("Polished stones float in the air around the opposing team!",
                "Spikes were scattered on the ground all around your team!", "Spikes were scattered on the ground all around your team!");
        // Stealth Rock on the opposing side is drawn at 394,45; each Spikes layer on the player's
        // side adds an icon 18 pixels further on, at 70 and then 88.
        assertTrue(hud.contains("stealth_rock.png 394,45"), hud);
        assertTrue(hud.contains("spikes.png 70,45") && hud.contains("spikes.png 88,45"), hud);
    }

    @Test
    void abilityPopup() {
        String hud = send("Gyarados's Moxie activated!");
        assertTrue(hud.contains("text \"Gyarados's Moxie!\""), hud);
        // Popups live for 180 frames; let it run out so later tests see none.
        for (int i = 0; i < 180; i++) Minecraft.getInstance().frame();
    }

    @Test
    void stageLimitsAndClears() {
        // Attack: +3 +3 +2 = 8, capped at 6. Speed: -3 -2 -2 = -7, capped at -6. Defense: -1 +1 =
        // 0, and a stat back at 0 is left out of the map.
        send("Pikachu's Attack rose drastically!", "Pikachu's Attack rose drastically!", "Pikachu's Attack rose sharply.",
                "Pikachu's Speed severely fell!", "Pikachu's Speed harshly fell.", "Pikachu's Speed harshly fell.",
                "Pikachu's Defense fell.", "Pikachu's Defense rose.");
        assertEquals(Map.of("Attack", 6, "Speed", -6), getStatStagesForPokemon("Pikachu"));
        send("Pikachu's negative stat changes were removed!");
        assertEquals(Map.of("Attack", 6), getStatStagesForPokemon("Pikachu"));
        // Gyarados's drop shows that clearing Pikachu's changes removes its whole entry and
        // nothing else; the line after that clears every Pokemon.
        send("Gyarados's Sp. Atk fell.", "Pikachu's stat changes were removed!");
        assertNull(getStatStagesForPokemon("Pikachu"));
        send("All stat changes were eliminated!");
        assertTrue(getAllStatStages().isEmpty());
    }

    @Test
    void turnCountdownAndExpiry() {
        send("It started to hail!", "The Tailwind blew from behind your team!", "Gyarados can't use items anymore!",
                "Gyarados was hurled into the air!", "Gyarados planted its roots!", "It is now turn 1");
        // Turn 1 leaves a fresh five-turn weather at 5; each later turn message takes one off, so
        // turn 3 leaves 3 and turn 6 reaches 0 and clears it.
        assertEquals(5, getWeatherTurns());
        send("(Gyarados loses Flying type this turn.)");
        // The lost Flying type lasts only until the next turn message.
        assertTrue(isRoosted("Gyarados"));
        send("It is now turn 2", "It is now turn 3");
        // The same rule applies to the other effects: at turn 1, Tailwind is at 4, the item block
        // at 5 and the airborne state at 3, and each is down two by turn 3.
        assertEquals(List.of(3, 2, 3, 1), List.of(getWeatherTurns(), getTailwindTurns("player"), getEmbargoTurns("Gyarados"),
                getUngroundedTurns("Gyarados")));
        assertFalse(isRoosted("Gyarados"));
        send("It is now turn 4");
        assertEquals(0, getUngroundedTurns("Gyarados"));
        send("It is now turn 5");
        assertEquals(0, getTailwindTurns("player"));
        send("It is now turn 6");
        assertNull(getCurrentWeather());
        assertEquals(0, getEmbargoTurns("Gyarados"));
        // The rooted state has no countdown, so it is still set after turn 6.
        assertTrue(isIngrained("Gyarados"));
    }

    @Test
    void sideMapping() {
        // "Your team" maps to the side key "player", and "the opposing team" maps to "opponent".
        send("Your team cloaked itself in a mystical veil!", "The opposing team became shrouded in mist!");
        // Four rounds push each hazard past its limit: Spikes stop at 3 layers, Toxic Spikes at 2
        // and Sticky Web at 1.
        for (int i = 0; i < 4; i++) {
            send("Spikes were scattered on the ground all around the opposing team!",
                    "Poison spikes were scattered on the ground all around the opposing team!",
                    "A sticky web has been laid on the ground around your team!");
        }
        assertEquals(Map.of("Safeguard", 5), getScreensForSide("player"));
        assertEquals(Map.of("Mist", 5), getScreensForSide("opponent"));
        assertEquals(Map.of("Spikes", 3, "Toxic Spikes", 2), getHazardsForSide("opponent"));
        assertEquals(Map.of("Sticky Web", 1), getHazardsForSide("player"));
        // Removing one hazard keeps the others, and a side whose screens have all ended gives an
        // empty map rather than null.
        send("The spikes disappeared from the ground around the opposing team!", "Your team is no longer protected by Safeguard!");
        assertEquals(Map.of("Toxic Spikes", 2), getHazardsForSide("opponent"));
        assertEquals(Map.of(), getScreensForSide("player"));
    }

    @Test
    void switchAndFaintClearPokemonState() {
        send("Pikachu has Terastallized into the Flying-type!", "Pikachu used Soak!", "Gyarados transformed into the Water type!",
                "Pikachu transformed into the Ground type!", "Pikachu's Speed rose.", "Pikachu put in a substitute!",
                "Gyarados's Attack fell.", "Gyarados was seeded!");
        assertTrue(isSoaked("Gyarados") && hasSubstitute("Pikachu") && "Ground".equals(getTransformedType("Pikachu")));
        // The switch-out clears the player's stages, substitute and changed type; the faint clears
        // Gyarados's stages, Soak and seed.
        send("Pikachu, come back!", "Gyarados fainted!");
        assertNull(getStatStagesForPokemon("Pikachu"));
        assertFalse(hasSubstitute("Pikachu") || isSoaked("Gyarados") || isLeechSeeded("Gyarados"));
        assertNull(getTransformedType("Pikachu"));
        assertNull(getStatStagesForPokemon("Gyarados"));
        // Terastallization lasts the whole battle.
        assertEquals("Flying", getTeraType("Pikachu"));
    }

    @Test
    void newBattleResetsState() {
        send("It started to rain!", "Pikachu's Attack rose.", "Polished stones float in the air around your team!");
        ClientBattle oldBattle = CobblemonClient.INSTANCE.getBattle();
        Main.run("battle wild Gyarados:30");
        send("Gyarados was seeded!");
        assertNull(getCurrentWeather());
        // Starting a battle without endbattle first still clears weather, stages and hazards,
        // while the new battle's lines are read as usual.
        assertTrue(getAllStatStages().isEmpty() && getHazardsForSide("player") == null);
        assertTrue(isLeechSeeded("Gyarados"));
        // Lines of the old battle no longer count.
        oldBattle.getMessages().add(Component.literal("It started to snow!"));
        assertNull(getCurrentWeather());
        Main.run("endbattle");
        Minecraft.getInstance().tick();
        assertFalse(isLeechSeeded("Gyarados"));
    }
}
