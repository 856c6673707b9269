/*
 * Holds a protocolVersion constant of 0, which the proxy's request methods read.
 */
package playcore.appupdate;

public abstract class Protocol {
    public static final int protocolVersion;

    static {
        protocolVersion = 0;
        Protocol.class.getClassLoader();
    }
}
