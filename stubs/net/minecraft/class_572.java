// Stand-in for BipedEntityModel: only its arm pose enum is used.
package net.minecraft;

public class class_572<T extends class_1309> {
    // stand-in for BipedEntityModel.ArmPose; field_3408 is CROSSBOW_HOLD
    public enum class_573 { EMPTY, ITEM, BLOCK, BOW_AND_ARROW, THROW_SPEAR, CROSSBOW_CHARGE, field_3408 }
}
