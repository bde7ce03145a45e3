/*
 * Turns Cobblemon's battle message lines into battle state for the HUD overlays. The static
 * initializer builds one case-insensitive regex per message template and pairs it with an action.
 * tick() notices a new current battle, clears all state and subscribes to its message queue. Each
 * line is then tested against the rules in the order they were added, and only the first match
 * runs its action, which updates the shared static maps. "It is now turn N" lines count the timed
 * entries down, and the package-level getters at the end read the maps.
 */
package name.modid.client;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import name.modid.CobblemonBattleInfoClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Follows the current battle's message lines (plain English text, as Cobblemon's templates fill
 * them) and keeps the field, side and per-Pokemon state the HUD overlays read.
 * Pokemon are keyed by the name the line carries, sides by "player" ("your") and "opponent".
 */
@Environment(EnvType.CLIENT)
public class BattleMessageSubscriber {

    /** One template turned into a pattern; args[n] holds what filled %n$s. */
    private record Rule(Pattern pattern, int[] slots, Consumer<String[]> action) { }

    /**
     * Registration order is match order, so a template that another one would also match must be
     * added before it.
     */
    private static final List<Rule> RULES = new ArrayList<>();
    /**
     * One digit per slot, and parse sizes args to 4, so templates may use %1$s to %3$s only.
     */
    private static final Pattern SLOT = Pattern.compile("%(\\d)\\$s");

    // Field: "Weather", "Terrain" and the rooms/sports by name -> turns left; the names of the
    // current weather and terrain.
    private static final Map<String, Integer> FIELD = new LinkedHashMap<>();
    /**
     * Entries here are not removed when an effect ends, so the weather and terrain getters check
     * FIELD before reading a name.
     */
    private static final Map<String, String> FIELD_NAMES = new HashMap<>();
    // Per side: hazard -> layers, screen -> turns, and Tailwind turns.
    private static final Map<String, Map<String, Integer>> HAZARDS = new HashMap<>();
    /**
     * Keyed by side ("player" or "opponent"), then by screen name with turns left.
     */
    private static final Map<String, Map<String, Integer>> SCREENS = new HashMap<>();
    /**
     * Side to Tailwind turns left; a start line sets 4.
     */
    private static final Map<String, Integer> TAILWIND = new HashMap<>();
    // Per Pokemon: stat label -> stage; effect -> turns left (-1 while it lasts); type facts.
    private static final Map<String, Map<String, Integer>> STAGES = new LinkedHashMap<>();
    /**
     * Pokemon name to effect to turns; countDown lowers only positive counts, so -1 entries stay
     * until an end line, a switch or a reset.
     */
    private static final Map<String, Map<String, Integer>> EFFECTS = new HashMap<>();
    /**
     * Pokemon name to fact ("Tera", "Changed", "Added", "Reflect", "Mega", "Meloetta") to a type
     * or form string.
     */
    private static final Map<String, Map<String, String>> TYPES = new HashMap<>();

    /**
     * Compared by identity in tick and in the subscriber, so a different battle object counts as a
     * new battle.
     */
    private static ClientBattle current;
    /**
     * Only read by the type-change rule, to tell Soak apart from other changes to Water.
     */
    private static String lastMove;

