// Stand-in for a Cobblemon move definition (the host fills these from the script's move lines).
package com.cobblemon.mod.common.api.moves;

import com.cobblemon.mod.common.api.moves.categories.DamageCategory;
import com.cobblemon.mod.common.api.types.ElementalType;

import net.minecraft.network.chat.Component;

public class MoveTemplate {
    private final String name;
    private final ElementalType elementalType;
    private final DamageCategory damageCategory;
    private final double power;
    private final double accuracy;
    private final int pp;
    private final Component description;

    public MoveTemplate(String name, ElementalType elementalType, DamageCategory damageCategory, double power,
                        double accuracy, int pp, Component description) {
        this.name = name;
        this.elementalType = elementalType;
        this.damageCategory = damageCategory;
        this.power = power;
        this.accuracy = accuracy;
        this.pp = pp;
        this.description = description;
    }

    public String getName() { return name; }

    public ElementalType getElementalType() { return elementalType; }

    public DamageCategory getDamageCategory() { return damageCategory; }

    public double getPower() { return power; }

    public double getAccuracy() { return accuracy; }

    public int getPp() { return pp; }

    public Component getDescription() { return description; }
}
