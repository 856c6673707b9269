/*
 * Immutable pair of flags, close and actionDone, with value equality, so two events with the same
 * flags compare equal and hash alike.
 */
package app.createpost.ui;

public final class CloseEvent {
    public final boolean actionDone;
    public final boolean close;

    public CloseEvent(boolean close, boolean actionDone) {
        this.close = close;
        this.actionDone = actionDone;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CloseEvent)) {
            return false;
        }
        CloseEvent closeEvent = (CloseEvent) obj;
        return this.close == closeEvent.close && this.actionDone == closeEvent.actionDone;
    }

    public final int hashCode() {
        // Hash is 31 times close's hash plus actionDone's hash, covering the same two fields that
        // equals compares.
        return Boolean.hashCode(this.actionDone) + (Boolean.hashCode(this.close) * 31);
    }

    /**
     * Produces, for example, CloseEvent(close=true, actionDone=false).
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("CloseEvent(close=");
        sb.append(this.close);
        sb.append(", actionDone=");
        sb.append(this.actionDone);
        sb.append(")");
        return sb.toString();
    }
}
