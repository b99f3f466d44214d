/*
 * Pairs a MessageDigest with its own StateVerifier, which getVerifier returns to satisfy the
 * Verifiable contract.
 */
package app.image.pool;

import app.image.state.StateVerifier;
import app.image.state.Verifiable;

import java.security.MessageDigest;

public final class DigestKey implements Verifiable {
    public final StateVerifier hasher = new StateVerifier();
    public final MessageDigest digest;

    public DigestKey(MessageDigest messageDigest) {
        this.digest = messageDigest;
    }

    @Override
    public final StateVerifier getVerifier() {
        return hasher;
    }
}
