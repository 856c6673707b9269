/*
 * Receives connection reports and reposts them to the manager's handler instead of acting on the
 * calling thread. On a sign-in failure it looks up the client connection registered under a key in
 * the manager. It disconnects that client with a reason string and then passes the failure on to
 * the connection.
 */
package app.mixpanel;

import api.ApiClientConnection;
import api.ApiKey;
import api.ApiManager;
import app.measurement.tasks.MeasurementTaskRunner;
import client.ApiClient;
import common.ConnectionResult;
import service.ConnectionReportCallbacks;
import service.ThreadChecks;

import java.util.ArrayList;

public final class SignInResultHandler
  implements ConnectionReportCallbacks
{
  public final Object callbacks;
  public final Object pending;
  public Object state;
  public Object result;
  public boolean finished;
  public Object apiManager;

  public SignInResultHandler()
  {
    callbacks = new ArrayList();
    pending = new ArrayList();
    result = state = Sentinel.NONE;
    finished = false;
  }

  @Override
  public void onConnectionReport(ConnectionResult connectionResult)
  {
    ((ApiManager)apiManager).handler.post(new MeasurementTaskRunner(this, connectionResult, 29, false));
  }

  public void notifySignInFailed(ConnectionResult connectionResult)
  {
    // Pending must hold the ApiKey set by the three-argument constructor; if no connection is
    // registered under it, nothing happens.
    ApiClientConnection connection = (ApiClientConnection)((ApiManager)apiManager).clients.get((ApiKey)pending);
    if (connection != null)
    {
      ThreadChecks.checkHandlerThread(connection.manager.handler);
      ApiClient apiClient = connection.client;
      String name = apiClient.getClass().getName();
      String resultText = String.valueOf(connectionResult);
      // Capacity is the two lengths plus 25 for the fixed words; a 30-character name and
      // 20-character result reserve 75, exactly the final length.
      int nameLength = name.length();
      int resultLength = resultText.length();
      apiClient.disconnect(new StringBuilder(nameLength + 25 + resultLength).append("onSignInFailed for ").append(name).append(" with ")
          .append(resultText).toString());
      // The client is disconnected before the failure is reported, and no exception accompanies
      // it.
      connection.handleConnectionFailure(connectionResult, null);
    }
  }

  // Here callbacks holds the client and pending holds the key of its connection in the manager.
  public SignInResultHandler(ApiManager apiManager, ApiClient apiClient, ApiKey apiKey)
  {
    this.apiManager = apiManager;
    // State and result start null here, unlike the Sentinel.NONE set by the no-argument
    // constructor.
    state = null;
    result = null;
    finished = false;
    callbacks = apiClient;
    pending = apiKey;
  }
}
