package de.bellarel.bccore.message;

/**
 * The core's own messages; each id is the lowercase constant name.
 */
public enum BCCoreMessage implements BCMessage {

    NO_PERMISSION,
    MUST_BE_PLAYER,
    WRONG_USAGE,
    HELP;

    @Override
    public String getId() {
        // The language file must use these keys, for example "wrong_usage" for WRONG_USAGE.
        return name().toLowerCase();
    }
}
