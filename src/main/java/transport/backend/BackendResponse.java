/*
 * Immutable value that pairs a backend status with a wait, in milliseconds, before the next
 * request, with value-based equals, hashCode and toString.
 */
package transport.backend;

import text.StringBuilderExt;

public final class BackendResponse {
   public final BackendResponseStatus status;
   public final long nextRequestWaitMillis;

   public BackendResponse(BackendResponseStatus status, long nextRequestWaitMillis) {
      // A null status throws before any field is set, so equals and hashCode can call status
      // methods without a null check.
      if (status != null) {
         this.status = status;
         this.nextRequestWaitMillis = nextRequestWaitMillis;
      } else {
         throw new NullPointerException("Null status");
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof BackendResponse) {
         BackendResponse response = (BackendResponse)other;
         if (this.status.equals(response.status) && this.nextRequestWaitMillis == response.nextRequestWaitMillis) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      int statusHash = this.status.hashCode();
      long waitMillis = this.nextRequestWaitMillis;
      // * binds tighter than ^, so the hash is the wait folded to 32 bits XOR (statusHash ^
      // 1000003) * 1000003, computed with int overflow. For a wait of 2^32 + 5, the fold is 2^32 +
      // 4, which casts to 4.
      return (int)(waitMillis ^ waitMillis >>> 32) ^ (statusHash ^ 1000003) * 1000003;
   }

   @Override
   public final String toString() {
      return StringBuilderExt.appendAndClose(new StringBuilder("BackendResponse{status=").append(this.status)
            .append(", nextRequestWaitMillis="), this.nextRequestWaitMillis, "}");
   }
}
