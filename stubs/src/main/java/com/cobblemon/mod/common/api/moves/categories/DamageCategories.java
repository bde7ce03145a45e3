// Stand-in for Cobblemon's move categories (a Kotlin object, hence INSTANCE and getters).
package com.cobblemon.mod.common.api.moves.categories;

public final class DamageCategories {
    public static final DamageCategories INSTANCE = new DamageCategories();

    private final DamageCategory physical = new DamageCategory("physical");
    private final DamageCategory special = new DamageCategory("special");
    private final DamageCategory status = new DamageCategory("status");

    /**
     * Physical has no getter here, unlike Cobblemon's PHYSICAL.
     */
    public DamageCategory getSPECIAL() { return special; }

    public DamageCategory getSTATUS() { return status; }

    public DamageCategory getByName(String name) {
        return switch (name.toLowerCase()) {
            case "physical" -> physical;
            case "special" -> special;
            default -> status;
        };
    }
}
