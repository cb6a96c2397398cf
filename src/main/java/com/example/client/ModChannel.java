/*
 * Lists the chat channels a player can pick. Each has a label, a prefix that is put before
 * outgoing chat text, and a flag that marks the channel sent as a private message command.
 */
package com.example.client;

public enum ModChannel {
    DEFAULT("一般", "", false),
    REGION("區域", "^", false),
    ROOM("房間", "!", false),
    PUBLIC("公共", "@", false),
    VOICE("語音", "#", false),
    ADVERTISEMENT("廣告", "$", false),
    PRIVATE("私人", "\"", true);

    private final String displayName;
    private final String prefix;
    private final boolean privateMessage;

    ModChannel(String displayName, String prefix, boolean privateMessage) {
        this.displayName = displayName;
        this.prefix = prefix;
        this.privateMessage = privateMessage;
    }

    public String displayName() {
        return displayName;
    }

    public String prefix() {
        return prefix;
    }

    public boolean isPrivateMessage() {
        return privateMessage;
    }

    /**
     * Matches the constant name ignoring case, which is the form ModClientState saves. Null, empty
     * or unknown input gives DEFAULT.
     */
    public static ModChannel fromId(String id) {
        for (ModChannel value : values()) {
            if (value.name().equalsIgnoreCase(id)) {
                return value;
            }
        }
        return DEFAULT;
    }
}