    static {
        // Ability messages first: some would otherwise read as stat changes ("...'s fire type moves rose!").
        on("%1$s's Berry Juice activated!", a -> { });
        // Added after the Berry Juice rule, which it would also match; the lazy first group means
        // "A's B's C activated!" gives Pokemon "A" and ability "B's C".
        on("%1$s's %2$s activated!", a -> ability(a[1], a[2]));
        // Only the Pokemon that traced is reported, with Trace as its ability.
        on("%1$s traced the opposing %2$s's %3$s!", a -> ability(a[1], "Trace"));
        on("[%1$s's Synchronize]", a -> ability(a[1], "Synchronize"));
        on("The harsh sunlight activated %1$s's Protosynthesis!", a -> ability(a[1], "Protosynthesis"));
        on("The power of %1$s's fire type moves rose!", a -> ability(a[1], "Flash Fire"));
        on("%1$s shuddered in anticipation!", a -> ability(a[1], "Anticipation"));
        on("%1$s made the opponent too nervous to eat berries!", a -> ability(a[1], "Unnerve"));
        on("%1$s bounced the %2$s back!", a -> ability(a[1], "Magic Bounce"));
        on("%1$s is cured by its Natural Cure!", a -> ability(a[1], "Natural Cure"));
        // The filler may start with "its ", which is dropped: "restored HP from its X!" reports
        // ability X.
        on("%1$s restored HP from %2$s!", a -> ability(a[1], a[2].replaceFirst("^its ", "")));

        // Field: key, shown name, start, end; all last 5 turns.
        for (String[] f : new String[][] {
                {"Weather", "Rain", "It started to rain!", "The rain stopped."},
                {"Weather", "Sun", "The sunlight turned harsh!", "The sunlight faded."},
                {"Weather", "Sandstorm", "A sandstorm kicked up!", "The sandstorm subsided."},
                {"Weather", "Hail", "It started to hail!", "The hail stopped."},
                {"Weather", "Snow", "It started to snow!", "The snow stopped."},
                {"Terrain", "Electric Terrain", "An electric current ran across the battlefield!", "The electricity disappeared from the battlefield."},
                {"Terrain", "Grassy Terrain", "Grass grew to cover the battlefield!", "The grass disappeared from the battlefield."},
                {"Terrain", "Misty Terrain", "Mist swirls around the battlefield!", "The mist disappeared from the battlefield."},
                {"Terrain", "Psychic Terrain", "The battlefield got weird!", "The weirdness disappeared from the battlefield!"},
                {"Trick Room", "", "%1$s twisted the dimensions!", "The twisted dimensions returned to normal!"},
                {"Gravity", "", "Gravity intensified!", "Gravity returned to normal!"},
                {"Wonder Room", "", "It created a bizarre area in which Defense and Sp. Def stats are swapped!", "Wonder Room wore off, and Defense and Sp. Def stats returned to normal!"},
                {"Magic Room", "", "A bizarre area where held items lose their effects was created!", "Magic Room wore off, and held items' effects returned to normal!"},
                {"Water Sport", "", "Fire's power was weakened!", "The effects of Water Sport have faded."},
                {"Mud Sport", "", "Electricity's power was weakened!", "The effects of Mud Sport have faded."}}) {
            // Weathers share the key "Weather" and terrains share "Terrain", so a new one replaces
            // the old one's name and restarts the count at 5.
            on(f[2], a -> { FIELD.put(f[0], 5); FIELD_NAMES.put(f[0], f[1]); });
            // Only the turn count is removed, which is enough for the getters to report nothing.
            on(f[3], a -> FIELD.remove(f[0]));
        }

        // Hazards: name, most layers, start, end.
        for (String[] h : new String[][] {
                {"Stealth Rock", "1", "Polished stones float in the air around %1$s team!", "The pointed stones disappeared from around %1$s team!"},
                {"Spikes", "3", "Spikes were scattered on the ground all around %1$s team!", "The spikes disappeared from the ground around %1$s team!"},
                {"Toxic Spikes", "2", "Poison spikes were scattered on the ground all around %1$s team!", "The poison spikes disappeared from the ground around %1$s team!"},
                {"Sticky Web", "1", "A sticky web has been laid on the ground around %1$s team!", "The sticky web has disappeared from the ground around %1$s team"}}) {
            // Parsed once per hazard and captured by the lambda.
            int max = Integer.parseInt(h[1]);
            // Adds one layer, capped at the table's maximum: a fourth Spikes line leaves the count
            // at 3.
            on(h[2], a -> sub(HAZARDS, side(a[1])).merge(h[0], 1, (layers, one) -> Math.min(max, layers + one)));
            // An end line drops all layers at once.
            on(h[3], a -> sub(HAZARDS, side(a[1])).remove(h[0]));
        }

        // Screens: name, start, end; all last 5 turns.
        for (String[] s : new String[][] {
                {"Reflect", "Reflect made %1$s team stronger against physical moves!", "%1$s team's Reflect wore off!"},
                {"Light Screen", "Light Screen made %1$s team stronger against special moves!", "%1$s team's Light Screen wore off!"},
                {"Aurora Veil", "Aurora Veil made %1$s team stronger against physical and special moves!", "%1$s team's Aurora Veil wore off!"},
                {"Safeguard", "%1$s team cloaked itself in a mystical veil!", "%1$s team is no longer protected by Safeguard!"},
                {"Lucky Chant", "Lucky Chant shielded %1$s team from critical hits!", "%1$s team's Lucky Chant wore off!"},
                {"Mist", "%1$s team became shrouded in mist!", "%1$s team is no longer protected by mist!"}}) {
            // A repeated start line resets the count to 5.
            on(s[1], a -> sub(SCREENS, side(a[1])).put(s[0], 5));
            on(s[2], a -> sub(SCREENS, side(a[1])).remove(s[0]));
        }
        // Tailwind starts at 4 rather than the 5 used for screens.
        on("The Tailwind blew from behind %1$s team!", a -> TAILWIND.put(side(a[1]), 4));
        on("%1$s team's Tailwind petered out!", a -> TAILWIND.remove(side(a[1])));

        // Per-Pokemon effects: name, turns (-1 until it ends), start, end (or none).
        for (String[] e : new String[][] {
                {"Leech Seed", "-1", "%1$s was seeded!", "%1$s was freed from Leech Seed!"},
                {"Aqua Ring", "-1", "%1$s surrounded itself with a veil of water!", null},
                {"Ingrain", "-1", "%1$s planted its roots!", null},
                {"Substitute", "-1", "%1$s put in a substitute!", "%1$s's substitute faded!"},
                {"Smack Down", "-1", "%1$s fell straight down!", null},
                {"Magnet Rise", "5", "%1$s levitated with electromagnetism!", "%1$s's electromagnetism wore off!"},
                {"Telekinesis", "3", "%1$s was hurled into the air!", "%1$s was freed from the telekinesis!"},
                {"Embargo", "5", "%1$s can't use items anymore!", "%1$s can use items again!"},
                {"Heal Block", "5", "%1$s was prevented from healing!", "%1$s's Heal Block wore off!"},
                {"Burn Up", "-1", "%1$s burned itself out!", null},
                {"Double Shock", "-1", "%1$s used up all of its electricity!", null},
                {"Roost", "1", "(%1$s loses Flying type this turn.)", null}}) {
            // -1 means the effect is never counted down; a null end means only leaving the field
            // or a reset clears it.
            int turns = Integer.parseInt(e[1]);
            on(e[2], a -> sub(EFFECTS, a[1]).put(e[0], turns));
            if (e[3] != null) on(e[3], a -> sub(EFFECTS, a[1]).remove(e[0]));
        }

        // Types. Soak shows up only as a change to Water right after the move Soak.
        on("%1$s has Terastallized into the %2$s-type!", a -> sub(TYPES, a[1]).put("Tera", a[2]));
        // The same line serves Soak and other type changes; lastMove decides which one it was.
        on("%1$s transformed into the %2$s type!", a -> {
            boolean soak = "Soak".equalsIgnoreCase(lastMove) && "Water".equalsIgnoreCase(a[2]);
            // Soak is kept as an effect with no count, not as a type fact.
            if (soak) sub(EFFECTS, a[1]).put("Soak", -1);
            else {
                // A later type change replaces any earlier Soak.
                sub(EFFECTS, a[1]).remove("Soak");
                sub(TYPES, a[1]).put("Changed", a[2]);
            }
        });
        // The template fills slot 2 first, but args is indexed by slot number, so a[1] is still
        // the Pokemon.
        on("%2$s type was added to %1$s!", a -> sub(TYPES, a[1]).put("Added", a[2]));
        on("%1$s's type became the same as %2$s's type!", a -> sub(TYPES, a[1]).put("Reflect", a[2]));
        // Mega types come from species data, not from the message.
        on("%1$s has Mega Evolved!", a -> mega(a[1]));

        // Stat stages, the stronger wordings first ("harshly fell." also ends in "fell.").
        String[][] stages = {
                {"3", "%1$s's %2$s rose drastically."}, {"2", "%1$s's %2$s rose sharply."}, {"1", "%1$s's %2$s rose."},
                {"3", "%1$s boosted its %2$s drastically using its Z-Power!"}, {"2", "%1$s boosted its %2$s sharply using its Z-Power!"},
                {"1", "%1$s boosted its %2$s using its Z-Power!"},
                {"-3", "%1$s's %2$s severely fell."}, {"-2", "%1$s's %2$s harshly fell."}, {"-1", "%1$s's %2$s fell."}};
        // The drastic and sharp wordings come first: with a lazy group, "X's Attack harshly fell."
        // would also match "%1$s's %2$s fell." with stat "Attack harshly".
        for (String[] s : stages) {
            int change = Integer.parseInt(s[0]);
            on(s[1], a -> sub(STAGES, a[1]).compute(a[2], (stat, stage) -> {
                // Stages are clamped to -6..6: stage 5 plus a sharp rise (2) gives 6, not 7.
                int next = Math.max(-6, Math.min(6, (stage == null ? 0 : stage) + change));
                // Returning null makes compute remove the entry, so a stage back at 0 disappears
                // (-1 then +1 leaves no key).
                return next == 0 ? null : next;
            }));
        }
        // Clears the stages of every Pokemon at once.
        on("All stat changes were eliminated!", a -> STAGES.clear());
        on("%1$s's stat changes were removed!", a -> STAGES.remove(a[1]));
        // Only the drops are removed; rises stay.
        on("%1$s's negative stat changes were removed!", a -> sub(STAGES, a[1]).values().removeIf(stage -> stage < 0));
        on("%1$s's returned its decreased stats to normal using its Z-Power!", a -> sub(STAGES, a[1]).values().removeIf(stage -> stage < 0));

        // Leaving the field (or a fresh Pokemon coming in) ends its per-Pokemon state.
        on("%1$s fainted!", a -> leave(a[1]));
        // A Pokemon that switches out or faints loses its stages and effects.
        on("%1$s, come back!", a -> leave(a[1]));
        // The second slot is the Pokemon; the first is its trainer.
        on("%1$s withdrew %2$s!", a -> leave(a[2]));
        // A Pokemon sent in also starts without stale state, in case it was tracked before.
        on("Go! %1$s!", a -> leave(a[1]));
        // Added before the plain form, which would otherwise take "B (C)" as the Pokemon's name.
        on("%1$s sent out %2$s (%3$s)!", a -> leave(a[2]));
        on("%1$s sent out %2$s!", a -> leave(a[2]));
        on("%1$s was dragged out!", a -> leave(a[1]));

        // Turn 1 starts the battle: effects set before it (e.g. by abilities on entry) lose nothing yet.
        on("It is now turn %1$s", a -> {
            // The slot is compared as text, so only the exact filler "1" skips the countdown.
            if (!a[1].equals("1")) countDown();
        });

        // Moves last: "%1$s used %2$s!" would also read e.g. "used up all of its electricity!".
        on("%1$s used %2$s on %3$s!", a -> used(a[1], a[2]));
        // Added after the "on" form, which would otherwise be read with the move "M on T".
        on("%1$s used %2$s!", a -> used(a[1], a[2]));
    }

