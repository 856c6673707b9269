/*
 * Mutable holder of thirteen public fields with no logic; each field is null until assigned, the
 * boxed Boolean included.
 */
package app.state;

public final class StatusRecord {
    public Object context;

    public String label;

    public Object result;

    public String description;

    public Boolean enabled;

    public String path;

    public Object error;

    public String mimeType;

    public ActorState source;

    public String target;

    public Object metadata;

    public Object payload;

    public String checksum;
}
