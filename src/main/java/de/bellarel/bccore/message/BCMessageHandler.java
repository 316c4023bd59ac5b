package de.bellarel.bccore.message;

import de.bellarel.bccore.BCCorePlugin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.yaml.snakeyaml.Yaml;

/**
 * Sends a plug-in's messages in their colours, with the texts of the language file
 * lang/&lt;language&gt;.yml in the jar; a text's placeholders {0}, {1}… take the values given.
 */
public class BCMessageHandler {

    private final Map<String, Object> texts;
    private final String prefix;
    private final ChatColor prefixColor;
    private final ChatColor infoColor;
    private final ChatColor successColor;
    private final ChatColor errorColor;
    private final ChatColor valueColor;

    /**
     * Reads the language file, or the English one when the jar has none for the language.
     *
     * @param plugin the plug-in whose jar holds the language file
     * @param language the language, such as "en"
     * @param prefix the text before every message
     * @param prefixColor the colour of the prefix
     * @param infoColor the colour of info messages
     * @param successColor the colour of success messages
     * @param errorColor the colour of error messages
     * @param valueColor the colour of the values in placeholders
     */
    public BCMessageHandler(BCCorePlugin plugin, String language, String prefix, ChatColor prefixColor, ChatColor infoColor, ChatColor successColor, ChatColor errorColor, ChatColor valueColor) {
        // The path starts at the jar's root, and the plug-in's class is used to look it up.
        InputStream in = plugin.getClass().getResourceAsStream("/lang/" + language + ".yml");
        if (in == null) {
            in = plugin.getClass().getResourceAsStream("/lang/en.yml");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // The file's top level must be a mapping of id to text; an empty file leaves texts
            // null.
            texts = new Yaml().load(reader);
        } catch (IOException e) {
            // Reading and closing are the only steps that throw IOException here.
            throw new UncheckedIOException(e);
        }
        this.prefix = prefix;
        this.prefixColor = prefixColor;
        this.infoColor = infoColor;
        this.successColor = successColor;
        this.errorColor = errorColor;
        this.valueColor = valueColor;
    }

    /**
     * @param message the message
     * @return its text, with placeholders left as they are; its id when the file has no text
     */
    public String getMessage(BCMessage message) {
        Object text = texts.get(message.getId());
        // A missing text shows the id itself, such as "no_permission". A non-text value, such as a
        // number, gives its toString().
        return text == null ? message.getId() : text.toString();
    }

    /**
     * Sends an info message.
     *
     * @param message the message
     * @param sender who receives it
     * @param values the values of its placeholders
     */
    public void sendInfoMsg(BCMessage message, CommandSender sender, String... values) {
        send(infoColor, message, sender, values);
    }

    /**
     * Sends a success message.
     *
     * @param message the message
     * @param sender who receives it
     * @param values the values of its placeholders
     */
    public void sendSuccessMsg(BCMessage message, CommandSender sender, String... values) {
        send(successColor, message, sender, values);
    }

    /**
     * Sends an error message.
     *
     * @param message the message
     * @param sender who receives it
     * @param values the values of its placeholders
     */
    public void sendErrorMsg(BCMessage message, CommandSender sender, String... values) {
        send(errorColor, message, sender, values);
    }

    private void send(ChatColor color, BCMessage message, CommandSender sender, String... values) {
        String text = getMessage(message);
        for (int i = 0; i < values.length; i++) {
            // Each value is set in the value colour, and the message colour then resumes. "{0} of
            // {1} stored signs deleted." with values "1" and "2" reads value-coloured 1 and 2 in
            // success-coloured text. Placeholders run in order, so a later pass also replaces a
            // "{1}" inside an earlier value. Placeholders without a value stay literal.
            text = text.replace("{" + i + "}", valueColor + values[i] + color);
        }
        // Prefix colour, then the prefix, then the message colour for the text.
        sender.sendMessage(prefixColor + prefix + color + text);
    }
}
