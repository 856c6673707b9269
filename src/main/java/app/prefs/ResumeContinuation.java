/*
 * Suspension frame for EncryptedCredentialLocalDataSource.loadAllCredentials. Its public saved
 * fields hold that method's state between suspensions. On resume, invokeSuspend records the
 * resumed value and calls loadAllCredentials again with this frame.
 */
package app.prefs;

import coroutine.Resumable;
import suspension.SuspendFrame;

public final class ResumeContinuation extends SuspendFrame {
  public Object savedW;
  public Object savedV;
  public Object savedZ;
  public Object savedA;
  public Object savedB;
  public Object savedY;
  public Object result;
  public int resumeLabel;
  public Object savedX;
  public final EncryptedCredentialLocalDataSource dataSource;
  
  public ResumeContinuation(EncryptedCredentialLocalDataSource dataSource, Resumable continuation) {
    super(continuation);
    this.dataSource = dataSource;
  }
  
  @Override
  public final Object invokeSuspend(Object value) {
    // Stored before re-entry so that loadAllCredentials can read the resumed value from this
    // frame.
    this.result = value;
    // Flag the frame as resumed so the callee continues from its saved state
    this.resumeLabel |= Integer.MIN_VALUE;
    return this.dataSource.loadAllCredentials(this);
  }
}
