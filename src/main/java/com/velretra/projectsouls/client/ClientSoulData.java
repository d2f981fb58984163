/*
 * Holds the client's copy of the chosen soul, replaced by each sync and cleared by reset. Null
 * means no soul has been chosen yet.
 */
package com.velretra.projectsouls.client;

import com.velretra.projectsouls.soul.Soul;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ClientSoulData {
	private static Soul soul;

	public static Soul getSoul() {
		return soul;
	}

	public static void onSync(Soul synced) {
		soul = synced;
	}

	public static boolean needsSelection() {
		return soul == null;
	}

	public static void reset() {
		soul = null;
	}

	private ClientSoulData() {
	}
}
