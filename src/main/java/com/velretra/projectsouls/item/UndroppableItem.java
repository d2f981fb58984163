package com.velretra.projectsouls.item;

/**
 * Marker: items implementing this can't be dropped by the player or placed
 * into non-player container slots (e.g. the revolver).
 */
public interface UndroppableItem {}
