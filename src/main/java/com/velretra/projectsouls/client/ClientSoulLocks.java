/*
 * Keeps the client's set of locked souls. Each update replaces the whole set, so a soul missing
 * from the latest set becomes unlocked, and reset empties it.
 */
package com.velretra.projectsouls.client;

import com.velretra.projectsouls.soul.Soul;

import java.util.EnumSet;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ClientSoulLocks {
	private static final Set<Soul> locked = EnumSet.noneOf(Soul.class);

	public static void update(Set<Soul> lockedSouls) {
		locked.clear();
		locked.addAll(lockedSouls);
	}

	public static boolean isLocked(Soul soul) {
		return locked.contains(soul);
	}

	public static void reset() {
		locked.clear();
	}

	private ClientSoulLocks() {
	}
}
