// Stand-in for Minecraft's ActionResult: how an interaction went.
package net.minecraft;

public enum class_1269 {
    SUCCESS,
    CONSUME,
    field_5811,
    field_5814;

    /** Whether the action happened (SUCCESS or CONSUME). */
    public boolean isAccepted() {
        return this == SUCCESS || this == CONSUME;
    }
}
