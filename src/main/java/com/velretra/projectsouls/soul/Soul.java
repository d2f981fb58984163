/*
 * Defines the fixed set of souls and their per-soul data, looked up by the string id that packets
 * and saved data carry.
 */
package com.velretra.projectsouls.soul;

/** The seven souls, each with an id, display name, colour, item name and description. */
public enum Soul {

    /**
     * Colours are packed as 0xRRGGBB with no alpha byte; for example, Kindness 0x00C000 is pure
     * green at 192.
     */
    DETERMINATION("determination", "Determination", 0xFF0000, "more than just an item", "The will to keep going no matter how hopeless things become."),
    BRAVERY("bravery", "Bravery", 0xFF7F27, "Boxing Gloves", "The courage to face any threat head-on and never back down."),
    JUSTICE("justice", "Justice", 0xFFFF00, "Revolver", "The resolve to right every wrong and punish those who deserve it."),
    KINDNESS("kindness", "Kindness", 0x00C000, "Pan", "The need to help others in despair, putting them before yourself."),
    PATIENCE("patience", "Patience", 0x42E2FF, "Knife", "Calm restraint that waits for the one perfect moment to strike."),
    INTEGRITY("integrity", "Integrity", 0x1040FF, "Ballet Shoes", "Honesty and grace held to the very end, whatever the cost."),
    PERSEVERANCE("perseverance", "Perseverance", 0xA020F0, "Glasses", "The stubborn will to keep pushing forward, no matter what.");

    /**
     * The id must stay unique and stable, because byId matches on it and the sync packets and
     * saved owner map store it.
     */
    private final String id;
    private final String displayName;
    private final int color;
    private final String itemName;
    private final String description;

    Soul(String id, String displayName, int color, String itemName, String description) {
        this.id = id;
        this.displayName = displayName;
        this.color = color;
        this.itemName = itemName;
        this.description = description;
    }

    public String getItemName() {
        return itemName;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getColor() {
        return color;
    }

    /**
     * Linear scan over values(); an unknown or null id returns null rather than throwing, so
     * callers such as the soul picker and the save loader must check for null.
     */
    public static Soul byId(String id) {
        for (Soul soul : values()) {
            if (soul.id.equals(id)) return soul;
        }
        return null;
    }
}
