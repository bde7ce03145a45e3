// Stand-in client: the host program's start. It loads the mod as Fabric would (client and modmenu
// entrypoints from fabric.mod.json; the mixins are applied by the java agent), then reads a script
// of host events, one a line, and prints what the mod draws and does. Lines:
//   species <Name> <type>[/<type>] [<Form>=<type>[/<type>]]   define a species (and e.g. its Mega form)
//   move <name> <type> <physical|special|status> <power> <accuracy> <pp> [description]
//   party <Species>:<level>[:<move>,<move>...] ...             the player's party
//   battle <wild|npc|player> <Species>:<level>[:<moves>]        start a battle against that opponent
//   msg <text>                                                a battle message from the server
//   hp <Species> <value>        an active Pokemon's HP as the battle keeps it (player's: points, opponent's: 0..1)
//   place <Species> <x> <y> <z> [elsewhere]   move its entity (relative to the player); elsewhere: another battle's
//   endbattle | opacity <0..1> | tick [n] | frame
//   pad <a|b|x|y|dpad_up|dpad_down|dpad_left|dpad_right> <on|off>   a controller button (MidnightControls)
//   key|press|release <up|down|left|right|enter|space|tab|escape|letter>   (key: press and release at once)
//   mouse <x> <y> | click <x> <y> | scroll <x> <y> <amount>   (GUI-scaled pixels)
//   modmenu                                                   open the mod's config screen as Mod Menu would
//   pc | pasture [<Species>:<level> ...]                      open the PC, or the PC from a pasture block holding those
package net.minecraft.client.main;

import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.moves.categories.DamageCategories;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.cobblemon.mod.common.battles.InBattleMove;
import com.cobblemon.mod.common.battles.ShowdownMoveset;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ActiveClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.client.battle.ClientBattleActor;
import com.cobblemon.mod.common.client.battle.ClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattleSide;
import com.cobblemon.mod.common.client.battle.SingleActionRequest;
import com.cobblemon.mod.common.client.gui.battle.BattleGUI;
import com.cobblemon.mod.common.client.gui.pc.PCGUI;
import com.cobblemon.mod.common.client.storage.ClientStorageManager;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.mojang.blaze3d.platform.InputConstants;
import com.terraformersmc.modmenu.api.ModMenuApi;
import com.terraformersmc.modmenu.gui.ModsScreen;

import eu.midnightdust.midnightcontrols.client.controller.InputManager;
import eu.midnightdust.midnightcontrols.client.enums.ControllerButton;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

/**
 * Runs a text script of host events against the loaded mod, where Minecraft's Main parses launch
 * options and starts the game. main prints each non-blank line, skips lines starting with #, and
 * hands the rest to run, which switches on the first word. boot must run first, since run reads
 * the player and level it creates. The static inBattle list links startBattle, place and
 * endbattle: startBattle adds both entities, place moves the ones of a species, and endbattle
 * takes them out of the level. Reports go through the reporter main installs, prefixed with "> ".
 */
