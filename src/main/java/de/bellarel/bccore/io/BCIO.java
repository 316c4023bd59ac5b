package de.bellarel.bccore.io;

/**
 * Base of a store that keeps its version with its data and runs the version hooks against it.
 */
public abstract class BCIO {

    /**
     * Called when the store has no version yet.
     */
    public abstract void onFirstCreate();

    /**
     * Called when the stored version is lower than this module's.
     *
     * @param fromVersion the stored version
     * @return whether the store can be used
     */
    public abstract boolean onUpgrade(int fromVersion);

    /**
     * Called when the stored version is higher than this module's.
     *
     * @param fromVersion the stored version
     * @return whether the store can be used
     */
    public abstract boolean onDowngrade(int fromVersion);

    /**
     * @return the version of this module, 1 or more
     */
    public abstract int getVersion();

    /**
     * Runs the hook that the stored version calls for; when it returns true, the caller stores
     * getVersion().
     *
     * @param stored the stored version, 0 when there is none
     * @return whether the store can be used
     */
    protected boolean checkVersion(int stored) {
        // Zero stands for "no version", so getVersion() must be 1 or more. A store never written
        // reads 0.
        if (stored == 0) {
            onFirstCreate();
            return true;
        }
        if (stored < getVersion()) {
            return onUpgrade(stored);
        }
        // An equal version passes with no hook. A higher one goes to onDowngrade; with
        // getVersion() 1 and a stored 2, that is onDowngrade(2).
        return stored == getVersion() || onDowngrade(stored);
    }
}
