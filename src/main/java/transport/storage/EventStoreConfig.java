/*
 * Holds five event-store limits, with DEFAULT as the preset instance. equals, hashCode and
 * toString all cover the same five fields, so two configs with equal values behave as the same map
 * key.
 */
package transport.storage;

import text.StringBuilderExt;

public final class EventStoreConfig {
    /**
     * Arguments follow constructor order: 10485760 bytes (10 × 1024 × 1024) of storage, batches of
     * 200, a 10000 ms (10 s) timeout, 604800000 for eventCleanUpAge and 81920 bytes (80 × 1024)
     * per blob row.
     */
    public static final EventStoreConfig DEFAULT = new EventStoreConfig(10485760, 200, 10000, 604800000, 81920);
    public final long eventCleanUpAge;
    public final int maxBlobByteSizePerRow;
    public final long maxStorageSizeInBytes;
    public final int criticalSectionEnterTimeoutMs;
    public final int loadBatchSize;

    /**
     * The parameter order differs from the field declaration order, so check positional arguments
     * against these names.
     */
    public EventStoreConfig(long maxStorageSizeInBytes, int loadBatchSize, int criticalSectionEnterTimeoutMs, long eventCleanUpAge, int maxBlobByteSizePerRow) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
        this.eventCleanUpAge = eventCleanUpAge;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof EventStoreConfig) {
            EventStoreConfig eventStoreConfig = (EventStoreConfig) obj;
            if (this.maxStorageSizeInBytes == eventStoreConfig.maxStorageSizeInBytes && this.loadBatchSize == eventStoreConfig.loadBatchSize && this.criticalSectionEnterTimeoutMs == eventStoreConfig.criticalSectionEnterTimeoutMs && this.eventCleanUpAge == eventStoreConfig.eventCleanUpAge && this.maxBlobByteSizePerRow == eventStoreConfig.maxBlobByteSizePerRow) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        long size = this.maxStorageSizeInBytes;
        long age = this.eventCleanUpAge;
        // Each long is folded to an int as x ^ (x >>> 32), and the fields are mixed in constructor
        // order with the multiplier 1000003. For 10485760 the upper half is zero, so the fold
        // leaves 10485760 unchanged.
        return ((((((((((int) (size ^ (size >>> 32))) ^ 1000003) * 1000003) ^ this.loadBatchSize) * 1000003) ^ this.criticalSectionEnterTimeoutMs) * 1000003) ^ ((int) (age ^ (age >>> 32)))) * 1000003) ^ this.maxBlobByteSizePerRow;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("EventStoreConfig{maxStorageSizeInBytes=");
        sb.append(this.maxStorageSizeInBytes);
        sb.append(", loadBatchSize=");
        sb.append(this.loadBatchSize);
        sb.append(", criticalSectionEnterTimeoutMs=");
        sb.append(this.criticalSectionEnterTimeoutMs);
        sb.append(", eventCleanUpAge=");
        sb.append(this.eventCleanUpAge);
        sb.append(", maxBlobByteSizePerRow=");
        return StringBuilderExt.appendWithSuffix(sb, "}", this.maxBlobByteSizePerRow);
    }
}