    /**
     * Called every client tick: a new battle resets the state and subscribes to its messages
     * (the queue replays the lines it already holds); no battle clears it.
     */
    public static void tick() {
        // A new battle is noticed at most once per client tick, by identity.
        ClientBattle battle = CobblemonClient.INSTANCE.getBattle();
        if (battle == current) return;
        current = battle;
        // Runs before the null check, so state is also cleared when a battle ends.
        reset();
        if (battle == null) return;
        CobblemonBattleInfoClient.LOGGER.debug("Following battle {}", battle.getBattleId());
        // The queue keeps its subscribers, so lines of a battle no longer current are dropped here.
        battle.getMessages().subscribe(line -> {
            // The lambda captures its own battle, so a subscription left on an older battle
            // ignores its lines once another battle is current.
            if (battle == current) parse(line.getString());
        });
    }

    private static void parse(String line) {
        // Surrounding whitespace is dropped so patterns can match the whole line.
        String text = line.trim();
        for (Rule rule : RULES) {
            Matcher m = rule.pattern.matcher(text);
            if (!m.matches()) continue;
            // Indexed by slot number, so args[0] stays null and a slot's filler sits at the same
            // index whatever order the slots appear in the template.
            String[] args = new String[4];
            for (int i = 0; i < rule.slots.length; i++) args[rule.slots[i]] = m.group(i + 1).trim();
            rule.action.accept(args);
            // Only the first matching rule acts, even if later rules would also match.
            return;
        }
        // Lines that no rule matches change nothing; they are only logged at debug level.
        CobblemonBattleInfoClient.LOGGER.debug("Battle message not tracked: {}", text);
    }

