// Stand-in for Minecraft's ActionResult: how an interaction went.
package net.minecraft;

public enum class_1269 {
    SUCCESS,
    CONSUME,
    field_5811,
    field_5814
}
