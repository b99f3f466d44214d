/*
 * Pair of two values handed unchanged to PairBase.
 */
package app.glide;

import base.PairBase;

public final class LoaderWrapper extends PairBase {

    public LoaderWrapper(Object first, Object second) {
        super(first, second);
    }
}