    /** Turns a template into a pattern: its text literal (any case, any closing . or !), each %n$s a group. */
    private static void on(String template, Consumer<String[]> action) {
        // Example: "%1$s fainted!" becomes a lazy group, the quoted " fainted", then [.!]*, so
        // "Pikachu fainted!" and "Pikachu fainted." both match, with a[1] = "Pikachu".
        StringBuilder regex = new StringBuilder();
        List<Integer> slots = new ArrayList<>();
        Matcher m = SLOT.matcher(template);
        int end = 0;
        while (m.find()) {
            // Literal text is quoted, so characters such as "(", "." or "?" in a template match
            // only themselves.
            regex.append(Pattern.quote(template.substring(end, m.start()))).append("(.+?)");
            slots.add(Integer.parseInt(m.group(1)));
            end = m.end();
        }
        // Closing . and ! are stripped from the template and any run of them is accepted, so a
        // line with no closing mark or a different one still matches.
        regex.append(Pattern.quote(template.substring(end).replaceAll("[.!]+$", ""))).append("[.!]*");
        RULES.add(new Rule(Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE),
                slots.stream().mapToInt(Integer::intValue).toArray(), action));
    }

    private static <V> Map<String, V> sub(Map<String, Map<String, V>> map, String key) {
        // Inner maps are created on first use; the getters return them directly, so callers see
        // live maps.
        return map.computeIfAbsent(key, k -> new LinkedHashMap<>());
    }

    /** "your" team is the player's, "the opposing" team the opponent's. */
    private static String side(String subject) {
        // Any subject not starting with "your" counts as the opponent's, e.g. "the opposing".
        return subject.toLowerCase().startsWith("your") ? "player" : "opponent";
    }

    private static void ability(String pokemon, String ability) {
        AbilityPopupRenderer.showAbility(pokemon, ability);
    }

    private static void used(String pokemon, String move) {
        // Stored for the Soak check in the next type-change line.
        lastMove = move;
        // Relic Song switches Meloetta between its Aria and Pirouette forms.
        if (move.equalsIgnoreCase("Relic Song")) {
            // Toggles the form: absent becomes "pirouette", "pirouette" becomes "aria", and "aria"
            // becomes "pirouette" again.
            sub(TYPES, pokemon).merge("Meloetta", "pirouette", (form, next) -> form.equals("pirouette") ? "aria" : next);
        }
    }

    /** On Mega Evolution, the types of the species' form named "Mega". */
    private static void mega(String pokemon) {
        // Names that do not resolve to a species leave no Mega types.
        Species species = PokemonSpecies.getByName(pokemon);
        if (species == null) return;
        for (FormData form : species.getForms()) {
            // Every form named "Mega" is written in turn, so with more than one the last one is
            // kept.
            if (!form.getName().equalsIgnoreCase("Mega")) continue;
            List<String> types = new ArrayList<>();
            for (ElementalType type : form.getTypes()) types.add(type.getName());
            // Joined with "/" so getMegaTypes can split the string back into a list.
            sub(TYPES, pokemon).put("Mega", String.join("/", types));
        }
    }

    /** Switching out or fainting ends all per-Pokemon state but Terastallization and Mega Evolution. */
    private static void leave(String pokemon) {
        STAGES.remove(pokemon);
        EFFECTS.remove(pokemon);
        Map<String, String> types = TYPES.get(pokemon);
        // Terastallization and Mega Evolution survive switching; the other type facts are dropped.
        if (types != null) types.keySet().retainAll(List.of("Tera", "Mega"));
    }

    private static void countDown() {
        // Timed maps are field effects, Tailwind, each side's screens and each Pokemon's effects;
        // hazards and stat stages never count down.
        List<Map<String, Integer>> timed = new ArrayList<>(List.of(FIELD, TAILWIND));
        timed.addAll(SCREENS.values());
        timed.addAll(EFFECTS.values());
        for (Map<String, Integer> turns : timed) {
            // Example: Reflect set to 5 during turn 1 reads 4 at turn 2 and 1 at turn 5, and is
            // removed when turn 6 starts.
            turns.replaceAll((effect, left) -> left > 0 ? left - 1 : left);
            // Removing 0 after decrementing ends an effect when it runs out; -1 entries are kept.
            turns.values().removeIf(left -> left == 0);
        }
    }

    private static void reset() {
        // current is kept; only the tracked state and lastMove are cleared.
        for (Map<?, ?> map : List.of(FIELD, FIELD_NAMES, HAZARDS, SCREENS, TAILWIND, STAGES, EFFECTS, TYPES)) map.clear();
        lastMove = null;
    }

    private static boolean has(String pokemon, String effect) {
        // True for a positive count or -1.
        return turns(pokemon, effect) != 0;
    }

    private static int turns(String pokemon, String effect) {
        // 0 when the Pokemon or the effect is unknown.
        return EFFECTS.getOrDefault(pokemon, Map.of()).getOrDefault(effect, 0);
    }

    private static String type(String pokemon, String fact) {
        return TYPES.getOrDefault(pokemon, Map.of()).get(fact);
    }

    static boolean isTerastallized(String p) { return type(p, "Tera") != null; }
    static String getTeraType(String p) { return type(p, "Tera"); }
    static boolean isSoaked(String p) { return has(p, "Soak"); }
    static String getTransformedType(String p) { return type(p, "Changed"); }
    static String getAddedType(String p) { return type(p, "Added"); }
    static String getReflectTypeTarget(String p) { return type(p, "Reflect"); }
    /**
     * Splits the "/"-joined types back into a list; null when no Mega form was recorded.
     */
    static List<String> getMegaTypes(String p) { return type(p, "Mega") == null ? null : List.of(type(p, "Mega").split("/")); }
    static boolean isRoosted(String p) { return has(p, "Roost"); }
    static String getMeloettaForm(String p) { return type(p, "Meloetta"); }
    static boolean hasBurnedUp(String p) { return has(p, "Burn Up"); }
    static boolean hasDoubleShocked(String p) { return has(p, "Double Shock"); }
    static Map<String, Integer> getStatStagesForPokemon(String p) { return STAGES.get(p); }
    /**
     * The live map of all Pokemon's stages.
     */
    static Map<String, Map<String, Integer>> getAllStatStages() { return STAGES; }
    static Map<String, Integer> getScreensForSide(String s) { return SCREENS.get(s); }
    static boolean hasAquaRing(String p) { return has(p, "Aqua Ring"); }
    static boolean isIngrained(String p) { return has(p, "Ingrain"); }
    static boolean hasSubstitute(String p) { return has(p, "Substitute"); }
    static boolean isLeechSeeded(String p) { return has(p, "Leech Seed"); }
    static int getTailwindTurns(String s) { return TAILWIND.getOrDefault(s, 0); }
    static boolean isSmackDownGrounded(String p) { return has(p, "Smack Down"); }
    /**
     * Magnet Rise and Telekinesis both lift a Pokemon; the longer count is reported.
     */
    static int getUngroundedTurns(String p) { return Math.max(turns(p, "Magnet Rise"), turns(p, "Telekinesis")); }
    static int getEmbargoTurns(String p) { return turns(p, "Embargo"); }
    static int getHealBlockTurns(String p) { return turns(p, "Heal Block"); }
    static Map<String, Integer> getHazardsForSide(String s) { return HAZARDS.get(s); }
    /**
     * FIELD is checked first because FIELD_NAMES keeps the last weather's name after it ends.
     */
    static String getCurrentWeather() { return FIELD.containsKey("Weather") ? FIELD_NAMES.get("Weather") : null; }
    static String getCurrentTerrain() { return FIELD.containsKey("Terrain") ? FIELD_NAMES.get("Terrain") : null; }
    static int getWeatherTurns() { return FIELD.getOrDefault("Weather", 0); }
    static int getTerrainTurns() { return FIELD.getOrDefault("Terrain", 0); }
    static int getTrickRoomTurns() { return FIELD.getOrDefault("Trick Room", 0); }
    static int getWaterSportTurns() { return FIELD.getOrDefault("Water Sport", 0); }
    static int getMudSportTurns() { return FIELD.getOrDefault("Mud Sport", 0); }
    static int getGravityTurns() { return FIELD.getOrDefault("Gravity", 0); }
    static int getWonderRoomTurns() { return FIELD.getOrDefault("Wonder Room", 0); }
    static int getMagicRoomTurns() { return FIELD.getOrDefault("Magic Room", 0); }
}
