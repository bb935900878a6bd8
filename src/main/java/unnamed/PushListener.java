package unnamed;

/** Sends push events to Dart over the plugin's channel: kind 0 new tokens, kind 1 messages. */
public final class PushListener {
    private final FirebaseMessagingPlugin plugin;
    private final int kind;

    public PushListener(FirebaseMessagingPlugin plugin, int kind) {
        this.plugin = plugin;
        this.kind = kind;
    }

    public void accept(Object event) {
        plugin.channel.invokeMethod(kind == 0 ? "onToken" : "onMessage", event);
    }
}