public final class Main {
    private static boolean booted;
    /** The battle's Pokemon entities in the level, removed when it ends. */
    private static final List<PokemonEntity> inBattle = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        Minecraft.getInstance().reporter = line -> System.out.println("> " + line);
        boot();
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            if (line.isBlank()) continue;
            System.out.println(line);
            if (!line.startsWith("#")) run(line);
        }
    }

    /** Starts the client once: player, level, then the mods' client entrypoints. */
    public static synchronized void boot() {
        // Later calls return at once, so the entrypoints run once per process; the flag is set
        // before the mods run, so a call made from an entrypoint also returns.
        if (booted) return;
        booted = true;
        Minecraft mc = Minecraft.getInstance();
        mc.player = new LocalPlayer(UUID.nameUUIDFromBytes("Player".getBytes()));
        mc.level = new ClientLevel();
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
            mc.report("client entrypoint run: " + mod.getClass().getName());
        }
    }

    /** Runs one script line. */
    public static void run(String line) {
        Minecraft mc = Minecraft.getInstance();
        String[] words = line.trim().split("\\s+");
        // The line after its first word, with inner spacing kept, so "msg Go   on" adds "Go   on"
        // as the message.
        String rest = line.trim().substring(words[0].length()).trim();
        switch (words[0]) {
            case "species" -> {
                ElementalType[] types = types(words[2]);
                Species species = new Species(words[1], types[0], types.length > 1 ? types[1] : null);
                for (int i = 3; i < words.length; i++) {
                    String[] form = words[i].split("=");
                    species.getForms().add(new FormData(form[0], Arrays.asList(types(form[1]))));
                }
                PokemonSpecies.register(species);
            }
            case "move" -> Moves.register(new MoveTemplate(words[1], ElementalTypes.get(words[2]),
                    DamageCategories.INSTANCE.getByName(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]),
                    Integer.parseInt(words[6]), Component.literal(String.join(" ", Arrays.copyOfRange(words, 7, words.length)))));
            case "party" -> {
                List<Pokemon> party = CobblemonClient.INSTANCE.getStorage().getMyParty().getSlots();
                party.clear();
                for (int i = 1; i < words.length; i++) {
                    Pokemon pokemon = pokemon(words[i]);
                    pokemon.setOwnerUUID(mc.player.getUUID());
                    party.add(pokemon);
                }
            }
            case "battle" -> startBattle(ActorType.valueOf(words[1].toUpperCase()), pokemon(words[2]));
            case "msg" -> CobblemonClient.INSTANCE.getBattle().getMessages().add(Component.literal(rest));
            case "hp" -> {
                ClientBattle battle = CobblemonClient.INSTANCE.getBattle();
                for (ClientBattleSide side : List.of(battle.getSide1(), battle.getSide2()))
                    for (ClientBattleActor actor : side.getActors())
                        for (ActiveClientBattlePokemon active : actor.getActivePokemon())
                            if (active.getBattlePokemon().getSpecies().getName().equals(words[1]))
                                active.getBattlePokemon().setHpValue(Float.parseFloat(words[2]));
            }
            case "place" -> {
                for (PokemonEntity entity : inBattle) {
                    if (!entity.getPokemon().getSpecies().getName().equals(words[1])) continue;
                    entity.setPos(mc.player.getX() + Double.parseDouble(words[2]), mc.player.getY() + Double.parseDouble(words[3]),
                            mc.player.getZ() + Double.parseDouble(words[4]));
                    if (words.length > 5) entity.setBattleId(UUID.randomUUID());
                }
            }
            case "endbattle" -> {
                CobblemonClient.INSTANCE.setBattle(null);
                inBattle.forEach(mc.level::removeEntity);
                inBattle.clear();
                if (mc.screen instanceof BattleGUI) mc.setScreen(null);
                mc.report("battle ended");
            }
            case "pad" -> InputManager.setPressed(ControllerButton.valueOf(words[1].toUpperCase()), words[2].equals("on"));
            case "opacity" -> CobblemonClient.INSTANCE.getBattleOverlay().setOpacity(Float.parseFloat(words[1]));
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) mc.tick();
            }
            case "frame" -> {
                for (String drawn : mc.frame()) mc.report("  " + drawn);
            }
            case "key" -> {
                mc.keyPress(key(words[1]));
                mc.keyRelease(key(words[1]));
            }
            case "press" -> mc.keyPress(key(words[1]));
            case "release" -> mc.keyRelease(key(words[1]));
            case "mouse" -> mc.mouseMove(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
            case "click" -> mc.mouseClick(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
            case "scroll" -> mc.mouseScroll(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
            case "modmenu" -> {
                ModsScreen parent = new ModsScreen();
                mc.setScreen(parent);
                for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                    mc.setScreen(api.getModConfigScreenFactory().create(parent));
                }
            }
            case "pc", "pasture" -> {
                ClientStorageManager storage = CobblemonClient.INSTANCE.getStorage();
                List<Pokemon> pastured = words[0].equals("pc") ? null : new ArrayList<>();
                for (int i = 1; i < words.length; i++) {
                    Pokemon pokemon = pokemon(words[i]);
                    pokemon.setOwnerUUID(mc.player.getUUID());
                    pastured.add(pokemon);
                }
                mc.setScreen(new PCGUI(storage.getMyPC(), storage.getMyParty(), pastured));
            }
            default -> throw new IllegalArgumentException("unknown script line: " + line);
        }
    }

    private static ElementalType[] types(String names) {
        return Arrays.stream(names.split("/")).map(ElementalTypes::get).toArray(ElementalType[]::new);
    }

    /** Species:level[:move,move...] */
    private static Pokemon pokemon(String spec) {
        String[] parts = spec.split(":");
        Pokemon pokemon = new Pokemon(PokemonSpecies.getByName(parts[0]), Integer.parseInt(parts[1]));
        if (parts.length > 2) {
            for (String name : parts[2].split(",")) {
                MoveTemplate move = Moves.getByName(name);
                pokemon.getMoveSet().getMoves().add(new Move(move, move.getPp()));
            }
        }
        return pokemon;
    }

    private static int key(String name) {
        return switch (name) {
            case "up" -> InputConstants.KEY_UP;
            case "down" -> InputConstants.KEY_DOWN;
            case "left" -> InputConstants.KEY_LEFT;
            case "right" -> InputConstants.KEY_RIGHT;
            case "enter" -> InputConstants.KEY_RETURN;
            case "space" -> InputConstants.KEY_SPACE;
            case "tab" -> InputConstants.KEY_TAB;
            case "escape" -> InputConstants.KEY_ESCAPE;
            // Any other word becomes its first letter in upper case, so "a" gives 65, the GLFW
            // code for the A key.
            default -> Character.toUpperCase(name.charAt(0));
        };
    }

    private static ClientBattlePokemon battlePokemon(Pokemon pokemon, float hp) {
        return new ClientBattlePokemon(pokemon.getUuid(), Component.literal(pokemon.getSpecies().getName()),
                new PokemonProperties(pokemon.getSpecies().getName(), pokemon.getLevel()), pokemon.getSpecies(),
                hp, maxHp(pokemon));
    }

    private static float maxHp(Pokemon pokemon) {
        // Made-up max HP of 3 × level + 10, so level 50 gives 160; the player's Pokemon starts
        // full, while the opponent's gets 1f because its HP is a 0..1 ratio.
        return 3 * pokemon.getLevel() + 10;
    }

    /** The player's first party member against the opponent; this player answers side 1's request. */
    private static void startBattle(ActorType opponentType, Pokemon opponent) {
        Minecraft mc = Minecraft.getInstance();
        ClientBattleSide side1 = new ClientBattleSide();
        ClientBattleSide side2 = new ClientBattleSide();
        ClientBattle battle = new ClientBattle(UUID.randomUUID(), side1, side2);

        Pokemon mine = CobblemonClient.INSTANCE.getStorage().getMyParty().getSlots().get(0);
        ClientBattleActor player = new ClientBattleActor(mc.player.getUUID(), ActorType.PLAYER);
        ActiveClientBattlePokemon myActive = new ActiveClientBattlePokemon(player, battlePokemon(mine, maxHp(mine)));
        player.getActivePokemon().add(myActive);
        side1.getActors().add(player);

        String name = opponentType == ActorType.WILD ? "Wild " + opponent : opponentType == ActorType.NPC ? "Trainer" : "Rival";
        ClientBattleActor other = new ClientBattleActor(UUID.randomUUID(), opponentType);
        if (opponentType == ActorType.PLAYER) opponent.setOwnerUUID(other.getUuid());
        other.getActivePokemon().add(new ActiveClientBattlePokemon(other, battlePokemon(opponent, 1f)));
        side2.getActors().add(other);

        List<InBattleMove> moves = new ArrayList<>();
        for (Move move : mine.getMoveSet().getMoves()) moves.add(new InBattleMove(move.getName(), move.getCurrentPp(), move.getMaxPp()));
        battle.getPendingActionRequests().add(new SingleActionRequest(myActive, new ShowdownMoveset(moves)));

        CobblemonClient.INSTANCE.setBattle(battle);
        // Both Pokemon are sent out a few blocks in front of the player, facing each other.
        for (Pokemon pokemon : List.of(mine, opponent)) {
            PokemonEntity entity = new PokemonEntity(pokemon);
            // The player's Pokemon goes 1.5 blocks left and 4 ahead on z, the opponent 1.5 right
            // and 10 ahead.
            entity.setPos(mc.player.getX() + (pokemon == mine ? -1.5 : 1.5), mc.player.getY(), mc.player.getZ() + (pokemon == mine ? 4 : 10));
            entity.setBattleId(battle.getBattleId());
            mc.level.addEntity(entity);
            inBattle.add(entity);
        }
        mc.report("battle started: " + battle.getBattleId() + " " + mine + " vs " + name + " (" + opponent + ")");
        mc.setScreen(new BattleGUI());
    }
}
