// Stand-in for Minecraft's ClientPlayNetworkHandler: the client end of one connection.
package net.minecraft;

// stand-in for ClientPlayNetworkHandler
public class class_634 {

    /** The server side of this connection. */
    public final class_3244 serverHandler;

    public class_634(class_3244 serverHandler) {
        this.serverHandler = serverHandler;
    }
}
