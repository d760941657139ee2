/*
 * Decides whether a new player may register, using an IP fingerprint map that it updates when a
 * fingerprint gets its first owner.
 */
package dev.briledor;

import java.util.Map;
import java.util.UUID;

/** Security and timer decisions, kept free of Minecraft/server object references. */
public final class BrileDorPolicy {
	private BrileDorPolicy() {}

	public record RegistrationResult(
			PlayerMoneyData state,
			boolean created,
			boolean accepted,
			boolean fingerprintAlreadyOwned) {}

	public static RegistrationResult registerIfNew(
			UUID uuid,
			PlayerMoneyData existing,
			String fingerprint,
			Map<String, UUID> ipOwners,
			long now,
			long intervalMillis) {
		// An existing record is returned unchanged and counted as neither created nor accepted.
		if (existing != null) {
			return new RegistrationResult(existing, false, false, false);
		}

		// A null fingerprint or one owned by another UUID yields a blocked record;
		// fingerprintAlreadyOwned is true only in the second case.
		UUID owner = fingerprint == null ? null : ipOwners.get(fingerprint);
		if (fingerprint != null && (owner == null || owner.equals(uuid))) {
			PlayerMoneyData registered = PlayerMoneyData.registered(
					fingerprint, BrileDorTimer.startAt(now, intervalMillis));
			ipOwners.put(fingerprint, uuid);
			return new RegistrationResult(registered, true, true, false);
		}

		return new RegistrationResult(PlayerMoneyData.blocked(fingerprint), true, false, owner != null);
	}
}
