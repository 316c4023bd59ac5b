package de.bellarel.bccore.message;

/**
 * A message whose text the language file holds under its id.
 */
public interface BCMessage {

    /**
     * @return the id of the message's text in the language file
     */
    public String getId();
}
